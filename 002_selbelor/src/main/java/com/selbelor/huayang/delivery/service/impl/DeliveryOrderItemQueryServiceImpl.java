/*
 * Publishes two queries over delivery order lines as a SOAP service. findByDeliveryNo finds the
 * enabled delivery order for a number and refuses it while unsent. It then returns its lines as
 * flat item VOs, reporting any problem in the message. findDeliveryOrderItem filters lines by a
 * planned-arrival date range plus optional status, material, purchase order, order line and
 * supplier code, and converts them into VOs with formatted dates and file download paths. Its
 * private worker throws CommonException for bad input, and the public wrapper turns that or any
 * other exception into a ResponseResult carrying the fail code.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.utils.json.JsonUtils;
import com.selbelor.huayang.delivery.service.DeliveryOrderItemQueryService;
import com.selbelor.huayang.delivery.vo.DeliveryItemQueryParam;
import com.selbelor.huayang.delivery.vo.DeliveryOrderItemInfoVO;
import com.selbelor.huayang.delivery.vo.DeliveryOrderItemSoapVO;
import com.selbelor.huayang.delivery.vo.DeliveryOrderItemVo;
import com.selbelor.huayang.delivery.vo.ResponseResult;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * endpointInterface publishes only the methods of DeliveryOrderItemQueryService, so the private
 * findDeliveryOrderItemForAll is never a web operation.
 */
@Service("deliveryOrderItemQueryService")
@WebService(name = "deliveryOrderItemQueryService", serviceName = "deliveryOrderItemQueryService", targetNamespace = "http://service.huayang.selbelor.com/", endpointInterface = "com.selbelor.huayang.delivery.service.DeliveryOrderItemQueryService")
public class DeliveryOrderItemQueryServiceImpl implements DeliveryOrderItemQueryService {
    
    private final static Logger logger = LoggerFactory.getLogger(DeliveryOrderItemQueryServiceImpl.class);

    @Autowired
    private DeliveryOrderService deliveryOrderService;

    @Autowired
    private DeliveryOrderItemService deliveryOrderItemService;

    /**
     * 根据送货单号查询已发货送货单的行明细
     * @param deliveryNo
     * @return DeliveryOrderItemSoapVO
     */
    @Override
    public DeliveryOrderItemSoapVO findByDeliveryNo(String deliveryNo) {
        DeliveryOrderItemSoapVO vo = new DeliveryOrderItemSoapVO();
        DeliveryOrderExample doexample = new DeliveryOrderExample();
        DeliveryOrderExample.Criteria docriteria = doexample.createCriteria();
        docriteria.andDeliveryOrderNoEqualTo(deliveryNo);
        // Only records whose enable flag equals Constant.YES_INT count, so a disabled delivery
        // order falls into the not-found-or-voided message below.
        docriteria.andIsEnableEqualTo(Constant.YES_INT);
        List<DeliveryOrder> doList = deliveryOrderService.queryAllObjByExample(doexample);
        if (doList == null || doList.isEmpty()) {
            vo.setMessage("未找到送货单号为[" + deliveryNo + "]相关送货单记录,请确认是否存在或被作废");
            return vo;
        }
        // If several enabled orders share the number, whichever the query returns first is used.
        DeliveryOrder deliveryOrder = doList.get(0);
        // Any status other than UN_SENT passes this check and the lines are returned.
        if(DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
            vo.setMessage("送货单号为[" + deliveryNo + "]送货单暂未发货");
            return vo;
        }
        String deliveryId = deliveryOrder.getId();
        // Lines are fetched by the order's id, not by its delivery number.
        List<DeliveryOrderItem> items = deliveryOrderItemService.queryByDeliveryOrderId(deliveryId);
        items.stream().map(item -> {
            DeliveryOrderItemInfoVO doi = new DeliveryOrderItemInfoVO();
            doi.setDeliveryOrderNo(deliveryNo);
            doi.setDeliveryOrderItemNo(item.getDeliveryOrderItemNo());
            doi.setPurOrderNo(item.getPurOrderNo());
            doi.setPurOrderItemNo(item.getPurOrderItemNo());
            BigDecimal quantity = item.getDeliveryQuantity() == null ? new BigDecimal(0) : item.getDeliveryQuantity();
            doi.setDeliveryQuantity(quantity);
            return doi;
        }).collect(Collectors.toList());
        // An order that exists but has no lines gets this message and no items list.
        if (items == null || items.isEmpty()) {
            vo.setMessage("未找到相关送货单");
            return vo;
        }
        // The delivery number on each item comes from the argument, not the line, and a null
        // quantity becomes 0 so every item carries a number.
        List<DeliveryOrderItemInfoVO> list = new ArrayList<>();
        for (DeliveryOrderItem item : items) {
            DeliveryOrderItemInfoVO doi = new DeliveryOrderItemInfoVO();
            doi.setDeliveryOrderNo(deliveryNo);
            doi.setDeliveryOrderItemNo(item.getDeliveryOrderItemNo());
            doi.setPurOrderNo(item.getPurOrderNo());
            doi.setPurOrderItemNo(item.getPurOrderItemNo());
            BigDecimal quantity = item.getDeliveryQuantity() == null ? new BigDecimal(0) : item.getDeliveryQuantity();
            doi.setDeliveryQuantity(quantity);
            list.add(doi);
        }
        // The message is "success" only on this path, when at least one line was converted.
        vo.setMessage("success");
        vo.setItems(list);
        return vo;
    }

