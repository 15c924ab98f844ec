-- WeChat official accounts (AccountConfigService)
CREATE TABLE IF NOT EXISTS T_WX_ACCOUNT_CONFIG (
  ID VARCHAR(64) NOT NULL,
  ORIGIN_ID VARCHAR(255),
  APP_ID VARCHAR(255),
  APP_SECRET VARCHAR(255),
  TOKEN VARCHAR(255),
  AES_KEY VARCHAR(255),
  PRIMARY KEY (ID)
);

-- WeChat users bound to SRM users (WxMemberService, the openid login)
CREATE TABLE IF NOT EXISTS T_WX_MEMBER (
  ID VARCHAR(64) NOT NULL,
  ORIGIN_ID VARCHAR(255),
  OPEN_ID VARCHAR(255),
  MEMBER_ID VARCHAR(255),
  PRIMARY KEY (ID)
);

-- The official account of the WeChat login and messages (origin id = APPID of the login's state);
-- its app id and secret are those that the WeChat API (wechat.mp.apiHost) knows
INSERT IGNORE INTO T_WX_ACCOUNT_CONFIG (ID, ORIGIN_ID, APP_ID, APP_SECRET) VALUES ('WXA0001', 'gh_srm', 'srm-mp', 'srm-mp-secret');
