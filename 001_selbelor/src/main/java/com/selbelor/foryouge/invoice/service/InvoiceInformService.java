/*
 * Declares the invoice-confirmation service: the generic base operations typed to InvoiceInform
 * and its example class, plus one batch insert for rows imported from a spreadsheet.
 */
package com.selbelor.foryouge.invoice.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.foryouge.invoice.model.InvoiceInform;
import com.selbelor.foryouge.invoice.model.InvoiceInformExample;

import java.util.List;

public interface InvoiceInformService extends BaseService<InvoiceInform, InvoiceInformExample, String> {
	/** 
	 * @Description 通过excel导入批量插入发票确认信息
	 * @param invoiceInforms 已经导入的数据
	 */
	int insertByList(List<InvoiceInform> invoiceInforms);
}
