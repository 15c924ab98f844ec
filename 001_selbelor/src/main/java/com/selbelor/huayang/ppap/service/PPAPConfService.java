/*
 * Declares the service contract for PPAPConfDO records keyed by String ids. It restates the
 * inherited single-record, example-filtered, paged and example-driven delete operations and adds
 * list-based batch delete and batch add, but declares no batch modify.
 */
package com.selbelor.huayang.ppap.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDOExample;

import java.util.List;

public interface PPAPConfService extends BaseService<PPAPConfDO, PPAPConfDOExample, String> {

	@Override
	void addObj(PPAPConfDO data);

    @Override
	void deleteObjById(String id);

	void deleteObjByIds(List<PPAPConfDO> dataList);

	@Override
    void modifyObj(PPAPConfDO data);

	@Override
	PPAPConfDO queryObjById(String id);

    @Override
	List<PPAPConfDO> queryAllObjByExample(PPAPConfDOExample example);
    
    @Override
	PageView<PPAPConfDO> queryObjByPage(PPAPConfDOExample example);

    @Override
	void deleteByExample(PPAPConfDOExample example);

    void addAll(List<PPAPConfDO> dataList);
}
