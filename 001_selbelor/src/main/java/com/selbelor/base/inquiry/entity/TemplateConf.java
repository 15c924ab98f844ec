package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.service.OrderItemM001Service;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

/**
 * An inquiry template: the properties of the order items it describes and, where the items have
 * details, the detail template (code L001, L002...) that keeps them.
 */
public class TemplateConf {

    private String id;

    /** M001 for an order item template, L001... for a detail template */
    private String code;

    /** whether the items have details (Constant.YES_INT) */
    private Integer isOrderItemDetailEnable;

    /** the id of the detail template */
    private String orderItemDetailTplId;

    /** the properties of the order items (not a column) */
    private List<PropertyDef> orderItemPropertyDefList;

    /** the detail template (not a column) */
    private TemplateConf tplOrderItemDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getIsOrderItemDetailEnable() {
        return isOrderItemDetailEnable;
    }

    public void setIsOrderItemDetailEnable(Integer isOrderItemDetailEnable) {
        this.isOrderItemDetailEnable = isOrderItemDetailEnable;
    }

    public String getOrderItemDetailTplId() {
        return orderItemDetailTplId;
    }

    public void setOrderItemDetailTplId(String orderItemDetailTplId) {
        this.orderItemDetailTplId = orderItemDetailTplId;
    }

    public List<PropertyDef> getOrderItemPropertyDefList() {
        return orderItemPropertyDefList;
    }

    public void setOrderItemPropertyDefList(List<PropertyDef> orderItemPropertyDefList) {
        this.orderItemPropertyDefList = orderItemPropertyDefList;
    }

    public TemplateConf getTplOrderItemDetail() {
        return tplOrderItemDetail;
    }

    public void setTplOrderItemDetail(TemplateConf tplOrderItemDetail) {
        this.tplOrderItemDetail = tplOrderItemDetail;
    }
    /** the service of the order items this template describes */
    @JsonIgnore
    public OrderItemM001Service getOrderItemService() {
        // Every template gets the single OrderItemM001Service bean, whatever its code. @JsonIgnore
        // keeps this lookup out of the template's JSON.
        return SpringContextHolder.getOneBean(OrderItemM001Service.class);
    }

    /** the service of the details this (detail) template describes: bean "defaultOrderItemDetail" + code + "Service" */
    @JsonIgnore
    public IOrderItemDetailService<?, ?, ?> getOrderItemDetailService() {
        // The bean name is built from code. For example, code L001 asks for
        // "defaultOrderItemDetailL001Service", so each detail template code needs a bean under
        // that name. Call this on the detail template (tplOrderItemDetail), not on the M001 one.
        return SpringContextHolder.getBean("defaultOrderItemDetail" + code + "Service");
    }
}