    @Override
    public ResponseResult findDeliveryOrderItem(DeliveryItemQueryParam param) {
        // Every exception from the worker, runtime ones included, becomes a Fail response whose
        // msg is the exception message.
        try {
            return findDeliveryOrderItemForAll(param);
        } catch (Exception e) {
            // CommonException signals rejected input, so only its message is logged; any other
            // exception also gets a full stack trace before the shared message line below.
            if(!(e instanceof CommonException)) {
                logger.error("物料进度报表接口调用异常", e);
            }
            logger.error("物料进度报表接口调用异常:{}", e.getMessage());
            return new ResponseResult().setCode(ResponseCode.Fail.getCode())
                    .setMsg(e.getMessage());
        }
    }

    private ResponseResult findDeliveryOrderItemForAll(DeliveryItemQueryParam param) throws JsonParseException, JsonMappingException, IOException {
        // The start date is required, and the regex only checks for three dash-separated digit
        // groups, leaving the exact date check to the parse further down.
        Assert.isNotBlank(param.getStartDate(), "计划到货时间，起始时间不能为空");
        if (!param.getStartDate().matches("\\d+-\\d+-\\d+")) {
            throw new CommonException("计划到货时间，时间格式不正确。格式应该是 yyyy-MM-dd");
        }

        // A given status must be all digits; any digit string passes, whether or not it is one of
        // the listed statuses.
        if(StringUtils.isNotBlank(param.getDeliveryOrderStatus())
                && !StringUtils.isNumeric(param.getDeliveryOrderStatus())) {
            throw new CommonException("送货单状态异常，无法识别状态。正确送货单状态:1未发货，2在途，3已收货，4香港到货");
        }
        // A missing end date makes the range a single day, the start date.
        if (StringUtils.isBlank(param.getEndDate())) {
            param.setEndDate(param.getStartDate());
        }
        // 构建查询条件
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        DeliveryOrderItemExample.Criteria cri = example.createCriteria();
        // With start and end both day D, the bounds become D 00:00 inclusive and D+1 00:00
        // exclusive, covering every time on D.
        String[] formate = new String[] { "yyyy-MM-dd" };
        try {
            Date startDate = DateUtils.parseDate(param.getStartDate(), formate);
            Date endDate = DateUtils.parseDate(param.getEndDate(), formate);
            // Adding one day together with the strict less-than bound includes the whole end date,
            // whatever its time of day.
            endDate = DateUtils.addDays(endDate, 1);
            cri.andExpectArriveTimeGreaterThanOrEqualTo(startDate);
            cri.andExpectArriveTimeLessThan(endDate);
        } catch (Exception e) {
            // Any parse error lands here, including one in the end date, which has no regex check
            // of its own.
            throw new CommonException("计划到货时间，格式应该是 yyyy-MM-dd");
        }
        // A given status is matched exactly; with none given, every status except UN_SENT is
        // allowed, so unsent lines never appear by default.
        if (StringUtils.isNotBlank(param.getDeliveryOrderStatus())) {
            // A digit string too large for int makes valueOf throw NumberFormatException, which
            // the public wrapper returns as a Fail response.
            cri.andDeliveryStatusEqualTo(Integer.valueOf(param.getDeliveryOrderStatus()));
        } else {
            // 不能出现未发货
            cri.andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue());
        }
        // Each optional filter is added only when it is non-blank and is ANDed with the date and
        // status conditions.
        if (StringUtils.isNotBlank(param.getMaterialNo())) {
            cri.andMaterialNoEqualTo(param.getMaterialNo());
        }
        if (StringUtils.isNotBlank(param.getPurOrderNo())) {
            cri.andPurOrderNoEqualTo(param.getPurOrderNo());
        }
        if (StringUtils.isNotBlank(param.getPurOrderItemNo())) {
            cri.andPurOrderItemNoEqualTo(param.getPurOrderItemNo());
        }
        if (StringUtils.isNotBlank(param.getSupCompanySapCode())) {
            cri.andCompanyCodeEqualTo(param.getSupCompanySapCode());
        }
        // 执行sql查询
        List<DeliveryOrderItem> deliveryItemList = deliveryOrderItemService.queryAllObjByExample(example);
        // No matching rows yields a success result with null data rather than an empty list.
        if (CollectionUtils.isEmpty(deliveryItemList)) {
            return ResponseResult.success(null);
        }

