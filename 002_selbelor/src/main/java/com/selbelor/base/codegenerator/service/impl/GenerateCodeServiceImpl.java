package com.selbelor.base.codegenerator.service.impl;

import com.selbelor.base.codegenerator.dao.CodeGeneratorMapper;
import com.selbelor.base.codegenerator.entity.CodeGenerator;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.exception.CommonException;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class GenerateCodeServiceImpl implements GenerateCodeService {

    /** rule of the company codes of suppliers created in the SRM */
    private static final String COMPANY_CODE = "COMPANY_CODE";

    @Resource
    private CodeGeneratorMapper codeGeneratorMapper;

    /**
     * Runs in its own transaction so the rule's row is locked only from the increment to the read
     * of the new serial, not for the whole of the caller's work.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public String getNextCode(String codeName) {
        CodeGenerator rule = codeGeneratorMapper.selectByCodeName(codeName);
        // An unknown rule name fails before any serial is counted, so no row is changed or locked.
        if (rule == null) {
            throw new CommonException("编码规则不存在：" + codeName);
        }
        // Without a date format the date part is always empty, so the serial never starts over by
        // date. The date uses the server's current clock.
        String datePart = StringUtils.isEmpty(rule.getDateFormat()) ? ""
            : new SimpleDateFormat(rule.getDateFormat()).format(new Date());
        codeGeneratorMapper.increaseSerial(codeName, datePart);
        // Read again after the increment. The increment holds the row lock, so this read sees this
        // call's own serial.
        rule = codeGeneratorMapper.selectByCodeName(codeName);
        // The serial keeps serialLength digits: past the largest it starts over at 0...0.
        long serial = rule.getSerialNum() % (long) Math.pow(10, rule.getSerialLength());
        // For example, prefix "C", no date format, length 4 and serial 12 give "C0012"; serial
        // 10000 gives "C0000". A null prefix counts as empty.
        return StringUtils.defaultString(rule.getPrefix()) + datePart
            + StringUtils.leftPad(String.valueOf(serial), rule.getSerialLength(), '0');
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public String getNextCompanyCode() {
        // The inner call goes through this object, not the Spring proxy, so it runs inside this
        // method's own new transaction.
        return getNextCode(COMPANY_CODE);
    }
}
