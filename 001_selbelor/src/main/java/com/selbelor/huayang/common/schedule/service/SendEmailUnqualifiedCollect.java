package com.selbelor.huayang.common.schedule.service;

import java.util.List;

import javax.mail.internet.MimeMessage;

/**
 * Same reminder pattern for nonconforming goods; the await methods return built messages for the
 * caller to send.
 */
public interface SendEmailUnqualifiedCollect {
    // 1    定时任务
    //7.2	周待办提醒
    //统计权责：SQE、QE可查询
    //缺陷统计： 以采购组为单位，统计待采购组处理的不合格品(提交）数量
    //邮件发送总则： 每周五适时按邮件发送采购组：（邮件主题：您所在采购组下有XX条质量问题待处理）
    //邮件接收人 SQE、采购组经理、解析倒排到待处理主体的邮箱
    void weekRemind();
    //7.1	日待办提醒
    //统计权责：SQE、QE可查询
    //缺陷统计： 以采购组为单位，统计待采购组处理的不合格品(提交）数量
    //邮件发送总则： 每个周一、二、三、四、五时给用户（SQE、采购组经理、解析倒排到待处理主体）发送邮件（邮件主题：您所在采购组下有XX条不合格品待处理）
    void dateRemind();

    /**
     * Supplier and purchaser variants, each in a daily and a weekly form.
     */
    List<MimeMessage> awaitSupplierMeasureDate();
    List<MimeMessage> awaitSupplierMeasureWeek();
    List<MimeMessage> awaitPurchaserMeasureDate();
    List<MimeMessage> awaitPurchaserMeasureWeek();

}
