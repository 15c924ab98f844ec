package com.selbelor.huayang.exception;

/**
 * A refusal that returns a message, a response code and data to the caller as they are
 * (ExceptionAdviceExtend turns it into the response).
 */
public class ReturnException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String msg;

	private String code;

	/**
	 * Any payload, handed back to the caller as it is. It may be null.
	 */
	private Object data;

	public ReturnException(String msg, String code, Object data) {
		// Passing msg to super makes getMessage() return the same text as getMsg().
		super(msg);
		this.msg = msg;
		this.code = code;
		this.data = data;
	}

	public String getMsg() {
		return msg;
	}

	public String getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
}
