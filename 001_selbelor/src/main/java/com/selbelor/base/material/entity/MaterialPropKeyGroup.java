/*
 * Holds one group of property keys under a material category, linked by materialCategoryId, with a
 * name and a sort position within project and company. The key list starts as null and is present
 * only after setMaterialPropKeyList has been called, so readers must allow for null as well as for
 * an empty list.
 */
package com.selbelor.base.material.entity;

import java.util.List;

/**
 * A group of material property keys of a category.
 */
public class MaterialPropKeyGroup {

    private String id;

    private String projectId;

    private String companyId;

    private String materialCategoryId;

    private String groupName;

    private Integer sort;

    /** filled by QueryPurchaseHisQtyService, not a column */
    private List<MaterialPropKey> materialPropKeyList;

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

    public String getMaterialCategoryId() {
        return materialCategoryId;
    }

    public void setMaterialCategoryId(String materialCategoryId) {
        this.materialCategoryId = materialCategoryId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public List<MaterialPropKey> getMaterialPropKeyList() {
        return materialPropKeyList;
    }

    /**
     * Stores the caller's list reference without copying it, and the getter hands back that same
     * list, so a change made through either side shows up in this group.
     */
    public void setMaterialPropKeyList(List<MaterialPropKey> materialPropKeyList) {
        this.materialPropKeyList = materialPropKeyList;
    }
}
