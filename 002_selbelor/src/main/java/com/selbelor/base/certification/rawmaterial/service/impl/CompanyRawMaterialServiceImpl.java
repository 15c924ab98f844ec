/*
 * Implements CompanyRawMaterialService over CompanyRawMaterialMapper as the Spring bean
 * "companyRawMaterialService". Inserts, key deletes, key lookups and example selects go straight
 * to the mapper. modifyObj first requires a non-blank id, queryObjByPage puts the paged rows on
 * the PageView carried by the example, and deleteByExample first passes the criteria list to
 * Assert.isNotEmpty.
 */
package com.selbelor.base.certification.rawmaterial.service.impl;

import com.selbelor.base.certification.rawmaterial.dao.CompanyRawMaterialMapper;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterial;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterialExample;
import com.selbelor.base.certification.rawmaterial.service.CompanyRawMaterialService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("companyRawMaterialService")
public class CompanyRawMaterialServiceImpl implements CompanyRawMaterialService {

    @Resource
    protected CompanyRawMaterialMapper companyRawMaterialMapper;

    @Override
    public void addObj(CompanyRawMaterial t) {
        companyRawMaterialMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        companyRawMaterialMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CompanyRawMaterial t) {
        // Null, "" and whitespace-only ids are all rejected here with NullPointerException, so the
        // keyed update never runs without a key.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyRawMaterialMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CompanyRawMaterial queryObjById(String id) {
        return companyRawMaterialMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CompanyRawMaterial> queryAllObjByExample(CompanyRawMaterialExample example) {
        return companyRawMaterialMapper.selectByExample(example);
    }

    @Override
    public PageView<CompanyRawMaterial> queryObjByPage(CompanyRawMaterialExample example) {
        // Reads the page the caller set on the example; a caller that skips setPageView gets
        // NullPointerException on the next line.
        PageView<CompanyRawMaterial> pageView = example.getPageView();
        pageView.setQueryResult(companyRawMaterialMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CompanyRawMaterialExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyRawMaterialMapper.deleteByExample(example);
    }
}
