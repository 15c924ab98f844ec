/*
 * Holds one contact person of a supplier company as a plain bean, with a getter and setter per
 * field and no checks of its own.
 */
package com.selbelor.base.certification.contacts.entity;

/**
 * A contact person of a supplier.
 */
public class Contacts {

    private String id;

    /**
     * ContactsExample.andPostIn filters on this value, matching contacts whose post is any value
     * in a list.
     */
    private String post;

    /**
     * An Integer enable flag, which can be null. ContactsExample.andIsEnableEqualTo filters on it
     * through the IS_ENABLE column.
     */
    private Integer isEnable;

    private String email;

    private String mobilePhone;

    private String name;

    /**
     * Links the contact to its supplier company. ContactsExample can select by one id or by a list
     * of ids, so the contacts of several suppliers can come back in one query.
     */
    private String supCompanyId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }
}
