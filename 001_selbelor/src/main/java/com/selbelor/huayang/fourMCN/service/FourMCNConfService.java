package com.selbelor.huayang.fourMCN.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConf;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConfExample;

import java.util.List;

/**
 * @desc   FourMCN配置
 */
public interface FourMCNConfService extends BaseService<FourMCNConf, FourMCNConfExample, String> { 

    /**
     * 增加  FourMCN配置
     */
    void addObj(FourMCNConf fourMCNConf);

    /**
     * 通过ID删除  FourMCN配置
     */
    void deleteObjById(String id);

    /**
     * 修改  FourMCN配置
     */
    void modifyObj(FourMCNConf fourMCNConf);

    /**
     * 通过ID查找 FourMCN配置
     */
    FourMCNConf queryObjById(String id);

    /**
     * 通过example查询FourMCN配置列表
     */
    List<FourMCNConf> queryAllObjByExample(FourMCNConfExample example);

    /**
     * 通过example分页查询FourMCN配置列表
     */
    PageView<FourMCNConf> queryObjByPage(FourMCNConfExample example);

    /**
     * 通过example批量删除  FourMCN配置
     */
    void deleteByExample(FourMCNConfExample example);
    /**
     * 批量添加 FourMCN配置
     */
    void addAll(List<FourMCNConf> list);
    /**
     * 通过主键集合批量删除
     */
    void deleteObjByIds(List<FourMCNConf> list);
}
