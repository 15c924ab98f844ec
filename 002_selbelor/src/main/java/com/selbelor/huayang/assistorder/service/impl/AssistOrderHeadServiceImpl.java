/*
 * Spring service for assist order heads that also manages their lines through
 * AssistOrderBodyService. addAllObj saves each head and then its lines, which are tied to it by
 * headId. deleteObjByAllId removes the lines of the given heads before the heads themselves, and
 * deleteObjById is its one-id case. These three methods and addAll roll back on any exception, and
 * the line service joins the same transaction, so heads and lines are written or removed together.
 */
package com.selbelor.huayang.assistorder.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.assistorder.dao.AssistOrderHeadMapper;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDoExample;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDoExample;
import com.selbelor.huayang.assistorder.pojo.DTO.AssistOrderHeadDTO;
import com.selbelor.huayang.assistorder.service.AssistOrderBodyService;
import com.selbelor.huayang.assistorder.service.AssistOrderHeadService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("assistOrderHeadService")
public class AssistOrderHeadServiceImpl implements AssistOrderHeadService {

    @Resource
    private AssistOrderHeadMapper assistOrderHeadMapper;

    @Resource
    private AssistOrderBodyService assistOrderBodyService;

    @Override
    public void addObj(AssistOrderHeadDo assistOrderHead) {
        // The creation time is filled only when it is missing, and it is written into the caller's
        // object.
        if (assistOrderHead.getCreateTime() == null) {
            assistOrderHead.setCreateTime(new Date());
        }
        assistOrderHeadMapper.insertSelective(assistOrderHead);
    }

    /**
     * Deletes the head with its lines.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteObjById(String id) {
        // A call on this skips the Spring proxy, so deleteObjByAllId runs inside this method's
        // transaction, which has the same rollback rule.
        deleteObjByAllId(Collections.singletonList(id));
    }

    @Override
    public void modifyObj(AssistOrderHeadDo assistOrderHead) {
        assistOrderHeadMapper.updateByPrimaryKeySelective(assistOrderHead);
    }

    @Override
    public AssistOrderHeadDo queryObjById(String id) {
        return assistOrderHeadMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AssistOrderHeadDo> queryAllObjByExample(AssistOrderHeadDoExample example) {
        return assistOrderHeadMapper.selectByExample(example);
    }

    @Override
    public PageView<AssistOrderHeadDo> queryObjByPage(AssistOrderHeadDoExample example) {
        PageView<AssistOrderHeadDo> pageView = example.getPageView();
        pageView.setQueryResult(assistOrderHeadMapper.selectByExampleWithBLOBsByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AssistOrderHeadDoExample example) {
        assistOrderHeadMapper.deleteByExample(example);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addAll(List<AssistOrderHeadDo> assistOrderHeadList) {
        for (AssistOrderHeadDo assistOrderHead : assistOrderHeadList) {
            addObj(assistOrderHead);
        }
    }

    /**
     * Saves each head, then its lines under the head's id.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addAllObj(List<AssistOrderHeadDTO> assistOrderHeadDtoList) {
        for (AssistOrderHeadDTO dto : assistOrderHeadDtoList) {
            // The DTO is passed as a head; the lines below are keyed by whatever id the DTO holds
            // once this insert has run.
            addObj(dto);
            // A head whose line list is null or empty is saved alone.
            if (CollectionUtils.isNotEmpty(dto.getAssistOrderBody())) {
                for (AssistOrderBodyDo body : dto.getAssistOrderBody()) {
                    body.setHeadId(dto.getId());
                }
                assistOrderBodyService.addAll(dto.getAssistOrderBody());
            }
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteObjByAllId(List<String> ids) {
        // Lines go first, matched by headId against the same id list, so at no point does a line
        // point at a head that has already been deleted.
        AssistOrderBodyDoExample bodyExample = new AssistOrderBodyDoExample();
        bodyExample.createCriteria().andHeadIdIn(ids);
        assistOrderBodyService.deleteByExample(bodyExample);
        AssistOrderHeadDoExample example = new AssistOrderHeadDoExample();
        // Heads are then removed by id; an id that matches no row deletes nothing and raises no
        // error.
        example.createCriteria().andIdIn(ids);
        assistOrderHeadMapper.deleteByExample(example);
    }
}
