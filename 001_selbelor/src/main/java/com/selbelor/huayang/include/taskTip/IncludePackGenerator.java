/*
 * Supplies a task tip counting pack records that still have the UN_APPROVE status, shown only to
 * leaders or administrators. generate returns null for supplier companies, when no user is given,
 * when isLeaderOrAdmin is false, or when the count is zero. Otherwise it returns one TaskTip
 * carrying the count, the first menu code from getMatchMenuCode and the query JSON
 * {"type":"approval"}.
 */
package com.selbelor.huayang.include.taskTip;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.dao.TAdayoIncludePackMapper;
import com.selbelor.huayang.include.entity.TAdayoIncludePackExample;
import com.selbelor.huayang.include.service.IncludeConfigService;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class IncludePackGenerator implements ITaskTipGenerator {
    @Resource
    private IncludeConfigService configService;

    @Resource
    private TAdayoIncludePackMapper adayoIncludePackMapper;

    @Override
    public List<TaskTip> generate(boolean supCompany, User user, Company company) {
        if (supCompany) {
            return null;
        }

        //如果当前未登录，直接返回


        if (user == null) {
            return null;

        }

        //判断当前人是领导或者管理员
        Boolean flag = configService.isLeaderOrAdmin();
        // The role check runs before the count query, so users outside those roles never cause a
        // database count.
        if(!flag)return null;

        TAdayoIncludePackExample example = new TAdayoIncludePackExample();
        TAdayoIncludePackExample.Criteria criteria = example.createCriteria();
        criteria.andStatusEqualTo(SupAndMatStatusEnum.UN_APPROVE.getCode());

        Long count = adayoIncludePackMapper.countByExample(example);
        if(count==0)return null;

        List<TaskTip> list = new LinkedList<>();

        TaskTip taskTip = new TaskTip();

        taskTip.setName("物料整包数-待处理");

        taskTip.setMenuCode(getMatchMenuCode().get(0));


        // The mapper returns a Long while TaskTip takes an int, hence the intValue conversion.
        taskTip.setNumber(count.intValue());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type","approval");
        taskTip.setQueryJson(jsonObject.toJSONString());


        list.add(taskTip);
        return list;
    }

    @Override
    public List<String> getMatchMenuCode() {
        return Arrays.asList("includePackConfig");
    }
}
