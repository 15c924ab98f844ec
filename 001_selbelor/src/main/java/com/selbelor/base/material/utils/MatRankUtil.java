package com.selbelor.base.material.utils;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.material.common.MaterialConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Formats and checks SAP's ESD/MSD levels of a material against the dictionary of valid levels.
 */
public class MatRankUtil {

    /** The part before an ASCII '(' or a full-width '（': "A1(x)" gives "A1". */
    private static final Pattern pattern = Pattern.compile(".*?((?=\\()|(?=\uFF08))");

    /** The valid ESD levels (dictionary group MaterialConfig.ESD_RANK_GROUP). */
    public static List<DicGroupItem> getEsdItemList() {
        return DicUtils.getDicGroupItemsByGroupCode(MaterialConfig.ESD_RANK_GROUP);
    }

    /** The valid MSD levels (dictionary group MaterialConfig.MSD_RANK_GROUP). */
    public static List<DicGroupItem> getMsdItemList() {
        return DicUtils.getDicGroupItemsByGroupCode(MaterialConfig.MSD_RANK_GROUP);
    }

    /** The ESD level without its bracketed note; "" for none; throws if it is not a valid level. */
    public static String formatEsdRank(String materialCode, List<DicGroupItem> esdItemList, String esdRank) {
        return formatRank(materialCode, esdItemList, esdRank, "esd");
    }

    /** The MSD level without its bracketed note; "" for none; throws if it is not a valid level. */
    public static String formatMsdRank(String materialCode, List<DicGroupItem> msdItemList, String msdRank) {
        return formatRank(materialCode, msdItemList, msdRank, "msd");
    }

    private static String formatRank(String materialCode, List<DicGroupItem> itemList, String rank, String name) {
        if (rank == null) {
            return "";
        }
        Matcher matcher = pattern.matcher(rank);
        if (matcher.find()) {
            rank = matcher.group();
        }
        if (MaterialConfig.judgeNull.equals(rank)) {
            rank = "";
        }
        // no dictionary or no level: nothing to check
        if (CollectionUtils.isEmpty(itemList) || StringUtils.isBlank(rank)) {
            return rank;
        }
        for (DicGroupItem item : itemList) {
            if (StringUtils.equalsIgnoreCase(rank, item.getCode())) {
                return rank;
            }
        }
        throw new CommonException(String.format("[获取SAP物料等级]物料号->%s,%s等级->【%s】不符合要求", materialCode, name, rank));
    }
}
