/*
 * Declares the service for body records, keyed by a String id and filtered through the example
 * criteria type; it restates the base service operations and adds one bulk insert.
 */
package com.selbelor.huayang.assistorder.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDoExample;

import java.util.List;

public interface AssistOrderBodyService extends BaseService<AssistOrderBodyDo, AssistOrderBodyDoExample, String> {
    @Override
    void addObj(AssistOrderBodyDo assistOrderBody);

    @Override
    void deleteObjById(String id);

    @Override
    void modifyObj(AssistOrderBodyDo assistOrderBody);

    @Override
    AssistOrderBodyDo queryObjById(String id);

    @Override
    List<AssistOrderBodyDo> queryAllObjByExample(AssistOrderBodyDoExample example);

    @Override
    PageView<AssistOrderBodyDo> queryObjByPage(AssistOrderBodyDoExample example);

    @Override
    void deleteByExample(AssistOrderBodyDoExample example);

    /**
     * Bulk form of addObj that takes a whole list; the interface sets no rule for an empty or null
     * list.
     */
    void addAll(List<AssistOrderBodyDo> assistOrderBodyList);
}
