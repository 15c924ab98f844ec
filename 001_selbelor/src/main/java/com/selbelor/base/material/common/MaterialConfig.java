package com.selbelor.base.material.common;

/**
 * Material settings shared by the rank checks.
 */
public class MaterialConfig {

    /** What SAP sends as an ESD/MSD level when the material has none. */
    public static final String judgeNull = "无";

    /** The dictionary group of the valid ESD levels. */
    public static final String ESD_RANK_GROUP = "ESD_RANK";

    /** The dictionary group of the valid MSD levels. */
    public static final String MSD_RANK_GROUP = "MSD_RANK";

    /**
     * The level as it is kept: "" for null or the no-level placeholder, else the level.
     */
    public static String handleNull(String rank) {
        // The placeholder is compared after trim, so " 无 " counts too. Any other level is returned
        // untrimmed.
        if (rank == null || judgeNull.equals(rank.trim())) {
            return "";
        }
        return rank;
    }
}
