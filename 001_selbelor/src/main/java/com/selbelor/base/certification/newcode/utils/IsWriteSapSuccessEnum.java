package com.selbelor.base.certification.newcode.utils;

/**
 * Whether the supplier data was written to SAP.
 */
public enum IsWriteSapSuccessEnum {
    /**
     * Codes start at 1; no constant has code 0.
     */
    WRITE(1),
    DELETE(2),
    APPROVE_FAIL(3);

    private final Integer code;

    IsWriteSapSuccessEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
