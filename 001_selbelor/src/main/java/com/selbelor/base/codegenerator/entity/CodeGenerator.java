package com.selbelor.base.codegenerator.entity;

/**
 * Numbering rule of one code name: prefix + date part (dateFormat, empty for none) + serial of
 * serialLength digits; datePart and serialNum hold the last code handed out.
 */
public class CodeGenerator {

    private String codeName;

    private String prefix;

    /**
     * An empty dateFormat leaves the date part out, so codes are then prefix plus serial.
     */
    private String dateFormat;

    /**
     * Number of digits in the serial part: with serialLength 4, serial 7 is written 0007.
     */
    private Integer serialLength;

    private String datePart;

    /**
     * Serial of the last code handed out, kept together with datePart of that same code.
     */
    private Long serialNum;

    public String getCodeName() {
        return codeName;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Integer getSerialLength() {
        return serialLength;
    }

    public void setSerialLength(Integer serialLength) {
        this.serialLength = serialLength;
    }

    public String getDatePart() {
        return datePart;
    }

    public void setDatePart(String datePart) {
        this.datePart = datePart;
    }

    public Long getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(Long serialNum) {
        this.serialNum = serialNum;
    }
}
