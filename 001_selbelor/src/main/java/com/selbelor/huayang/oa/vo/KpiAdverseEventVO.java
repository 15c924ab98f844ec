/*
 * Extends the adverse-event entity with a list of creators and a creator work number, which the
 * service uses when it creates events.
 */
package com.selbelor.huayang.oa.vo;

import com.selbelor.base.performance.entity.KpiAdverseEvent;

import java.util.List;

public class KpiAdverseEventVO extends KpiAdverseEvent {
    private List<String> srmCreator;
    private String creatorWorkNum;

    public String getCreatorWorkNum() {
        return creatorWorkNum;
    }

    public void setCreatorWorkNum(String creatorWorkNum) {
        this.creatorWorkNum = creatorWorkNum;
    }



    public List<String> getSrmCreator() {
        return srmCreator;
    }

    public void setSrmCreator(List<String> srmCreator) {
        this.srmCreator = srmCreator;
    }

}
