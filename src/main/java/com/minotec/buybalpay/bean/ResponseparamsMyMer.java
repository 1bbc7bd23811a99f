/*
 * Reports the counts of direct and indirect subordinates and the user's level, each as a string.
 * level and levelStr are set independently, so nothing keeps them consistent with each other.
 */
package com.minotec.buybalpay.bean;

public class ResponseparamsMyMer extends BaseResponseParams {

	private String directCount;
	private String indirectCount;
	private String level;
	private String levelStr;
	
	public String getDirectCount() {
		return directCount;
	}

	public String getIndirectCount() {
		return indirectCount;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelStr() {
		return levelStr;
	}

	public void setDirectCount(String directCount) {
		this.directCount = directCount;
	}

	public void setIndirectCount(String indirectCount) {
		this.indirectCount = indirectCount;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelStr(String levelStr) {
		this.levelStr = levelStr;
	}
	
	
}
