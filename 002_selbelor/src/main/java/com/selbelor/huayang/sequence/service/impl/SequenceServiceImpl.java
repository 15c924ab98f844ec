/*
 * Hands out per-type running numbers, kept one row per type in the sequence table. A Redisson lock
 * named after the type serializes callers, so the read, increment and write of that row happen one
 * caller at a time.
 */
package com.selbelor.huayang.sequence.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.sequence.dao.TAdayoSequenceMapper;
import com.selbelor.huayang.sequence.entity.TAdayoSequence;
import com.selbelor.huayang.sequence.entity.TAdayoSequenceExample;
import com.selbelor.huayang.sequence.service.SequenceService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SequenceServiceImpl implements SequenceService {

    @Resource
    private RedissonClient redissonClient;

    @Resource
    private TAdayoSequenceMapper sequenceMapper;

    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Override
    public Integer getSequenceByType(String type) {
        // The lock name is the type string itself, so callers asking for different types never
        // wait on each other.
        RLock rLock = redissonClient.getLock(type);
        try {
            // 加锁 防止数据重复(排队)
            rLock.lock(50, TimeUnit.SECONDS);
            TAdayoSequenceExample example = new TAdayoSequenceExample();
            example.createCriteria().andTypeEqualTo(type);

            List<TAdayoSequence> sequenceList = sequenceMapper.selectByExample(example);

            // First request for a type creates its row with 1 and returns 1 without any increment.
            if (CollectionUtils.isEmpty(sequenceList)) {
                TAdayoSequence sequence = new TAdayoSequence();
                sequence.setType(type);
                sequence.setSeqNum(1);
                sequence.setCreateDate(new Date());
                sequenceMapper.insertSelective(sequence);
                return 1;
            }
            // Only the first matching row is used; if it holds 7, 8 is written back and returned.
            TAdayoSequence sequence = sequenceList.get(0);
            Integer seqNum = sequence.getSeqNum();
            seqNum = seqNum + 1;

            // The update object carries just the id and the new number, so the selective update
            // leaves the row's other columns as they are.
            TAdayoSequence temp = new TAdayoSequence();
            temp.setId(sequence.getId());
            temp.setSeqNum(seqNum);
            sequenceMapper.updateByPrimaryKeySelective(temp);
            return seqNum;
        } catch (Exception e) {
            logger.error("序号编码生成失败", e);
            throw new CommonException("序号编码生成失败");
        } finally {
            rLock.unlock();
        }


    }
}
