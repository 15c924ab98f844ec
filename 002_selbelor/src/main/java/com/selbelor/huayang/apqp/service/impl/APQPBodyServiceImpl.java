/*
 * Spring service that maps each APQP body operation onto one APQPBodyMapper call, looping over the
 * list for the batch methods. Every write method is @Transactional, so when one row of addAll,
 * modifyAllObj or deleteObjByIds throws a runtime exception, the rows already written in that call
 * are rolled back too. The read methods carry no @Transactional of their own.
 */
package com.selbelor.huayang.apqp.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.apqp.dao.APQPBodyMapper;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDOExample;
import com.selbelor.huayang.apqp.service.APQPBodyService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * APQP 项目的阶段文件行
 */
@Service
public class APQPBodyServiceImpl implements APQPBodyService {

    @Resource
    APQPBodyMapper apqpBodyMapper;

    @Override
    @Transactional
    public void addObj(APQPBodyDO apqpBodyDO) {
        apqpBodyMapper.insertSelective(apqpBodyDO);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        apqpBodyMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void modifyObj(APQPBodyDO apqpBodyDO) {
        apqpBodyMapper.updateByPrimaryKeySelective(apqpBodyDO);
    }

    @Override
    public APQPBodyDO queryObjById(String id) {
        return apqpBodyMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<APQPBodyDO> queryAllObjByExample(APQPBodyDOExample apqpBodyDOExample) {
        return apqpBodyMapper.selectByExample(apqpBodyDOExample);
    }

    @Override
    public PageView<APQPBodyDO> queryObjByPage(APQPBodyDOExample apqpBodyDOExample) {
        // The page settings come in with the example, and the same PageView is returned, filled
        // with the rows of selectByExampleByPage.
        PageView<APQPBodyDO> pageView = apqpBodyDOExample.getPageView();
        return pageView.setQueryResult(apqpBodyMapper.selectByExampleByPage(apqpBodyDOExample));
    }

    @Override
    @Transactional
    public void deleteByExample(APQPBodyDOExample apqpBodyDOExample) {
        apqpBodyMapper.deleteByExample(apqpBodyDOExample);
    }

    @Override
    @Transactional
    public void addAll(List<APQPBodyDO> list) {
        // Issues one insert per element; an empty list writes nothing, and a null list throws
        // NullPointerException.
        for (APQPBodyDO apqpBodyDO : list) {
            apqpBodyMapper.insertSelective(apqpBodyDO);
        }
    }

    /**
     * 逐行更新非空字段（上传文件、说明等）
     */
    @Override
    @Transactional
    public void modifyAllObj(List<APQPBodyDO> list) {
        for (APQPBodyDO apqpBodyDO : list) {
            apqpBodyMapper.updateByPrimaryKeySelective(apqpBodyDO);
        }
    }

    @Override
    @Transactional
    public void deleteObjByIds(List<APQPBodyDO> apqpBodyDOList) {
        // Only the id of each element is read, and its other fields are ignored.
        for (APQPBodyDO apqpBodyDO : apqpBodyDOList) {
            apqpBodyMapper.deleteByPrimaryKey(apqpBodyDO.getId());
        }
    }
}
