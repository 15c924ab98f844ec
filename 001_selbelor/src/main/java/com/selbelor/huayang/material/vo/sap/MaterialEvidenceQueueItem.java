/*
 * Plain mutable bean pairing a key with a voucher number; it has no JAXB annotations, and both
 * fields stay null until their setters are called.
 */
package com.selbelor.huayang.material.vo.sap;

public class MaterialEvidenceQueueItem {
	/**
	 * 主键
	 */
	private String keyId;
	/**
	 * 凭证号
	 */
	private String materialEviNo;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getMaterialEviNo() {
		return materialEviNo;
	}

	public void setMaterialEviNo(String materialEviNo) {
		this.materialEviNo = materialEviNo;
	}
}
