package com.selbelor.huayang.delivery.entity;

/**
 * One label (an inner or an outer box) of a label print record: its RID, the lines it shows and the
 * content and image of its QR code.
 */
public class LabelPrintRecordExtend extends LabelPrintRecord {

    /**
     * RID of this single label, kept apart from any RID on the inherited print record.
     */
    private String rid;

    /** supplier code#production date#batch */
    private String ln;

    /** MSD#ESD#LED#PCB ranks */
    private String spec;

    /**
     * The text encoded in this label's QR code; bigBarCodeImagePath holds the image drawn from it.
     */
    private String bigBarCodeContent;

    /**
     * Nothing here ties this image to bigBarCodeContent, so set both together.
     */
    private String bigBarCodeImagePath;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getLn() {
        return ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getBigBarCodeContent() {
        return bigBarCodeContent;
    }

    public void setBigBarCodeContent(String bigBarCodeContent) {
        this.bigBarCodeContent = bigBarCodeContent;
    }

    public String getBigBarCodeImagePath() {
        return bigBarCodeImagePath;
    }

    public void setBigBarCodeImagePath(String bigBarCodeImagePath) {
        this.bigBarCodeImagePath = bigBarCodeImagePath;
    }
}
