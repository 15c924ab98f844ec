/*
 * Maps each certificate type to its stored code. Match stored values with getCode(), not name(),
 * because IOS9001 carries "ISO9001" and IOS14000 carries "ISO14000".
 */
package com.selbelor.base.certification.common;

/**
 * Certificate types of a supplier qualification (CompanyAuth.certificateTypeCode).
 */
public enum CertificateTypeCodeEnum {
    IATF16949("IATF16949"),
    IOS9001("ISO9001"),
    IOS14000("ISO14000"),
    PATENT("PATENT");

    private final String code;

    CertificateTypeCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
