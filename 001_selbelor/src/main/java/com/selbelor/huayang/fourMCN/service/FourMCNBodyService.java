package com.selbelor.huayang.fourMCN.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBody;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBodyExample;

import java.io.IOException;
import java.util.List;

/**
 * @desc   FourMCN表体
 */
public interface FourMCNBodyService extends BaseService<FourMCNBody, FourMCNBodyExample, String> { 

    /**
     * 增加  FourMCN表体
     */
    void addObj(FourMCNBody fourMCNBody);

    /**
     * 通过ID删除  FourMCN表体
     */
    void deleteObjById(String id);

    /**
     * 修改  FourMCN表体
     */
    void modifyObj(FourMCNBody fourMCNBody);

    /**
     * 通过ID查找 FourMCN表体
     */
    FourMCNBody queryObjById(String id);

    /**
     * 通过example查询FourMCN表体列表
     */
    List<FourMCNBody> queryAllObjByExample(FourMCNBodyExample example);

    /**
     * 通过example分页查询FourMCN表体列表
     */
    PageView<FourMCNBody> queryObjByPage(FourMCNBodyExample example);

    /**
     * 通过example批量删除  FourMCN表体
     */
    void deleteByExample(FourMCNBodyExample example);
    /**
     * 批量添加 FourMCN表体
     */
    void addAll(List<FourMCNBody> list);
    /**
     * 修改所有子表
     */
    void modifyAllObj(List<FourMCNBody> list,String id) throws IOException;
    /**
     * 通过主键集合批量删除
     */
    void deleteObjByIds(List<FourMCNBody> list);
}
