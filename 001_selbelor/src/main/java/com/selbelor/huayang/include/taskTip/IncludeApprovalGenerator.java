/*
 * Supplies a task tip for pending approval records assigned to the logged-in user. generate counts
 * approvals whose current approver number equals the user's login name and whose vaild date is
 * still after now, then wraps that count in one TaskTip that uses the first menu code from
 * getMatchMenuCode. It returns null, not an empty list, for supplier companies, when no user is
 * given, and when the count is zero.
 */
package com.selbelor.huayang.include.taskTip;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 超交审批待办
 */
@Component
public class IncludeApprovalGenerator implements ITaskTipGenerator {

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;


    @Override
    public List<TaskTip> generate(boolean supCompany, User user, Company company) {
        if (supCompany) {
            return null;
        }

        //如果当前未登录，直接返回


        if (user == null) {
            return null;

        }


        TAdayoIncludeApprovalExample example = new TAdayoIncludeApprovalExample();
        TAdayoIncludeApprovalExample.Criteria criteria = example.createCriteria();
        String loginName = user.getLoginName();
        criteria.andCurrentApproverNoEqualTo(loginName);
        // Records whose vaild date is at or before the current moment drop out, so expired
        // approvals are not counted.
        criteria.andVaildDateGreaterThan(new Date());
        Integer count = includeApprovalMapper.countByExample(example);
        if (count == 0) {
            return null;
        }

        List<TaskTip> list = new LinkedList<>();

        TaskTip taskTip = new TaskTip();

        taskTip.setName("超交审批-待处理");

        taskTip.setMenuCode(getMatchMenuCode().get(0));


        taskTip.setNumber(count);


        list.add(taskTip);
        return list;
    }

    @Override
    public List<String> getMatchMenuCode() {
        return Arrays.asList("includeApprovalPur");
    }
}
