/*
 * Sorts dictionary items by reading each item's name as a number, so an item named "10" sorts
 * after one named "9.5". A blank or non-numeric name throws IllegalArgumentException with the
 * item's code.
 */
package com.selbelor.huayang.comparators;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;

import java.util.Comparator;

import org.apache.commons.lang3.StringUtils;

public class BadScoreComparator implements Comparator<DicGroupItem> {

	/**
	 * 数据字典名称转换为评分，比较大小
	 */
	@Override
	public int compare(DicGroupItem item1, DicGroupItem item2) {
		double result = compareName(item1, item2);
		// The double difference is mapped to its sign, because casting it would turn a small gap
		// to 0. For example, names "3.5" and " 2 " give 1.5, which maps to 1.
		return result > 0.0 ? 1 : result == 0.0 ? 0 : -1;
	}

	protected double compareName(DicGroupItem item1, DicGroupItem item2) {
		checkItemNameNotBlank(item1);
		checkItemNameNotBlank(item2);
		double name1 = Double.valueOf(item1.getName().trim());
		double name2 = Double.valueOf(item2.getName().trim());
		return name1 - name2;
	}
	
	private void checkItemNameNotBlank(DicGroupItem item) {
		String name = item.getName();
		if (StringUtils.isBlank(name))
			throw new IllegalArgumentException(String.format("数据字典项(code=%s).名称", item.getCode()));
		try {
			Double.valueOf(name.trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(String.format("数据字典项(code=%s).名称(%s)必须是数字", item.getCode(), item.getName()));
		}
	}
}
