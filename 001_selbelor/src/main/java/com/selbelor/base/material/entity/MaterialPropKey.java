/*
 * Holds one property key row that belongs to a key group through propKeyGroupId, scoped by project
 * and company, with a display name and a sort position. Besides its columns it carries propValue,
 * so one object can hold both a key's definition and one material's value for that key.
 */
package com.selbelor.base.material.entity;

/**
 * A material property key of a key group.
 */
public class MaterialPropKey {

    private String id;

    private String projectId;

    private String companyId;

    private String propKeyGroupId;

    /**
     * The key text itself, kept apart from the row id in id.
     */
    private String propKey;

    private String propName;

    /**
     * Integer rather than int, so it may be null; unboxing a null sort, for example when comparing
     * with <, throws NullPointerException.
     */
    private Integer sort;

    /** the value of this key for one material: filled by QueryPurchaseHisQtyService, not a column */
    private String propValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPropKeyGroupId() {
        return propKeyGroupId;
    }

    public void setPropKeyGroupId(String propKeyGroupId) {
        this.propKeyGroupId = propKeyGroupId;
    }

    public String getPropKey() {
        return propKey;
    }

    public void setPropKey(String propKey) {
        this.propKey = propKey;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getPropValue() {
        return propValue;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }
}
