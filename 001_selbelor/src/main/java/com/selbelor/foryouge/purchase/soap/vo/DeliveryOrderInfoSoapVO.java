/*
 * Carries one delivery order or invoice record, with its item lines, as the payload returned by
 * the delivery-order lookup web service. Each field is a plain property with a getter and setter
 * and no checks. The type field tells which kind of record it is, and it changes how
 * lastUpdateTime must be read. Status-like fields are boxed Integers, so null is possible besides
 * the documented codes. The item list starts empty and is shared by reference through getItems and
 * setItems.
 */
package com.selbelor.foryouge.purchase.soap.vo;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeliveryOrderInfoSoapVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so getItems returns an empty list rather than null until setItems replaces it.
     */
    private List<DeliveryOrderItem> items = new ArrayList<DeliveryOrderItem>();

    @ApiModelProperty(value = "供应商企业名称")
    private String companyName;

    @ApiModelProperty(value = "销售方负责人")
    private String userName;

    @ApiModelProperty(value = "客户名称")
    private String purCompanyName;

    @ApiModelProperty(value = "采购负责人")
    private String purUserName;


    @ApiModelProperty(value = "物流单号")
    private String logisticOrderNo;

    @ApiModelProperty(value = "送货单号")
    private String deliveryOrderNo;

    @ApiModelProperty(value = "送货单生成时间")
    private Date deliveryOrderTime;

    @ApiModelProperty(value = "送货日期")
    private Date deliveryDate;

    /**
     * Boxed Integer: null means no status was set and matches none of the documented codes, so
     * compare with equals or unbox only after a null check, since unboxing null throws
     * NullPointerException.
     */
    @ApiModelProperty(value = "发货状态:1 未发货，2 在途，3收货,4 香港到货")
    private Integer deliveryStatus;

    @ApiModelProperty(value = "仓库收货")
    private Date receiveDate;

    @ApiModelProperty(value = "供应商编码")
    private String companyCode;

    @ApiModelProperty(value = "采购订单号")
    private String purchaseOrderNo;

    @ApiModelProperty(value = "身份证")
    private String idCard;

    @ApiModelProperty(value = "车牌号")
    private String car;

    @ApiModelProperty(value = "司机")
    private String driverName;

    @ApiModelProperty(value = "预计发货日期")
    private Date expectDeliveryTime;

    @ApiModelProperty(value = "预计到达日期")
    private Date expectArriveTime;

    @ApiModelProperty(value = "发票号")
    private String invoiceNo;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * Its meaning depends on type: for an invoice record (type "I") the annotation says it holds
     * the Hong Kong arrival time rather than an edit time, so code reading it must check type
     * first.
     */
    @ApiModelProperty(value = "最后更新时间(如果是invoice暂时用作香港到货时间)")
    private Date lastUpdateTime;

    @ApiModelProperty(value = "最后修改人")
    private String lastUpdateUser;

    @ApiModelProperty(value = "客户编号")
    private String purCompanyCode;

    @ApiModelProperty(value = "供方出厂")
    private Date outFactoryTime;

    @ApiModelProperty(value = "FGE门岗")
    private Date gateScanTime;

    /**
     * A String code, so checks must use equals, for example "I".equals(vo.getType()), which also
     * returns false without error when type is null.
     */
    @ApiModelProperty(value = "类型：D为送货单，I为invoice单")
    private String type;

    /**
     * Same boxed-Integer rule as deliveryStatus: 1 and 2 are the documented codes and null means
     * unset.
     */
    @ApiModelProperty(value = "是否香港到货；1未到货，2已到货")
    private Integer isHk;

    @ApiModelProperty(value = "快递公司")
    private String expressCompany;

    @ApiModelProperty(value = "快递单号")
    private String expressNumber;

    @ApiModelProperty(value = "采购凭证类型")
    private String voucherType;

    @ApiModelProperty(value = "供应商简称")
    private String supCompanyShorterName;

    @ApiModelProperty(value = "供应商附件")
    private String supAttachment;

    /**
     * Returns the live list, so callers that add or remove items change this object.
     */
    public List<DeliveryOrderItem> getItems() {
        return this.items;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getPurCompanyName() {
        return this.purCompanyName;
    }

    public String getPurUserName() {
        return this.purUserName;
    }

    public String getLogisticOrderNo() {
        return this.logisticOrderNo;
    }

    public String getDeliveryOrderNo() {
        return this.deliveryOrderNo;
    }

  public Date getDeliveryOrderTime() { return this.deliveryOrderTime; }

  public Date getDeliveryDate() {
    return this.deliveryDate;
  }

  public Integer getDeliveryStatus() {
    return this.deliveryStatus;
  }

    public Date getReceiveDate() {
        return this.receiveDate;
    }

    public String getCompanyCode() {
        return this.companyCode;
    }

    public String getPurchaseOrderNo() {
        return this.purchaseOrderNo;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public String getCar() {
        return this.car;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public Date getExpectDeliveryTime() {
        return this.expectDeliveryTime;
    }

    public Date getExpectArriveTime() {
        return this.expectArriveTime;
    }

    public String getInvoiceNo() {
        return this.invoiceNo;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Date getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public String getLastUpdateUser() {
        return this.lastUpdateUser;
    }

    public String getPurCompanyCode() {
        return this.purCompanyCode;
    }

    public Date getOutFactoryTime() {
        return this.outFactoryTime;
    }

    public Date getGateScanTime() {
        return this.gateScanTime;
    }

    public String getType() {
        return this.type;
    }

    public Integer getIsHk() {
        return this.isHk;
    }

    public String getExpressCompany() {
        return this.expressCompany;
    }

    public String getExpressNumber() {
        return this.expressNumber;
    }

    public String getVoucherType() {
        return this.voucherType;
    }

    public String getSupCompanyShorterName() {
        return this.supCompanyShorterName;
    }

    public String getSupAttachment() {
        return this.supAttachment;
    }

    /**
     * Stores the caller's list by reference; a later change to that list is visible here, and
     * passing null makes getItems return null.
     */
    public void setItems(List<DeliveryOrderItem> items) {
        this.items = items;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public void setPurUserName(String purUserName) {
        this.purUserName = purUserName;
    }

    public void setLogisticOrderNo(String logisticOrderNo) {
        this.logisticOrderNo = logisticOrderNo;
    }

    public void setDeliveryOrderNo(String deliveryOrderNo) {
        this.deliveryOrderNo = deliveryOrderNo;
    }

  public void setDeliveryOrderTime(Date deliveryOrderTime) {
      this.deliveryOrderTime = deliveryOrderTime;
  }

  public void setDeliveryDate(Date deliveryDate) {
    this.deliveryDate = deliveryDate;
  }

  /**
   * Accepts any Integer without a range check, so a value such as 5, outside the documented 1 to
   * 4, is stored as given.
   */
  public void setDeliveryStatus(Integer deliveryStatus) {
    this.deliveryStatus = deliveryStatus;
  }

    public void setReceiveDate(Date receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo) {
        this.purchaseOrderNo = purchaseOrderNo;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setExpectDeliveryTime(Date expectDeliveryTime) {
        this.expectDeliveryTime = expectDeliveryTime;
    }

    public void setExpectArriveTime(Date expectArriveTime) {
        this.expectArriveTime = expectArriveTime;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the Date instance itself; Date is mutable, so changing it afterwards alters this
     * field.
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public void setPurCompanyCode(String purCompanyCode) {
        this.purCompanyCode = purCompanyCode;
    }

    public void setOutFactoryTime(Date outFactoryTime) {
        this.outFactoryTime = outFactoryTime;
    }

    public void setGateScanTime(Date gateScanTime) {
        this.gateScanTime = gateScanTime;
    }

    /**
     * No validation: any string, including lowercase "i", is stored and would not match the "I"
     * code in an equals check.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Takes the boxed value as is, so passing null clears the flag rather than falling back to a
     * default code.
     */
    public void setIsHk(Integer isHk) {
        this.isHk = isHk;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public void setSupCompanyShorterName(String supCompanyShorterName) {
        this.supCompanyShorterName = supCompanyShorterName;
    }

    public void setSupAttachment(String supAttachment) {
        this.supAttachment = supAttachment;
    }
}
