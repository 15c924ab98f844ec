/*
 * Declares the service contract for APQPBodyDO records keyed by String ids. It restates the
 * single-record and example-based operations inherited from BaseService with concrete types, and
 * adds three batch operations that each take a list.
 */
package com.selbelor.huayang.apqp.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDOExample;

import java.util.List;

public interface APQPBodyService extends BaseService<APQPBodyDO, APQPBodyDOExample, java.lang.String> {
    @Override
    void addObj(APQPBodyDO apqpBodyDO);

    @Override
    void deleteObjById(String id);

    @Override
    void modifyObj(APQPBodyDO apqpBodyDO);

    @Override
    APQPBodyDO queryObjById(String id);

    @Override
    List<APQPBodyDO> queryAllObjByExample(APQPBodyDOExample apqpBodyDOExample);

    @Override
    PageView<APQPBodyDO> queryObjByPage(APQPBodyDOExample apqpBodyDOExample);

    @Override
    void deleteByExample(APQPBodyDOExample apqpBodyDOExample);

    /**
     * Batch counterpart of addObj; each element of the list is a full APQPBodyDO.
     */
    void addAll(List<APQPBodyDO> list);

    void modifyAllObj(List<APQPBodyDO> list);

    /**
     * Unlike deleteObjById, this takes whole objects rather than id strings, so callers pass the
     * records themselves.
     */
    void deleteObjByIds(List<APQPBodyDO> apqpBodyDOList);



}
