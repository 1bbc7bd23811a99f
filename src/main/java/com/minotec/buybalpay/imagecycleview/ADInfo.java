/*
 * Mutable pair of an image address and its caption; ImageCycleView shows one page for each
 * instance.
 */
package com.minotec.buybalpay.imagecycleview;

/**
 * 一条轮播广告：图片地址和说明文字。
 */
public class ADInfo {

    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
