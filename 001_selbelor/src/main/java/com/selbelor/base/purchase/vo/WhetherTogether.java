package com.selbelor.base.purchase.vo;

/**
 * Whether an order line may go on the same delivery order as the others, and why not.
 */
public class WhetherTogether {

    /**
     * True when the line may join. msg is null then, and otherwise holds the reason to show.
     */
    private Boolean flag;

    private String msg;

    public WhetherTogether(Boolean flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
