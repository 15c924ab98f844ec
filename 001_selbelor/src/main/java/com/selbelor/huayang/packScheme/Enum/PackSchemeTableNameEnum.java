package com.selbelor.huayang.packScheme.Enum;

/**
 * The tables a packing scheme is kept in: the working copy, the history of earlier versions and the
 * approved (final) version.
 */
public enum PackSchemeTableNameEnum {
    /**
     * Each string must match a database table name exactly. TAdayoPackSchemeExample queries MAIN
     * unless told otherwise.
     */
    MAIN("T_ADAYO_PACK_SCHEME"),
    HIS("T_ADAYO_PACK_SCHEME_HIS"),
    FIN("T_ADAYO_PACK_SCHEME_FIN");

    private String tableName;

    PackSchemeTableNameEnum(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
