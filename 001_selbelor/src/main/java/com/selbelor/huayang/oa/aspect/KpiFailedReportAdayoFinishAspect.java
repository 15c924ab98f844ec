/*
 * Wraps KpiAdverseEventServiceImpl.updateConfirmStatus in around advice. Events without an OA id,
 * or with a type other than "" or "auto", just proceed. Otherwise the advice marks the OA row as
 * not appealed, runs the original method, then calls FinishOAService and throws if it reports
 * failure. When the OA update touches no rows, the advice only logs it: the original method still
 * runs, but OA finishing is skipped.
 */
package com.selbelor.huayang.oa.aspect;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.huayang.oa.dao.UfAdverseEventMapper;
import com.selbelor.huayang.oa.entity.UfAdverseEvent;
import com.selbelor.huayang.oa.service.FinishOAService;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Aspect
@Component
public class KpiFailedReportAdayoFinishAspect {

    public static Logger logger = LoggerFactory.getLogger(KpiFailedReportAdayoFinishAspect.class);

    @Autowired
    public FinishOAService finishOAService;

    @Resource
    private UfAdverseEventMapper ufAdverseEventMapper;

    @Pointcut(" execution( * com.selbelor.base.performance.service.impl.KpiAdverseEventServiceImpl.updateConfirmStatus(..) ) ")
    public void pointCut() {
    }

    @Around(value = "pointCut()")
    @Transactional(rollbackFor = Exception.class)
    public Object process(ProceedingJoinPoint joinPoint) {
        Object res = null;
        Object[] args = joinPoint.getArgs();
        KpiAdverseEvent kpiAdverseEvent = (KpiAdverseEvent) args[0];
        // A null second argument becomes "null", which matches neither "" nor "auto", so it
        // proceeds without OA calls.
        String type = String.valueOf(args[1]);
        try {

            //判断oaId是否存在，OAID存在走新的OA流程
            if (kpiAdverseEvent.getOaId() == null) {
                res = joinPoint.proceed(args);
            }else {
                //type为空或为auto（自动归档）时更新DBLINK并调用OA接口
				if("".equals(type) || "auto".equals(type)){
                    //更新DBLINK
                    logger.info("[OA归档切面]开始调用OA DBLINK===================");

                    UfAdverseEvent ufAdverseEvent = new UfAdverseEvent();
                    ufAdverseEvent.setRequestId(kpiAdverseEvent.getOaId());
                    // Only the request id and the appeal flag are set on the entity; score, denial
                    // reason and date stay unset, unlike in the appeal advice.
                    ufAdverseEvent.setIsAppeal("0");
                    int count = ufAdverseEventMapper.updateOAAdverseEvent(ufAdverseEvent);
                    if (count == 0) {
                        logger.error("[OA归档切面]单号->{},OAID->{},OA DBLINK更新数量为0", kpiAdverseEvent.getAdverseEventNo(),kpiAdverseEvent.getOaId());
						// Returns early, so the confirmation still completes but FinishOA is not
						// called for this event.
						res = joinPoint.proceed(args);
						return res;
					}
					logger.info("[OA归档切面]结束调用OA DBLINK===================");

					// The original confirmation runs only after the OA row has been updated.
					res = joinPoint.proceed(args);

                    logger.info("[OA归档切面]开始调用OA 接口===================");
                    // The raw type is passed on, so FinishOA receives either "" or "auto".
                    if (!finishOAService.FinishOA(kpiAdverseEvent, type)) {
                        throw new CommonException("[OA归档切面]调用OA接口失败");
                    }
                    logger.info("[OA归档切面]结束调用OA 接口===================");
                }else {
                    res = joinPoint.proceed(args);
                }
            }
        }catch (Throwable throwable) {
            logger.error(String.format("[OA归档切面]错误，单据号=%s,ID=%s,OAID=%s", kpiAdverseEvent.getAdverseEventNo(), kpiAdverseEvent.getId(), kpiAdverseEvent.getOaId()), throwable);
            // Failures from the OA update, the original method or the OA call all reach the caller
            // as a CommonException carrying only the message.
            throw new CommonException(throwable.getMessage());
        }
        return res;
    }

}
