/*
 * Fixed set of supplier partner roles, each with a stored code, a display name and the user role
 * code its accounts receive. getAllRole lists the stored codes so a query can cover every role.
 */
package com.selbelor.base.company.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The role of a supplier towards the purchasing company (CompanyPartner.partnerRoleCode), with the
 * code of the user role its accounts get.
 */
public enum PartnerRoleEnum {

    /**
     * The stored code is the first argument and can differ in form from the constant name, as
     * WAIT_ELIMINATE stores "wait_eliminate".
     */
    STRANGER("stranger", "陌生供应商", "strangerSupplier"),
    POTENIAL("potenial", "潜在供应商", "potenialSupplier"),
    QUALIFIED("qualified", "合格供应商", "qualifiedSupplier"),
    ELIMINATE("eliminate", "淘汰供应商", "eliminateSupplier"),
    BOUNDED("bounded", "受限供应商", "boundedSupplier"),
    WAIT_ELIMINATE("wait_eliminate", "待淘汰供应商", "waitEliminateSupplier"),
    NO_CERTIFICATION("no_certification", "未认证供应商", "noCertificationSupplier"),
    TEMPORARY("temporary", "临时供应商", "temporarySupplier"),
    ASSIST("assist", "外协供应商", "assistSupplier");

    private final String code;

    private final String name;

    private final String userRoleCode;

    PartnerRoleEnum(String code, String name, String userRoleCode) {
        this.code = code;
        this.name = name;
        this.userRoleCode = userRoleCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUserRoleCode() {
        return userRoleCode;
    }

    /**
     * The codes of all roles.
     */
    public static List<String> getAllRole() {
        List<String> codes = new ArrayList<String>();
        // values() keeps declaration order, so the nine codes run from "stranger" to "assist".
        // Each call builds a new ArrayList, so a caller may change it.
        for (PartnerRoleEnum role : values()) {
            codes.add(role.getCode());
        }
        return codes;
    }
}
