/*
 * Mutable static Alipay settings; only the notify URL and app name start with values, the rest
 * start null.
 */
package com.mirator.alipay;

public class AlipayConstants {
	//相关配置信息
	public static String ALIPAY_PARTNER;
	public static String ALIPAY_SELLER;
	public static String ALIPAY_RSA_PRIVATE;
	public static String ALIPAY_RSA_PUBLIC;
	//回调信息
	public static String ALIPAY_BASE_URL;
	public static String ALIPAY_NOTIFY_URL = "";//回调地址
	//应用名称
	public static String APP_NAME = "alipay";
}
