/*
 * Carries one company and material pair through a threaded plan import. ImportTask sets isSuccess
 * and, on failure, the thrown error, then puts the object on a result queue for the caller to
 * read.
 */
package com.selbelor.huayang.material.utils;

public class ImportResult {
	private String companySapCode;
	private String materialSapCode;
	private boolean isSuccess;
	private Throwable failError;
	public String getCompanySapCode() {
		return companySapCode;
	}
	public void setCompanySapCode(String companySapCode) {
		this.companySapCode = companySapCode;
	}
	public String getMaterialSapCode() {
		return materialSapCode;
	}
	public void setMaterialSapCode(String materialSapCode) {
		this.materialSapCode = materialSapCode;
	}
	public boolean isSuccess() {
		return isSuccess;
	}
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public Throwable getFailError() {
		return failError;
	}
	public void setFailError(Throwable failError) {
		this.failError = failError;
	}
}
