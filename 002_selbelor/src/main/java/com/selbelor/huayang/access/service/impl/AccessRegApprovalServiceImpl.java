/*
 * Returns one page of registration approvals for the company of the logged-in user. Unless that
 * company's code is "50000000", only approvals carrying the same company code are returned. The
 * caller's query filters are added on top, and the rows are put into the PageView that was passed
 * to the example for paging.
 */
package com.selbelor.huayang.access.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.dao.TAdayoAccessRegApprovalMapper;
import com.selbelor.huayang.access.entity.TAdayoAccessRegApproval;
import com.selbelor.huayang.access.entity.TAdayoAccessRegApprovalExample;
import com.selbelor.huayang.access.service.AccessRegApprovalService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccessRegApprovalServiceImpl implements AccessRegApprovalService {

    @Autowired
    private TAdayoAccessRegApprovalMapper adayoAccessRegApprovalMapper;

    @Autowired
    private CompanyService companyService;

    @Autowired
    private CompanyUserRefService companyUserRefService;


    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // The same PageView gives the paged select its page number and size, and then holds the
        // rows that come back.
        PageView<TAdayoAccessRegApproval> pageView = new PageView<>(pageNo, pageSize);
        TAdayoAccessRegApprovalExample example = new TAdayoAccessRegApprovalExample();
        example.setPageView(pageView);

        String companyId = companyUserRefService.queryCompanyIdOfUser(SpringSecurityUtils.getLoginUserId());
        Company company = companyService.queryObjById(companyId);

        TAdayoAccessRegApprovalExample.Criteria criteria = example.createCriteria();

        //若不是编码为50000000的公司，则只能查询到与登录用户公司编码相同的注册审批
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyCodeEqualTo(company.getCompanyCode());
        }

        // The caller's filters go into the same criteria object, so they combine with the
        // company-code rule by AND and cannot widen it.
        CriteriaUtils.addCriterion(criteria, wapper);
        List<TAdayoAccessRegApproval> list = adayoAccessRegApprovalMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

}
