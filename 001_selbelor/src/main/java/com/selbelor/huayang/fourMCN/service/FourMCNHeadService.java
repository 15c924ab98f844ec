/*
 * Declares the service contract for FourMCN head records on top of BaseService with String IDs:
 * single and batch add, modify and delete, queries by example with and without paging, a grouped
 * paged query, and three batch operations on lists of heads that can fail with JSON or I/O errors.
 */
package com.selbelor.huayang.fourMCN.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVO;
import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVOExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHead;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHeadExample;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.List;

/**
 * @desc   FourMCN表头
 */
public interface FourMCNHeadService extends BaseService<FourMCNHead, FourMCNHeadExample, String> { 

    /**
     * 增加  FourMCN表头
     */
    void addObj(FourMCNHead fourMCNHead);

    /**
     * 通过ID删除  FourMCN表头
     */
    void deleteObjById(String id);

    /**
     * 修改  FourMCN表头
     */
    void modifyObj(FourMCNHead fourMCNHead);

    /**
     * 通过ID查找 FourMCN表头
     */
    FourMCNHead queryObjById(String id);

    /**
     * 通过example查询FourMCN表头列表
     */
    List<FourMCNHead> queryAllObjByExample(FourMCNHeadExample example);

    /**
     * 通过example分页查询FourMCN表头列表
     */
    PageView<FourMCNHead> queryObjByPage(FourMCNHeadExample example);

    /**
     * 通过example批量删除  FourMCN表头
     */
    void deleteByExample(FourMCNHeadExample example);
    /**
     * 批量添加 FourMCN表头
     */
    void addAll(List<FourMCNHead> list);

    /**
     * Pages over FourMCNGroupVO rows chosen by a FourMCNGroupVOExample, so it returns grouped view
     * objects rather than FourMCNHead rows.
     */
    PageView<FourMCNGroupVO> selectByExampleGroupByPage(FourMCNGroupVOExample example);
    /**
     * 通过主键集合批量删除
     */
    void deleteObjByIds(List<FourMCNHead> list);
    /**
     * 批量修改表头
     */
    void modifyAllObj(List<FourMCNHead> list);

    /**
     * Declares Jackson's JsonProcessingException, so callers must handle a JSON failure for the
     * whole batch.
     */
    void sendCountermeasure(List<FourMCNHead> list) throws JsonProcessingException;

    void startOA(List<FourMCNHead> list) throws IOException;

    /**
     * Returns one String for the whole list, not one result per head.
     */
    String approval(List<FourMCNHead> list);
}
