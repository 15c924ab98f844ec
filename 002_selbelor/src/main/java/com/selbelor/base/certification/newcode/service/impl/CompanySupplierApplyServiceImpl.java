/*
 * Implements CompanySupplierApplyService over CompanySupplierApplyMapper as the Spring bean
 * "companySupplierApplyService". Half of its eight methods pass a single call to the mapper.
 * modifyObj needs an id and queryObjByPage fills the PageView held by the example. Both
 * deleteByExample and updateBySupCompanySrmCode run the example's criteria list through
 * Assert.isNotEmpty before the mapper call.
 */
package com.selbelor.base.certification.newcode.service.impl;

import com.selbelor.base.certification.newcode.dao.CompanySupplierApplyMapper;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.entity.CompanySupplierApplyExample;
import com.selbelor.base.certification.newcode.service.CompanySupplierApplyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("companySupplierApplyService")
public class CompanySupplierApplyServiceImpl implements CompanySupplierApplyService {

    @Resource
    protected CompanySupplierApplyMapper companySupplierApplyMapper;

    @Override
    public void addObj(CompanySupplierApply t) {
        companySupplierApplyMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        companySupplierApplyMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CompanySupplierApply t) {
        // A null, empty or whitespace id ends here with NullPointerException, before
        // updateByPrimaryKeySelective is called.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companySupplierApplyMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CompanySupplierApply queryObjById(String id) {
        return companySupplierApplyMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CompanySupplierApply> queryAllObjByExample(CompanySupplierApplyExample example) {
        return companySupplierApplyMapper.selectByExample(example);
    }

    @Override
    public PageView<CompanySupplierApply> queryObjByPage(CompanySupplierApplyExample example) {
        PageView<CompanySupplierApply> pageView = example.getPageView();
        pageView.setQueryResult(companySupplierApplyMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CompanySupplierApplyExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companySupplierApplyMapper.deleteByExample(example);
    }

    @Override
    public void updateBySupCompanySrmCode(CompanySupplierApplyExample example, CompanySupplierApply record) {
        Assert.isNotEmpty(example.getOredCriteria(), "更新的条件不能为空");
        // The mapper takes the record first and the example second, the reverse of this method's
        // parameter order.
        companySupplierApplyMapper.updateByExampleSelective(record, example);
    }
}
