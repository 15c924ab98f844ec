/*
 * Maintains general notifications: deleting them by id, creating or updating one after checking
 * its required fields, paging through them with caller filters, and listing those the logged-in
 * user should see right now. Each method builds a TAdayoNotifyExample or entity and passes it to
 * the single notification mapper.
 */
package com.selbelor.huayang.notify.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.notify.Enum.SendTypeEnum;
import com.selbelor.huayang.notify.dao.TAdayoNotifyMapper;
import com.selbelor.huayang.notify.entity.TAdayoNotify;
import com.selbelor.huayang.notify.entity.TAdayoNotifyExample;
import com.selbelor.huayang.notify.service.NotifyService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class NotifyServiceImpl implements NotifyService
{
	@Resource
	private TAdayoNotifyMapper adayoNotifyMapper;
	
	/**
	 * Deletes all rows whose id is in the given list in one statement; a null or empty list is
	 * rejected first.
	 */
	@Override
    public String deleteData(List<TAdayoNotify> notifyList) {
		if(CollectionUtils.isEmpty(notifyList)) {
			throw new CommonException("操作数据不能为空");
		}
		List<String> idList = notifyList.stream().map(item->item.getId()).collect(Collectors.toList());
		TAdayoNotifyExample notifyExample = new TAdayoNotifyExample();
		notifyExample.createCriteria().andIdIn(idList);
		adayoNotifyMapper.deleteByExample(notifyExample);
	    return "操作成功";
    }

	/**
	 * Checks that title, content, type and both dates are present, then stamps the current user's
	 * nickname and the current time as creator or updater depending on the id. No check compares
	 * the start date with the end date.
	 */
	@Override
    public String addOrUpdateData(TAdayoNotify notify) {
		User user = SpringSecurityUtils.getLoginUser();
    	if (user == null) {
    		throw new CommonException("未获取到当前操作人信息，无法操作");
		}
    	if(notify == null) {
    		throw new CommonException("操作数据不能为空");
    	}
    	if(StringUtils.isEmpty(notify.getTittle())) {
    		throw new CommonException("标题不能为空");
    	}
    	if(StringUtils.isEmpty(notify.getContent())) {
    		throw new CommonException("内容不能为空");
    	}
    	if(notify.getNotifyType() == null) {
    		throw new CommonException("消息类型不能为空");
    	}
    	if(notify.getStartDate() == null) {
    		throw new CommonException("开始时间不能为空");
    	}
    	if(notify.getEndDate() == null) {
    		throw new CommonException("结束时间不能为空");
    	}
    	String id = notify.getId();
    	Date now = new Date();
    	// A non-blank id means update; a blank id is treated like a missing one and goes to insert.
    	if(StringUtils.isNotBlank(id)) {
    		notify.setUpdateDate(now);
    		notify.setUpdateUser(user.getNickName());
    		// As a selective update, a field left null in the request keeps its stored value.
    		adayoNotifyMapper.updateByPrimaryKeySelective(notify);
    	}else {
    		notify.setCreateDate(now);
    		notify.setCreateUser(user.getNickName());
    		// A whitespace-only id is replaced with null so it is not inserted as the key.
    		notify.setId(null);
    		adayoNotifyMapper.insertSelective(notify);
    	}
	    return "操作成功";
    }

	@Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
		PageView pageView = new PageView(pageNo, pageSize);
		TAdayoNotifyExample example = new TAdayoNotifyExample();
		example.setPageView(pageView);
		example.createCriteria();
		CriteriaUtils.addExample(example, wapper);
		List<TAdayoNotify> notifyList = adayoNotifyMapper.selectByExampleByPage(example);
		pageView.setQueryResult(notifyList);
	    return pageView;
    }

	/**
	 * Returns the notifications currently active for the ALL or USER send types, ordered by
	 * seq_num. With no logged-in user it returns an empty list rather than null.
	 */
	@Override
    public List<TAdayoNotify> getNotifyList() {
		User user = SpringSecurityUtils.getLoginUser();
		if(user == null) {
			return new ArrayList<TAdayoNotify>();
		}
		Date now = new Date();
		TAdayoNotifyExample example = new TAdayoNotifyExample();
		example.setOrderByClause("seq_num asc");
		// Both bounds are inclusive: a notification whose start or end equals the current instant
		// is included.
		example.createCriteria().andSendTypeIn(Arrays.asList(SendTypeEnum.ALL.getValue(),SendTypeEnum.USER.getValue()))
		.andStartDateLessThanOrEqualTo(now).andEndDateGreaterThanOrEqualTo(now);
		List<TAdayoNotify> notifyList = adayoNotifyMapper.selectByExample(example);
	    return notifyList;
    }
}
