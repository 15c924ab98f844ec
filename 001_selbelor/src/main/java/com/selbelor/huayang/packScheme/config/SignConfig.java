/*
 * Places seven sign-off fields as {row, column} pairs: each signature on row 38 and its date on
 * row 40 in the same column (1, 3, 5, 7, 10, 13 or 16). Moving a column therefore means changing
 * both constants.
 */
package com.selbelor.huayang.packScheme.config;

/**
 * Row 38 is also the value of DetailPositionConfig.startRow, but the two are separate literals, so
 * changing one does not move the other.
 */
public class SignConfig {

    /**供应商签字*/
    public static final int[] supSign = new int[] {38,1};
    /**物流签字*/
    public static final int[] logisticsSign = new int[] {38,3};
    /**品质签字*/
    public static final int[] qualitySign = new int[] {38,5};
    /**工技签字*/
    public static final int[] technicalSign = new int[] {38,7};
    /**ESD签字*/
    public static final int[] esdSign = new int[] {38,10};
    /**仓库签字*/
    public static final int[] warehouseSign = new int[] {38,13};
    /**供应商部门处签字*/
    public static final int[] supdevSign = new int[] {38,16};

    /**供应商签字日期*/
    public static final int[] supSignDate = new int[] {40,1};
    /**物流签字日期*/
    public static final int[] logisticsSignDate = new int[] {40,3};
    /**品质签字日期*/
    public static final int[] qualitySignDate = new int[] {40,5};
    /**工技签字日期*/
    public static final int[] technicalSignDate = new int[] {40,7};
    /**ESD签字日期*/
    public static final int[] esdSignDate = new int[] {40,10};
    /**仓库签字日期*/
    public static final int[] warehouseSignDate = new int[] {40,13};
    /**供应商部门处签字日期*/
    public static final int[] supdevSignDate = new int[] {40,16};
}
