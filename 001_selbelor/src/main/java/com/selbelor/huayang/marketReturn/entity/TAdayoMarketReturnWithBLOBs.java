package com.selbelor.huayang.marketReturn.entity;

/**
 * A market return with its large text columns: what is returned (content), the supplier's 8D
 * report (report8d, a JSON array of files) and the log of what was done to it (detail, a JSON
 * array of lines).
 */
public class TAdayoMarketReturnWithBLOBs extends TAdayoMarketReturn {

    /**
     * The large text columns sit in this subclass, so a plain TAdayoMarketReturn holds none of
     * them.
     */
    private String content;

    /**
     * Kept as one string, so adding a file means rewriting the whole array.
     */
    private String report8d;

    private String detail;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReport8d() {
        return report8d;
    }

    public void setReport8d(String report8d) {
        this.report8d = report8d;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
