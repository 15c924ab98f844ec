/*
 * Spring service for APQP conf rows that hands each call to APQPConfMapper. The write methods run
 * in Spring transactions, so a failure partway through a list rolls back the rows already written
 * in that call. deleteObjById and deleteByExample remove rows, while deleteObj only updates them.
 */
package com.selbelor.huayang.apqp.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.apqp.dao.APQPConfMapper;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDOExample;
import com.selbelor.huayang.apqp.service.APQPConfService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 阶段文件配置：一个版本的一个阶段要交的文件
 */
@Service
public class APQPConfServiceImpl implements APQPConfService {

    @Resource
    APQPConfMapper apqpConfMapper;

    @Override
    @Transactional
    public void addObj(APQPConfDO apqpConfDO) {
        apqpConfMapper.insertSelective(apqpConfDO);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        apqpConfMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void modifyObj(APQPConfDO apqpConfDO) {
        apqpConfMapper.updateByPrimaryKeySelective(apqpConfDO);
    }

    @Override
    public APQPConfDO queryObjById(String id) {
        return apqpConfMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<APQPConfDO> queryAllObjByExample(APQPConfDOExample example) {
        return apqpConfMapper.selectByExample(example);
    }

    @Override
    public PageView<APQPConfDO> queryObjByPage(APQPConfDOExample example) {
        PageView<APQPConfDO> pageView = example.getPageView();
        // The PageView comes from the example and is returned filled with the page's rows.
        return pageView.setQueryResult(apqpConfMapper.selectByExampleByPage(example));
    }

    @Override
    @Transactional
    public void deleteByExample(APQPConfDOExample example) {
        apqpConfMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void addAll(List<APQPConfDO> list) {
        for (APQPConfDO apqpConfDO : list) {
            apqpConfMapper.insertSelective(apqpConfDO);
        }
    }

    /**
     * 停用所选的文件配置（与删除阶段时一样置 isEnable=0），已生成的项目文件行不受影响
     */
    @Override
    @Transactional
    public void deleteObj(List<APQPConfDO> list) {
        for (APQPConfDO item : list) {
            // A fresh object holding only the id and the flag is written, so no other value the
            // caller's item carries reaches the row.
            APQPConfDO apqpConfDO = new APQPConfDO();
            apqpConfDO.setId(item.getId());
            // The cast is needed because a method argument does not narrow the int literal 0.
            apqpConfDO.setIsEnable((short) 0);
            apqpConfMapper.updateByPrimaryKeySelective(apqpConfDO);
        }
    }
}
