/*
 * Declares the service for QEHS body rows on BaseService with String ids: single-row add, delete,
 * modify and lookup, list, page and delete by QehsBodyExample criteria, and batch add, delete and
 * modify over lists.
 */
package com.selbelor.huayang.qualityHorizontal.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBody;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBodyExample;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVO;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVOExample;

import java.util.List;

/**
 * @Description: QEHS表体(QehsBody)表服务接口
 */
public interface QehsBodyService extends BaseService<QehsBody, QehsBodyExample, String> {


    void addObj(QehsBody obj);

    void deleteObjById(String id);

    void modifyObj(QehsBody obj);

    QehsBody queryObjById(String id);

    List<QehsBody> queryAllObjByExample(QehsBodyExample example);

    PageView<QehsBody> queryObjByPage(QehsBodyExample example);

    void deleteByExample(QehsBodyExample example);


    void addAll(List<QehsBody> qehsBodyList);

    void deleteAll(List<QehsBody> qehsBodyList);

    /**
     * The detail queries return QehsDetailVO rows selected by a QehsDetailVOExample, which is
     * their own criteria type.
     */
    PageView<QehsDetailVO> queryAllObjByPage(QehsDetailVOExample example);

    /**
     * This overloads queryAllObjByExample, and the argument's static type picks the version, so a
     * bare null argument does not compile without a cast.
     */
    List<QehsDetailVO> queryAllObjByExample(QehsDetailVOExample detailVOExample);

    void modifyAllObj(List<QehsBody> qehsBodyList);
}
