package com.selbelor.base.purchase.enumclass;

/**
 * The result of checking one material row of an automatic delivery: its error code and the text shown.
 */
public enum MaterialItemCheckEnum {

    NOERROR(0, "校验通过"),

    ERROR1(1, "物料重复"),

    ERROR2(2, "发货数量大于可发货数量"),

    ERROR3(3, "发货数量超出备货许可，需要审批"),

    ERROR4(4, "没有可发货的采购订单"),

    ERROR5(5, "发货数量必须大于0"),

    ERROR6(6, "物料校验失败");

    /**
     * Only NOERROR has code 0, so any other haveError value means the row failed. The codes run
     * from 0 to 6.
     */
    private final Integer haveError;

    private final String checkResult;

    MaterialItemCheckEnum(Integer haveError, String checkResult) {
        this.haveError = haveError;
        this.checkResult = checkResult;
    }

    public Integer getHaveError() {
        return haveError;
    }

    public String getCheckResult() {
        return checkResult;
    }
}
