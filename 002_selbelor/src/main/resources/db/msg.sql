-- Messages: channels per business type, mail templates, mail accounts and fixed receivers (base.msg, huayang.msg)
-- Message channels per business type (MsgConfigAdayoService.querySender)
CREATE TABLE IF NOT EXISTS T_MSG_CONFIG (
  ID VARCHAR(64) NOT NULL,
  BUSINESS_TYPE VARCHAR(100),
  IS_ENABLE INT,
  SYS_MSG INT,
  MAIL_MSG INT,
  WEIXIN_MSG INT,
  PRIMARY KEY (ID)
);

-- Mail templates per business type (MailUtil, ImMailService, MailMessageAdayoCommand)
CREATE TABLE IF NOT EXISTS T_MAIL_TEMPLATE (
  ID VARCHAR(64) NOT NULL,
  BUSINESS_TYPE VARCHAR(100),
  TEMPLATE_TITLE VARCHAR(500),
  TEMPLATE_CONTENT LONGTEXT,
  PRIMARY KEY (ID)
);

-- Mail accounts of users and companies, and the system default sender (MailAccountService)
CREATE TABLE IF NOT EXISTS T_MAIL_ACCOUNT (
  ID VARCHAR(64) NOT NULL,
  USER_ID VARCHAR(255),
  COMPANY_ID VARCHAR(255),
  USER_NAME VARCHAR(255),
  MAIL_ADDRESS VARCHAR(255),
  PASSWORD VARCHAR(255),
  STMP_SERVER_HOST VARCHAR(255),
  STMP_SERVER_PORT INT,
  STMP_SERVER_IS_SSL INT,
  IS_DEFAULT INT,
  PRIMARY KEY (ID)
);

-- Fixed receivers per business (SendUserEnum)
CREATE TABLE IF NOT EXISTS T_MAIL_SEND_USER (
  ID VARCHAR(64) NOT NULL,
  BUSSINESS_CODE VARCHAR(100),
  EMAIL VARCHAR(255),
  PRIMARY KEY (ID)
);

-- The template of the generic mails (MailUtil callers pass subject, tip and defaultMsg, e.g. an HTML table)
INSERT IGNORE INTO T_MAIL_TEMPLATE (ID, BUSINESS_TYPE, TEMPLATE_TITLE, TEMPLATE_CONTENT)
VALUES ('MT0001', 'TABLE_DEFAULT', '${data.subject!}', '<p>${data.tip!}</p>${data.defaultMsg!}');

-- The system default sender (no company, no user): the SMTP server on this machine; password srm, DES-encrypted
-- with the key that MailMessageAdayoCommand decrypts with
INSERT IGNORE INTO T_MAIL_ACCOUNT (ID, USER_NAME, MAIL_ADDRESS, PASSWORD, STMP_SERVER_HOST, STMP_SERVER_PORT, STMP_SERVER_IS_SSL, IS_DEFAULT)
VALUES ('MA0001', 'SRM', 'srm@localhost', 'roC+O+W2vto=', '127.0.0.1', 2525, 0, 1);
