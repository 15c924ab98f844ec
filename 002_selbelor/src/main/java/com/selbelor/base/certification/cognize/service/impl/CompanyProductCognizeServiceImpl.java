/*
 * Implements CompanyProductCognizeService over CompanyProductCognizeMapper, registered as the
 * Spring bean "companyProductCognizeService". Inserts, key-based deletes and lookups, and example
 * selects pass to the mapper as they are. Updates need an id, paged queries reuse the PageView
 * stored on the example, and example deletes check criteria first.
 */
package com.selbelor.base.certification.cognize.service.impl;

import com.selbelor.base.certification.cognize.dao.CompanyProductCognizeMapper;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;
import com.selbelor.base.certification.cognize.service.CompanyProductCognizeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("companyProductCognizeService")
public class CompanyProductCognizeServiceImpl implements CompanyProductCognizeService {

    @Resource
    protected CompanyProductCognizeMapper companyProductCognizeMapper;

    @Override
    public void addObj(CompanyProductCognize t) {
        companyProductCognizeMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        companyProductCognizeMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CompanyProductCognize t) {
        // isBlank covers null, "" and whitespace-only ids, so a record whose id is, for example, "
        // " is refused with NullPointerException instead of reaching updateByPrimaryKeySelective.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        companyProductCognizeMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CompanyProductCognize queryObjById(String id) {
        return companyProductCognizeMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CompanyProductCognize> queryAllObjByExample(CompanyProductCognizeExample example) {
        return companyProductCognizeMapper.selectByExample(example);
    }

    @Override
    public PageView<CompanyProductCognize> queryObjByPage(CompanyProductCognizeExample example) {
        // The caller must set a PageView on the example first. The mapper's rows are stored on it,
        // and that same instance is returned.
        PageView<CompanyProductCognize> pageView = example.getPageView();
        pageView.setQueryResult(companyProductCognizeMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CompanyProductCognizeExample example) {
        // Assert.isNotEmpty receives the criteria list before the delete is sent to the mapper.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        companyProductCognizeMapper.deleteByExample(example);
    }
}
