/*
 * Holds one link between a head record and a detail record, through headId and detailId, plus who
 * made the link and when. The Rel example in this document filters on those two ids, to find the
 * details of a head or the heads of a detail.
 */
package com.selbelor.huayang.harmfulReport.entity;

import java.util.Date;

public class TAdayoHarmfulReportRel {

    private String id;

    /**
     * This field and headId are plain string ids, and nothing in this class checks that the
     * records they name exist.
     */
    private String detailId;

    private String headId;

    private Date createDate;

    private String createUserId;

    private String createUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getHeadId() {
        return headId;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
