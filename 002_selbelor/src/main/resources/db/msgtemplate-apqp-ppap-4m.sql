-- Mail templates of the APQP, PPAP, 4M and 4M change mails (T_MAIL_TEMPLATE is created by msg.sql, which runs first).
-- ${message.data.x!} is the field x of the message data (MessageSend and ImMailService bind the Message as "message").

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_APQP_SUP', 'APQP_MAIL_SUP', 'APQP对策提醒-${message.data.projectName!}',
'<p>${message.data.companyName!}（SRM编码 ${message.data.companySrmCode!}，SAP编码 ${message.data.companySapCode!}）：</p><p>采购方已发起APQP项目 ${message.data.projectName!}（版本 ${message.data.version!}）的对策，请登录SRM系统按阶段上传文件。SQE：${message.data.sqe!}</p><p>${message.data.process0!} ${message.data.fprocess0!}</p><p>${message.data.process1!} ${message.data.fprocess1!}</p><p>${message.data.process2!} ${message.data.fprocess2!}</p><p>${message.data.process3!} ${message.data.fprocess3!}</p><p>${message.data.process4!} ${message.data.fprocess4!}</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_APQP_OVER', 'APQP_MAIL_SUP_OVER', 'APQP逾期提醒-${message.data.projectName!}',
'<p>${message.data.companyName!}：</p><p>APQP项目 ${message.data.projectName!}（版本 ${message.data.version!}）有阶段已逾期，请尽快登录SRM系统上传文件。</p><p>阶段计划：${message.data.process!}</p><p>SQE：${message.data.sqe!}</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_APQP_WEEK', 'APQP_MAIL_SUP_WEEK', 'APQP周提醒-${message.data.projectName!}',
'<p>${message.data.companyName!}：</p><p>APQP项目 ${message.data.projectName!}（版本 ${message.data.version!}）仍在进行中，请按阶段计划上传文件。</p><p>阶段计划：${message.data.process!}</p><p>SQE：${message.data.sqe!}</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_PPAP_SUP', 'PPAP_MAIL_SUP', 'PPAP提交提醒-${message.data.projectName!}',
'<p>${message.data.companyName!}（SRM编码 ${message.data.companySrmCode!}，SAP编码 ${message.data.companySapCode!}）：</p><p>采购方已发起PPAP项目 ${message.data.projectName!}，请登录SRM系统提交文件。SQE：${message.data.sqe!}</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_PPAP_OVER', 'PPAP_MAIL_SUP_OVER', 'PPAP逾期提醒-${message.data.projectName!}',
'<p>${message.data.companyName!}：</p><p>PPAP项目 ${message.data.projectName!}（零件 ${message.data.componentNo!} ${message.data.componentName!}）已过提交到期时间，请尽快登录SRM系统提交文件。</p><p>SQE：${message.data.sqe!}</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_PPAP_WEEK', 'PPAP_MAIL_SUP_WEEK', 'PPAP周提醒-${message.data.projectName!}',
'<p>${message.data.companyName!}：</p><p>PPAP项目 ${message.data.projectName!}（零件 ${message.data.componentNo!} ${message.data.componentName!}）尚未完成提交，请在到期前登录SRM系统提交文件。</p><p>SQE：${message.data.sqe!}</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_4MCN_SUP', '4MCN_MAIL_SUP', '4M变更通知-${message.data.componentNo!}',
'<p>${message.data.companyName!}：</p><p>4M变更 ${message.data.componentNo!} ${message.data.componentName!}（${message.data.cnType!}）有新的处理结果，请登录SRM系统查看。</p><p>SQE：${message.data.sqe!}</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_4MCN_PUR', '4MCN_MAIL_PUR', '4M变更待处理-${message.data.companyName!}',
'<p>供应商 ${message.data.companyName!}（SRM编码 ${message.data.companyCode!}）的4M变更 ${message.data.componentNo!} ${message.data.componentName!}（${message.data.cnType!}）待处理，请登录SRM系统处理。</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_FOUR_M_SEND', 'FOUR_M_SEND', '4M报告填报提醒',
'<p>${message.data.companyName!}：</p><p>请登录SRM系统填报本期4M报告。</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_FOUR_M_OVER', 'FOUR_M_SEND_OVER', '4M报告逾期提醒',
'<p>${message.data.companyName!}（SRM编码 ${message.data.companyCode!}）的本期4M报告已逾期未填报，请尽快登录SRM系统填报。</p>');

INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT_FOUR_M_SQE', 'FOUR_M_SEND_SQE', '4M报告待审核',
'<p>${message.data.companyName!}（SRM编码 ${message.data.companyCode!}）已提交本期4M报告，请登录SRM系统审核。</p>');
