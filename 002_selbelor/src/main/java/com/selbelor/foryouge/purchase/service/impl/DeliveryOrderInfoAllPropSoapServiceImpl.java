/*
 * Serves a SOAP lookup of one enabled delivery order by its number and type. It returns the
 * order's data as DeliveryOrderInfoSoapVO inside a ResponseResult. Failures come back as codes in
 * the result rather than as exceptions: a missing number gives Param_Error, and no match gives
 * No_Exist.
 */
package com.selbelor.foryouge.purchase.service.impl;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.web.controller.DeliveryOrderController;
import com.selbelor.foryouge.purchase.service.DeliveryOrderInfoAllPropSoapService;
import com.selbelor.foryouge.purchase.soap.vo.DeliveryOrderInfoSoapVO;

import java.util.List;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.activiti.editor.language.json.converter.util.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * Registered both as a Spring bean and as a JAX-WS endpoint whose operations come from the named
 * endpoint interface.
 */
@Service("deliveryOrderInfoAllPropService")
@WebService(name = "deliveryOrderInfoAllPropService", serviceName = "deliveryOrderInfoAllPropService", targetNamespace = "http://service.supplier.example/", endpointInterface = "com.selbelor.foryouge.purchase.service.DeliveryOrderInfoAllPropSoapService")
public class DeliveryOrderInfoAllPropSoapServiceImpl implements DeliveryOrderInfoAllPropSoapService {

    @Resource
    private DeliveryOrderMapper deliveryOrderMapper;

    @Override
    public ResponseResult<DeliveryOrderInfoSoapVO> findDeliveryOrderByOrderNo(String orderNo, String orderType) {
        ResponseResult<DeliveryOrderInfoSoapVO> response = new ResponseResult<>();
        // isEmpty is used rather than isBlank, so a number made only of spaces passes this check
        // and then matches nothing.
        if (StringUtils.isEmpty(orderNo)) {
            return response.setCode(ResponseCode.Param_Error.getCode()).setMsg(ResponseCode.Param_Error.getMsg());
        }
        // A null or empty type falls back to the DELIVERY type value.
        orderType = StringUtils.isEmpty(orderType)? DeliveryTypeEnum.DELIVERY.getValue() : orderType;
        DeliveryOrderExample example = new DeliveryOrderExample();
        // The three conditions are ANDed, so only orders whose isEnable equals Constant.YES_INT
        // qualify.
        example.createCriteria().andTypeEqualTo(orderType).andDeliveryOrderNoEqualTo(orderNo).andIsEnableEqualTo(Constant.YES_INT);
        List<DeliveryOrder> orderList = deliveryOrderMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(orderList)) {
            return response.setCode(ResponseCode.No_Exist.getCode()).setMsg(ResponseCode.No_Exist.getMsg());
        }
        //补齐物料ID、ITEmID
        DeliveryOrderController.completeItemInfo(orderList);

        DeliveryOrderInfoSoapVO target = new DeliveryOrderInfoSoapVO();
        // When several orders match, only the first one returned is copied. Spring's
        // BeanUtils.copyProperties copies the properties whose names and types match between the
        // entity and the VO.
        BeanUtils.copyProperties(orderList.get(0), target);
        return ResponseResult.success(target);
    }
}
