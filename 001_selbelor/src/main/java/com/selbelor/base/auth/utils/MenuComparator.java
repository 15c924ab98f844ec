/*
 * Orders menus by sort number for sorting menu lists.
 */
package com.selbelor.base.auth.utils;

import com.selbelor.base.auth.entity.Menu;

import java.util.Comparator;

/**
 * 菜单按排序号升序排列，没有排序号的排在最后
 */
public class MenuComparator implements Comparator<Menu> {

    @Override
    public int compare(Menu o1, Menu o2) {
        Integer s1 = o1.getSortNo();
        Integer s2 = o2.getSortNo();
        // For example, sort numbers 3, null and 1 sort to 1, 3, null, and two null values compare
        // equal.
        if (s1 == null) {
            return s2 == null ? 0 : 1;
        }
        if (s2 == null) {
            return -1;
        }
        return s1.compareTo(s2);
    }
}
