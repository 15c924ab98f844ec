/*
 * Plain mutable record of one opening of a purchasing company's accounts in a project;
 * StartupBillExample queries it by project and enable flag, and StartupBillService returns it.
 */
package com.selbelor.base.startup.entity;

import java.util.Date;

/**
 * The opening of the purchasing company's accounts: checked bills may run up to its cut-off time.
 */
public class StartupBill {

    private String id;

    /**
     * Matched by the PROJECT_ID column in StartupBillExample.Criteria.andProjectIdEqualTo.
     */
    private String projectId;

    private String purCompanyId;

    private Date cutOffTime;

    /**
     * Boxed, so an unset flag stays null rather than zero; queried through the IS_ENABLE column.
     */
    private Integer isEnable;

    private Date createTime;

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

    public String getPurCompanyId() {
        return purCompanyId;
    }

    public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId;
    }

    public Date getCutOffTime() {
        return cutOffTime;
    }

    public void setCutOffTime(Date cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
