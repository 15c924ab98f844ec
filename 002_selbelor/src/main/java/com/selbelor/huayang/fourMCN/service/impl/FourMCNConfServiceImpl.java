/*
 * Gives FourMCNConf rows plain CRUD, example-based and paged queries, and batch insert and delete.
 * Each call goes straight to FourMCNConfMapper with no checks of its own. Write methods run in a
 * Spring transaction, and the batch methods issue one mapper call per list item inside it.
 */
package com.selbelor.huayang.fourMCN.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.fourMCN.dao.FourMCNConfMapper;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConf;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConfExample;
import com.selbelor.huayang.fourMCN.service.FourMCNConfService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @desc   FourMCN配置：新建 4M 变更时每个启用的配置生成一个条目
 */
@Service
public class FourMCNConfServiceImpl implements FourMCNConfService {

    @Resource
    FourMCNConfMapper fourMCNConfMapper;

    @Override
    @Transactional
    public void addObj(FourMCNConf fourMCNConf) {
        fourMCNConfMapper.insertSelective(fourMCNConf);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        fourMCNConfMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void modifyObj(FourMCNConf fourMCNConf) {
        // Selective update by primary key: null fields on the argument keep their stored values,
        // so a field cannot be cleared to null through this method.
        fourMCNConfMapper.updateByPrimaryKeySelective(fourMCNConf);
    }

    @Override
    public FourMCNConf queryObjById(String id) {
        return fourMCNConfMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<FourMCNConf> queryAllObjByExample(FourMCNConfExample example) {
        return fourMCNConfMapper.selectByExample(example);
    }

    @Override
    public PageView<FourMCNConf> queryObjByPage(FourMCNConfExample example) {
        // The paging input travels on the example, and the mapper's paged rows are stored into
        // that PageView.
        PageView<FourMCNConf> pageView = example.getPageView();
        return pageView.setQueryResult(fourMCNConfMapper.selectByExampleByPage(example));
    }

    @Override
    @Transactional
    public void deleteByExample(FourMCNConfExample example) {
        fourMCNConfMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void addAll(List<FourMCNConf> list) {
        for (FourMCNConf fourMCNConf : list) {
            fourMCNConfMapper.insertSelective(fourMCNConf);
        }
    }

    @Override
    @Transactional
    public void deleteObjByIds(List<FourMCNConf> list) {
        // Deletes by each item's id only; an empty list issues no statement.
        for (FourMCNConf fourMCNConf : list) {
            fourMCNConfMapper.deleteByPrimaryKey(fourMCNConf.getId());
        }
    }
}
