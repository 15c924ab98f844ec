/*
 * Serializable holder that wraps a list of PurOrderChangeIfaInputParamVO objects under the single
 * inputParam property.
 */
package com.selbelor.huayang.purchase.vo;

import java.io.Serializable;
import java.util.List;

public class PurOrderChangeIfaParamListVO implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Starts null, and the getter returns whatever list was set, with no empty-list default.
     */
    private List<PurOrderChangeIfaInputParamVO> inputParam;

    public List<PurOrderChangeIfaInputParamVO> getInputParam() {
        return inputParam;
    }

    public void setInputParam(List<PurOrderChangeIfaInputParamVO> inputParam) {
        this.inputParam = inputParam;
    }
}
