package com.selbelor.base.inquiry.entity;

/**
 * The value of one template property of a row (ITarget) that is not among the row's own columns.
 */
public class PropertyValue {

    /**
     * A fresh UUID for each stored value, made in PropertyValueUtils.addPropertyValue.
     */
    private String id;

    /** the id of the row */
    private String targetId;

    /** PropertyDefTplType of the row */
    private String tplType;

    /**
     * The key of the row's getPropertyValues map, so a row holds at most one value per code.
     */
    private String propertyCode;

    /**
     * Kept as text whatever the property's type.
     */
    private String propertyValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTplType() {
        return tplType;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }
}
