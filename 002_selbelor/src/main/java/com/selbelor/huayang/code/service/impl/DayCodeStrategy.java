/*
 * Day-based reset strategy that deletes every stored code of one type once the calendar day has
 * moved past the reset record's date, then stamps that record with the current time.
 * TAdayoCodeServiceImpl selects it by bean name and calls execute while holding the per-type lock,
 * before it checks for duplicates.
 */
package com.selbelor.huayang.code.service.impl;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.code.dao.TAdayoCodeMapper;
import com.selbelor.huayang.code.dao.TAdayoCodeResetMapper;
import com.selbelor.huayang.code.entity.TAdayoCodeExample;
import com.selbelor.huayang.code.entity.TAdayoCodeReset;
import com.selbelor.huayang.code.service.CodeStrategy;
import com.selbelor.huayang.utils.DateXUtils;

import java.time.format.DateTimeFormatter;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name fits the key the service builds, the strategy value followed by "_CodeStrategy",
 * so reset records whose strategy is "day" resolve to this class.
 */
@Component("day_CodeStrategy")
public class DayCodeStrategy implements CodeStrategy {

    @Resource
    private TAdayoCodeMapper codeMapper;
    @Resource
    private TAdayoCodeResetMapper codeResetMapper;

    /**
     * Zero-padded year, month and day written in that order, so a later calendar day always parses
     * to a larger integer.
     */
    private static DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void execute(TAdayoCodeReset adayoCodeReset) {
        if (adayoCodeReset == null) {
            throw new CommonException("重置方案为空");
        }
        Date before = adayoCodeReset.getCodeDate();
        if (before == null) {
            throw new CommonException("重置日期为空");
        }

        String codeType = adayoCodeReset.getCodeType();
        if (StringUtils.isEmpty(codeType)) {
            throw new CommonException("编码类型为空");
        }

        Date current = new Date();
        String currentStr = DateXUtils.format(current, DATE_TIME_FORMATTER);
        String beforeStr = DateXUtils.format(before, DATE_TIME_FORMATTER);

        Integer currentInt = new Integer(currentStr);
        Integer beforeInt = new Integer(beforeStr);

        // Only a strictly later day triggers a reset, so a record created or reset earlier today
        // is left alone, and a record whose date lies in the future is never reset.
        if (currentInt > beforeInt) {
            TAdayoCodeExample codeExample = new TAdayoCodeExample();
            codeExample.createCriteria().andCodeTypeEqualTo(codeType);
            // Clearing every code of this type allows the same code numbers to be issued again on
            // the new day.
            codeMapper.deleteByExample(codeExample);

            // The update object carries only the id and the new date. The caller's adayoCodeReset
            // object keeps its old date.
            TAdayoCodeReset temp = new TAdayoCodeReset();
            temp.setId(adayoCodeReset.getId());
            temp.setCodeDate(current);
            codeResetMapper.updateByPrimaryKeySelective(temp);
        }
    }
}
