/*
 * Persists and reads PPAP configuration records by passing each call straight to PPAPConfMapper.
 * Every write method runs inside a Spring transaction. As a result, the loops in deleteObjByIds
 * and addAll commit together, or roll back together when a runtime exception escapes. The read
 * methods run without a transaction.
 */
package com.selbelor.huayang.ppap.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.ppap.dao.PPAPConfMapper;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDOExample;
import com.selbelor.huayang.ppap.service.PPAPConfService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PPAPConfServiceImpl implements PPAPConfService {

    @Resource
    PPAPConfMapper ppapConfMapper;

    @Override
    @Transactional
    public void addObj(PPAPConfDO ppapConfDO) {

        // Selective insert writes only the non-null fields of the record, so unset fields take
        // their column defaults.
        ppapConfMapper.insertSelective(ppapConfDO);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {

        ppapConfMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void deleteObjByIds(List<PPAPConfDO> ppapConfVOS) {

        // Issues one delete per element, using only its id. An empty list deletes nothing, and all
        // other fields of each element are ignored.
        for (int i = 0; i < ppapConfVOS.size(); i++) {
            ppapConfMapper.deleteByPrimaryKey(ppapConfVOS.get(i).getId());
        }
    }

    @Override
    @Transactional
    public void modifyObj(PPAPConfDO ppapConfDO) {

        ppapConfMapper.updateByPrimaryKeySelective(ppapConfDO);
    }

    @Override
    public PPAPConfDO queryObjById(String id) {

        return ppapConfMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PPAPConfDO> queryAllObjByExample(PPAPConfDOExample example) {

        return ppapConfMapper.selectByExample(example);
    }

    @Override
    public PageView<PPAPConfDO> queryObjByPage(PPAPConfDOExample example) {

        // The example must already carry a PageView. The result list is set onto that same object,
        // and the object is returned.
        PageView<PPAPConfDO> pageView = example.getPageView();

        List<PPAPConfDO> ppapConfDOS = ppapConfMapper.selectByExampleByPage(example);

        return pageView.setQueryResult(ppapConfDOS);
    }

    @Override
    @Transactional
    public void deleteByExample(PPAPConfDOExample example) {
        ppapConfMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void addAll(List<PPAPConfDO> ppapConfDOList) {

        // Runs one insert per record. If one fails, the inserts already made in this transaction
        // are rolled back with it.
        for (int i = 0; i < ppapConfDOList.size(); i++) {
            ppapConfMapper.insertSelective(ppapConfDOList.get(i));
        }
    }

}
