/*
 * Counts delivery orders with a pending revoke request and, when there are any, returns one task
 * tip pointing at the delivery-revoke menu. Supplier companies get no tip. Leaders see every
 * enabled order of the current project, while other users only see orders of companies linked to
 * them through companyPurRefService. Each path that finds nothing returns null rather than an
 * empty list.
 */
package com.selbelor.huayang.delivery.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.base.company.utils.UserUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.service.DeliveryOrderService;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class RevokeTaskGenerator implements ITaskTipGenerator {

    @Resource
    protected DeliveryOrderService deliveryOrderService;
    @Resource
    protected CompanyPurRefService companyPurRefService;

    @Override
    public List<TaskTip> generate(boolean isSupCompany, User user, Company company) {
        if (isSupCompany) {
            return null;
        }

        List<TaskTip> list = new LinkedList<>();
        DeliveryOrderExample example = new DeliveryOrderExample();
        // The fetched rows themselves are never read; only getRowCount feeds the tip number.
        example.setPageView(new PageView(1, 999));
        String projectId = ProjectUtils.getProjectId();
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        // The filters are the current project, enabled orders, and a revoke flag of "1".
        criteria.andHasRevokeEqualTo("1");
        if (!UserUtils.isLeaderOfLoginUser()) {
            List<Company> companyList = companyPurRefService.queryAllCompanyByUserId(SpringSecurityUtils.getLoginUserId(), null);
            // A user linked to no company gets null here instead of a query without a company
            // filter.
            if (CollectionUtils.isEmpty(companyList)) {
                return null;
            }
            criteria.andCompanyIdIn(companyList.stream().map(Company::getId).collect(Collectors.toList()));
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = deliveryOrderService.queryDeliveryOrderByPage(example);
        if (pageData.getRowCount() <= 0) {
            return null;
        }
        TaskTip taskTip = new TaskTip();
        taskTip.setName("撤销发货审批-待处理");
        // The menu code is taken from getMatchMenuCode, so the tip and the menu matching always
        // use the same code.
        taskTip.setMenuCode(getMatchMenuCode().get(0));
        taskTip.setNumber(pageData.getRowCount());
        if (taskTip != null) {
            list.add(taskTip);
        }

        return list;
    }

    @Override
    public List<String> getMatchMenuCode() {
        // A fixed one-element list; generate reads index 0 and relies on it being present.
        return Arrays.asList("deliveryRevoke");
    }

}
