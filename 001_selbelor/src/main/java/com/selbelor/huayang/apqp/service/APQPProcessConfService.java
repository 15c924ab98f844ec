/*
 * Declares the service contract for APQP configuration process steps. It covers the BaseService
 * operations with concrete types, batch add, a bulk add from APQPConfInfoVO lists, a version
 * query, overloaded deletion and an add from a ProcessConfigDTO.
 */
package com.selbelor.huayang.apqp.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDOExample;
import com.selbelor.huayang.apqp.pojo.DTO.ProcessConfigDTO;
import com.selbelor.huayang.apqp.pojo.VO.APQPConfInfoVO;

import java.util.List;

/**
 * apqp项目配置流程步骤
 */
public interface APQPProcessConfService extends BaseService<APQPProcessConfDO, APQPProcessConfDOExample, java.lang.String> {
    @Override
    void addObj(APQPProcessConfDO apqpProcessConfServiceDO);

    @Override
    void deleteObjById(String id);

    @Override
    void modifyObj(APQPProcessConfDO apqpProcessConfServiceDO);

    @Override
    APQPProcessConfDO queryObjById(String id);

    @Override
    List<APQPProcessConfDO> queryAllObjByExample(APQPProcessConfDOExample example);

    @Override
    PageView<APQPProcessConfDO> queryObjByPage(APQPProcessConfDOExample example);

    @Override
    void deleteByExample(APQPProcessConfDOExample example);

    void addAll(List<APQPProcessConfDO> list);

    void addAllAPQPConfInfo(List<APQPConfInfoVO> apqpConfInfoVOList);

    /**
     * Returns String values rather than records for the rows matching the example.
     */
    List<String> queryByExampleGroupByVersion(APQPProcessConfDOExample example);

    /**
     * Overloaded: this form deletes one object, and the next takes a list.
     */
    void deleteObj(APQPProcessConfDO apqpProcessConfServiceDO);

    void deleteObj(List<APQPProcessConfDO> apqpProcessConfServiceDOList);

    /**
     * Adds steps from a single ProcessConfigDTO rather than from a list of step objects.
     */
    void addBaseOnConfig(ProcessConfigDTO processConfigDTO);
}
