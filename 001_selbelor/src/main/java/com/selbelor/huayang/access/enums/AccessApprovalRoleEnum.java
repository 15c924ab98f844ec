/*
 * Maps the two approval role codes to their display descriptions. getDescByName scans the
 * constants and compares with case-sensitive equals, returning null when no code matches.
 */
package com.selbelor.huayang.access.enums;

public enum AccessApprovalRoleEnum {

    SUP("SUP", "供应商"),
    PUR("PUR", "采购员");

    private String name;
    private String description;

    AccessApprovalRoleEnum(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public static String getDescByName(String name) {
        for (AccessApprovalRoleEnum roleEnum : AccessApprovalRoleEnum.values()) {
            if (roleEnum.name.equals(name)) {
                return roleEnum.description;
            }
        }
        return null;
    }

    public static void main(String[] args) {

        // The match is case-sensitive, so lowercase "sup" finds no constant and this prints null.
        System.out.println(AccessApprovalRoleEnum.getDescByName("sup"));
    }
}
