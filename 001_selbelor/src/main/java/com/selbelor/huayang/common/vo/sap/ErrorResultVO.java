package com.selbelor.huayang.common.vo.sap;

/**
 * Result subclass whose constructors always pass the ERROR code value and description, optionally
 * with a caller's message.
 */
public class ErrorResultVO extends AbstractResultVO {
    private static final long serialVersionUID = 1L;

    public ErrorResultVO() {
        super(AbstractResultVO.CodeEnum.ERROR.getValue(),
                AbstractResultVO.CodeEnum.ERROR.getDes());
    }

    public ErrorResultVO(String message) {
        super(AbstractResultVO.CodeEnum.ERROR.getValue(), AbstractResultVO.CodeEnum.ERROR.getDes(), message);
    }
}
