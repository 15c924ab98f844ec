-- Dictionary groups and their items (DicGroupService, DicGroupItemService, DicUtils)
CREATE TABLE IF NOT EXISTS T_DIC_GROUP (
  ID VARCHAR(64) NOT NULL,
  CODE VARCHAR(100),
  NAME VARCHAR(200),
  DESCRIPTION VARCHAR(500),
  PRIMARY KEY (ID)
);

CREATE TABLE IF NOT EXISTS T_DIC_GROUP_ITEM (
  ID VARCHAR(64) NOT NULL,
  GROUP_ID VARCHAR(64),
  CODE VARCHAR(100),
  NAME VARCHAR(200),
  VALUE VARCHAR(500),
  DESCRIPTION VARCHAR(500),
  PRIMARY KEY (ID)
);

-- PPAP submission levels (PPAPLevel, by item code: PPAPHeadDO.ppapSubLevel level1 .. level5)
INSERT IGNORE INTO T_DIC_GROUP (ID, CODE, NAME) VALUES ('DG_PPAPLevel', 'PPAPLevel', 'PPAP提交等级');
INSERT IGNORE INTO T_DIC_GROUP_ITEM (ID, GROUP_ID, CODE, NAME, VALUE) VALUES
('DGI_PPAPLevel_1', 'DG_PPAPLevel', 'level1', '1级', 'level1'),
('DGI_PPAPLevel_2', 'DG_PPAPLevel', 'level2', '2级', 'level2'),
('DGI_PPAPLevel_3', 'DG_PPAPLevel', 'level3', '3级', 'level3'),
('DGI_PPAPLevel_4', 'DG_PPAPLevel', 'level4', '4级', 'level4'),
('DGI_PPAPLevel_5', 'DG_PPAPLevel', 'level5', '5级', 'level5');

-- Countries of origin by name and customs code (invoice_country_code, read by the loading-line SOAP query
-- LoadingItemServiceImpl): the group, whose items an administrator enters; a name without an item gives no code
INSERT IGNORE INTO T_DIC_GROUP (ID, CODE, NAME) VALUES ('DG_invoice_country_code', 'invoice_country_code', '原产地');
