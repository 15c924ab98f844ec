/*
 * Thin service over PPAPBodyMapper. Each method makes one mapper call, or one per element for the
 * list methods, and only the reads return the mapper's result.
 */
package com.selbelor.huayang.ppap.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.ppap.dao.PPAPBodyMapper;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDOExample;
import com.selbelor.huayang.ppap.service.PPAPBodyService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * PPAP 项目的提交文件行
 */
@Service
public class PPAPBodyServiceImpl implements PPAPBodyService {

    @Resource
    PPAPBodyMapper ppapBodyMapper;

    @Override
    @Transactional
    public void addObj(PPAPBodyDO ppapBodyDO) {
        ppapBodyMapper.insertSelective(ppapBodyDO);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        ppapBodyMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void modifyObj(PPAPBodyDO ppapBodyDO) {
        ppapBodyMapper.updateByPrimaryKeySelective(ppapBodyDO);
    }

    @Override
    public PPAPBodyDO queryObjById(String id) {
        return ppapBodyMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<PPAPBodyDO> queryAllObjByExample(PPAPBodyDOExample ppapBodyDOExample) {
        return ppapBodyMapper.selectByExample(ppapBodyDOExample);
    }

    @Override
    public PageView<PPAPBodyDO> queryObjByPage(PPAPBodyDOExample ppapBodyDOExample) {
        // Page number and size travel inside the example's PageView. The mapper's rows are stored
        // into that same PageView, which setQueryResult returns to the caller.
        PageView<PPAPBodyDO> pageView = ppapBodyDOExample.getPageView();
        return pageView.setQueryResult(ppapBodyMapper.selectByExampleByPage(ppapBodyDOExample));
    }

    @Override
    @Transactional
    public void deleteByExample(PPAPBodyDOExample ppapBodyDOExample) {
        ppapBodyMapper.deleteByExample(ppapBodyDOExample);
    }

    @Override
    @Transactional
    public void addAll(List<PPAPBodyDO> list) {
        // All inserts share one transaction, so a runtime exception on any row undoes the rows
        // already inserted; an empty list does nothing.
        for (PPAPBodyDO ppapBodyDO : list) {
            ppapBodyMapper.insertSelective(ppapBodyDO);
        }
    }

    /**
     * 逐行更新非空字段（上传文件、说明等）
     */
    @Override
    @Transactional
    public void modifyAllObj(List<PPAPBodyDO> list) {
        for (PPAPBodyDO ppapBodyDO : list) {
            ppapBodyMapper.updateByPrimaryKeySelective(ppapBodyDO);
        }
    }

    @Override
    @Transactional
    public void deleteObjByIds(List<PPAPBodyDO> ppapBodyDOList) {
        // Only each element's id is used. The delete counts are discarded, so an id with no row is
        // not reported.
        for (PPAPBodyDO ppapBodyDO : ppapBodyDOList) {
            ppapBodyMapper.deleteByPrimaryKey(ppapBodyDO.getId());
        }
    }
}
