/*
 * Spring service that hands each AnnexItem operation straight to AnnexItemMapper, adding only a
 * key check before updates and a criteria check before deletes by example.
 */
package com.selbelor.base.quality.annex.service.impl;

import com.selbelor.base.quality.annex.dao.AnnexItemMapper;
import com.selbelor.base.quality.annex.entity.AnnexItem;
import com.selbelor.base.quality.annex.entity.AnnexItemExample;
import com.selbelor.base.quality.annex.service.AnnexItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("annexItemService")
public class AnnexItemServiceImpl implements AnnexItemService {

    @Resource
    protected AnnexItemMapper annexItemMapper;

    @Override
    public void addObj(AnnexItem t) {
        annexItemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        annexItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(AnnexItem t) {
        // Updates are by primary key only: a null, empty or whitespace id throws
        // NullPointerException, and the mapper is never called.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        annexItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public AnnexItem queryObjById(String id) {
        return annexItemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<AnnexItem> queryAllObjByExample(AnnexItemExample example) {
        return annexItemMapper.selectByExample(example);
    }

    @Override
    public PageView<AnnexItem> queryObjByPage(AnnexItemExample example) {
        // The example must arrive with its PageView set; that object is filled with the page's
        // rows from selectByExampleByPage and returned.
        PageView<AnnexItem> pageView = example.getPageView();
        pageView.setQueryResult(annexItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AnnexItemExample example) {
        // The criteria groups are checked under the message that delete conditions must not be
        // empty, so a bare example is meant to stop here before the mapper deletes anything.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        annexItemMapper.deleteByExample(example);
    }
}
