/*
 * Plain create, read, update, delete and paging of dictionary groups through DicGroupMapper, with
 * no caching.
 */
package com.selbelor.base.core.service.dictionary.impl;

import com.selbelor.base.core.dao.dictionary.DicGroupMapper;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.service.dictionary.DicGroupService;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DicGroupServiceImpl implements DicGroupService {

	@Resource
	protected DicGroupMapper dicGroupMapper;

	@Override
	public void addObj(DicGroup t) {
		dicGroupMapper.insertSelective(t);
	}

	@Override
	public void deleteObjById(String id) {
		dicGroupMapper.deleteByPrimaryKey(id);
	}

	@Override
	public void modifyObj(DicGroup t) {
		// The id is checked with Assert.isNotBlank before the keyed update is sent.
		Assert.isNotBlank(t.getId(), "id 为空，无法修改");
		dicGroupMapper.updateByPrimaryKeySelective(t);
	}

	@Override
	public DicGroup queryObjById(String id) {
		return dicGroupMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<DicGroup> queryAllObjByExample(DicGroupExample example) {
		return dicGroupMapper.selectByExample(example);
	}

	@Override
	public PageView<DicGroup> queryObjByPage(DicGroupExample example) {
		// Needs the example's PageView; PageInterceptor fills its row count and limits the ByPage
		// query to that page.
		PageView<DicGroup> pageView = example.getPageView();
		pageView.setQueryResult(dicGroupMapper.selectByExampleByPage(example));
		return pageView;
	}

	@Override
	public void deleteByExample(DicGroupExample example) {
		// Criteria must be present, so an empty example cannot delete every group.
		Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
		dicGroupMapper.deleteByExample(example);
	}
}
