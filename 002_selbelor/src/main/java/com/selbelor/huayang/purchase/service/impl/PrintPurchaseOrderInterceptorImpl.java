/*
 * Builds purchase order PDFs for printing by handing order data to the PDF service and returning
 * the file it produces. The single-order path passes its arguments through, and the batch path
 * first gathers distinct supplier short names and order numbers from the list. Both paths catch
 * IOException, log it and return null, so callers must treat null as a failed print, while other
 * exceptions reach the caller.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.huayang.purchase.service.PrintPurchaseOrderInterceptor;
import com.selbelor.huayang.purchase.service.PurOrderPdfService;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 新增打印PDF拦截器
 * @ClassName: PrintPurchaseOrderInterceptorImpl
 */
@Service("printPurchaseOrderInterceptor")
public class PrintPurchaseOrderInterceptorImpl implements PrintPurchaseOrderInterceptor {
	private static Logger log = LoggerFactory.getLogger(PrintPurchaseOrderInterceptorImpl.class);
	
    @Autowired
    private PurOrderPdfService purOrderPdfService;

	@Override
	public FileData preHandle(String supplierShortName, String orderNo, String companyId, String projectId) {
		try {
			// The service takes project id before company id, the reverse of this method's own
			// parameter order, so the values are swapped on purpose here.
			return purOrderPdfService.readPdfFile(supplierShortName, orderNo, projectId, companyId);
		} catch (IOException e) {
			e.printStackTrace();
			log.error("{}", e);
		}
		return null;
	}

	@Override
	public FileData preHandleForBatch(List<PurchaseOrder> purchaseOrderList) {
		// Logs true when the list is null or empty, ahead of the check below, so a rejected call
		// still leaves a trace.
		log.info("调试PDF打印, purchaseOrderList == null ? {}",purchaseOrderList==null||purchaseOrderList.isEmpty());
		if (purchaseOrderList == null || purchaseOrderList.isEmpty()) {
			throw new IllegalArgumentException("参数不能为空");
		}
		// Both ids end up holding the values from the last order in the list, so the batch is read
		// as belonging to one company and project.
		String companyId = null;
		String projectId = null;
		// The sets drop duplicates: orders A (short name X, number N1) and B (X, N2) give
		// shortNames {X} and orderNos {N1, N2}, in no fixed order.
		Set<String> shortNames = new HashSet<String>();
		Set<String> orderNos = new HashSet<String>();
		for (PurchaseOrder purchaseOrder : purchaseOrderList) {
			companyId = purchaseOrder.getCompanyId();
			projectId = purchaseOrder.getProjectId();
			String shortName = purchaseOrder.getSupShortName();
			// Spring's isEmpty skips null and empty names, but a name of only spaces is still
			// added.
			if (!StringUtils.isEmpty(shortName)) {
				shortNames.add(shortName);
			}
			String orderNo = purchaseOrder.getOrderNo();
			if (!StringUtils.isEmpty(orderNo)) {
				orderNos.add(orderNo);
			}
		}
		log.info("调试PDF打印, shortNames = {}",shortNames);
		log.info("调试PDF打印, orderNos = {}",orderNos);
		try {
			// Calls the set-based overload, so one file is built for all collected names and
			// numbers, not one per order.
			return purOrderPdfService.readPdfFile(shortNames, orderNos, projectId, companyId);
		} catch (IOException e) {
			e.printStackTrace();
			log.error("{}", e);
		}
		return null;
	}

}
