/*
 * Static dictionary lookups that get DicGroupItemService from the Spring context through
 * SpringContextHolder on each call; the lookup by value loads the group's full entry list and
 * filters it in memory.
 */
package com.selbelor.base.core.utils.dictonary;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

/**
 * 字典查询工具
 */
public class DicUtils {

	private static DicGroupItemService getDicGroupItemService() {
		return SpringContextHolder.getOneBean(DicGroupItemService.class);
	}

	/**
	 * 按字典组编码与子项编码取子项，没有则返回 null
	 */
	public static DicGroupItem getDicGroupItemByCode(String groupCode, String itemCode) {
		return getDicGroupItemService().queryItems(groupCode, itemCode);
	}

	/**
	 * 按字典组编码与子项值取子项（值相同时取第一个），没有则返回 null
	 */
	public static DicGroupItem getDicGroupItemByValue(String groupCode, String value) {
		// Linear scan in list order, so the first equal value wins; a null value matches nothing
		// and gives null, while value "1" returns the first entry whose value equals "1".
		for (DicGroupItem item : getDicGroupItemsByGroupCode(groupCode)) {
			if (value != null && value.equals(item.getValue())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 按字典组编码取全部子项，没有则返回空列表
	 */
	public static List<DicGroupItem> getDicGroupItemsByGroupCode(String groupCode) {
		return getDicGroupItemService().queryItemsByGroupCode(groupCode);
	}
}