        // 数据格式转换
        List<DeliveryOrderItemVo> voList = new ArrayList<>(deliveryItemList.size());
        for (DeliveryOrderItem item : deliveryItemList) {
            DeliveryOrderItemVo vo = new DeliveryOrderItemVo();
            // copyProperties fills the VO's same-named properties; the two dates then also get
            // string forms in yyyy-MM-dd HH:mm:ss when they are present.
            BeanUtils.copyProperties(item, vo);
            if (item.getDeliveryDate() != null) {
                vo.setDeliveryDateStr(DateFormatUtils.format(item.getDeliveryDate(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (item.getExpectArriveTime() != null) {
                vo.setExpectArriveTimeStr(DateFormatUtils.format(item.getExpectArriveTime(), "yyyy-MM-dd HH:mm:ss"));
            }
            if (StringUtils.isNotBlank(item.getFileReport())) {
                // fileReport is read as a JSON list of FileData, and any exception from this
                // conversion propagates to the wrapper and fails the whole query.
                List<FileData> fileDataList = JsonUtils.convertCollection(item.getFileReport(), List.class, null, FileData.class);
                if (CollectionUtils.isNotEmpty(fileDataList)) {
                    // Null entries and entries with a blank id are dropped, and each remaining id
                    // becomes a relative path; for example, id abc gives
                    // /hyapi/fileData/front/download/abc. If every entry is dropped, an empty list
                    // is still set.
                    List<String> urlList = fileDataList.stream().filter(fileData -> fileData != null && StringUtils.isNotBlank(fileData.getId()))
                            .map(fileData -> String.format("/hyapi/fileData/front/download/%s", fileData.getId())).collect(Collectors.toList());
                    vo.setFileReportUrlList(urlList);
                }
            }
            voList.add(vo);
        }
        return ResponseResult.success(voList);
    }
}
