/*
 * Runs around DeliveryOrderItemServiceImpl.returnApprovalNum, first handing the delivery-order
 * items to IncludeApprovalService.returnNum and then calling the target with the unchanged
 * arguments. There is no flag check as in the add-side aspect, so every call goes through
 * returnNum. Any Throwable is logged and rethrown as a CommonException that carries only its
 * message.
 */
package com.selbelor.huayang.include.aspect;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.huayang.include.service.IncludeApprovalService;

import java.util.List;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @title: DeliveryOrderReturnApprovalAspect
 * @description: 归还送货单审批数量
 *
 */

@Aspect
@Component
public class DeliveryOrderReturnApprovalAspect {

    public static Logger logger = LoggerFactory.getLogger(DeliveryOrderReturnApprovalAspect.class);

    @Resource
    private IncludeApprovalService includeApprovalService;

    @Pointcut(value = " execution( * com.selbelor.base.purchase.service.impl.DeliveryOrderItemServiceImpl.returnApprovalNum(..) )")
    public void pointCut() {

    }

    @Around(value = "pointCut()")
    @Transactional(rollbackFor = Exception.class)
    public Object process(ProceedingJoinPoint joinPoint) {
        try {
            logger.info("------------------归还审批数量切面开始------------------");
        	Object res = null;
            Object[] args = joinPoint.getArgs();
            // Assumes the target's first argument is the item list; anything that is not a List
            // fails this cast at run time and surfaces as a CommonException.
            List<DeliveryOrderItem> itemList = (List<DeliveryOrderItem>) args[0];
            includeApprovalService.returnNum(itemList);
            // Runs only after returnNum succeeds, so a failure there means the target is never
            // invoked.
            res = joinPoint.proceed(args);
            return res;
        } catch (Throwable e) {
        	logger.error("归还审批数量切面错误", e);
        	throw new CommonException(e.getMessage());
		} finally {
            logger.info("------------------归还审批数量切面结束------------------");
        }
    }
}
