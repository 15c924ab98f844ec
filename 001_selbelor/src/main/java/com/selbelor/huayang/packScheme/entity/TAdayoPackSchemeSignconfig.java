/*
 * Maps one department to the two scheme fields it fills when signing; the class only holds strings
 * and applies no rule between them.
 */
package com.selbelor.huayang.packScheme.entity;

import java.io.Serializable;

/**
 * Which department signs a packing scheme and the scheme fields that take its signer and sign date.
 */
public class TAdayoPackSchemeSignconfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * departCode and departName are set separately, and nothing here keeps them matched.
     */
    private String departCode;

    private String departName;

    /**
     * signName and signDateName hold field names, not the signer or the date values themselves.
     */
    private String signName;

    private String signDateName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignDateName() {
        return signDateName;
    }

    public void setSignDateName(String signDateName) {
        this.signDateName = signDateName;
    }
}
