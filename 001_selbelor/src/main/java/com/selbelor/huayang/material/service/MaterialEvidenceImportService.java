package com.selbelor.huayang.material.service;

/**
 * Imports one material evidence document from SAP, addressed by its number and the record key.
 */
public interface MaterialEvidenceImportService {
	/**
	 * SAP接口导入物料凭证
	 * @param sthsvono 凭证编号
	 * @param keyId 记录主键
	 * @return 返回操作总数
	 */
	int importSapMaterialEvidence(String sthsvono, String keyId) throws InterruptedException;

}
