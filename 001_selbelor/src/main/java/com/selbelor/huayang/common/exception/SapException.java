/*
 * Exception for SAP interface failures. Each constructor adds a fixed prefix to the message and
 * hands everything to CommonException. The data, i18n code and arguments, cause and stack-trace
 * flags pass through unchanged.
 */
package com.selbelor.huayang.common.exception;

import com.selbelor.base.core.exception.CommonException;

public class SapException extends CommonException {

    /**
     * Joined with plain concatenation and no separator. A null message therefore becomes the
     * prefix followed by "null".
     */
    private static final String MSG_PREFIX = "SAP interface error:";

	private static final long serialVersionUID = 4507749767901039099L;

	public SapException(String message, Object data) {
		super(MSG_PREFIX+message, data);
	}

	public SapException(String message, String i18nCode, Object... i18nArgs) {
		super(MSG_PREFIX+message, i18nCode, i18nArgs);
	}

	public SapException(String message, String i18nCode) {
		super(MSG_PREFIX+message, i18nCode);
	}

	public SapException(String message, Throwable cause,
						boolean enableSuppression, boolean writableStackTrace) {
		super(MSG_PREFIX+message, cause, enableSuppression, writableStackTrace);
	}

	public SapException(String message, Throwable cause) {
		super(MSG_PREFIX+message, cause);
	}

	public SapException(String message) {
		super(MSG_PREFIX+message);
	}
}
