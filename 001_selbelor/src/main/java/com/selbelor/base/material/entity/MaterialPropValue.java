/*
 * Holds one material's value for one property key. materialId names the material, propKeyGroupId
 * and propKeyId name the key row, and propKey stores the key text alongside them, all scoped by
 * project and company. Getters and setters store values as given, with no checks.
 */
package com.selbelor.base.material.entity;

/**
 * A material's value of a property key.
 */
public class MaterialPropValue {

    private String id;

    private String projectId;

    private String companyId;

    private String materialId;

    private String propKeyGroupId;

    private String propKeyId;

    /**
     * Kept next to propKeyId so a value can be found by its key text alone. The example class
     * filters on either field, and nothing here keeps the two in step.
     */
    private String propKey;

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

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getPropKeyGroupId() {
        return propKeyGroupId;
    }

    public void setPropKeyGroupId(String propKeyGroupId) {
        this.propKeyGroupId = propKeyGroupId;
    }

    public String getPropKeyId() {
        return propKeyId;
    }

    public void setPropKeyId(String propKeyId) {
        this.propKeyId = propKeyId;
    }

    public String getPropKey() {
        return propKey;
    }

    public void setPropKey(String propKey) {
        this.propKey = propKey;
    }

    public String getPropValue() {
        return propValue;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }
}
