/*
 * A reply holding a list of cities, each with an id and a name.
 */
package com.minotec.buybalpay.bean;

import java.util.List;

/**
 * 城市信息返回参数（funCode 1006），SelectThirdActivity 使用。
 */
public class ResponseParam4CityInfo extends BaseResponseParams {

	/**
	 * Uninitialised, so it is null unless the parser sets it.
	 */
	private List<CityInfo> cityList;		//城市列表

	public List<CityInfo> getCityList() {
		return cityList;
	}

	/**
	 * 一个城市。
	 */
	public static class CityInfo {

		private String cityId;		//市 id
		private String cityName;		//市名称

		public String getCityId() {
			return cityId;
		}

		public String getCityName() {
			return cityName;
		}
	}
}
