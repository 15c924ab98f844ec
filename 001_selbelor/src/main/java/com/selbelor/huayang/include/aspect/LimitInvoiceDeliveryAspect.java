/*
 * Guards both DeliveryOrderServiceImpl.limitInvoiceDelivery and limitCommonDelivery. On every call
 * it loads the create-delivery configuration, and unless the call is an automatic send, it refuses
 * to proceed when the verify-delivery-disable value is 0. Otherwise the target runs with its
 * original arguments. Failures, including that refusal, are logged as errors and rethrown as a
 * CommonException with the same message.
 */
package com.selbelor.huayang.include.aspect;

import cn.hutool.core.util.ObjectUtil;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.service.IncludeConfigService;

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
 * @title: LimitInvoiceDeliveryAspect
 * @description: 限制invoice发货
 *
 */
@Aspect
@Component
public class LimitInvoiceDeliveryAspect {

    protected static Logger logger = LoggerFactory.getLogger(LimitInvoiceDeliveryAspect.class);

    @Resource
    private IncludeConfigService includeConfigService;

    @Pointcut(value = " execution( * com.selbelor.base.purchase.service.impl.DeliveryOrderServiceImpl.limitInvoiceDelivery(..) ) " +
            "|| execution( * com.selbelor.base.purchase.service.impl.DeliveryOrderServiceImpl.limitCommonDelivery(..) )"
            )
    public void pointCut() {

    }

    @Around(value = "pointCut()")
    @Transactional(rollbackFor = Exception.class)
    public Object process(ProceedingJoinPoint joinPoint) {
        try {
            logger.info("------------------限制invoice发货切面开始------------------");
            // 查询是否允许校验后发货  0：不允许
            TAdayoCreateDeliveryConfig config = includeConfigService.getCreateDeliveryConfig();
            Object res = null;
            Object[] args = joinPoint.getArgs();
            // 是否是自动化发货标志  true:自动发货  false:校验后发货
            Boolean autoSend = false;
            // Only a Boolean first argument sets the flag; no arguments, another type or a null
            // first argument leave it false.
            if (args != null && args.length > 0 && args[0] instanceof Boolean) {
                autoSend = (Boolean) args[0];
            }
            // For example, autoSend false with value 0 is refused, while autoSend false with 1, or
            // autoSend true with any value, proceeds. A null config fails here only when autoSend
            // is false, and that failure also ends as a CommonException.
            if (!autoSend && ObjectUtil.equal(config.getVerifyDeliveryDisable(), 0)) {
                throw new CommonException("请校验后发货");
            }
            res = joinPoint.proceed(args);
            return res;
        } catch (Throwable e) {
            logger.error("限制invoice发货切面错误", e);
            throw new CommonException(e.getMessage());
        } finally {
            logger.info("------------------限制invoice发货切面结束------------------");
        }
    }
}
