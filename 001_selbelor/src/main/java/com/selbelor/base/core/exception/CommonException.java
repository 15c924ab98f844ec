/*
 * Unchecked business exception carrying a message and, depending on the constructor, response
 * data, an i18n code with arguments, or a cause; fields that a constructor does not set stay null.
 * Assert throws it with only a message.
 */
package com.selbelor.base.core.exception;

/**
 * 业务异常：消息、可选的国际化代码与参数、可选的返回数据
 */
public class CommonException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private Object data;

	private String i18nCode;

	private Object[] i18nArgs;

	public CommonException(String message) {
		super(message);
	}

	public CommonException(String message, Object data) {
		super(message);
		this.data = data;
	}

	public CommonException(String message, String i18nCode) {
		super(message);
		this.i18nCode = i18nCode;
	}

	/**
	 * A call with a single String after the message picks the two-argument (message, i18nCode)
	 * constructor over this varargs one, so i18nArgs stays null rather than becoming an empty
	 * array.
	 */
	public CommonException(String message, String i18nCode, Object... i18nArgs) {
		super(message);
		this.i18nCode = i18nCode;
		this.i18nArgs = i18nArgs;
	}

	public CommonException(Throwable cause) {
		super(cause);
	}

	public CommonException(String message, Throwable cause) {
		super(message, cause);
	}

	public CommonException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

	public Object getData() {
		return data;
	}

	public String getI18nCode() {
		return i18nCode;
	}

	public Object[] getI18nArgs() {
		return i18nArgs;
	}
}
