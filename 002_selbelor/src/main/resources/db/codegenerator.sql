-- Numbering rules of GenerateCodeService: code = PREFIX + date (DATE_FORMAT, a Java date pattern,
-- empty for none) + serial of SERIAL_LENGTH digits; DATE_PART/SERIAL_NUM hold the last code given,
-- the serial starts at 1 again when the date part changes.
CREATE TABLE IF NOT EXISTS T_CODE_GENERATOR (
  CODE_NAME VARCHAR(100) NOT NULL,
  PREFIX VARCHAR(20),
  DATE_FORMAT VARCHAR(20),
  SERIAL_LENGTH INT,
  DATE_PART VARCHAR(20),
  SERIAL_NUM BIGINT,
  PRIMARY KEY (CODE_NAME)
);

-- One rule per code name the program asks for. MES_GENERATE_CODE: QRcodeController cuts it into
-- 1 letter + yyyyMMdd + 5 digits; QRCODE_PALLETNUMBER_CODE: it drops the first 3 characters;
-- VOINCE_NO_GENERATOR: invoice numbers start with I, which the invoice list aspect and the delivery limits look for.
INSERT IGNORE INTO T_CODE_GENERATOR (CODE_NAME, PREFIX, DATE_FORMAT, SERIAL_LENGTH, DATE_PART, SERIAL_NUM) VALUES
  ('PURCHASE_FORECAST_VERSION', 'PF', 'yyyyMMdd', 3, '', 0),
  ('MATERIAL_PLAN_VERSION', 'MP', 'yyyyMMdd', 3, '', 0),
  ('VOINCE_NO_GENERATOR', 'I', 'yyyyMMdd', 4, '', 0),
  ('DELIVERY_NO_GENERATOR', 'DN', 'yyyyMMdd', 4, '', 0),
  ('TASK_NO', 'RW', 'yyyyMMdd', 4, '', 0),
  ('QEHS_BILL_NO', 'QEHS', 'yyyyMMdd', 4, '', 0),
  ('QUALITY_ANNEX_CONTACTS_NO', 'QA', 'yyyyMMdd', 4, '', 0),
  ('CHECKED_BILL_NO', 'DZ', 'yyyyMMdd', 4, '', 0),
  ('SAMPLE_IMPORT_ORDER_NO', 'YP', 'yyyyMMdd', 4, '', 0),
  ('SUPPLIER_APPLY_BILL_NO', 'SQ', 'yyyyMMdd', 4, '', 0),
  ('GENERATE_CODE_LOADING_ORDER', 'ZC', 'yyyyMMdd', 4, '', 0),
  ('QRCODE_PALLETNUMBER_CODE', 'PAL', 'yyMMdd', 5, '', 0),
  ('MES_GENERATE_CODE', 'M', 'yyyyMMdd', 5, '', 0),
  ('COMPANY_CODE', '9', '', 7, '', 0);
