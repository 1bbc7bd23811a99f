package com.minotec.buybalpay.model;

/**
 * 一条广告图片；完整地址为 imgUrl 后接 img。
 */
public class ImageDao {

    /**
     * The full address is imgUrl and img joined with no separator, so any slash must already be in
     * imgUrl.
     */
    private String imgUrl;		//图片地址前缀
    private String img;		//图片文件名

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImg() {
        return img;
    }
}
