/*
 * Shared strings for the WeChat OAuth flow: request paths, parameter and map keys, and a header
 * name.
 */
package com.selbelor.foryouge.wechat.constant;

/**
 * LOGIN_URI is appended to the application base URL for the internal credential POST.
 * COOKIE_HEADER_STR is matched case-insensitively against incoming header names and also used as
 * the outgoing header name.
 */
public class WxConstants {
	/** 请求获取微信用户openid  */
	public static final String OAUTH_2_GET_OPENID = "/wechatOAuth/front/oauth2Openid";
	/** 获取跳转类型 key值  */
	public static final String DEFAULT_REDIRECT_TYPE_KEY = "redirectType";
	/** 默认跳转类型 */
	public static final String DEFAULT_REDIRECT_TYPE = "redirect";
	/** 将openid 封装  */
	public static final String PARAMS_MAP_KEY_OPENID = "openId";
	/** 获取captcha的URI */
	public static final String CAPTCHA_URI = "/captcha/front/getCaptcha";
	/** springSecurity验证登陆的uri */
	public static final String LOGIN_URI = "/loginForSpringSecurity";
	/** cookie标志 */
	public static final String COOKIE_HEADER_STR = "cookie";
	/** 业务参数key值 */
	public static final String BUSINESSKEY = "businessKey";
	/** code 值 */
	public static final String CODE = "code";
	/** 重定向次数的key值 */ 
	public static final String REDIRECT_TIMES = "redirectTimes";
}
