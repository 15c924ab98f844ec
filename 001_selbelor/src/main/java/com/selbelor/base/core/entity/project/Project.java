/*
 * A project record that holds its code, the owning company and the pages a user is sent to after
 * login and after logout; ProjectUtils loads the row whose id is the configured srm.project.id.
 */
package com.selbelor.base.core.entity.project;

/**
 * 项目
 */
public class Project {

	private String id;

	private String projectCode;

	/**
	 * ProjectUtils.getCompanyId returns this for the current project.
	 */
	private String companyId;

	private String loginSuccessPage;

	private String logoutSuccessPage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getLoginSuccessPage() {
		return loginSuccessPage;
	}

	public void setLoginSuccessPage(String loginSuccessPage) {
		this.loginSuccessPage = loginSuccessPage;
	}

	public String getLogoutSuccessPage() {
		return logoutSuccessPage;
	}

	public void setLogoutSuccessPage(String logoutSuccessPage) {
		this.logoutSuccessPage = logoutSuccessPage;
	}
}
