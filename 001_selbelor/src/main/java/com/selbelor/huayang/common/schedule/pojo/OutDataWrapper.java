/*
 * JAXB binding for an OutData element. With field access, each nested item element becomes one
 * SapExecutionDO in the list.
 */
package com.selbelor.huayang.common.schedule.pojo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class OutDataWrapper {
    private List<SapExecutionDO> item;

    public List<SapExecutionDO> getItem() {
        return item;
    }

    public void setItem(List<SapExecutionDO> item) {
        this.item = item;
    }
}
