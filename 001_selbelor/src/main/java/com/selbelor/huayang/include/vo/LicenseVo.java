package com.selbelor.huayang.include.vo;

import java.io.Serializable;

/**
 * A supplier SAP code whose licenses are computed.
 */
public class LicenseVo implements Serializable {
    /**
     * Carries only the code. Nothing here rejects a null or blank one.
     */
    private String sapCode;

    public String getSapCode() {
        return sapCode;
    }

    public void setSapCode(String sapCode) {
        this.sapCode = sapCode;
    }
}
