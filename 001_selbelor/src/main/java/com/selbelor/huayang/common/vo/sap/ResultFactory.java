package com.selbelor.huayang.common.vo.sap;

/**
 * Creates the results answered to SAP.
 */
public class ResultFactory {

    /**
     * Each call returns a new object, so a caller can set its fields without touching another
     * result.
     */
    public static AbstractResultVO createSucessResult() {
        return new SuccessResultVO();
    }

    public static AbstractResultVO createErrorResult() {
        return new ErrorResultVO();
    }
}
