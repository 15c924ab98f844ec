/*
 * Runs around DeliveryOrderServiceImpl.autoCreateDeliveryOrder and, for a new order, deducts each
 * material's quantity through IncludeApprovalService before letting the creation go ahead.
 * Material items become DataVo entries holding the material code and the deduction value. These go
 * to subtractNum, and only then is the target called with the original arguments. Any failure is
 * logged and rethrown as a CommonException.
 */
package com.selbelor.huayang.include.aspect;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.vo.DataVo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * @title: DeliveryOrderAddApprovalAspect
 * @description: 送货单审批流校验
 *
 */

@Aspect
@Component
public class DeliveryOrderAddApprovalAspect {

    public static Logger logger = LoggerFactory.getLogger(DeliveryOrderAddApprovalAspect.class);

    @Resource
    private IncludeApprovalService includeApprovalService;

    @Pointcut(value = " execution( * com.selbelor.base.purchase.service.impl.DeliveryOrderServiceImpl.autoCreateDeliveryOrder(..) )")
    public void pointCut() {

    }

    @Around(value = "pointCut()")
    @Transactional(rollbackFor = Exception.class)
    public Object process(ProceedingJoinPoint joinPoint) {
        try {
            logger.info("------------------自动创建送货单超交审批判断切面开始------------------");
        	Object res = null;
            Object[] args = joinPoint.getArgs();
            // Depends on the target's parameter order: argument 0 is the material list and
            // argument 4 is the new-order flag.
            List<MaterialItem> materialItems = (List<MaterialItem>) args[0];
            Boolean isNew = (Boolean) args[4];

            // A null flag fails on unboxing and ends as a CommonException from the catch block,
            // while false skips the deduction entirely.
            if (isNew) {
	            List<DataVo> dataVoList = new ArrayList<>();
	            if (!CollectionUtils.isEmpty(materialItems)) {
	                for (MaterialItem materialItem : materialItems) {
	                    DataVo dataVo = new DataVo();
	                    dataVo.setMaterialCode(materialItem.getMaterialCode());
	                    dataVo.setUseNum(materialItem.getDeductionValue());
	                    dataVoList.add(dataVo);
	                }
	            }
	            // Called even when the material list is null or empty, in which case it receives
	            // an empty list.
	            includeApprovalService.subtractNum(dataVoList);
            } else {
            	logger.info("不执行超交审批判断");
            }
            // Reached only if subtractNum returned normally, so an error there stops the delivery
            // order from being created.
            res = joinPoint.proceed(args);
            return res;
        } catch (Throwable e) {
        	logger.error("自动创建送货单超交审批判断切面错误", e);
        	throw new CommonException(e.getMessage());
		} finally {
            logger.info("------------------自动创建送货单超交审批判断切面结束------------------");
        }
    }
}
