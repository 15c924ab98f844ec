-- OA side of the adverse events (huayang.oa): the tables that the OA aspects write through the OA link

-- The OA form of an adverse event, one row per OA request (UfAdverseEvent)
CREATE TABLE IF NOT EXISTS T_UF_ADVERSE_EVENT (
  REQUEST_ID VARCHAR(64) NOT NULL,
  IS_APPEAL VARCHAR(10),
  APPEAL_DENY VARCHAR(1000),
  DEDUCTION VARCHAR(64),
  HAPPEN_DATE VARCHAR(32),
  PRIMARY KEY (REQUEST_ID)
);

-- OA's options of the deduction field of that form: the option id of each point (UfAdverseEventMapper.getOAPointId)
CREATE TABLE IF NOT EXISTS T_UF_ADVERSE_POINT (
  ID VARCHAR(64) NOT NULL,
  POINT VARCHAR(64),
  PRIMARY KEY (ID)
);
