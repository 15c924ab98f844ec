/*
 * Carries one Qehs detail record, adding fields to those QehsBody supplies through inheritance:
 * request time, theme, material type, the two evil texts and an attachment. Its accessors store
 * and return values as given, null included, with no checks. Only uploadFile has custom JSON
 * handling.
 */
package com.selbelor.huayang.qualityHorizontal.pojo;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class structure, and
 * adding or removing a member changes it.
 */
public class QehsDetailVO extends QehsBody implements Serializable {
    private String headId;
    private Date reqTime;
    /**
     * JSON reads and writes of this String go through the upload serializer pair, the same pair
     * QehsHead.uploadFile uses, so both classes share one JSON form; change the two annotations
     * together.
     */
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    private String uploadFile;
    private String materialType;
    private String theme;
    private String evilReason;
    private String evilMeasures;

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public Date getReqTime() {
        return reqTime;
    }

    public void setReqTime(Date reqTime) {
        this.reqTime = reqTime;
    }

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getMaterialType() {
        return materialType;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getEvilReason() {
        return evilReason;
    }

    public void setEvilReason(String evilReason) {
        this.evilReason = evilReason;
    }

    public String getEvilMeasures() {
        return evilMeasures;
    }

    public void setEvilMeasures(String evilMeasures) {
        this.evilMeasures = evilMeasures;
    }
}
