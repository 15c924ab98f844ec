package com.selbelor.base.quality.report.entity;

/**
 * An 8D report handed in for a document: the document's id and the report (a JSON array of files).
 */
public class Upload8DReport {

    private String id;

    /**
     * A JSON array of files held as a String. It is not parsed here, so an invalid array passes
     * through.
     */
    private String report;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }
}
