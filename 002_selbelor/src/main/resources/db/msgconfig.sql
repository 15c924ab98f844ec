-- The channels of every message type that the program sends through MessageSend (T_MSG_CONFIG, read by
-- MsgConfigAdayoService.querySender: the type the sender is made for) and the mail templates of the types
-- that have none in msgtemplate-apqp-ppap-4m.sql or msg.sql (T_MAIL_TEMPLATE: the type of the message or of
-- the mail). The tables are created by msg.sql, which runs first. Every type is sent by mail from the system
-- default sender (msg.sql).
-- In a message template ${message.data.x!} is the field x of the message data; in a mail of MailUtil
-- ${data.x!} is the entry x of the mail data.

INSERT IGNORE INTO T_MSG_CONFIG (ID, BUSINESS_TYPE, IS_ENABLE, SYS_MSG, MAIL_MSG, WEIXIN_MSG) VALUES
('MC_APQP_MAIL_SUP', 'APQP_MAIL_SUP', 1, 0, 1, 0),
('MC_APQP_MAIL_SUP_OVER', 'APQP_MAIL_SUP_OVER', 1, 0, 1, 0),
('MC_APQP_MAIL_SUP_WEEK', 'APQP_MAIL_SUP_WEEK', 1, 0, 1, 0),
('MC_PPAP_MAIL_SUP', 'PPAP_MAIL_SUP', 1, 0, 1, 0),
('MC_PPAP_MAIL_SUP_OVER', 'PPAP_MAIL_SUP_OVER', 1, 0, 1, 0),
('MC_PPAP_MAIL_SUP_WEEK', 'PPAP_MAIL_SUP_WEEK', 1, 0, 1, 0),
('MC_4MCN_MAIL_SUP', '4MCN_MAIL_SUP', 1, 0, 1, 0),
('MC_4MCN_MAIL_PUR', '4MCN_MAIL_PUR', 1, 0, 1, 0),
('MC_QEHS_REMIND_SUP', 'QEHS_REMIND_SUP', 1, 0, 1, 0),
('MC_QEHS_REMIND_PUR', 'QEHS_REMIND_PUR', 1, 0, 1, 0),
('MC_BIDDING_DEADLINE', 'BIDDING_DEADLINE_INFORMATION', 1, 0, 1, 0),
('MC_BIDDING_ENDDATE', 'BIDDING_ENDDATE_INFORMATION', 1, 0, 1, 0),
('MC_PERF_QUALITY_SUP', 'PERFORMANCE_QUALITY_MANAGE_SUP', 1, 0, 1, 0),
('MC_PERF_QUALITY', 'PERFORMANCE_QUALITY_MANAGE', 1, 0, 1, 0),
('MC_PERF_ADVERSE', 'PERFORMANCE_ADVERSE_EVENT_SEND', 1, 0, 1, 0),
('MC_PERF_ADVERSE_PUR', 'PERFORMANCE_ADVERSE_EVENT_SEND_PUR', 1, 0, 1, 0),
('MC_PERF_UNQUALITY_SUP', 'PERFORMANCE_UNQUALITY_NEWS_SUP', 1, 0, 1, 0),
('MC_PERF_SUP_AUDIT', 'PERFORMANCE_SUP_AUDIT_SEND', 1, 0, 1, 0),
('MC_FORECASET_SEND', 'FORECASET_SEND', 1, 0, 1, 0),
('MC_PLAN_SEND', 'PLAN_SEND', 1, 0, 1, 0),
('MC_JIT_PLAN_SEND', 'JIT_PLAN_SEND', 1, 0, 1, 0),
('MC_PLAN_REPLY', 'PLAN_REPLY', 1, 0, 1, 0),
('MC_JIT_PLAN_REPLY', 'JIT_PLAN_REPLY', 1, 0, 1, 0),
('MC_CONFIRM_LOADING', 'CONFIRM_LOADING_ORDER', 1, 0, 1, 0),
('MC_CHECKED_BILL_SEND', 'CHECKED_BILL_SEND', 1, 0, 1, 0),
('MC_CHECKED_BILL_ABOLISH', 'CHECKED_BILL_ABOLISH', 1, 0, 1, 0),
('MC_CHECKED_BILL_CONFIRM', 'CHECKED_BILL_CONFIRM', 1, 0, 1, 0),
('MC_CHECKED_BILL_REJECT', 'CHECKED_BILL_REJECT', 1, 0, 1, 0);

