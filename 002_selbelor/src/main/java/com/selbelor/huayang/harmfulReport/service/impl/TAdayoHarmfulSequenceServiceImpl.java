/*
 * Hands out daily counters kept in the sequence table, each keyed by a code and a date truncated
 * to midnight, and formats them into bill numbers and copy numbers. Both public methods go through
 * next. next holds a Redisson lock named after the code while it reads the day's row. It inserts
 * the row with 1 when there is none, or writes back the stored value plus one. The lock serialises
 * that read-then-write for callers using the same code, so two such calls on one day get different
 * numbers.
 */
package com.selbelor.huayang.harmfulReport.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulSequenceMapper;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulSequence;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulSequenceExample;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulSequenceService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.lang3.time.DateUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @title: TAdayoHarmfulSequenceServiceImpl
 * @description: 序列表 Service：每个编码每天一个计数，从 1 开始
 */
@Service
public class TAdayoHarmfulSequenceServiceImpl implements TAdayoHarmfulSequenceService {

    /** 单据号的计数编码 */
    private static final String BILL_CODE = "HARMFUL_BILL";

    @Resource
    private TAdayoHarmfulSequenceMapper harmfulSequenceMapper;

    @Resource
    private RedissonClient redissonClient;

    /**
     * 单据号：yyyyMMdd + 当天的 4 位流水号，如 202401010001
     */
    @Override
    public String getSequence() {
        // Truncating to midnight makes every call on the same day look up the same row, whatever
        // the time of day.
        Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
        return new SimpleDateFormat("yyyyMMdd").format(today) + String.format("%04d", next(BILL_CODE, today));
    }

    /**
     * 复制报告的编号：前缀 + "-" + 该前缀当天的 2 位流水号，如 T001-01
     */
    @Override
    public String getCopyNo(String testNoPrefix) {
        Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
        // The prefix itself is the counter code, so each prefix counts from 1 again every day; a
        // third copy of T001 on one day gives T001-03.
        return testNoPrefix + "-" + String.format("%02d", next(testNoPrefix, today));
    }

    private long next(String code, Date seqDate) {
        RLock rLock = redissonClient.getLock("harmfulSequence:" + code);
        // The lock is held for at most 50 seconds even if unlock is never reached; the finally
        // block releases it sooner.
        rLock.lock(50, TimeUnit.SECONDS);
        try {
            TAdayoHarmfulSequenceExample example = new TAdayoHarmfulSequenceExample();
            example.createCriteria().andCodeEqualTo(code).andSeqDateEqualTo(seqDate);
            List<TAdayoHarmfulSequence> list = harmfulSequenceMapper.selectByExample(example);
            if (CollectionUtils.isEmpty(list)) {
                TAdayoHarmfulSequence sequence = new TAdayoHarmfulSequence();
                sequence.setCode(code);
                sequence.setSeqDate(seqDate);
                sequence.setSequence(1L);
                harmfulSequenceMapper.insertSelective(sequence);
                return 1L;
            }
            // Reads the first matching row only; the update below writes the new value to every
            // row the example matches.
            long value = list.get(0).getSequence() + 1;
            TAdayoHarmfulSequence temp = new TAdayoHarmfulSequence();
            temp.setSequence(value);
            harmfulSequenceMapper.updateByExampleSelective(temp, example);
            return value;
        } catch (RuntimeException e) {
            throw new CommonException("序号生成失败:" + e.getMessage());
        } finally {
            rLock.unlock();
        }
    }
}
