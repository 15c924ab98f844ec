/*
 * Implements CompanySupplierApplyExtService over CompanySupplierApplyExtMapper as the Spring bean
 * "companySupplierApplyExtService". Four of its seven methods forward a single mapper call
 * unchanged. modifyObj refuses a record without an id, queryObjByPage attaches the paged rows to
 * the example's PageView, and deleteByExample checks the example's criteria before deleting.
 */
package com.selbelor.base.certification.newcode.service.impl;

import com.selbelor.base.certification.newcode.dao.CompanySupplierApplyExtMapper;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExt;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExtExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyExtService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("companySupplierApplyExtService")
public class CompanySupplierApplyExtServiceImpl implements CompanySupplierApplyExtService {

    @Resource
    protected CompanySupplierApplyExtMapper companySupplierApplyExtMapper;

    @Override
    public void addObj(CompanySupplierApplyExt t) {
        companySupplierApplyExtMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        companySupplierApplyExtMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CompanySupplierApplyExt t) {
        // The blank check covers null, "" and whitespace, so only a record with a non-blank id
        // gets to the update.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companySupplierApplyExtMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CompanySupplierApplyExt queryObjById(String id) {
        return companySupplierApplyExtMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CompanySupplierApplyExt> queryAllObjByExample(CompanySupplierApplyExtExample example) {
        return companySupplierApplyExtMapper.selectByExample(example);
    }

    @Override
    public PageView<CompanySupplierApplyExt> queryObjByPage(CompanySupplierApplyExtExample example) {
        // The caller sets the PageView on the example beforehand. This method neither creates nor
        // copies one; it fills and returns the same instance.
        PageView<CompanySupplierApplyExt> pageView = example.getPageView();
        pageView.setQueryResult(companySupplierApplyExtMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CompanySupplierApplyExtExample example) {
        // The criteria list goes through Assert.isNotEmpty, with the message that delete
        // conditions must not be empty, before the mapper delete.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companySupplierApplyExtMapper.deleteByExample(example);
    }
}
