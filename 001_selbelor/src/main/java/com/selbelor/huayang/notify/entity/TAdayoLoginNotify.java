package com.selbelor.huayang.notify.entity;

import java.util.Date;

/**
 * An article (same id as T_ARTICLE) chosen to be shown to the suppliers at login (isSelect 1).
 */
public class TAdayoLoginNotify {

    /**
     * Shares its id with the article.
     */
    private String id;

    /**
     * 1 marks the article as shown at login; null does not count as 1.
     */
    private Integer isSelect;

    private Date selectDate;

    private String selectUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(Integer isSelect) {
        this.isSelect = isSelect;
    }

    public Date getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(Date selectDate) {
        this.selectDate = selectDate;
    }

    public String getSelectUser() {
        return selectUser;
    }

    public void setSelectUser(String selectUser) {
        this.selectUser = selectUser;
    }
}
