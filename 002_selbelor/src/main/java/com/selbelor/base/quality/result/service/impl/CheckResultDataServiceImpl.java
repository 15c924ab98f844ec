/*
 * Handles check result data rows through CheckResultDataMapper, and most methods pass straight to
 * it. An update needs a non-blank id, and a delete by example first sends its criteria to
 * Assert.isNotEmpty. queryByCheckResultId fetches all rows linked to one check result, and paged
 * queries reuse the PageView carried by the example.
 */
package com.selbelor.base.quality.result.service.impl;

import com.selbelor.base.quality.result.dao.CheckResultDataMapper;
import com.selbelor.base.quality.result.entity.CheckResultData;
import com.selbelor.base.quality.result.entity.CheckResultDataExample;
import com.selbelor.base.quality.result.service.CheckResultDataService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("checkResultDataService")
public class CheckResultDataServiceImpl implements CheckResultDataService {

    @Resource
    protected CheckResultDataMapper checkResultDataMapper;

    @Override
    public void addObj(CheckResultData t) {
        checkResultDataMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        checkResultDataMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CheckResultData t) {
        // A null, empty or whitespace-only id throws NullPointerException here, so
        // updateByPrimaryKeySelective never runs without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        checkResultDataMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CheckResultData queryObjById(String id) {
        return checkResultDataMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CheckResultData> queryAllObjByExample(CheckResultDataExample example) {
        return checkResultDataMapper.selectByExample(example);
    }

    @Override
    public PageView<CheckResultData> queryObjByPage(CheckResultDataExample example) {
        PageView<CheckResultData> pageView = example.getPageView();
        // The example's own PageView takes the rows of the paged select and is returned as is.
        pageView.setQueryResult(checkResultDataMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CheckResultDataExample example) {
        // The example's criteria list goes to Assert.isNotEmpty, with a message that delete
        // conditions must not be empty, before the mapper delete runs.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        checkResultDataMapper.deleteByExample(example);
    }

    @Override
    public List<CheckResultData> queryByCheckResultId(String checkResultId) {
        // A fresh example with the single condition checkResultId equal to the argument selects
        // every data row of that check result; no match gives an empty list.
        CheckResultDataExample example = new CheckResultDataExample();
        example.createCriteria().andCheckResultIdEqualTo(checkResultId);
        return checkResultDataMapper.selectByExample(example);
    }
}
