package com.selbelor.base.core.utils;

/**
 * 公共常量
 */
public class Constant {

	/**
	 * 是
	 */
	public static final Integer YES_INT = 1;

	/**
	 * 否
	 */
	public static final Integer NO_INT = 0;
}