-- Quality horizontal expansion (QehsRemindJob): the supplier's reminder (a QehsDetailVO) and, to the SQE, the
-- overdue bill numbers (billNo); the weekly and monthly lists (MailUtil, data.defaultMsg: an HTML table)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_QEHS_REMIND_SUP', 'QEHS_REMIND_SUP', '质量横展经验提醒-${message.data.billNo!}',
'<p>${message.data.companyName!}</p><p>质量横展经验单 ${message.data.billNo!} 待确认，请在要求日期前登录SRM系统处理。</p>'),
('MT_QEHS_REMIND_WEEK', 'QEHS_REMIND_WEEK', '质量横展经验周提醒', '<p>以下质量横展经验单尚未完成：</p>${data.defaultMsg!}'),
('MT_QEHS_REMIND_MONTH', 'QEHS_REMIND_MONTH', '质量横展经验月提醒', '<p>以下质量横展经验单尚未完成：</p>${data.defaultMsg!}');

-- APQP and PPAP weekly reports to the SQEs (APQPWeekJob, PPAPWeekJob: data.defaultMsg, an HTML table)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_APQP_WEEK_MAIL', 'APQP_WEEK_MAIL', 'APQP项目周报', '<p>进行中的APQP项目及其阶段计划（黄色进行中，红色到期未启动，绿色完成）：</p>${data.defaultMsg!}'),
('MT_PPAP_WEEK_MAIL', 'PPAP_WEEK_MAIL', 'PPAP项目周报', '<p>进行中的PPAP项目及其提交日期（黄色进行中，红色到期未提交，绿色完成）：</p>${data.defaultMsg!}');

-- Supplier certificates (CheckVaildDateJob1, CheckVaildWeekDateJob1): to the supplier (companyName,
-- companySapCode, companySrmCode or companySrmcode, certificateName, endTime) and the lists to the
-- purchasers (data.defaultMsg, an HTML table)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_COMPANY_AUTH_NOCERT', 'COMPANY_AUTH_EXPIRED_NOCERTIFICATE', '资质证书缺失提醒-${data.certificateName!}',
'<p>${data.companyName!}（SRM编码 ${data.companySrmcode!}，SAP编码 ${data.companySapCode!}）：</p><p>贵司尚未上传资质证书 ${data.certificateName!}，请尽快登录SRM系统上传。</p>'),
('MT_COMPANY_AUTH_REMIND', 'COMPANY_AUTH_EXPIRED_REMIND', '资质证书已过期-${data.certificateName!}',
'<p>${data.companyName!}（SRM编码 ${data.companySrmCode!}，SAP编码 ${data.companySapCode!}）：</p><p>贵司的资质证书 ${data.certificateName!} 已过期，请尽快登录SRM系统更新。</p>'),
('MT_COMPANY_AUTH_WARN', 'COMPANY_AUTH_EXPIRED_WARN', '资质证书即将过期-${data.certificateName!}',
'<p>${data.companyName!}（SRM编码 ${data.companySrmCode!}，SAP编码 ${data.companySapCode!}）：</p><p>贵司的资质证书 ${data.certificateName!} 将于 ${data.endTime!} 过期，请及时登录SRM系统更新。</p>'),
('MT_COMPANY_NOT_AUTH_ALL', 'COMPANY_NOT_AUTH_WARN_ALL', '供应商资质证书缺失汇总', '<p>以下供应商尚未上传资质证书：</p>${data.defaultMsg!}'),
('MT_COMPANY_AUTH_EXP_ALL', 'COMPANY_AUTH_EXPIRED_WARN_ALL', '供应商资质证书过期汇总', '<p>以下供应商的资质证书已过期：</p>${data.defaultMsg!}'),
('MT_COMPANY_AUTH_PRE_ALL', 'COMPANY_AUTH_PRE_EXPIRED_WARN_ALL', '供应商资质证书即将过期汇总', '<p>以下供应商的资质证书即将过期：</p>${data.defaultMsg!}');

