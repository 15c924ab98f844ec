/*
 * Bundles a BaseVo, an operationType string and a list of TAdayoIncludeAmount records into one
 * object with plain accessors.
 */
package com.selbelor.huayang.include.vo;

import com.selbelor.huayang.include.entity.TAdayoIncludeAmount;

import java.util.List;

public class ConfigVo {
    private BaseVo baseVo;
    /**
     * Free text. This class neither checks its value nor ties it to the other two fields.
     */
    private String operationType;
    private List<TAdayoIncludeAmount> amountList;

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public List<TAdayoIncludeAmount> getAmountList() {
        return amountList;
    }

    public void setAmountList(List<TAdayoIncludeAmount> amountList) {
        this.amountList = amountList;
    }

    public BaseVo getBaseVo() {
        return baseVo;
    }

    public void setBaseVo(BaseVo baseVo) {
        this.baseVo = baseVo;
    }
}
