/*
 * Serves dictionary items through DicGroupItemMapper, uncached, and resolves a group code to its
 * group with DicGroupMapper before any code lookup. queryItems and queryItemsByGroupCode both call
 * queryGroupByCode first and then filter items by the group's id. Each lookup therefore costs two
 * queries and finds nothing when the code matches no group. Both order by ID ASC, so the pick
 * among duplicates does not change between calls.
 */
package com.selbelor.base.core.service.dictionary.impl;

import com.selbelor.base.core.dao.dictionary.DicGroupItemMapper;
import com.selbelor.base.core.dao.dictionary.DicGroupMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.entity.dictionary.DicGroupItemExample;
import com.selbelor.base.core.service.dictionary.DicGroupItemService;
import com.selbelor.base.core.utils.Assert;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class DicGroupItemServiceImpl implements DicGroupItemService {

	@Resource
	protected DicGroupItemMapper dicGroupItemMapper;

	@Resource
	protected DicGroupMapper dicGroupMapper;

	@Override
	public void addObj(DicGroupItem t) {
		dicGroupItemMapper.insertSelective(t);
	}

	@Override
	public void deleteObjById(String id) {
		dicGroupItemMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void modifyObj(DicGroupItem t) {
		// The id is checked with Assert.isNotBlank before the keyed update is sent.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		dicGroupItemMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	public DicGroupItem queryObjById(String id) {
		return dicGroupItemMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<DicGroupItem> queryAllObjByExample(DicGroupItemExample example) {
		return dicGroupItemMapper.selectByExample(example);
	}

	@Override
	public PageView<DicGroupItem> queryObjByPage(DicGroupItemExample example) {
		PageView<DicGroupItem> pageView = example.getPageView();
		// The example must hold a PageView; PageInterceptor sets its row count and page limit when
		// the ByPage statement runs.
		pageView.setQueryResult(dicGroupItemMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	public void deleteByExample(DicGroupItemExample example) {
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		dicGroupItemMapper.deleteByExample(example);
	}

	@Override
	public DicGroupItem queryItems(String groupCode, String itemCode) {
		// Blank codes return null without any query.
		if (StringUtils.isBlank(groupCode) || StringUtils.isBlank(itemCode)) {
			return null;
		}
		DicGroup group = queryGroupByCode(groupCode);
		if (group == null) {
			return null;
		}
		DicGroupItemExample example = new DicGroupItemExample();
		// Matches on group id and item code; with ID ASC the item with the lowest ID wins when a
		// code repeats in the group, and null comes back when none matches.
		example.createCriteria().andGroupIdEqualTo(group.getId()).andCodeEqualTo(itemCode);
		example.setOrderByClause("ID ASC");
		List<DicGroupItem> items = dicGroupItemMapper.selectByExample(example);
		return CollectionUtils.isEmpty(items) ? null : items.get(0);
	}

	@Override
	public List<DicGroupItem> queryItemsByGroupCode(String groupCode) {
		// A blank code skips the group query; both a blank code and an unknown group give a new
		// empty list rather than null.
		DicGroup group = StringUtils.isBlank(groupCode) ? null : queryGroupByCode(groupCode);
		if (group == null) {
			return new ArrayList<DicGroupItem>();
		}
		DicGroupItemExample example = new DicGroupItemExample();
		example.createCriteria().andGroupIdEqualTo(group.getId());
		example.setOrderByClause("ID ASC");
		return dicGroupItemMapper.selectByExample(example);
	}

	/**
	 * 按编码查字典组，编码重复时取第一个
	 */
	private DicGroup queryGroupByCode(String groupCode) {
		// No blank check here: both callers check the code first.
		DicGroupExample example = new DicGroupExample();
		example.createCriteria().andCodeEqualTo(groupCode);
		example.setOrderByClause("ID ASC");
		List<DicGroup> groups = dicGroupMapper.selectByExample(example);
		return CollectionUtils.isEmpty(groups) ? null : groups.get(0);
	}
}
