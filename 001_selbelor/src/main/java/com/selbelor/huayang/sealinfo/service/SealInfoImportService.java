package com.selbelor.huayang.sealinfo.service;

/**
 * Both imports take a modify-date window as two strings in the form yyyy-MM-dd HH:mm:ss, begin
 * first, end second.
 */
public interface SealInfoImportService {
	/**
	 * 定时任务：根据修改日期导入印章数据
	 * @param beginModifyDate 修改起始日期，格式：YYYY-MM-DD hh:mm:ss
	 * @param endModifyDate 修改结束日期，格式：YYYY-MM-DD hh:mm:ss
	 */
	void importSealInfoByModifyDate(String beginModifyDate, String endModifyDate);
	
	/**
	 * 定时任务：根据修改日期导入印章使用对应关系数据
	 * @param beginModifyDate 修改起始日期，格式：YYYY-MM-DD hh:mm:ss
	 * @param endModifyDate 修改结束日期，格式：YYYY-MM-DD hh:mm:ss
	 */
	void importSealInfoRefByModifyDate(String beginModifyDate, String endModifyDate);
}