-- Bidding reminders (RemindMessageListener: the BiddingHeader)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_BIDDING_DEADLINE', 'BIDDING_DEADLINE_INFORMATION', '招标报名即将截止-${message.data.biddingNo!}',
'<p>招标单 ${message.data.biddingNo!} 将于 ${message.data.biddingDeadline!,dateFormat="yyyy-MM-dd HH:mm"} 截止，请及时登录SRM系统参与。</p>'),
('MT_BIDDING_ENDDATE', 'BIDDING_ENDDATE_INFORMATION', '招标即将结束-${message.data.biddingNo!}',
'<p>招标单 ${message.data.biddingNo!} 即将结束，请及时登录SRM系统查看。</p>');

-- Supplier performance (PerformanceQualityMsgServiceImpl, SendAdverseEventImpl: maps of the fields named here)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_PERF_QUALITY', 'PERFORMANCE_QUALITY_MANAGE', '质量管理不合格通知-${message.data.companyName!}',
'<p>${message.data.companyName!}（SRM编码 ${message.data.companySrmCode!}，SAP编码 ${message.data.companySapCode!}）</p><p>评价时间：${message.data.evaluationTime!}</p><p>评价内容：${message.data.evaluationDetail!}</p><p>不合格原因：${message.data.failedReason!}</p><p>请登录SRM系统处理。</p>'),
('MT_PERF_UNQUALITY_SUP', 'PERFORMANCE_UNQUALITY_NEWS_SUP', '不合格通知-${message.data.companyName!}',
'<p>${message.data.companyName!}（SRM编码 ${message.data.companySrmCode!}，SAP编码 ${message.data.companySapCode!}）</p><p>评价时间：${message.data.evaluationTime!}</p><p>评价内容：${message.data.evaluationDetail!}</p><p>不合格原因：${message.data.failedReason!}</p><p>请登录SRM系统查看。</p>'),
('MT_PERF_ADVERSE', 'PERFORMANCE_ADVERSE_EVENT_SEND', '不良事件通知-${message.data.adverseEventNo!}',
'<p>${message.data.supCompanyName!}：</p><p>不良事件 ${message.data.adverseEventNo!}（${message.data.projectTypeName!}，扣分 ${message.data.points!}）已发布，请登录SRM系统确认。</p><p>采购担当：${message.data.purUserName!}</p>'),
('MT_PERF_ADVERSE_OVER', 'PERFORMANCE_ADVERSE_EVENT_SEND_OVER', '不良事件逾期未确认-${message.data.adverseEventNo!}',
'<p>${message.data.supCompanyName!}：</p><p>不良事件 ${message.data.adverseEventNo!}（${message.data.projectTypeName!}，扣分 ${message.data.points!}）于 ${message.data.sendDate!} 发布，至今未确认，请尽快登录SRM系统确认。</p><p>采购担当：${message.data.purUserName!}</p>'),
('MT_PERF_ADVERSE_PUR', 'PERFORMANCE_ADVERSE_EVENT_SEND_PUR', '不良事件待处理-${message.data.adverseEventNo!}',
'<p>${message.data.purUserName!}：</p><p>供应商 ${message.data.supCompanyName!} 的不良事件 ${message.data.adverseEventNo!} 待处理，请登录SRM系统处理。</p>'),
('MT_PERF_SUP_AUDIT', 'PERFORMANCE_SUP_AUDIT_SEND', '供应商审核提醒', '<p>有供应商审核待处理，请登录SRM系统查看。</p>');

