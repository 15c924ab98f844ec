/*
 * Handles check result item rows through CheckResultItemMapper, and the generic methods forward
 * directly to it. An update requires a non-blank id, and a delete by example passes its criteria
 * to Assert.isNotEmpty first. queryByCheckResultId lists the items of one check result, and the
 * paged query fills the PageView held by the example.
 */
package com.selbelor.base.quality.result.service.impl;

import com.selbelor.base.quality.result.dao.CheckResultItemMapper;
import com.selbelor.base.quality.result.entity.CheckResultItem;
import com.selbelor.base.quality.result.entity.CheckResultItemExample;
import com.selbelor.base.quality.result.service.CheckResultItemService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("checkResultItemService")
public class CheckResultItemServiceImpl implements CheckResultItemService {

    @Resource
    protected CheckResultItemMapper checkResultItemMapper;

    @Override
    public void addObj(CheckResultItem t) {
        checkResultItemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        checkResultItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CheckResultItem t) {
        // A blank id, whether null, empty or only whitespace, ends in NullPointerException before
        // the selective update is reached.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        checkResultItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CheckResultItem queryObjById(String id) {
        return checkResultItemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CheckResultItem> queryAllObjByExample(CheckResultItemExample example) {
        return checkResultItemMapper.selectByExample(example);
    }

    @Override
    public PageView<CheckResultItem> queryObjByPage(CheckResultItemExample example) {
        PageView<CheckResultItem> pageView = example.getPageView();
        // The rows from selectByExampleByPage are set on the example's PageView, and that object
        // is the result.
        pageView.setQueryResult(checkResultItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CheckResultItemExample example) {
        // Assert.isNotEmpty is applied to the criteria list, with a message that delete conditions
        // must not be empty, before any row is deleted.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        checkResultItemMapper.deleteByExample(example);
    }

    @Override
    public List<CheckResultItem> queryByCheckResultId(String checkResultId) {
        // One condition, checkResultId equal to the argument, is put on a new example, so every
        // item of that check result is returned, or an empty list when there is none.
        CheckResultItemExample example = new CheckResultItemExample();
        example.createCriteria().andCheckResultIdEqualTo(checkResultId);
        return checkResultItemMapper.selectByExample(example);
    }
}
