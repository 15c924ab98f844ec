-- Articles published to the suppliers (base.cms)
-- An article published to the suppliers.
CREATE TABLE IF NOT EXISTS T_ARTICLE (
  ID VARCHAR(64) NOT NULL,
  PROJECT_ID VARCHAR(255),
  TITLE VARCHAR(255),
  CONTENT VARCHAR(255),
  CREATE_TIME DATETIME,
  PRIMARY KEY (ID)
);
