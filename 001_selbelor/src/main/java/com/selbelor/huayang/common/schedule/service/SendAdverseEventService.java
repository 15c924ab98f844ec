/*
 * Four no-argument task entry points, each declaring InterruptedException, so every caller must
 * handle or pass on interruption.
 */
package com.selbelor.huayang.common.schedule.service;

public interface SendAdverseEventService {
    // 判断是否有待发送的不良事件，如果有推送到mq,不做处理则自动关闭课题，然后推送到mq
    void execute() throws InterruptedException;
    // 登录后下一次提醒日期定时提醒,条件当天日期大于下一次提醒时间
    void dateReminderTimedTask() throws InterruptedException;
    // 登录后关闭截至日期前一天提醒,条件：当前日期>=（关闭结束日期-1天）
    void closeDeadlineReminder() throws InterruptedException;
    // 计划评审月度提醒
    void planReviewMonthReminder() throws InterruptedException;
}
