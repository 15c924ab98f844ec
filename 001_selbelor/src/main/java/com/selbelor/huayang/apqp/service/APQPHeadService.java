/*
 * Declares the service contract for APQP project head records. It covers the BaseService
 * operations with concrete types, batch add and modify, list deletion, countermeasure sending,
 * message sending, a grouped page query returning APQPProjectVO, and an Excel export.
 */
package com.selbelor.huayang.apqp.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDOExample;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;
import com.selbelor.huayang.msg.MessageSend;

import java.io.IOException;
import java.util.List;

/**
 * apqp项目主表
 */
public interface APQPHeadService extends BaseService<APQPHeadDO, APQPHeadDOExample, java.lang.String> {
    @Override
    void addObj(APQPHeadDO apqpHeadDO);

    @Override
    void deleteObjById(String id);

    @Override
    void modifyObj(APQPHeadDO apqpHeadDO);

    @Override
    APQPHeadDO queryObjById(String id);

    @Override
    List<APQPHeadDO> queryAllObjByExample(APQPHeadDOExample example);

    @Override
    PageView<APQPHeadDO> queryObjByPage(APQPHeadDOExample example);

    @Override
    void deleteByExample(APQPHeadDOExample example);

    void addAll(List<APQPHeadDO> list);

    void sendCountermeasure(List<APQPHeadDO> list);

    void deleteAPQP(List<APQPHeadDO> list);

    /**
     * Returns a page of APQPProjectVO rather than APQPHeadDO, filtered by its own example type.
     */
    PageView<APQPProjectVO> selectByExampleGroupByPage(APQPProjectVOExample example);

    void sendOverSendMail(MessageSend messageSend, APQPHeadDO apqpHeadDO, String s,boolean clear);

    /**
     * Variant of sendCountermeasure that also takes a content string.
     */
    void sendCountermeasure2(List<APQPHeadDO> list, String content);

    void modifyAllObj(List<APQPHeadDO> list);

    /**
     * Returns the export as FileData and declares IOException, so callers must handle I/O failure.
     */
    FileData exportExcel(String queryParams, List<APQPHeadDO> ids) throws IOException;

}
