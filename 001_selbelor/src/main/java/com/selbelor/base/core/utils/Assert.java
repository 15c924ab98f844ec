/*
 * Argument checks that throw CommonException with the caller's message when a string is blank, a
 * collection is null or empty, or a value is null.
 */
package com.selbelor.base.core.utils;

import com.selbelor.base.core.exception.CommonException;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * 参数校验：不满足时抛出带提示信息的 CommonException
 */
public class Assert {

	public static void isNotBlank(String value, String message) {
		// StringUtils.isBlank also rejects null, empty and whitespace-only strings such as " ".
		if (StringUtils.isBlank(value)) {
			throw new CommonException(message);
		}
	}

	public static void isNotEmpty(Collection<?> collection, String message) {
		if (collection == null || collection.isEmpty()) {
			throw new CommonException(message);
		}
	}

	public static void isNotNull(Object object, String message) {
		if (object == null) {
			throw new CommonException(message);
		}
	}

	public static void isNotNull(Object object) {
		isNotNull(object, "参数不能为空");
	}
}
