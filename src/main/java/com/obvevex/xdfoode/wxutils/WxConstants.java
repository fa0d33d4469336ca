/*
 * Holds WeChat settings as public string constants (API key, app ID, app secret and merchant
 * number) for other classes to read.
 */
package com.obvevex.xdfoode.wxutils;

/**
 * The fields are static final string literals, so code that uses them gets the values copied in
 * when it is compiled.
 */
public class WxConstants {
    /** 微信API密钥 **/
    public static final String API_KEY = "YOUR_WX_API_KEY";

    /** 微信Appid **/
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /** 微信AppSecret **/
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    /** 微信商户号 **/
    public static final String MCH_ID = "YOUR_WX_MCH_ID";
}
