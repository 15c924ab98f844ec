-- Opening of the accounts of the purchasing company (base.startup)
-- The opening of the purchasing company's accounts: checked bills may run up to its cut-off time.
CREATE TABLE IF NOT EXISTS T_STARTUP_BILL (
  ID VARCHAR(64) NOT NULL,
  PROJECT_ID VARCHAR(255),
  PUR_COMPANY_ID VARCHAR(255),
  CUT_OFF_TIME DATETIME,
  IS_ENABLE INT,
  CREATE_TIME DATETIME,
  PRIMARY KEY (ID)
);
