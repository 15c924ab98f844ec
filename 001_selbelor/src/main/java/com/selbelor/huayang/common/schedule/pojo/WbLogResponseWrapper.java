/*
 * JAXB root type for a WbLogResponse document. Unmarshalling binds the OutData child through
 * OutDataWrapper, so callers reach the SapExecutionDO entries via getOutData().getItem().
 */
package com.selbelor.huayang.common.schedule.pojo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="WbLogResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class WbLogResponseWrapper {
    @XmlElement(name ="OutData")
    private OutDataWrapper outData;

    public OutDataWrapper getOutData() {
        return outData;
    }

    public void setOutData(OutDataWrapper outData) {
        this.outData = outData;
    }
}
