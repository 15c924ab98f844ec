/*
 * Builds packing scheme numbers from the counter that TAdayoPackSchemeSequenceMapper keeps under
 * the code PACK_SCHEME.
 */
package com.selbelor.huayang.packScheme.service.impl;

import com.selbelor.huayang.packScheme.dao.TAdayoPackSchemeSequenceMapper;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeSequence;
import com.selbelor.huayang.packScheme.service.PackSchemeSequenceService;

import java.text.SimpleDateFormat;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("packSchemeSequenceService")
public class PackSchemeSequenceServiceImpl implements PackSchemeSequenceService {

    private static final String CODE = "PACK_SCHEME";

    private static final String PREFIX = "BZFA";

    @Resource
    private TAdayoPackSchemeSequenceMapper sequenceMapper;

    /**
     * The next packing scheme number: BZFA, the day (yyyyMMdd) and the day's serial number (4 digits).
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String getSequence() {
        // The counter must move before the read, so the value read back is the one this call
        // reserved. Both steps share the transaction, and any exception rolls the increment back.
        sequenceMapper.nextSequence(CODE);
        TAdayoPackSchemeSequence sequence = sequenceMapper.selectByCode(CODE);
        // The day comes from the counter row's seqDate, not the clock. Serial 7 gives BZFA, the
        // eight-digit day, then 0007; leftPad only adds zeros, so serial 10000 keeps all five
        // digits.
        return PREFIX + new SimpleDateFormat("yyyyMMdd").format(sequence.getSeqDate())
                + StringUtils.leftPad(String.valueOf(sequence.getSequence()), 4, '0');
    }
}
