package com.selbelor.huayang.harmfulReport.service;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportDetail;

import java.util.List;

/**
 * @title: TAdayoHarmfulReportDetailService
 * @description:有害报告详情测试项表 Service
 *
 */
public interface TAdayoHarmfulReportDetailService {
	
	/**
	 * 操作数据
	 * @param reportDetailList 一键ND列表
	 * @return 操作结果
	 */
	String oneKeyND(List<TAdayoHarmfulReportDetail> reportDetailList);

	/**
	 * 添加测试项
	 * @param headId
	 * @param type
	 * @return 操作结果
	 */
	String addData(String headId, Integer type);

	/**
	 * 删除测试项
	 * @param headId
	 * @param type
	 * @param detailList
	 * @return
	 */
	String deleteData(String headId, Integer type, List<TAdayoHarmfulReportDetail> detailList);

    /**
     * Updates test items under a head; headId and type scope the change, as in addData and
     * deleteData.
     */
    String updateData(String headId, Integer type, List<TAdayoHarmfulReportDetail> detailList);

	String dealFile(int type, String headId, List<TAdayoHarmfulReportDetail> detailList);

	/**
	 * Delays the listed test items under the given head.
	 */
	String delayData(String headId, List<TAdayoHarmfulReportDetail> detailList);

}
