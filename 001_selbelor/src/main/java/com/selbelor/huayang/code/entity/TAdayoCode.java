/*
 * Records one code issued for a code type, with plain getters and setters only; the
 * TAdayoCodeExample criteria look these rows up by codeType and codeNumber.
 */
package com.selbelor.huayang.code.entity;

import java.util.Date;

/**
 * A business code already handed out for a code type.
 */
public class TAdayoCode {

    private String id;

    /**
     * Holds a code type value such as the one CodeTypeEnum.HK_ARRIVAL gives, though the field
     * itself accepts any string.
     */
    private String codeType;

    /**
     * The issued code as text, so any leading zeros in it are kept.
     */
    private String codeNumber;

    private Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    public void setCodeNumber(String codeNumber) {
        this.codeNumber = codeNumber;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
