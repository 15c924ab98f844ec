/*
 * Mutable holder for an id, a code date, a code type and a code strategy, with plain getters and
 * setters and no validation. Instances are what CodeStrategy.execute receives.
 */
package com.selbelor.huayang.code.entity;

import java.util.Date;

public class TAdayoCodeReset {

    private String id;

    private Date codeDate;

    private String codeType;

    /**
     * Kept as a free-form string; nothing here ties it to any CodeStrategy implementation.
     */
    private String codeStrategy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCodeDate() {
        return codeDate;
    }

    public void setCodeDate(Date codeDate) {
        this.codeDate = codeDate;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeStrategy() {
        return codeStrategy;
    }

    public void setCodeStrategy(String codeStrategy) {
        this.codeStrategy = codeStrategy;
    }

}
