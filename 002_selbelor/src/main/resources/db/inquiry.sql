-- Inquiry orders of the buyers and the suppliers' quotation orders (base.inquiry)
-- An inquiry order of a buyer, with the state of its quotations and of its approval.
CREATE TABLE IF NOT EXISTS T_PUR_ORDER (
  ID VARCHAR(64) NOT NULL,
  ORDER_NO VARCHAR(255),
  PUR_USER_ID VARCHAR(255),
  QUOTE_STATUS INT,
  INQUIRY_ORDER_STATUS INT,
  AUDIT_STATUS INT,
  ASCRIPTION VARCHAR(255),
  CREATE_TIME DATETIME,
  PRIMARY KEY (ID)
);

-- The quotation order of one supplier company on an inquiry order.
CREATE TABLE IF NOT EXISTS T_INQUIRY_SUP_ORDER (
  ID VARCHAR(64) NOT NULL,
  ORDER_NO VARCHAR(255),
  SUP_COMPANY_ID VARCHAR(255),
  QUOTE_STATUS INT,
  INQUIRY_ORDER_STATUS INT,
  ASCRIPTION INT,
  CREATE_TIME DATETIME,
  PRIMARY KEY (ID)
);

-- The reference price per square metre of a circuit board by its layers, board thickness and surface treatment (inquiry template L008).
CREATE TABLE IF NOT EXISTS T_L008_REFERENCE_PRICE (
  ID VARCHAR(64) NOT NULL,
  LAYERS VARCHAR(255),
  THICKNESS DECIMAL(18,4),
  SURFACE_TREATMENT VARCHAR(255),
  REFERENCE_PRICE DECIMAL(18,4),
  PRIMARY KEY (ID)
);
