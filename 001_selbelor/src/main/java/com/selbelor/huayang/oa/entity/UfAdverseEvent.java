/*
 * Carries five text fields of an adverse-event record: request id, appeal marker, appeal denial,
 * deduction and happen date. It has plain getters and setters and does no checks or conversion.
 * Every value, including the date, is kept exactly as the caller stored it and may be null.
 * Callers must parse or check these values themselves.
 */
package com.selbelor.huayang.oa.entity;

public class UfAdverseEvent {
    private String requestId;
    private String isAppeal;
    private String appealDeny;
    private String deduction;
    private String happenDate;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getIsAppeal() {
        return isAppeal;
    }

    public void setIsAppeal(String isAppeal) {
        this.isAppeal = isAppeal;
    }

    public String getAppealDeny() {
        return appealDeny;
    }

    public void setAppealDeny(String appealDeny) {
        this.appealDeny = appealDeny;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public void setHappenDate(String happenDate) {
        this.happenDate = happenDate;
    }
}
