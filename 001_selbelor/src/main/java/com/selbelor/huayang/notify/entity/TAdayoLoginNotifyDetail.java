package com.selbelor.huayang.notify.entity;

import java.util.Date;

/**
 * A supplier's (SAP relation's) confirmation of a login notice (status: LoginNotifyStatusEnum).
 */
public class TAdayoLoginNotifyDetail {

    private String id;

    /**
     * Refers to TAdayoLoginNotify.id, which is also the article id.
     */
    private String loginNotifyId;

    /**
     * The supplier is held both by its SAP relation id and by its SAP and SRM codes. This class
     * does not keep them in step.
     */
    private String companySapRelationId;

    private String companySapCode;

    private String companySrmCode;

    /**
     * Holds a LoginNotifyStatusEnum value. Compare it with getStatus() using equals, not ==, since
     * both are Integer objects.
     */
    private Integer status;

    private Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginNotifyId() {
        return loginNotifyId;
    }

    public void setLoginNotifyId(String loginNotifyId) {
        this.loginNotifyId = loginNotifyId;
    }

    public String getCompanySapRelationId() {
        return companySapRelationId;
    }

    public void setCompanySapRelationId(String companySapRelationId) {
        this.companySapRelationId = companySapRelationId;
    }

    public String getCompanySapCode() {
        return companySapCode;
    }

    public void setCompanySapCode(String companySapCode) {
        this.companySapCode = companySapCode;
    }

    public String getCompanySrmCode() {
        return companySrmCode;
    }

    public void setCompanySrmCode(String companySrmCode) {
        this.companySrmCode = companySrmCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
