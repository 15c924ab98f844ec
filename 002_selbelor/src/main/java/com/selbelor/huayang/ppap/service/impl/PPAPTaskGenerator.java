/*
 * Base for task-tip generators that count PPAP bodies in a given send status. A subclass supplies
 * the menu code, tip name and status, and gets back a TaskTip or null.
 */
package com.selbelor.huayang.ppap.service.impl;

import com.selbelor.base.company.entity.TaskTip;
import com.selbelor.base.company.service.ITaskTipGenerator;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDOExample;
import com.selbelor.huayang.ppap.service.PPAPBodyService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class PPAPTaskGenerator implements ITaskTipGenerator {

    @Autowired
    protected PPAPBodyService ppapBodyService;

    /**
     * 检查ppapbody，查到就返回TaskTip数量和被送审的menuCode
     * */
    protected TaskTip taskTipCore(String menuCode, String tipName, PPAPBodyDO.IsSend status) {
        PPAPBodyDOExample ppapBodyDOExample = new PPAPBodyDOExample();
        // The status code is widened to long to match the isSend criterion. No other filter is
        // applied, so every PPAP body in that status is counted.
        ppapBodyDOExample.createCriteria().andIsSendEqualTo((long) status.code);
        List<PPAPBodyDO> list = ppapBodyService.queryAllObjByExample(ppapBodyDOExample);
        // Returns null instead of a zero-count tip, which tells the caller there is nothing to
        // show.
        if (CollectionUtils.isEmpty(list))
            return null;
        TaskTip taskTip = new TaskTip();
        taskTip.setName(tipName);
        taskTip.setMenuCode(menuCode);
        taskTip.setNumber(list.size());
        return taskTip;
    }

}
