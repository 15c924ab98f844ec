package com.selbelor.huayang.packScheme.service;

/**
 * @Description 包装方案流水号接口
 */
public interface PackSchemeSequenceService {

	/**
	 * 获取流水号
	 * @return String
	 */
	String getSequence();
}
