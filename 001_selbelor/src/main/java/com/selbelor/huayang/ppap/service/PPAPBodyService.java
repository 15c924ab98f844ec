/*
 * Declares the service contract for PPAPBodyDO records with String ids: single add, delete, modify
 * and lookup; filtered listing, paging and bulk deletion driven by a PPAPBodyDOExample; and
 * list-based batch add, modify and delete.
 */
package com.selbelor.huayang.ppap.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDOExample;

import java.util.List;

public interface PPAPBodyService extends BaseService<PPAPBodyDO, PPAPBodyDOExample, String> {

    @Override
	void addObj(PPAPBodyDO data);

    @Override
	void deleteObjById(String id);

    @Override
	void modifyObj(PPAPBodyDO data);

	@Override
	PPAPBodyDO queryObjById(String id);

    @Override
	List<PPAPBodyDO> queryAllObjByExample(PPAPBodyDOExample example);

    @Override
	PageView<PPAPBodyDO> queryObjByPage(PPAPBodyDOExample example);

    @Override
	void deleteByExample(PPAPBodyDOExample example);

    void addAll(List<PPAPBodyDO> dataList);

	void modifyAllObj(List<PPAPBodyDO> dataList);

	/**
	 * Takes the records themselves rather than a list of id strings, unlike deleteObjById.
	 */
	void deleteObjByIds(List<PPAPBodyDO> dataList);
}
