/*
 * Answers a SOAP query about order lines and their pending change requests. For each requested
 * order and line number, findPurOrderChangeInfo copies the line's freeze, in-transit and received
 * quantities and its finish flag from the local order item. It adds the agreed cancel quantity and
 * remark from a change record with status "NEW". When either record is missing, zero quantities
 * and an empty remark are filled in.
 */
package com.selbelor.huayang.purchase.service.impl;

import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.PurchaseOrderChangeService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.huayang.purchase.service.PurOrderChangeQueryWebService;
import com.selbelor.huayang.purchase.vo.PurOrderChangeIfaInputParamVO;
import com.selbelor.huayang.purchase.vo.PurOrderChangeIfaParamListVO;
import com.selbelor.huayang.purchase.vo.PurOrderChangeIfaResultListVO;
import com.selbelor.huayang.purchase.vo.PurOrderChangeIfaResultVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service("purOrderChangeQueryWebService")
@WebService(name="purOrderChangeQueryWebService",
		serviceName = "purOrderChangeQueryWebService", targetNamespace = "http://service.huayang.selbelor.com/", 
		endpointInterface = "com.selbelor.huayang.purchase.service.PurOrderChangeQueryWebService")
public class PurOrderChangeQueryWebServiceImpl implements PurOrderChangeQueryWebService {

	@Resource
	protected PurchaseOrderItemService purchaseOrderItemService;
	@Resource
	protected PurchaseOrderChangeService purchaseOrderChangeService;
	@Override
	public PurOrderChangeIfaResultListVO findPurOrderChangeInfo(PurOrderChangeIfaParamListVO params) {
		PurOrderChangeIfaResultListVO resultListVO = new PurOrderChangeIfaResultListVO();
		
		List<PurOrderChangeIfaInputParamVO> inputParams = params.getInputParam();
		
		// With no input pairs the result object is returned without an item list set.
		if (inputParams == null || inputParams.isEmpty())
			return resultListVO;
		
		List<PurOrderChangeIfaResultVO> list = new ArrayList<PurOrderChangeIfaResultVO>();
		for(PurOrderChangeIfaInputParamVO paramVO : inputParams) {
			PurOrderChangeIfaResultVO resultVO = new PurOrderChangeIfaResultVO();
			resultVO.setOrderNo(paramVO.getOrderNo());
			resultVO.setOrderItemNo(paramVO.getOrderItemNo());
			
			// 查找订单行信息
			PurchaseOrderItemExample purchaseOrderItemExample = new PurchaseOrderItemExample();
			purchaseOrderItemExample.createCriteria().andOrderNoEqualTo(paramVO.getOrderNo()).andOrderItemNoEqualTo(paramVO.getOrderItemNo());
			List<PurchaseOrderItem> purchaseOrderItemList = purchaseOrderItemService.queryAllObjByExample(purchaseOrderItemExample);
			// The first matching order line supplies the values. When there is none the quantities
			// are zero and the finish flag stays unset.
			if (CollectionUtils.isNotEmpty(purchaseOrderItemList)) {
				resultVO.setFreezeQuantity(purchaseOrderItemList.get(0).getFreezeQuantity());
				resultVO.setOnwayQuantity(purchaseOrderItemList.get(0).getOnwayQuantity());
				resultVO.setReceivedQuantity(purchaseOrderItemList.get(0).getReceivedQuantity());
				resultVO.setFinishFlag(purchaseOrderItemList.get(0).getFinishFlag());
			} else {
				resultVO.setFreezeQuantity(new BigDecimal(0));
				resultVO.setOnwayQuantity(new BigDecimal(0));
				resultVO.setReceivedQuantity(new BigDecimal(0));
			}
			
			// Only change records still in status "NEW" are considered, and the first one found is
			// used.
			PurchaseOrderChangeExample changeExample = new PurchaseOrderChangeExample();
    		changeExample.createCriteria().andOrderNoEqualTo(paramVO.getOrderNo())
    		.andOrderItemNoEqualTo(paramVO.getOrderItemNo()).andStatusEqualTo("NEW");
    		
    		List<PurchaseOrderChange> purchaseOrderChange = purchaseOrderChangeService.queryAllObjByExample(changeExample);
    		if (CollectionUtils.isNotEmpty(purchaseOrderChange)) {
    			resultVO.setAgreeCancelQuantity(purchaseOrderChange.get(0).getAgreeCancelQuantity());
    			resultVO.setRemark(purchaseOrderChange.get(0).getRemark());
			} else {
				resultVO.setAgreeCancelQuantity(new BigDecimal(0));
				resultVO.setRemark("");
			}
			
			list.add(resultVO);
		}
		
		resultListVO.setItem(list);
		return resultListVO;
	}

}
