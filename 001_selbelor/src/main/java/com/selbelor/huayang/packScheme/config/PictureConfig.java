/*
 * Maps a cell to one of six picture areas. Each area is an inclusive rectangle given by a start
 * and an end {row, column} pair. getPictureArea tests the areas in order through vaildPosition and
 * returns the matching *File name, or null when the cell lies outside all six.
 */
package com.selbelor.huayang.packScheme.config;

import java.util.Arrays;
import java.util.List;

public class PictureConfig {



    /**零件隔离措施 第一行为图片布尔值*/
    public static final int[] partStart = new int[]{10,0};
    /**
     * The six rectangles do not overlap (rows 10-16 and 22-30; columns 0-5, 6-11 and 12-17), so
     * the order of the checks never changes the result.
     */
    public static final int[] partEnd = new int[]{16,5};
    /**内层包装和要求 第一行为图片布尔值*/
    public static final int[] innerLayStart = new int[]{10,6};
    public static final int[] innerLayEnd = new int[]{16,11};
    /**防错和防护措施 第一行为图片布尔值*/
    public static final int[] preventiveMeasureStart = new int[]{10,12};
    public static final int[] preventiveMeasureEnd = new int[]{16,17};

    /**最内层包装状态，包装材料 第一行为图片布尔值*/
    public static final int[] packStatusStart = new int[]{22,0};
    public static final int[] packStatusEnd = new int[]{30,5};
    /**标签贴法 第一行为图片布尔值*/
    public static final int[] tagStart = new int[]{22,6};
    public static final int[] tagEnd = new int[]{30,11};
    /**最终包装 第一行为图片布尔值*/
    public static final int[] finalPackStart = new int[]{22,12};
    public static final int[] finalPackEnd = new int[]{30,17};

    public static final String partFile = "partFile";

    public static final String innerLayFile = "innerLayFile";

    public static final String preventiveMeasureFile = "preventiveMeasureFile";

    public static final String packStatusFile = "packStatusFile";

    public static final String tagFile = "tagFile";

    public static final String finalPackFile = "finalPackFile";

    /**
     * Each entry is the prefix of one *File constant above, listed in the same order as the checks
     * in getPictureArea.
     */
    public static final List<String> pictureList = Arrays.asList("part","innerLay","preventiveMeasure","packStatus","tag","finalPack");



    public static String getPictureArea(int rowIndex,int columIndex) {

        if (vaildPosition(partStart,partEnd,rowIndex,columIndex)) {
            return partFile;
        }else if (vaildPosition(innerLayStart,innerLayEnd,rowIndex,columIndex)) {
            return innerLayFile;
        }else if (vaildPosition(preventiveMeasureStart,preventiveMeasureEnd,rowIndex,columIndex)) {
            return preventiveMeasureFile;
        }else if (vaildPosition(packStatusStart,packStatusEnd,rowIndex,columIndex)) {
            return packStatusFile;
        } else if (vaildPosition(tagStart,tagEnd,rowIndex,columIndex)) {
            return tagFile;
        } else if (vaildPosition(finalPackStart,finalPackEnd,rowIndex,columIndex)) {
            return finalPackFile;
        }

        // Reached for cells between or outside the areas. For example, (20, 3) falls in the gap
        // between rows 16 and 22 and lands here, while (12, 7) lies in rows 10-16, columns 6-11
        // and returns innerLayFile.
        return null;
    }

    /**
     * @description 判断单元格是否在指定区域
     * @param start
     * @param end
     * @param y
     * @param x
     * @return
     * */
    public static boolean vaildPosition(int[] start,int[] end,int y,int x){

        // Both bounds are inclusive: index 0 is compared with y (the row) and index 1 with x (the
        // column).
        if (start[0] <= y && y<= end[0] && start[1] <= x && x <=end[1]) {
            return  true;
        }else
            return false;
    }


}
