/*
 * Holds fixed int positions for the detail section: startRow plus six field positions, read
 * directly as static constants with no lookup logic.
 */
package com.selbelor.huayang.packScheme.config;

public class DetailPositionConfig {

    /**选取含有"Part nam:"的行作为起始行*/
    public static final int startRow = 38;

    public static final int name = 18;

    public static final int specification = 20;

    public static final int materialQuality = 21;

    public static final int quantity = 22;

    public static final int unitPrice = 23;

    public static final int unitPriceNoTax = 24;



}
