/*
 * Two void reminder triggers and four methods that return lists of JavaMail MimeMessage objects.
 * The four are split by recipient side (supplier or purchaser) and by daily or weekly cadence, and
 * they hand their messages back to the caller.
 */
package com.selbelor.huayang.common.schedule.service;

import java.util.List;

import javax.mail.internet.MimeMessage;

public interface SendEmailQualityManageCollect {
    /*以采购组为单位，统计待采购组处理的质量问题数量，每周五适时按邮件发送采购组：（邮件主题：您所在采购组下有XX条质量问题待处理）*/
    void weekRemind();
    /*
    以采购组为单位，统计待采购组处理的质量问题数量，每个工作日17点按邮件发送采购组：（邮件主题：您所在采购组下有XX条质量问题待处理）
    */
    void dateRemind();

    /**
     * 供应商每个工作日质量问题未进行措施提报数量邮件配置
     */
    List<MimeMessage> awaitSupplierMeasureDate();

    /**
     * 供应商每周五质量问题未进行措施提报数量邮件配置
     */
    List<MimeMessage> awaitSupplierMeasureWeek();

    /**
     * 买受人每个工作日质量问题未进行确认数量邮件配置
     */
    List<MimeMessage> awaitPurchaserMeasureDate();

    /**
     * 买受人每周五质量问题未进行确认数量邮件配置
     */
    List<MimeMessage> awaitPurchaserMeasureWeek();
}
