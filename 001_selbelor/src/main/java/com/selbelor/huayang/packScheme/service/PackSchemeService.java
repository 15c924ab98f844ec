package com.selbelor.huayang.packScheme.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.packScheme.entity.TAdayoPackScheme;
import com.selbelor.huayang.packScheme.vo.SignDataVo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * @Description 包装方案主数据接口
 */
public interface PackSchemeService {


	/**
	 * 审批数据
	 * @param signData 审批条件
	 * @param isPass 是否通过
	 * @return String
	 */
	String approval(SignDataVo signData, String isPass);

	/**
	 * 获取签名单据信息
	 * @return List<SignDataVo>
	 */
	List<SignDataVo>  getSignData();

	/**
	 * 更新数据
	 * @param version 版号
	 * @param packScheme
	 * @return String
	 */
	String updateData(String version, TAdayoPackScheme packScheme);

	/**
	 * 增加数据
	 * @param version 版号
	 * @param packScheme  要新增的数据
	 * @return String
	 */
	String addData(String version, TAdayoPackScheme packScheme);


	/**
	 * 删除数据
	 * @param list  要删除的数据集合
	 * @return String
	 */
	String deleteData(List<TAdayoPackScheme> list);

	/**
	 * 获取版本集合
	 * @param schemeNo  包装方案
	 * @return List<String> 版号集合
	 */
	List<String> getVersionList(String schemeNo);


	/**
	 * 根据版号获取包装方案和部品包装方案
	 * @param version
	 * @return
	 */
	TAdayoPackScheme getDataByVersionAndNo(String version, String schemeNo);

	/**
	 * 根据版号删除包装方案和部品包装方案
	 * @param version
	 * @return
	 */
	String deleteDataByVersionAndNo(String version, String schemeNo);




	/**
	 * 分页
	 *
	 * @param pageNo
	 * @param pageSize
	 * @param orderBy
	 * @return
	 */
	PageView selectByPage(int pageNo, int pageSize, String orderBy, QueryParamWapper queryParam);

	/**
	 * 导入数据
	 * @param version
	 * @return
	 */
    String importExcel(String version, MultipartHttpServletRequest request);

	/**
	 * 导出数据
	 * @param fileName
	 * @param packScheme
	 */
	void exportExcel2(String fileName, TAdayoPackScheme packScheme, HttpServletResponse response);


	/**
	 * 导出数据
	 * @param fileName
	 * @param schemeNo
	 * @param version
	 */
	void exportExcel(String fileName, String schemeNo, String version, HttpServletResponse response);

	//导出模板
	void exportExcelTemplate(HttpServletResponse response);

	/**
	 * 导入模板
	 * @param request
	 */
	String importExcelTemplate(MultipartHttpServletRequest request);

	/**
	 * 发送审批数据
	 * @param list
	 */
	String send(List<TAdayoPackScheme> list);

	/**
	 * 退回数据
	 * @param list
	 */
	String reject(List<TAdayoPackScheme> list);

	/**
	 * 汇总报表
	 * @param fileName
	 * @param queryParam
	 * @param response
	 */
	void summaryExportExcel(String fileName, QueryParamWapper queryParam,HttpServletResponse response);

}
