/*
 * The constructor parses the answer string once and keeps the braced values of resultStatus and
 * result in final fields. A missing item or a null answer leaves the field null. For example,
 * "resultStatus={9000};result={a{b}c}" yields "9000" and "a{b}c".
 */
package com.pribevan.chpaysdk.dao;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝客户端交回的结果串：若干 名称={值} 以分号相连，这里只用到 resultStatus（结果码）与 result（结果内容）
 * 
 */
public class PayResult {
	private final String resultStatus;
	private final String result;

	public PayResult(String answer) {
		resultStatus = itemOf(answer, "resultStatus");
		result = itemOf(answer, "result");
	}

	// 名称={ 之后到紧跟分号或串尾的 } 为止都是该项的值（值里可以有花括号）；没有该项时为 null
	private static String itemOf(String answer, String name) {
		if (answer == null) {
			return null;
		}
		// The (?:^|;) prefix ties the name to the start of an item, and the lazy group stops at
		// the first } that ends an item; DOTALL lets a value span lines.
		Matcher item = Pattern.compile("(?:^|;)" + name + "=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL).matcher(answer);
		return item.find() ? item.group(1) : null;
	}

	/**
	 * @return 结果码：9000 成功，8000 处理中，6001 用户取消，其他失败
	 */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
