package com.selbelor.base.inquiry.entity;

/**
 * One property (field) of a template: its code (the property of the row it fills),
 * its title, type, order, and what the supplier (readType) and the purchaser (purReadType) may do with it.
 */
public class PropertyDef {

    private String id;

    private String templateId;

    /** what the property belongs to (PropertyDefTplType) */
    private String tplType;

    /**
     * The name of a property of the row this definition fills. OrderItemExcelUtils uses it as the
     * model key of the Excel column.
     */
    private String code;

    /**
     * The column title in the Excel file.
     */
    private String displayName;

    /** "date" for a date, else text or number */
    private String type;

    /**
     * Orders the Excel columns. OrderItemExcelUtils sorts with the natural Integer order, so this
     * must not be null there.
     */
    private Integer sortNo;

    /** the supplier's right (ReadWriteTypeEnum) */
    private Integer readType;

    /** the purchaser's right (ReadWriteTypeEnum) */
    private Integer purReadType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTplType() {
        return tplType;
    }

    public void setTplType(String tplType) {
        this.tplType = tplType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public Integer getReadType() {
        return readType;
    }

    public void setReadType(Integer readType) {
        this.readType = readType;
    }

    public Integer getPurReadType() {
        return purReadType;
    }

    public void setPurReadType(Integer purReadType) {
        this.purReadType = purReadType;
    }
}
