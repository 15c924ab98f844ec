package com.selbelor.base.codegenerator.dao;

import com.selbelor.base.codegenerator.entity.CodeGenerator;

import org.apache.ibatis.annotations.Param;

/**
 * Mapper for the numbering rules.
 */
public interface CodeGeneratorMapper {

    /**
     * Counts the serial of the rule on by one, from 1 again when the date part changes; the row
     * stays locked until the transaction ends.
     */
    int increaseSerial(@Param("codeName") String codeName, @Param("datePart") String datePart);

    /**
     * The service reads the rule twice: before the increment to check it exists, and after it to
     * get the new serial.
     */
    CodeGenerator selectByCodeName(String codeName);
}