-- Forecasts and delivery plans (the material list as text, or supCompanyName, srmCompanyCode and materialInfo)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_FORECASET_SEND', 'FORECASET_SEND', '采购预测通知',
'<% var d = message.data; if (type.name(d) == "String") { %><p>采购方发布了以下物料的采购预测，请登录SRM系统查看并回复：</p><p>${d}</p><% } else { %><p>供应商 ${d.supCompanyName!} 回复了以下物料的采购预测，请登录SRM系统查看：</p><p>${d.materialInfo!}</p><% } %>'),
('MT_PLAN_SEND', 'PLAN_SEND', '交货计划通知', '<p>采购方发布了以下物料的交货计划，请登录SRM系统查看并回复：</p><p>${message.data!}</p>'),
('MT_JIT_PLAN_SEND', 'JIT_PLAN_SEND', 'JIT交货计划通知', '<p>采购方发布了以下物料的JIT交货计划，请登录SRM系统查看并回复：</p><p>${message.data!}</p>'),
('MT_PLAN_REPLY', 'PLAN_REPLY', '交货计划回复-${message.data.supCompanyName!}',
'<p>供应商 ${message.data.supCompanyName!}（SRM编码 ${message.data.srmCompanyCode!}）回复了以下物料的交货计划，请登录SRM系统查看：</p><p>${message.data.materialInfo!}</p>'),
('MT_JIT_PLAN_REPLY', 'JIT_PLAN_REPLY', 'JIT交货计划回复-${message.data.supCompanyName!}',
'<p>供应商 ${message.data.supCompanyName!}（SRM编码 ${message.data.srmCompanyCode!}）回复了以下物料的JIT交货计划，请登录SRM系统查看：</p><p>${message.data.materialInfo!}</p>');

-- Loading orders (ConfirmLoadingOrderCommand: the LoadingOrderItem)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_CONFIRM_LOADING', 'CONFIRM_LOADING_ORDER', '上料单确认-${message.data.loadingNo!}',
'<p>上料单 ${message.data.loadingNo!}（采购订单 ${message.data.purchaseOrderNo!}，物料 ${message.data.materialCode!}）已确认，请登录SRM系统查看。</p>');

-- Checked bills (CheckedBillServiceImpl: checkedBillNo, supCompanyName, supCompanySapCode, purCompanyName, event):
-- sent and abolished by the supplier to the purchasers who look after it, confirmed and rejected to the supplier
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT) VALUES
('MT_CHECKED_BILL_SEND', 'CHECKED_BILL_SEND', '对账单待确认-${message.data.checkedBillNo!}',
'<p>供应商 ${message.data.supCompanyName!}（SAP编码 ${message.data.supCompanySapCode!}）发送了对账单 ${message.data.checkedBillNo!}，请登录SRM系统确认。</p>'),
('MT_CHECKED_BILL_ABOLISH', 'CHECKED_BILL_ABOLISH', '对账单已作废-${message.data.checkedBillNo!}',
'<p>供应商 ${message.data.supCompanyName!}（SAP编码 ${message.data.supCompanySapCode!}）作废了对账单 ${message.data.checkedBillNo!}。</p>'),
('MT_CHECKED_BILL_CONFIRM', 'CHECKED_BILL_CONFIRM', '对账单已确认-${message.data.checkedBillNo!}',
'<p>${message.data.supCompanyName!}：</p><p>${message.data.purCompanyName!} 确认了对账单 ${message.data.checkedBillNo!}，请登录SRM系统查看。</p>'),
('MT_CHECKED_BILL_REJECT', 'CHECKED_BILL_REJECT', '对账单被拒绝-${message.data.checkedBillNo!}',
'<p>${message.data.supCompanyName!}：</p><p>${message.data.purCompanyName!} 拒绝了对账单 ${message.data.checkedBillNo!}，请登录SRM系统查看。</p>');
