/*
 * Passes RidCode work to RidCodeMapper: adding inserts with insertSelective, modifying updates by
 * primary key with updateByPrimaryKeySelective, and example queries go straight to
 * selectByExample. Delete, bulk add and delete by example do nothing, and the id and page queries
 * return null.
 */
package com.selbelor.huayang.qrcode.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.qrcode.dao.RidCodeMapper;
import com.selbelor.huayang.qrcode.pojo.RidCode;
import com.selbelor.huayang.qrcode.pojo.RidCodeExample;
import com.selbelor.huayang.qrcode.service.RidCodeService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RidCodeServiceImpl implements RidCodeService {
	/**
	 * The only collaborator, and every method that does work delegates to it.
	 */
	@Resource
	RidCodeMapper ridCodeMapper;
	
	@Override
	public void addObj(RidCode ridCode) {
		ridCodeMapper.insertSelective(ridCode);
	}

	@Override
	public void deleteObjById(String id) {
		
	}

	@Override
	public void modifyObj(RidCode ridCode) {
		ridCodeMapper.updateByPrimaryKeySelective(ridCode);
	}

	@Override
	public RidCode queryObjById(String id) {
		return null;
	}

	@Override
	public List<RidCode> queryAllObjByExample(RidCodeExample example) {
		return ridCodeMapper.selectByExample(example);
	}

	@Override
	public PageView<RidCode> queryObjByPage(RidCodeExample example) {
		return null;
	}

	@Override
	public void deleteByExample(RidCodeExample example) {
		
	}

	@Override
	public void addAll(List<RidCode> list) {
		
	}

}
