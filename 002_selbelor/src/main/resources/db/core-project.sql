-- Projects (ProjectMapper, ProjectUtils)
CREATE TABLE IF NOT EXISTS T_PROJECT (
  ID VARCHAR(64) NOT NULL,
  PROJECT_CODE VARCHAR(100),
  COMPANY_ID VARCHAR(64),
  LOGIN_SUCCESS_PAGE VARCHAR(500),
  LOGOUT_SUCCESS_PAGE VARCHAR(500),
  PRIMARY KEY (ID)
);

-- The project this program serves (setting srm.project.id, and the code also names it "6"), of the
-- purchasing company C0001. The single sign-on login redirects to its pages
INSERT IGNORE INTO T_PROJECT (ID, PROJECT_CODE, COMPANY_ID, LOGIN_SUCCESS_PAGE, LOGOUT_SUCCESS_PAGE)
VALUES ('6', 'huayang', 'C0001', '/index.html', '/login.html');
