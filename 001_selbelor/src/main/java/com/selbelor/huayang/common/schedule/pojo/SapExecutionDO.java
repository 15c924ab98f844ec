/*
 * Maps one row of SAP's call log between XML and Java through JAXB. Each field is bound to the
 * element name in its annotation, and the getters and setters only expose the values. Every value
 * stays a string, including the date.
 */
package com.selbelor.huayang.common.schedule.pojo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One row of the SAP call log (ZsrmWebLog OutData item).
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SapExecutionDO {
    /**
     * FIELD access binds the fields directly, so these annotations decide the element names, and
     * renaming a Java field leaves the XML mapping unchanged.
     */
    @XmlElement(name = "Keyid")
    private String keyId;

    @XmlElement(name = "Webservice")
    private String webService;

    @XmlElement(name = "Param1")
    private String param1;

    @XmlElement(name = "Remark")
    private String remark;

    /**
     * The date stays as the raw text of Cdate and is not parsed into a Date here.
     */
    @XmlElement(name = "Cdate")
    private String cdate;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getWebService() {
        return webService;
    }

    public void setWebService(String webService) {
        this.webService = webService;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }
}
