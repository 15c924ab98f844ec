package com.selbelor.base.material.utils;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.material.common.MaterialConfig;

import java.util.List;

/**
 * The valid ESD/MSD levels of materials (dictionary); formatting and checking a level against them
 * is huayang.qrcode.util.MatRankUtil's formatEsdRank / formatMsdRank.
 */
public class MatRankUtil extends com.selbelor.huayang.qrcode.util.MatRankUtil {

    /** The valid ESD levels (dictionary group MaterialConfig.ESD_RANK_GROUP). */
    public static List<DicGroupItem> getEsdItemList() {
        // Asks DicUtils on each call, and this class holds nothing between calls.
        return DicUtils.getDicGroupItemsByGroupCode(MaterialConfig.ESD_RANK_GROUP);
    }

    /** The valid MSD levels (dictionary group MaterialConfig.MSD_RANK_GROUP). */
    public static List<DicGroupItem> getMsdItemList() {
        // This is the same look-up as the ESD list, on the MSD group.
        return DicUtils.getDicGroupItemsByGroupCode(MaterialConfig.MSD_RANK_GROUP);
    }
}
