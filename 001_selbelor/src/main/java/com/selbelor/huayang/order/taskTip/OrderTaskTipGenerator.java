/*
 * Builds the task-tip list for pending SAP/SRM order differences. generate returns null for a
 * supplier company, a missing user or a zero count. Otherwise it returns one TaskTip carrying the
 * count and the first code from getMatchMenuCode.
 */
package com.selbelor.huayang.order.taskTip;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.huayang.order.service.TAdayoOrderDiffService;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class OrderTaskTipGenerator implements ITaskTipGenerator {

    @Resource
    private TAdayoOrderDiffService adayoOrderDiffService;

    @Override
    public List<TaskTip> generate(boolean isSupCompany, User user, Company company) {
        // 供应商
        if (isSupCompany) {
            return null;
        }

        // This check comes before the count query, which reads the login name and nickname. A user
        // whose login is exactly "admin" (case-sensitive) is counted with a null nickname.
        if (user == null) {
            return null;
        }

        // 查询结果
        int count = adayoOrderDiffService.selectCount(("admin".equals(user.getLoginName())) ? null : user.getNickName());

        if (count == 0) {
            return null;
        }

        List<TaskTip> list = new LinkedList<>();
        TaskTip taskTip = new TaskTip();

        taskTip.setName("SAP与SRM订单差异-待处理");
        taskTip.setMenuCode(this.getMatchMenuCode().get(0));
        taskTip.setNumber(count);
        list.add(taskTip);

        return list;
    }

    @Override
    public List<String> getMatchMenuCode() {
        // Arrays.asList gives a fixed-size list: callers can read it, but add or remove throws
        // UnsupportedOperationException. generate relies on index 0 being the menu code.
        List<String> ls = Arrays.asList("orderDiff");
        return ls;
    }

}
