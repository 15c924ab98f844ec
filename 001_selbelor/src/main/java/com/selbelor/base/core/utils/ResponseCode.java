/*
 * Fixed response codes, each holding a code string for the caller, an i18n key and a default
 * message; the codes are Strings, so compare them with equals.
 */
package com.selbelor.base.core.utils;

/**
 * 响应码：code 为返回给调用方的码值，key 为国际化代码，msg 为默认描述
 */
public enum ResponseCode {

	Success("200", "success", "操作成功"),

	Fail("500", "fail", "操作失败"),

	Param_Error("400", "param_error", "参数错误"),

	No_Exist("404", "no_exist", "数据不存在"),

	Data_Error("409", "data_error", "数据异常");

	private final String code;

	private final String key;

	private final String msg;

	ResponseCode(String code, String key, String msg) {
		this.code = code;
		this.key = key;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public String getKey() {
		return key;
	}

	public String getMsg() {
		return msg;
	}
}
