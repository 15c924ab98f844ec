/*
 * Declares the service for head records, keyed by a String id and filtered through the example
 * criteria type, adding bulk insert and bulk delete on top of the base operations.
 */
package com.selbelor.huayang.assistorder.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDoExample;
import com.selbelor.huayang.assistorder.pojo.DTO.AssistOrderHeadDTO;

import java.util.List;

public interface AssistOrderHeadService extends BaseService<AssistOrderHeadDo, AssistOrderHeadDoExample, String> {
    @Override
    void addObj(AssistOrderHeadDo assistOrderHead);

    @Override
    void deleteObjById(String id);

    @Override
    void modifyObj(AssistOrderHeadDo ielsInqHead);

    @Override
    AssistOrderHeadDo queryObjById(String id);

    @Override
    List<AssistOrderHeadDo> queryAllObjByExample(AssistOrderHeadDoExample example);

    @Override
    PageView<AssistOrderHeadDo> queryObjByPage(AssistOrderHeadDoExample example);

    @Override
    void deleteByExample(AssistOrderHeadDoExample example);

    void addAll(List<AssistOrderHeadDo> assistOrderHeadList);

    /**
     * Unlike addAll, this takes DTOs, so each element can carry its own list of body rows along
     * with the head fields.
     */
    void addAllObj(List<AssistOrderHeadDTO> assistOrderHeadDtoList);

    /**
     * Deletes by a list of ids instead of one id; the interface leaves empty-list handling open.
     */
    void deleteObjByAllId(List<String> ids);
}
