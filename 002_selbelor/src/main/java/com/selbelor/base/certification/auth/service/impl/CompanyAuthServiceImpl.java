/*
 * Implements CompanyAuthService as the Spring bean "companyAuthService" over two mappers. The
 * usual record operations go through companyAuthMapper. modifyObj rejects a record without an id,
 * queryObjByPage fills the example's PageView and deleteByExample checks for criteria first.
 * getSqeByCompanyId alone uses qualityUserConfigMapper and reuses a role code defined in
 * QualityServiceImpl.
 */
package com.selbelor.base.certification.auth.service.impl;

import com.selbelor.base.certification.auth.dao.CompanyAuthMapper;
import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;
import com.selbelor.base.certification.auth.service.CompanyAuthService;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.quality.annex.service.impl.QualityServiceImpl;
import com.selbelor.base.quality.userConfig.dao.QualityUserConfigMapper;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("companyAuthService")
public class CompanyAuthServiceImpl implements CompanyAuthService {

    @Resource
    protected CompanyAuthMapper companyAuthMapper;

    /**
     * Injected only for getSqeByCompanyId; no other method here touches it.
     */
    @Resource
    protected QualityUserConfigMapper qualityUserConfigMapper;

    @Override
    public void addObj(CompanyAuth t) {
        companyAuthMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        companyAuthMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CompanyAuth t) {
        // A null, "" or whitespace-only id throws NullPointerException before
        // updateByPrimaryKeySelective is reached.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyAuthMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CompanyAuth queryObjById(String id) {
        return companyAuthMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CompanyAuth> queryAllObjByExample(CompanyAuthExample example) {
        return companyAuthMapper.selectByExample(example);
    }

    @Override
    public PageView<CompanyAuth> queryObjByPage(CompanyAuthExample example) {
        PageView<CompanyAuth> pageView = example.getPageView();
        pageView.setQueryResult(companyAuthMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CompanyAuthExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyAuthMapper.deleteByExample(example);
    }

    @Override
    public List<Director> getSqeByCompanyId(String supCompanyId) {
        // supCompanyId is passed on unchecked together with the constant
        // QualityServiceImpl.SQE_ROLE_CODE, so a change to that constant changes what this query
        // asks for.
        return qualityUserConfigMapper.selectSqeByCompanyId(supCompanyId, QualityServiceImpl.SQE_ROLE_CODE);
    }
}
