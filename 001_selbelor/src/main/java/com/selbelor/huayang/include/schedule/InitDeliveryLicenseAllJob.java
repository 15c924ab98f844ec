/*
 * Component with two entry points for rebuilding delivery licenses through the version-3 services.
 * execute refreshes data through IncludeApprovalService3 and then queues SRM notifications on the
 * thread pool. initDeliveryLicenseAll is guarded by Redis. It stops while any per-supplier
 * calculation key has a value, then takes a set-if-absent lock on the all-key. After that it
 * deletes every license row and hands one LicenseVo to the threaded process with type 2. Finally
 * it queues the same notification step.
 */
package com.selbelor.huayang.include.schedule;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.service.DeliveryLicenseService3;
import com.selbelor.huayang.include.service.IncludeApprovalService3;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.include.vo.LicenseVo;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class InitDeliveryLicenseAllJob {
    @Resource
    private DeliveryLicenseService3 deliveryLicenseService;
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;
    @Resource
    private ThreadPoolTaskExecutor defaultThreadPool;
    @Resource
    private IncludeApprovalService3 approvalService;
    private static Logger logger = LoggerFactory.getLogger(InitDeliveryLicenseAllJob.class);

    public void execute() {
        try {
            long start = System.currentTimeMillis();
            logger.info("开始获取数据");
            approvalService.initDeliveryLicense("all");
            // Both refresh calls use the same service instance, in this order, with "all" as the
            // sap code and "system" as the type.
            approvalService.getDeliveryLicenseBySapCode("all", "system");
            long end = System.currentTimeMillis();
            logger.info("结束获取数据，耗时->{}", (end - start));
            // The task is queued only after both refresh calls complete. execute returns without
            // waiting for the notification.
            defaultThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    List<String> availSrmList = licenseMapper.getAvailSrmList();
                    if (CollectionUtils.isNotEmpty(availSrmList))
                        deliveryLicenseService.sendLicenseNotifyBaseSRMBySrmCodeList(availSrmList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("获取发货许可数据失败,失败原因->{}", e.getMessage());
            throw new CommonException(e.getMessage());
        }
    }

    @Transactional
    public void initDeliveryLicenseAll() {
        ValueOperations<String, String> valueOperations = RedisKeyUtils.getRedisTemplate().opsForValue();
        Set<String> keys = RedisKeyUtils.getAllCalDeliveryLicenseRedisKey();
        List<String> stringList = valueOperations.multiGet(keys);
        // Any values found under the per-supplier calculation keys go into the exception message
        // as JSON. The run then stops before the all-key lock is taken.
        if (CollectionUtils.isNotEmpty(stringList)) {
            String msg = String.format("供应商->%s操作中", JSONObject.toJSONString(stringList));
            throw new CommonException(msg);
        }
        // The all-key serves as both key and value. setIfAbsent returns false when the key already
        // exists, which turns a second full recalculation into an exception.
        boolean lock = valueOperations.setIfAbsent(RedisKeyUtils.getRedisAllKey(), RedisKeyUtils.getRedisAllKey());
        if (!lock)
            throw new CommonException("正在全部重新计算,请勿重复提交请求");
        LicenseVo licenseVo = new LicenseVo();
        // The single LicenseVo carries the init-all key from RedisKeyUtils as its sap code. The
        // threaded call below gets a null sap code, checkAuth false and type 2.
        licenseVo.setSapCode(RedisKeyUtils.getInitAllKey());
        TAdayoDeliveryLicenseExample example = new TAdayoDeliveryLicenseExample();
        // An example with no criteria matches every row, so all delivery licenses are deleted
        // before the rebuild, inside this method's transaction.
        licenseMapper.deleteByExample(example);
        deliveryLicenseService.initDeliveryLicenseThreadProcess(null, false, Arrays.asList(licenseVo), 2);
        //发送预警邮件给供应商
        defaultThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<String> availSrmList = licenseMapper.getAvailSrmList();
                if (CollectionUtils.isNotEmpty(availSrmList))
                    deliveryLicenseService.sendLicenseNotifyBaseSRMBySrmCodeList(availSrmList);
            }
        });
    }
}
