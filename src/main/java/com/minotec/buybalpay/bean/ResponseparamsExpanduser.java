/*
 * Describes one user in a subordinate listing: phone number, registration time and review state,
 * user type, image links and a count of direct subordinates. Unlike the sibling beans it extends
 * nothing, so it carries only these fields.
 */
package com.minotec.buybalpay.bean;

public class ResponseparamsExpanduser 
{		
	 /**
	  * A count kept as text; parse it before comparing.
	  */
	 private String directNum;// 下级直接用户数量
	 private String  imgUrl;// 图片链接
	 /**
	  * The accessors do not validate, so a value other than Y or N passes through as given.
	  */
	 private String  isZhijie;// 是否属于直接用户 Y-直接 N-间接
	 private String levelImgUrl;//级别图标地址
	 private String  phoneNum;
	 /**
	  * Single-letter codes as listed; unexpected values are stored unchanged.
	  */
	 private String  regState;// 审核状态，Y-通过 N-不通过 D-待审核 
	 private String  regTime;
	 private String  type;// 用户类型
	 
	 public String getDirectNum() {
		return directNum;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getIsZhijie() {
		return isZhijie;
	}
	public String getLevelImgUrl() {
		return levelImgUrl;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getRegState() {
		return regState;
	}
	public String getRegTime() {
		return regTime;
	}
	public String getType() {
		return type;
	}	
	public void setDirectNum(String directNum) {
		this.directNum = directNum;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setIsZhijie(String isZhijie) {
		this.isZhijie = isZhijie;
	}
	public void setLevelImgUrl(String levelImgUrl) {
		this.levelImgUrl = levelImgUrl;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setRegState(String regState) {
		this.regState = regState;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
