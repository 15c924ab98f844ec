/*
 * Fixes the cell of each form field as a two-int pair, laid out like PictureConfig with index 0 as
 * the row and index 1 as the column. Header fields sit on rows 1 to 3 at columns 2, 7, 12, 17 and
 * 22. The six picture labels sit on rows 6 and 18 at columns 0, 6 and 12, four rows above
 * PictureConfig's matching areas. Measurement, pallet and delivery-check fields run down column
 * 23.
 */
package com.selbelor.huayang.packScheme.config;

/**
 * Row 35 is used twice: packChange and packChangeExplain at columns 2 and 5, and antiStatic at
 * column 23. A change to that row's layout affects both.
 */
public class PositionConfig {
    /**
     * 单元格中含有"客户料号："的单元格作为起始单元格
     * */
    /**客户料号：*/
    public static final int[] adayoMaterial = new int[] {1,2};
    /**供应商料号：*/
    public static final int[] supMaterial = new int[] {1,7};
    /**零件名称：*/
    public static final int[] materialName = new int[] {1,12};
    /**对接部门：*/
    public static final int[] materialDes = new int[] {1,17};
    /**用途：*/
    public static final int[] useModel = new int[] {1,22};
    /**供应商名称：*/
    public static final int[] companyName = new int[] {2,2};
    /**供应商编码：*/
    public static final int[] companySapCode = new int[] {2,7};
    /**生产基地：*/
    public static final int[] productAddress = new int[] {2,12};
    /**送货地点：*/
    public static final int[] arrivalMode = new int[] {2,17};
    /**交货方式：*/
    public static final int[] trafficMode = new int[] {2,22};
    /**编制人/电话：*/
    public static final int[] editUser = new int[] {3,2};
    /**电话：*/
    public static final int[] phone = new int[] {3,7};
    /**电邮：*/
    public static final int[] email = new int[] {3,12};
    /**环保定性：*/
    public static final int[] rohsTag = new int[] {3,17};
    /**点击打包方式：*/
    public static final int[] packMode = new int[] {3,22};

    /**零件隔离措施：*/
    public static final int[] part = new int[] {6,0};
    /**内层包装和要求：*/
    public static final int[] innerLay = new int[] {6,6};
    /**防遗错和防护措施：*/
    public static final int[] preventiveMeasure = new int[] {6,12};
    /**最内层包装状态，包装材料：*/
    public static final int[] packStatus = new int[] {18,0};
    /**标签贴法：*/
    public static final int[] tag = new int[] {18,6};
    /**最终包装：*/
    public static final int[] finalPack = new int[] {18,12};

    /**更改说明：*/
    public static final int[] packChange = new int[] {35,2};
    /**更改说明内容：*/
    public static final int[] packChangeExplain = new int[] {35,5};


    /**料箱长度指默认在上方单元格*/
    public static final int[] materialLength = new int[] {5,23};
    /**
     * Width, height and weight follow materialLength on rows 6 to 8 of column 23, one row per
     * field.
     */
    public static final int[] materialWidth = new int[] {6,23};
    public static final int[] materialHeight = new int[] {7,23};
    public static final int[] materialWeight = new int[] {8,23};
    /**内包装类别指默认在上方单元格*/
    public static final int[] innerPackType = new int[] {10,23};
    /**
     * Inner-pack measurements take rows 11 to 15, after the type on row 10; row 9 is unused in
     * column 23.
     */
    public static final int[] innerPackLength = new int[] {11,23};
    public static final int[] innerPackWidth = new int[] {12,23};
    public static final int[] innerPackHeight = new int[] {13,23};
    public static final int[] innerPackQuantity = new int[] {14,23};
    public static final int[] innerPackWeight = new int[] {15,23};
    /**外箱类别指默认在上方单元格*/
    public static final int[] outerPackType = new int[] {17,23};
    /**
     * Outer-pack fields repeat the inner-pack pattern one group lower: the type on row 17, then
     * rows 18 to 22, with row 16 between the two groups.
     */
    public static final int[] outerPackLength = new int[] {18,23};
    public static final int[] outerPackWidth = new int[] {19,23};
    public static final int[] outerPackHeight = new int[] {20,23};
    public static final int[] outerPackQuantity = new int[] {21,23};
    public static final int[] outerPackWeight = new int[] {22,23};
    /**木托信息*/
    public static final int[] palletLength = new int[] {24,23};
    /**
     * Pallet fields run from palletLength at row 24 through palletWeight at row 30, skipping row
     * 23.
     */
    public static final int[] palletWidth = new int[] {25,23};
    public static final int[] palletHeight = new int[] {26,23};
    public static final int[] palletEachLayer = new int[] {27,23};
    public static final int[] palletLayer = new int[] {28,23};
    public static final int[] palletQuantity = new int[] {29,23};
    /**
     * Row 31 stays free in column 23; the delivery checks below resume at row 32.
     */
    public static final int[] palletWeight = new int[] {30,23};

    /**送货前需确认以下事项*/
    public static final int[] deliveryCheckItem = new int[] {32,0};
    /**限高*/
    public static final int[] limitHeight = new int[] {32,23};
    /**温度要求：*/
    public static final int[] temperature = new int[] {33,23};
    /**湿度要求：*/
    public static final int[] humidity = new int[] {34,23};
    /**防静电：*/
    public static final int[] antiStatic = new int[] {35,23};

}
