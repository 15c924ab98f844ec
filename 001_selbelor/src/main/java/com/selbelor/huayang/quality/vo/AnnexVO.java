/*
 * Serializable payload for updating quality problem sheet attachments, pairing supplier identity
 * (short name, full name, SAP code) and the creator name with a list of AnnexItemVO lines. It is
 * the element type accepted by AnnexWebService.acceptAnnexData. Accessors store and return values
 * as given, with no copying or checks.
 */
package com.selbelor.huayang.quality.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 质量问题单：更新附件信息
 */
public class AnnexVO implements Serializable {
    /**
     * Has no Swagger description and stays null when a sender omits it. The setter keeps the
     * caller's list itself, so later changes to that list show through.
     */
    private List<AnnexItemVO> itemVoList;

    @ApiModelProperty(value = "供应商简称")
    private String supCompanyName;

    @ApiModelProperty(value = "供应商全称")
    private String supCompanyFullName;

    @ApiModelProperty(value= "供应商SAP编码")
    private String supCompanySapCode;

    @ApiModelProperty(value = "创建人")
    private String createBillName;

    public List<AnnexItemVO> getItemVoList() {
        return itemVoList;
    }

    public void setItemVoList(List<AnnexItemVO> itemVoList) {
        this.itemVoList = itemVoList;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    public String getSupCompanyFullName() {
        return supCompanyFullName;
    }

    public void setSupCompanyFullName(String supCompanyFullName) {
        this.supCompanyFullName = supCompanyFullName;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getCreateBillName() {
        return createBillName;
    }

    public void setCreateBillName(String createBillName) {
        this.createBillName = createBillName;
    }
}
