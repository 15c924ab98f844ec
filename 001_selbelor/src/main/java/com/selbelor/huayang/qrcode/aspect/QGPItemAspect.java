/*
 * Intercepts the two mapper queries named in the pointcut, runs each query, then, when the
 * material source flag is set, replaces every returned item's ESD and MSD level with the value
 * MatRankUtil formats from its material number and a dictionary list. Any throwable from the query
 * or the conversion is logged and rethrown as a CommonException.
 */
package com.selbelor.huayang.qrcode.aspect;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.entity.QGPItem;
import com.selbelor.base.material.utils.MatRankUtil;
import com.selbelor.huayang.daoConf.DaoConfig;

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

/**
 * MSD/ESD等级转换AOP切面
 *
 */
@Aspect
@Component
public class QGPItemAspect {

    /**
     * Supplies the flag that decides whether results are converted or returned untouched.
     */
    @Resource
    private DaoConfig daoConfig;

    public static Logger logger = LoggerFactory.getLogger(QGPItemAspect.class);

    /**
     * 通过execution()指示符对连接点进行定位 切入点、AOP连接点
     */
    @Pointcut(" execution(* com.selbelor.base.material.dao.SupplierMaterialMapper.selectQGPByMatnr(..))" +
            " || execution(* com.selbelor.base.material.dao.SupplierMaterialMapper.selectQGPByMatnrUnLimit(..))")
    public void pointCut() {
    }

    @Around("pointCut()")
    public Object process(ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        try {
            // The query runs with the caller's original arguments.
            Object res = joinPoint.proceed(args);
            if(daoConfig.getMaterialIsSAPSource()) {
                List<QGPItem> qgpItemList = (List<QGPItem>) res;

                // Both dictionary lists are fetched once per call and shared by every item in the
                // loop.
                List<DicGroupItem> esdItemList = MatRankUtil.getEsdItemList();
                List<DicGroupItem> msdItemList = MatRankUtil.getMsdItemList();
                // A null or empty result skips conversion and is returned as is.
                if (CollectionUtils.isNotEmpty(qgpItemList)) {
                    for (QGPItem qgpItem : qgpItemList) {
                        String esdRank = MatRankUtil.formatEsdRank(qgpItem.getMatnr(), esdItemList, qgpItem.getEsdlv());
                        qgpItem.setEsdlv(esdRank);

                        String msdRank = MatRankUtil.formatMsdRank(qgpItem.getMatnr(), msdItemList, qgpItem.getMsdlv());
                        qgpItem.setMsdlv(msdRank);
                    }
                }
            }
            return res;
        } catch (Throwable e) {
            String msg = String.format("ESD/MSL转换 异常->%s", e.getMessage());
            logger.error("ESD/MSL转换 异常", e);
            throw new CommonException(msg);
        }
    }
}
