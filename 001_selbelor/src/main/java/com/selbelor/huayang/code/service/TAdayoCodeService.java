package com.selbelor.huayang.code.service;

/**
 * Guards auto-increment business codes against duplicates per code type.
 */
public interface TAdayoCodeService{
	
	/**
	 * 检查自增编码是否已创建，防止编码重复
	 * @param codeType 编码类型
	 * @param code 业务编码
	 */
	public void checkCodeRepeat(String codeType, String code);
}
