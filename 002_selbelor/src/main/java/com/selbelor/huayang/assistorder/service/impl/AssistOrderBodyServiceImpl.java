/*
 * Spring service for assist order lines that passes each operation to AssistOrderBodyMapper.
 * addObj stamps a creation time when the line has none. addAll routes every line through addObj
 * inside one transaction that rolls back on any exception, checked ones included. The other
 * methods carry no @Transactional of their own.
 */
package com.selbelor.huayang.assistorder.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.assistorder.dao.AssistOrderBodyMapper;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDoExample;
import com.selbelor.huayang.assistorder.service.AssistOrderBodyService;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("assistOrderBodyService")
public class AssistOrderBodyServiceImpl implements AssistOrderBodyService {

    @Resource
    private AssistOrderBodyMapper assistOrderBodyMapper;

    @Override
    public void addObj(AssistOrderBodyDo assistOrderBody) {
        // A time the caller already set is kept; the current time is written into the caller's own
        // object only when the field is null.
        if (assistOrderBody.getCreateTime() == null) {
            assistOrderBody.setCreateTime(new Date());
        }
        assistOrderBodyMapper.insertSelective(assistOrderBody);
    }

    @Override
    public void deleteObjById(String id) {
        assistOrderBodyMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(AssistOrderBodyDo assistOrderBody) {
        assistOrderBodyMapper.updateByPrimaryKeySelective(assistOrderBody);
    }

    @Override
    public AssistOrderBodyDo queryObjById(String id) {
        return assistOrderBodyMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AssistOrderBodyDo> queryAllObjByExample(AssistOrderBodyDoExample example) {
        return assistOrderBodyMapper.selectByExample(example);
    }

    @Override
    public PageView<AssistOrderBodyDo> queryObjByPage(AssistOrderBodyDoExample example) {
        PageView<AssistOrderBodyDo> pageView = example.getPageView();
        // The paged statement used here is the WithBLOBs one, and the PageView itself is returned
        // once it has been filled.
        pageView.setQueryResult(assistOrderBodyMapper.selectByExampleWithBLOBsByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AssistOrderBodyDoExample example) {
        assistOrderBodyMapper.deleteByExample(example);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addAll(List<AssistOrderBodyDo> assistOrderBodyList) {
        for (AssistOrderBodyDo assistOrderBody : assistOrderBodyList) {
            addObj(assistOrderBody);
        }
    }
}
