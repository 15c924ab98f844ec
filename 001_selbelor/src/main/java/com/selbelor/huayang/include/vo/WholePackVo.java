/*
 * Reports whether a whole pack exists and how large it is.
 */
package com.selbelor.huayang.include.vo;

import java.math.BigDecimal;

public class WholePackVo {
    /**
     * A Boolean wrapper with three states, null, true and false, whereas DataVo keeps a primitive
     * flag that defaults to false.
     */
    private Boolean existWholePack;
    private BigDecimal wholePackNum;

    public Boolean getExistWholePack() {
        return existWholePack;
    }

    public void setExistWholePack(Boolean existWholePack) {
        this.existWholePack = existWholePack;
    }

    public BigDecimal getWholePackNum() {
        return wholePackNum;
    }

    public void setWholePackNum(BigDecimal wholePackNum) {
        this.wholePackNum = wholePackNum;
    }
}
