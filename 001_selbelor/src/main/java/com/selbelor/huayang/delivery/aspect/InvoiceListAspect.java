/*
 * Runs around the match service's invoicePointCut method. For delivery numbers that begin with
 * "I", it first builds and saves the invoice material list, then checks gross and net weight, and
 * only then lets the target method run.
 */
package com.selbelor.huayang.delivery.aspect;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.delivery.service.InvoiceService;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class InvoiceListAspect {

    private static Logger logger = LoggerFactory.getLogger(InvoiceListAspect.class);

    @Resource
    private InvoiceService invoiceService;

    @Pointcut("execution(* com.selbelor.base.purchase.service.impl.MatchServiceImpl.invoicePointCut(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object process(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        String dno = String.valueOf(args[0]);
        if (dno == null)
            throw new CommonException("送货单号为空");

        try {
            //单据是I开头
            if (dno.startsWith("I")) {
                logger.info("送货单号->{},开始执行固化上料清单操作", dno);
                invoiceService.createAndSaveInvoiceList(dno);
                logger.info("送货单号->{},结束执行固化上料清单操作", dno);
                //校验毛净重
                logger.info("送货单号->{},开始执行净重和毛重校验", dno);
                invoiceService.verifyGrossWeight(dno);
                logger.info("送货单号->{},结束执行净重和毛重校验", dno);
            }
            Object res = joinPoint.proceed(args);
            return res;
        } catch (Throwable e) {
            logger.error("invoice切面操作失败", e);
            throw new CommonException(e.getMessage());
        }
    }
}
