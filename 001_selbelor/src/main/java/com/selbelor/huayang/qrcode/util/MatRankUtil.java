/*
 * Normalizes the ESD and MSD rank strings of a material. Each method cuts the raw text at its
 * first ASCII or full-width opening parenthesis, clears a MaterialConfig placeholder value, and
 * then checks the result case-insensitively against dictionary item codes. Both methods share one
 * compiled pattern and run the same steps, differing only in the message they throw.
 */
package com.selbelor.huayang.qrcode.util;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.common.MaterialConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class MatRankUtil {

    /**
     * Lazily matches from the start up to, but not including, the first "(" or full-width "（". For
     * example, "2A(low)" yields "2A". Text with neither bracket finds no match and is kept whole.
     */
    private static Pattern pattern = Pattern.compile(".*?((?=\\()|(?=\uFF08))");

    /**
     * 格式化esd等级
     * @param esdRank  原始等级
     * @return 格式化等级
     */
    public static String formatEsdRank(String materialCode, List<DicGroupItem> esdItemList, String esdRank){
        // A null rank becomes an empty string and skips validation.
        if(esdRank==null){
            return "";
        }
        Matcher esdMatcher = pattern.matcher(esdRank);
        if(esdMatcher.find()){
            esdRank = esdMatcher.group();
        }
        // The placeholder must match exactly, after bracket trimming, to be cleared.
        if(MaterialConfig.judgeNull.equals(esdRank)){
            esdRank = "";
        }
        // A null or empty list, or a blank rank, skips the check and returns the rank unchanged.
        if(CollectionUtils.isNotEmpty(esdItemList) && StringUtils.isNotBlank(esdRank)){
            boolean flag = false;
            for(DicGroupItem esdItem : esdItemList) {
                // On a hit, the input text is returned rather than the item's code, so the input's
                // own casing is kept.
                if(StringUtils.equalsIgnoreCase(esdRank,esdItem.getCode())){
                    flag = true;
                    break;
                }
            }
            // No code matched, so the rank is rejected with the material number in the message.
            if(!flag){
                String msg = String.format("[获取SAP物料等级]物料号->%s,esd等级->【%s】不符合要求", materialCode,esdRank);
                throw new CommonException(msg);
            }else {
                return esdRank;
            }
        }else{
            return  esdRank;
        }
    }

    /**
     * 格式化msd等级
     * @param msdRank  原始等级
     * @return 格式化等级
     */
    public static String formatMsdRank(String materialCode, List<DicGroupItem> msdItemList, String msdRank){
        // Same steps as formatEsdRank, applied to the MSD rank and its item list.
        if(msdRank==null){
            return "";
        }
        Matcher msdMatcher = pattern.matcher(msdRank);
        if(msdMatcher.find()){
            msdRank = msdMatcher.group();
        }
        if(MaterialConfig.judgeNull.equals(msdRank)){
            msdRank = "";
        }
        if(CollectionUtils.isNotEmpty(msdItemList) && StringUtils.isNotBlank(msdRank)){
            boolean flag = false;
            for(DicGroupItem msdItem : msdItemList) {
                if(StringUtils.equalsIgnoreCase(msdRank,msdItem.getCode())){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                String msg = String.format("[获取SAP物料等级]物料号->%s,msd等级->【%s】不符合要求", materialCode,msdRank);
                throw new CommonException(msg);
            }else {
                return msdRank;
            }
        }else{
            return  msdRank;
        }
    }
}
