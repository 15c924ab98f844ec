/*
 * Holds one Qehs header record as a mutable bean: bill number, SQE assignment, issue texts,
 * attachment, operation log, audit stamps and an Integer state. Accessors keep values as given,
 * with no validation or defaults, so every field starts null. The nested Status enum lists four
 * state codes with labels, and the custom-serialized fields change only their JSON form, never the
 * stored Strings.
 */
package com.selbelor.huayang.qualityHorizontal.pojo;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.selbelor.huayang.fourM.serializer.ArraryJsonDeSerializer;
import com.selbelor.huayang.fourM.serializer.ArraryJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.Date;

public class QehsHead implements Serializable {
	
    private String id;

    /**
     * Nothing in this class ties this field to Status, so setState accepts any Integer, including
     * null or a number outside codes 0 to 3.
     */
    private Integer state;

    private String billNo;

    private String sqeId;

    private String sqe;

    private String materialType;

    private String theme;

    private String evilReason;

    private String evilMeasures;
    
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    private String uploadFile;

    /**
     * Date is mutable and the accessors keep the reference, so changing a returned Date changes
     * this record too; the audit times below behave the same way.
     */
    private Date reqTime;

    private Date createTime;

    private String createUser;

    private Date updateTime;

    private String updateUser;

    private Integer hasEnable;
    
    /**
     * JSON goes through the array serializer pair while the Java side keeps one String; both
     * annotations must change together or reads and writes stop matching.
     */
    @JsonSerialize(using = ArraryJsonSerializer.class)
    @JsonDeserialize(using = ArraryJsonDeSerializer.class)
    private String optLog;
    
    private String qehsType;

    /**
     * Fixed at 1, so streams written before a compatible field change still deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Codes run 0 to 3 in declaration order and there is no lookup from code to constant, so a
     * stored code needs a search over values(), e.g. 2 matches SUP_CONFIRM.
     */
    public enum Status{

    	NOT_SEND(0,"未对策"),
    	CLOSE(1,"关闭"),
    	SUP_CONFIRM(2,"待供方确认"),
    	PUR_CONFIRM(3,"待采购方确认");

    	/**
    	 * Boxed Integer, so compare with a stored state using equals; == only seems to work
    	 * through the small-value Integer cache.
    	 */
    	public final Integer code;

    	public final String desc;

    	Status(Integer code, String desc){
    		this.code = code;
    		this.desc = desc;
    	}
    }
	
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getSqeId() {
        return sqeId;
    }

    public void setSqeId(String sqeId) {
        this.sqeId = sqeId;
    }

    public String getSqe() {
        return sqe;
    }

    public void setSqe(String sqe) {
        this.sqe = sqe;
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

    public String getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(String uploadFile) {
        this.uploadFile = uploadFile;
    }

    public Date getReqTime() {
        return reqTime;
    }

    public void setReqTime(Date reqTime) {
        this.reqTime = reqTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public Integer getHasEnable() {
        return hasEnable;
    }

    public void setHasEnable(Integer hasEnable) {
        this.hasEnable = hasEnable;
    }

	public String getOptLog() {
		return optLog;
	}

	public void setOptLog(String optLog) {
		this.optLog = optLog;
	}

	public String getQehsType() {
		return qehsType;
	}

	public void setQehsType(String qehsType) {
		this.qehsType = qehsType;
	}
    
}
