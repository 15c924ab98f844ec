/*
 * Finds include approvals whose valid date has passed while their status still equals the
 * APPROVING code, then rejects them in one call to the approval service. The found list travels in
 * an AllowOrRejectVo together with a fixed task message. The query, the count log and the
 * rejection all run in one transaction that rolls back on any Exception.
 */
package com.selbelor.huayang.include.schedule;

import com.selbelor.huayang.include.Enum.ApprovalStatusEnum;
import com.selbelor.huayang.include.entity.TAdayoIncludeApproval;
import com.selbelor.huayang.include.entity.TAdayoIncludeApprovalExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.vo.AllowOrRejectVo;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class IncludeApprovalOverJob {
    @Resource
    private IncludeApprovalService includeApprovalService;
    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalOverJob.class);

    @Transactional(rollbackFor = Exception.class)
    public void execute() {
        logger.info("开始处理过期且未审批的数据");
        long start = System.currentTimeMillis();
        TAdayoIncludeApprovalExample example = new TAdayoIncludeApprovalExample();
        // Both criteria must hold: the valid date is strictly before the current time and the
        // status equals APPROVING.
        example.createCriteria().andVaildDateLessThan(new Date()).andStatusEqualTo(ApprovalStatusEnum.APPROVING.getCode());
        List<TAdayoIncludeApproval> includeApprovalList = includeApprovalService.selectByExample(example);
        AllowOrRejectVo allowOrRejectVo = new AllowOrRejectVo();
        allowOrRejectVo.setTaskMsg("过期未审");
        allowOrRejectVo.setApprovalList(includeApprovalList);
        // size() is called before the empty check, so selectByExample has to return a list rather
        // than null.
        logger.info("过期且未审批的数据共->{}条", includeApprovalList.size());
        if (CollectionUtils.isEmpty(includeApprovalList)) {
            return;
        }
        // The call passes isAuth true. When the list is empty the method has already returned, so
        // no rejection runs and no end-time log is written.
        includeApprovalService.allowOrRejectApproval(allowOrRejectVo, "reject", true);
        long end = System.currentTimeMillis();
        logger.info("结束处理过期且未审批的数据，耗时->{}", (end - start));
    }
}
