/*
 * Bean for the stored columns of a market return: its id, the supplier's SRM code, a status, and
 * when and by whom it was created or last changed; the large text columns live in the subclass
 * TAdayoMarketReturnWithBLOBs.
 */
package com.selbelor.huayang.marketReturn.entity;

import java.util.Date;

/**
 * A market return: parts returned from the market, charged to the supplier of SRM code srmCode,
 * and where it stands (status).
 */
public class TAdayoMarketReturn {

    private String id;

    private String srmCode;

    /**
     * A Short, the same type that MarketReturnService.doAction and finish take as the new status.
     */
    private Short status;

    private Date createTime;

    /**
     * Plain fields: nothing here sets them, so callers must update updateTime and updateMan on
     * each change.
     */
    private Date updateTime;

    private String updateMan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSrmCode() {
        return srmCode;
    }

    public void setSrmCode(String srmCode) {
        this.srmCode = srmCode;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateMan() {
        return updateMan;
    }

    public void setUpdateMan(String updateMan) {
        this.updateMan = updateMan;
    }
}
