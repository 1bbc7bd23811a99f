/*
 * Read-only holder for the file name the server gives an uploaded image.
 */
package com.minotec.buybalpay.bean;

/**
 * 图片上传返回参数（Constant.MOBILE_UPLOAD），PerfectInfoActivity 使用。
 */
public class ResponseParamsUpload extends BaseResponseParams {

	private String fileName;		//服务端保存的文件名

	public String getFileName() {
		return fileName;
	}
}
