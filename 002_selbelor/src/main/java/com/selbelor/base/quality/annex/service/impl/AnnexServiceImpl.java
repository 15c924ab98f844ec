/*
 * Handles annex records by passing each request straight to the injected AnnexMapper. Only two
 * guards are added: an update needs a non-blank id, and a delete by example runs its criteria
 * through Assert.isNotEmpty first.
 */
package com.selbelor.base.quality.annex.service.impl;

import com.selbelor.base.quality.annex.dao.AnnexMapper;
import com.selbelor.base.quality.annex.entity.Annex;
import com.selbelor.base.quality.annex.entity.AnnexExample;
import com.selbelor.base.quality.annex.service.AnnexService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("annexService")
public class AnnexServiceImpl implements AnnexService {

    @Resource
    protected AnnexMapper annexMapper;

    @Override
    public void addObj(Annex t) {
        annexMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        annexMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(Annex t) {
        // A null, empty or whitespace-only id throws NullPointerException before the mapper runs,
        // so no update is issued without a primary key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        annexMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public Annex queryObjById(String id) {
        return annexMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<Annex> queryAllObjByExample(AnnexExample example) {
        return annexMapper.selectByExample(example);
    }

    @Override
    public PageView<Annex> queryObjByPage(AnnexExample example) {
        PageView<Annex> pageView = example.getPageView();
        // The PageView carried by the example receives the paged rows, and that same object is
        // returned.
        pageView.setQueryResult(annexMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(AnnexExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        annexMapper.deleteByExample(example);
    }
}
