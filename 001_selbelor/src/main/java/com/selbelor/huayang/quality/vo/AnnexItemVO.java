/*
 * Serializable carrier for one attachment line of a quality problem sheet, holding the attachment
 * type, the supplier's remark on the line and the supplier reply file name, exposed through plain
 * getters and setters.
 */
package com.selbelor.huayang.quality.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 质量问题单：附件详情
 */
public class AnnexItemVO implements Serializable {
    /**
     * Kept as free text; no format or allowed values are checked here.
     */
    @ApiModelProperty(value = "附件类型")
    private String appendageType;
    @ApiModelProperty(value = "行项供应商备注")
    private String itemSupRemarks;
    @ApiModelProperty(value = "供应商回复附件名称")
    private String supReplyName;

    public String getAppendageType() {
        return appendageType;
    }

    public void setAppendageType(String appendageType) {
        this.appendageType = appendageType;
    }

    public String getItemSupRemarks() {
        return itemSupRemarks;
    }

    public void setItemSupRemarks(String itemSupRemarks) {
        this.itemSupRemarks = itemSupRemarks;
    }

    public String getSupReplyName() {
        return supReplyName;
    }

    public void setSupReplyName(String supReplyName) {
        this.supReplyName = supReplyName;
    }
}
