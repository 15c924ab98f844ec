/*
 * Declares the service for QEHS head rows on BaseService with String ids: single-row add, delete,
 * modify and lookup, list, page and delete by QehsHeadExample criteria, and batch add and delete
 * over lists.
 */
package com.selbelor.huayang.qualityHorizontal.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHead;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHeadExample;

import java.util.List;

/**
 * @Description: QEHS表头(QehsHead)表服务接口
 */
public interface QehsHeadService extends BaseService<QehsHead, QehsHeadExample, String> {


    void addObj(QehsHead obj);

    void deleteObjById(String id);

    void modifyObj(QehsHead obj);

    QehsHead queryObjById(String id);

    List<QehsHead> queryAllObjByExample(QehsHeadExample example);

    PageView<QehsHead> queryObjByPage(QehsHeadExample example);

    void deleteByExample(QehsHeadExample example);


    /**
     * The batch methods take whole entity lists rather than lists of ids.
     */
    void addAll(List<QehsHead> qehsHeadList);

    void deleteAll(List<QehsHead> qehsHeadList);
}
