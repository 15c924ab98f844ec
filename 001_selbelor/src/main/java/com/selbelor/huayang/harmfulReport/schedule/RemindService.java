/*
 * Declares four reminder-mail operations: two that take no arguments, and two that each receive
 * the list of harmful-report body rows the reminder is about.
 */
package com.selbelor.huayang.harmfulReport.schedule;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;

import java.util.List;

/**
 * ClassName: RemindService
 * Description: 提醒邮件
 */

public interface RemindService {

    /**
     * 周提醒
     */
    void weekRemind();

    /**
     * 指定日期提醒
     */
    void dateRemind();

    /**
     * 拒绝提醒
     */
    void sendRejectSupRemind(List<TAdayoHarmfulReportBody> bodyList);

    void sendCompanyAwaitSupRemind(List<TAdayoHarmfulReportBody> bodyList);

}
