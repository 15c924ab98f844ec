/*
 * Contract for building purchase order PDF content as FileData, either for one item or for sets of
 * order and item numbers.
 */
package com.selbelor.huayang.purchase.service;

import com.selbelor.base.file.entity.FileData;

import java.io.IOException;
import java.util.Set;

/**
*  PurOrderPdfService.java
*/
public interface PurOrderPdfService  {
	/**
	 * 生成pdf文件流
	 * @param orderNo
	 * @return
	 */
	FileData readPdfFile(String companyId, String orderNo, String itemNo, String orderType) throws IOException;

	/**
	 * Argument order differs from the single-item overload: the number sets come first and
	 * companyId third.
	 */
	FileData readPdfFile(Set<String> orderNo, Set<String> itemNo, String companyId, String orderType) throws IOException;
}
