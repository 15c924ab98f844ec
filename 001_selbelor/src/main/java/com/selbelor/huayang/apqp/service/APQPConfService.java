/*
 * Declares the service contract for APQP project configuration records, overriding three
 * BaseService methods with concrete types and adding list-based add and delete.
 */
package com.selbelor.huayang.apqp.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDOExample;

import java.util.List;

/**
 * apqp项目配置
 */
public interface APQPConfService extends BaseService<APQPConfDO, APQPConfDOExample, java.lang.String> {
    @Override
    void addObj(APQPConfDO apqpConfDO);

    @Override
    void modifyObj(APQPConfDO apqpConfDO);

    @Override
    List<APQPConfDO> queryAllObjByExample(APQPConfDOExample example);

    void addAll(List<APQPConfDO> list);

    /**
     * Deletion takes objects, not ids.
     */
    void deleteObj(List<APQPConfDO> list);

}
