/*
 * Enforces that a code number is unique within its code type, under a per-type reset policy. Each
 * call takes a Redisson lock named after the code type. It loads or creates the type's reset
 * record, runs the matching CodeStrategy, which may wipe the type's codes, and then counts
 * existing codes. It rejects a duplicate, or else stores the new code. Everything runs in one
 * transaction, so the strategy's deletes and the new insert roll back together when any step
 * fails.
 */
package com.selbelor.huayang.code.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.utils.LockUtils;
import com.selbelor.huayang.code.Enum.CodeStrategyEnum;
import com.selbelor.huayang.code.dao.TAdayoCodeMapper;
import com.selbelor.huayang.code.dao.TAdayoCodeResetMapper;
import com.selbelor.huayang.code.entity.TAdayoCode;
import com.selbelor.huayang.code.entity.TAdayoCodeExample;
import com.selbelor.huayang.code.entity.TAdayoCodeReset;
import com.selbelor.huayang.code.entity.TAdayoCodeResetExample;
import com.selbelor.huayang.code.service.CodeStrategy;
import com.selbelor.huayang.code.service.TAdayoCodeService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TAdayoCodeServiceImpl implements TAdayoCodeService {

    @Resource
    private TAdayoCodeMapper codeMapper;
    @Resource
    private TAdayoCodeResetMapper codeResetMapper;
    /**
     * Spring fills this map with every CodeStrategy bean, keyed by bean name.
     */
    @Autowired
    private Map<String, CodeStrategy> stringCodeStrategyMap;
    @Resource
    private RedissonClient redissonClient;


    /**
     * 实现逻辑
     * 1. 查询出对应编码的重置策略，如果不存在重置策略，默认新增该策略，并且策略类型是按天（重置时间是即刻）
     * 2. 判断唯一编码以及重置策略，确定执不执行重置方法
     * 3. 唯一编码判断，如果存在就抛出异常，如果不存在新建唯一编码，并且入库
     *
     * @param codeType
     * @param codeNumber
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void checkCodeRepeat(String codeType, String codeNumber) {
        RLock rLock = redissonClient.getLock(codeType);
        try {
            // A 50-second lease serializes calls for the same code type, so two callers cannot
            // both pass the count check and insert the same number. Different code types do not
            // block each other.
            rLock.lock(50, TimeUnit.SECONDS);
            TAdayoCodeResetExample resetExample = new TAdayoCodeResetExample();
            resetExample.createCriteria().andCodeTypeEqualTo(codeType);
            List<TAdayoCodeReset> adayoCodeResetList = codeResetMapper.selectByExample(resetExample);

            TAdayoCodeReset adayoCodeReset;
            // A type seen for the first time gets a day-strategy record dated now. The strategy
            // run that follows then finds the same day and deletes nothing.
            if (CollectionUtils.isEmpty(adayoCodeResetList)) {
                adayoCodeReset = new TAdayoCodeReset();
                adayoCodeReset.setCodeDate(new Date());
                adayoCodeReset.setCodeStrategy(CodeStrategyEnum.DAY.getValue());
                adayoCodeReset.setCodeType(codeType);
                codeResetMapper.insertSelective(adayoCodeReset);
            } else {
                // If several reset records share the type, only the first one returned is used.
                adayoCodeReset = adayoCodeResetList.get(0);
            }

            CodeStrategy codeStrategy = stringCodeStrategyMap.get(adayoCodeReset.getCodeStrategy() + "_CodeStrategy");
            if (codeStrategy == null) {
                throw new CommonException("重置策略不存在");
            }
            codeStrategy.execute(adayoCodeReset);

            TAdayoCodeExample codeExample = new TAdayoCodeExample();
            codeExample.createCriteria().andCodeTypeEqualTo(codeType).andCodeNumberEqualTo(codeNumber);
            // The count runs after the strategy, so codes deleted by a reset no longer count as
            // duplicates.
            long count = codeMapper.countByExample(codeExample);
            if (count != 0) {
                throw new CommonException("编码重复");
            }

            TAdayoCode temp = new TAdayoCode();
            temp.setCreateDate(new Date());
            temp.setCodeNumber(codeNumber);
            temp.setCodeType(codeType);
            codeMapper.insertSelective(temp);
        } catch (Exception e) {
            // Every failure, including the duplicate-code error, is rethrown as a new
            // CommonException that carries only the message, and the transaction rolls back.
            throw new CommonException(e.getMessage());
        } finally {
            // The finally block hands the lock to LockUtils on both the success and the failure
            // path.
            LockUtils.unlockAfterCompletion(rLock);
        }


    }
}
