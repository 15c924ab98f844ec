-- Users (UserMapper, UserExMapper). Passwords are stored as the code stores them (DESUtils, see SingleLoginController.getPassword)
CREATE TABLE IF NOT EXISTS T_USER (
  ID VARCHAR(64) NOT NULL,
  LOGIN_NAME VARCHAR(255),
  NICK_NAME VARCHAR(255),
  PASSWORD VARCHAR(255),
  PASSWORD_KEY VARCHAR(64),
  EMAIL VARCHAR(255),
  MOBILE_PHONE VARCHAR(64),
  IS_ENABLE INT,
  PROJECT_CODE VARCHAR(100),
  EXT_INFO VARCHAR(2000),
  CREATE_TIME DATETIME,
  PRIMARY KEY (ID)
);

-- The administrator (login name admin, password admin123), in the purchasing company of project 6
INSERT IGNORE INTO T_USER (ID, LOGIN_NAME, NICK_NAME, PASSWORD, IS_ENABLE, PROJECT_CODE, CREATE_TIME)
VALUES ('U0001', 'admin', '系统管理员', '7Sy2u20117uko28T7kTIlQ==', 1, 'huayang', NOW());

-- u00001, whom EliminateSapSupplierServiceImpl mails when a supplier is turned from to-be-eliminated to
-- eliminated (no password: not a login)
INSERT IGNORE INTO T_USER (ID, LOGIN_NAME, NICK_NAME, EMAIL, IS_ENABLE, PROJECT_CODE, CREATE_TIME)
VALUES ('U0002', 'u00001', '供应商状态通知', 'u00001@localhost', 1, 'huayang', NOW());
