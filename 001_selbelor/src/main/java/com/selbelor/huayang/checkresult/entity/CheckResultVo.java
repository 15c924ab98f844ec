/*
 * Extends the quality check result entity with seven extra string fields: work numbers for the
 * confirming, recognizing, production engineering, quality management and SQE staff, plus the
 * incoming-material and check dates kept as text. Plain getters and setters carry them without
 * validation.
 */
package com.selbelor.huayang.checkresult.entity;

import com.selbelor.base.quality.result.entity.CheckResult;

import io.swagger.annotations.ApiModelProperty;

public class CheckResultVo extends CheckResult {
    /**
     * Fixed version id, so serialized instances stay readable across recompiles as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The ApiModelProperty labels only feed Swagger's generated API docs; they do not change
     * binding or validation.
     */
    @ApiModelProperty(value = "确认人工号")
    private String confirmUserCode;
    @ApiModelProperty(value = "承认人工号")
    private String recognizeUserCode;
    @ApiModelProperty(value = "生技人工号")
    private String bioTechUserCode;
    @ApiModelProperty(value = "质量管理人工号")
    private String qualityTechUserCode;
    @ApiModelProperty(value = "SQE工程师工号")
    private String sqeTechUserCode;
    /**
     * Both dates are held as strings, so no format is enforced here; whoever reads them must parse
     * them.
     */
    @ApiModelProperty(value = "来料日期")
    private String incomeMaterialTimeStr;
    @ApiModelProperty(value = "检查日期")
    private String checkTimeStr;
    public String getConfirmUserCode() {
        return confirmUserCode;
    }

    public void setConfirmUserCode(String confirmUserCode) {
        this.confirmUserCode = confirmUserCode;
    }

    public String getRecognizeUserCode() {
        return recognizeUserCode;
    }

    public void setRecognizeUserCode(String recognizeUserCode) {
        this.recognizeUserCode = recognizeUserCode;
    }

    public String getBioTechUserCode() {
        return bioTechUserCode;
    }

    public void setBioTechUserCode(String bioTechUserCode) {
        this.bioTechUserCode = bioTechUserCode;
    }

    public String getQualityTechUserCode() {
        return qualityTechUserCode;
    }

    public void setQualityTechUserCode(String qualityTechUserCode) {
        this.qualityTechUserCode = qualityTechUserCode;
    }

    public String getSqeTechUserCode() {
        return sqeTechUserCode;
    }

    public void setSqeTechUserCode(String sqeTechUserCode) {
        this.sqeTechUserCode = sqeTechUserCode;
    }

    public String getIncomeMaterialTimeStr() {
        return incomeMaterialTimeStr;
    }

    public void setIncomeMaterialTimeStr(String incomeMaterialTimeStr) {
        this.incomeMaterialTimeStr = incomeMaterialTimeStr;
    }

    public String getCheckTimeStr() {
        return checkTimeStr;
    }

    public void setCheckTimeStr(String checkTimeStr) {
        this.checkTimeStr = checkTimeStr;

    }

}
