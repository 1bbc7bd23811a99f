/*
 * A reply holding a list of provinces, each with an id and a name.
 */
package com.minotec.buybalpay.bean;

import java.util.List;

/**
 * 省份信息返回参数（funCode 1005），SelectSecondActivity 使用。
 */
public class ResponseParam4ProvinceInfo extends BaseResponseParams {

	/**
	 * Uninitialised, so it is null unless the parser sets it.
	 */
	private List<ProvinceInfo> provList;		//省份列表

	public List<ProvinceInfo> getProvList() {
		return provList;
	}

	/**
	 * 一个省份。
	 */
	public static class ProvinceInfo {

		private String provId;		//省 id
		private String provName;		//省名称

		public String getProvId() {
			return provId;
		}

		public String getProvName() {
			return provName;
		}
	}
}
