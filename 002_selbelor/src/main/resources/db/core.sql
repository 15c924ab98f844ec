-- Settings read by DaoConfig (select tc.value from t_adayo_config tc where tc.key='...')
CREATE TABLE IF NOT EXISTS t_adayo_config (
  `KEY` VARCHAR(100) NOT NULL,
  `VALUE` VARCHAR(2000),
  PRIMARY KEY (`KEY`)
);
