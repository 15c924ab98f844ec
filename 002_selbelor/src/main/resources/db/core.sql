-- Settings read by DaoConfig (select tc.value from t_adayo_config tc where tc.key='...')
CREATE TABLE IF NOT EXISTS t_adayo_config (
  `KEY` VARCHAR(100) NOT NULL,
  `VALUE` VARCHAR(2000),
  PRIMARY KEY (`KEY`)
);

-- Oracle's TO_DATE(text, format), which the given SQL uses (PurchaseReportController) and MariaDB lacks:
-- the format's yyyy, mm, dd, hh24, mi and ss in any case
CREATE FUNCTION IF NOT EXISTS TO_DATE(txt VARCHAR(100), fmt VARCHAR(100)) RETURNS DATETIME DETERMINISTIC
RETURN STR_TO_DATE(txt, REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(LOWER(fmt),
  'yyyy', '%Y'), 'mm', '%m'), 'dd', '%d'), 'hh24', '%H'), 'mi', '%i'), 'ss', '%s'));
