/*
 * Service for dictionary entries: the base CRUD operations plus two lookups by group code, which
 * DicUtils reaches through the Spring context.
 */
package com.selbelor.base.core.service.dictionary;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface DicGroupItemService extends BaseService<DicGroupItem, DicGroupItemExample, String> {

	/**
	 * 按字典组编码与子项编码查询子项，没有则返回 null
	 */
	DicGroupItem queryItems(String groupCode, String itemCode);

	/**
	 * 按字典组编码查询全部子项，没有则返回空列表
	 */
	List<DicGroupItem> queryItemsByGroupCode(String groupCode);
}
