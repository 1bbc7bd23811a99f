/*
 * Holds the server host as a mutable static string that is null until assigned.
 */
package com.minotec.framework.constant;

public class BaseUrl {

	public static String host_url;

}
