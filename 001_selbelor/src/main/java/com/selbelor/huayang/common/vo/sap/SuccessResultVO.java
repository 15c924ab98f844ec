package com.selbelor.huayang.common.vo.sap;

/**
 * Result subclass whose constructors always pass the SUCCESS code value and description, plus an
 * optional message from the caller.
 */
public class SuccessResultVO extends AbstractResultVO {
    private static final long serialVersionUID = 1L;

    public SuccessResultVO() {
        super(AbstractResultVO.CodeEnum.SUCCESS.getValue(),
                AbstractResultVO.CodeEnum.SUCCESS.getDes());
    }

    public SuccessResultVO(String message) {
        super(AbstractResultVO.CodeEnum.SUCCESS.getValue(), AbstractResultVO.CodeEnum.SUCCESS.getDes(), message);
    }
}
