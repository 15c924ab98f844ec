package com.selbelor.foryouge.delivery.service;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.foryouge.delivery.soap.vo.ImportInvoiceHeaderVO;

import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * <p>Description: 提供预约发货单接口</p>
 */
@WebService
public interface Ti2SrmInvoiceImportService {

	/**
	 * 创建invoice单
	 */
	ResponseResult<String> createInvoice(@WebParam(name = "headerVO") ImportInvoiceHeaderVO headerVO);

}
