package com.selbelor.huayang.purchase.vo.sap.popdf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One row (HRB2A_RAW255) of the PDF that SAP returns: up to 255 bytes of the file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Hrb2aRaw255", propOrder = {
    "line"
})
public class Hrb2ARaw255 {

    // JAXB carries a byte[] as base64 text in the Line element and decodes it here; the rows are
    // joined in order to rebuild the file.
    @XmlElement(name = "Line", required = true)
    protected byte[] line;

    public byte[] getLine() {
        return line;
    }

    public void setLine(byte[] value) {
        this.line = value;
    }
}
