/*
 * Exposes HTTP endpoints under the "APQP" path and turns each request into a call on one of four
 * injected services. Each handler returns ResponseResult.success. Configuration endpoints manage
 * process configurations (grouped by version and ordered stages) and the file configurations
 * attached to each process. Project endpoints manage head records and their per-stage body (file)
 * rows. The query handlers build a generated Example with criteria, optionally extend it from a
 * QueryParamWapper, and hand it to a service. Three head queries also scope results to the
 * caller's company.
 */
package com.selbelor.huayang.apqp.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPBodyDOExample;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDOExample;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPHeadDOExample;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDOExample;
import com.selbelor.huayang.apqp.pojo.DTO.ProcessConfigDTO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;
import com.selbelor.huayang.apqp.service.APQPBodyService;
import com.selbelor.huayang.apqp.service.APQPConfService;
import com.selbelor.huayang.apqp.service.APQPHeadService;
import com.selbelor.huayang.apqp.service.APQPProcessConfService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "APQP接口")
@Controller
@RequestMapping("APQP")
public class APQPController {
	
	/**
	 * The four services are the controller's only state; every handler reads or writes through
	 * them and keeps nothing between requests.
	 */
	@Autowired
	APQPConfService apqpConfService;
	
	@Autowired
	APQPProcessConfService apqpProcessConfService;
	
	@Autowired
	APQPHeadService apqpHeadService;
	
	@Autowired
	APQPBodyService apqpBodyService;
	
	/**
	 * 配置修改---------------------------------------------------------------------------------------
	 */
	@ApiOperation(value = "新建文件列表配置", httpMethod = "POST")
	@RequestMapping(value = "service/addFileConfig")
	@ResponseBody
	public ResponseResult<String> addFileConfig(@RequestBody APQPConfDO data){
		// The response always carries null data; if the service throws, the exception propagates
		// and no success result is built.
		apqpConfService.addObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "更新文件列表配置", httpMethod = "POST")
	@RequestMapping(value = "service/updateFileConfig")
	@ResponseBody
	public ResponseResult<String> updateFileConfig(@RequestBody APQPConfDO data){
		apqpConfService.modifyObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "删除文件列表配置", httpMethod = "POST")
	@RequestMapping(value = "service/deleteFileConfig")
	@ResponseBody
	public ResponseResult<String> deleteFileConfig(@RequestBody List<APQPConfDO> data){
		// Takes a list, unlike updateFileConfig, so several file configurations can be removed in
		// one request.
		apqpConfService.deleteObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "基于模板创建配置", httpMethod = "POST")
	@RequestMapping(value = "service/newConfig")
	@ResponseBody
	public ResponseResult<String> newDataConfig(@RequestBody ProcessConfigDTO dto){
		// The whole DTO is handed to the service unchanged; building the new configuration rows is
		// left entirely to addBaseOnConfig.
		apqpProcessConfService.addBaseOnConfig(dto);
	
		return ResponseResult.success(null);
	}
	
	/**
	 * 配置修改---------------------------------------------------------------------------------------
	 */
	@ApiOperation(value = "添加过程", httpMethod = "POST")
	@RequestMapping(value = "service/addProcess")
	@ResponseBody
	public ResponseResult<String> addProcess(@RequestBody APQPProcessConfDO data){
		apqpProcessConfService.addObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "添加过程", httpMethod = "POST")
	@RequestMapping(value = "service/updateProcess")
	@ResponseBody
	public ResponseResult<String> updateProcess(@RequestBody APQPProcessConfDO data){
		apqpProcessConfService.modifyObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "删除过程", httpMethod = "POST")
	@RequestMapping(value = "service/deleteProcess")
	@ResponseBody
	public ResponseResult<String> deleteProcess(@RequestBody APQPProcessConfDO data){
		// Takes a single process object, while deleteConfig below takes a list; both go through
		// the service's deleteObj.
		apqpProcessConfService.deleteObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "删除配置", httpMethod = "POST")
	@RequestMapping(value = "service/deleteConfig")
	@ResponseBody
	public ResponseResult<String> deleteConfig(@RequestBody List<APQPProcessConfDO> data){
		apqpProcessConfService.deleteObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "查询配置版本", httpMethod = "POST")
	@RequestMapping(value = "service/findVersionConfig")
	@ResponseBody
	public ResponseResult<List<APQPProcessConfDO>> findVersionConfig(@RequestBody(required = false) String body){
		
		// The request body is accepted but not read, so the result depends only on which rows are
		// enabled.
		APQPProcessConfDOExample example = new APQPProcessConfDOExample();
		// the order-by clause also carries the grouping by version
		example.setOrderByClause("GROUP BY PROCESS_VERSION ORDER BY PROCESS_VERSION DESC");
		APQPProcessConfDOExample.Criteria criteria  = example.createCriteria();
		criteria.andIsEnableEqualTo((short)1);
	
		// The service returns bare version strings in the query's descending order. The loop wraps
		// each one in an otherwise empty APQPProcessConfDO, so ["V2","V1"] becomes two objects
		// that set only processVersion.
		List<String> list = apqpProcessConfService.queryByExampleGroupByVersion(example);
		List<APQPProcessConfDO> data = new ArrayList<APQPProcessConfDO>();
		for(int i=0;i<list.size();i++) {
			APQPProcessConfDO version = new APQPProcessConfDO();
			version.setProcessVersion(list.get(i));
			data.add(version);
		}
		return ResponseResult.success(data);
	}
	
	@ApiOperation(value = "查询阶段配置", httpMethod = "POST")
	@RequestMapping(value = "service/findVersionProcess")
	@ResponseBody
	public ResponseResult<List<APQPProcessConfDO>> findVersionProcess(String version){
		// The version comes from a request parameter, not the body. The stages of that version are
		// returned in ascending PROCESS_INDEX order.
		APQPProcessConfDOExample example = new APQPProcessConfDOExample();
		example.setOrderByClause("PROCESS_INDEX ASC");
		APQPProcessConfDOExample.Criteria criteria  = example.createCriteria();
		// Only enabled rows (flag 1) are matched, as in every other query in this controller.
		criteria.andIsEnableEqualTo((short)1);
		criteria.andProcessVersionEqualTo(version);
	
		List<APQPProcessConfDO> data = apqpProcessConfService.queryAllObjByExample(example);
		
		return ResponseResult.success(data);
	}
	
	@ApiOperation(value = "查询配置对应文件", httpMethod = "POST")
	@RequestMapping(value = "service/findFileConfig")
	@ResponseBody
	public ResponseResult<List<APQPConfDO>> findFileConfig(@RequestBody APQPProcessConfDO apqpProcessConfDO){
		APQPConfDOExample example = new APQPConfDOExample();
		APQPConfDOExample.Criteria criteria  = example.createCriteria();
		// Only the id of the posted process object is used; it becomes the PROCESS_ID filter and
		// all other fields are ignored.
		criteria.andProcessIdEqualTo(apqpProcessConfDO.getId());
		criteria.andIsEnableEqualTo((short)1);
	
		List<APQPConfDO> data = apqpConfService.queryAllObjByExample(example);
		
		return ResponseResult.success(data);
	}
	
	/**
	 * APQP数据查询----------------------------------------------------------------------------
	 */
	@ApiOperation(value = "查询APQP", httpMethod = "POST")
	@RequestMapping(value = "service/findAPQPProj")
	@ResponseBody
	public ResponseResult<PageView<APQPProjectVO>> findAPQPProj(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			String version,
			@RequestBody(required = false) QueryParamWapper wapper){
		
		APQPProjectVOExample example = new APQPProjectVOExample();
		// pageNo defaults to 1 and pageSize to 10, so a request without parameters gets the first
		// ten rows.
		example.setPageView(new PageView(pageNo,pageSize));
		APQPProjectVOExample.Criteria criteria = example.createCriteria();
		
		Company company = CompanyUtils.currentCompany();
		// When the current company's code differs from the fixed code 50000000, results are
		// limited to that company's id. With that code, no company condition is added.
		if(!"50000000".equals(company.getCompanyCode())) {//集团用户不限制采购商
			criteria.andCompanyIdEqualTo(company.getId());
		}
		// The version and enabled conditions are added on every call, even when the version
		// parameter is absent.
		criteria.andVersionEqualTo(version).andIsEnableEqualTo((short)1);
		if(wapper != null) {
			// Extra conditions from the body are appended only when a body was sent.
			CriteriaUtils.addExample(example, wapper);
		}
		// Unlike findAPQPHead, this goes through a grouping query and yields APQPProjectVO rows
		// rather than head rows.
		PageView<APQPProjectVO> data = apqpHeadService.selectByExampleGroupByPage(example);
		return ResponseResult.success(data);
	}
	
	
	@ApiOperation(value = "查询APQP", httpMethod = "POST")
	@RequestMapping(value = "service/findAPQPHead")
	@ResponseBody
	public ResponseResult<PageView<APQPHeadDO>> findAPQPHead(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			String version,
			@RequestBody(required = false) QueryParamWapper wapper){
		
		APQPHeadDOExample example = new APQPHeadDOExample();
		// Uses the same filters as findAPQPProj but returns raw head rows, newest CREATE_TIME
		// first.
		example.setOrderByClause("CREATE_TIME DESC");
		example.setPageView(new PageView(pageNo,pageSize));
		APQPHeadDOExample.Criteria criteria = example.createCriteria();
		
		Company company = CompanyUtils.currentCompany();
		// Same company scoping as in findAPQPProj.
		if(!"50000000".equals(company.getCompanyCode())) {//集团用户不限制采购商
			criteria.andCompanyIdEqualTo(company.getId());
		}
		criteria.andVersionEqualTo(version).andIsEnableEqualTo((short)1);
		
		if(wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<APQPHeadDO> data = apqpHeadService.queryObjByPage(example);
		return ResponseResult.success(data);
	}
	
	@ApiOperation(value = "更新APQP", httpMethod = "POST")
	@RequestMapping(value = "service/updateAPQPHead")
	@ResponseBody
	public ResponseResult<PageView<APQPHeadDO>> updateAPQPHead(
			@RequestBody(required=true) List<APQPHeadDO> apqpHeadDOs){
		
		// The whole list is modified in one service call. The declared PageView result is always
		// returned as null.
		apqpHeadService.modifyAllObj(apqpHeadDOs);
		
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "发起对策", httpMethod = "POST")
	@RequestMapping(value = "service/sendCountermeasure")
	@ResponseBody
	public ResponseResult<List<APQPBodyDO>> sendCountermeasure(@RequestBody List<APQPHeadDO> apqpHeadDOs){
		
		// The list of heads is passed as sent; no filtering happens here.
		apqpHeadService.sendCountermeasure(apqpHeadDOs);
		
		return ResponseResult.success(null);
	}
	@ApiOperation(value = "发起对策", httpMethod = "POST")
	@RequestMapping(value = "service/sendCountermeasure2")
	@ResponseBody
	public ResponseResult<List<APQPBodyDO>> sendCountermeasure2(@RequestBody List<APQPHeadDO> apqpHeadDOs,String date){
		
		// The date arrives as a plain request parameter and reaches the service as an unparsed
		// string.
		apqpHeadService.sendCountermeasure2(apqpHeadDOs,date);
		
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "删除APQP", httpMethod = "POST")
	@RequestMapping(value = "service/deleteAPQP")
	@ResponseBody
	public ResponseResult<List<APQPBodyDO>> deleteAPQP(@RequestBody List<APQPHeadDO> apqpHeadDOs){
		
		// Removal of the heads and any related rows is decided inside deleteAPQP.
		apqpHeadService.deleteAPQP(apqpHeadDOs);
		
		return ResponseResult.success(null);
	}
	
	
	@ApiOperation(value = "采购新建APQP", httpMethod = "POST")
	@RequestMapping(value = "service/addAPQP")
	@ResponseBody
	public ResponseResult<List<APQPHeadDO>> addAPQP(@RequestBody List<APQPHeadDO> apqpHeadDOs){
		
		// All heads in the body are inserted in one service call.
		apqpHeadService.addAll(apqpHeadDOs);
		
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "更新文件列表", httpMethod = "POST")
	@RequestMapping(value = "service/updateFile")
	@ResponseBody
	public ResponseResult<String> updateFile(@RequestBody List<APQPBodyDO> data){
		// Body rows are updated in bulk from the posted list.
		apqpBodyService.modifyAllObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "删除文件列表", httpMethod = "POST")
	@RequestMapping(value = "service/deleteFile")
	@ResponseBody
	public ResponseResult<String> deleteFile(@RequestBody List<APQPBodyDO> data){
		// The posted objects are passed whole, and the service selects rows by their ids.
		apqpBodyService.deleteObjByIds(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "查询阶段对应文件", httpMethod = "POST")
	@RequestMapping(value = "service/findFile")
	@ResponseBody
	public ResponseResult<List<APQPBodyDO>> findFile(@RequestBody APQPBodyDO apqpBodyDO){
		
		APQPBodyDOExample example = new APQPBodyDOExample();
		// File rows of one stage come back in ascending OUT_INDEX order.
		example.setOrderByClause("OUT_INDEX ASC");
		APQPBodyDOExample.Criteria criteria  = example.createCriteria();
		// The posted body's id is used as the PROCESS_ID filter, so callers put the stage id in
		// the id field and the head in headId.
		criteria.andProcessIdEqualTo(apqpBodyDO.getId());
		criteria.andIsEnableEqualTo((short)1);
		criteria.andHeadIdEqualTo(apqpBodyDO.getHeadId());
	
		List<APQPBodyDO> data = apqpBodyService.queryAllObjByExample(example);
		
		return ResponseResult.success(data);
	}
	
	@ApiOperation(value = "查询阶段对应文件", httpMethod = "POST")
	@RequestMapping(value = "service/downloadAPQP")
	@ResponseBody
	public ResponseResult<List<APQPBodyDO>> downloadAllFile(String id){
		
		
		return ResponseResult.success(null);
	}
	
	@ApiOperation(value = "导出EXCEL", httpMethod = "POST")
	@RequestMapping(value = "service/exportExcel")
	@ResponseBody
	public ResponseResult<FileData> exportExcel(String version,@RequestBody(required=true) QueryParamWapper wapper) throws IOException{
		
		// Builds the same filters as findAPQPHead but sets no PageView, so every matching head is
		// fetched for the export.
		APQPHeadDOExample example = new APQPHeadDOExample();
		example.setOrderByClause("CREATE_TIME DESC");
		APQPHeadDOExample.Criteria criteria = example.createCriteria();
		
		Company company = CompanyUtils.currentCompany();
		// Same company scoping as the paged queries.
		if(!"50000000".equals(company.getCompanyCode())) {//集团用户不限制采购商
			criteria.andCompanyIdEqualTo(company.getId());
		}
		criteria.andVersionEqualTo(version).andIsEnableEqualTo((short)1);
		
		if(wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		List<APQPHeadDO> data = apqpHeadService.queryAllObjByExample(example);
		
		// The version is passed again with the fetched rows, and the FileData built by the service
		// is returned to the caller.
		FileData fileData = apqpHeadService.exportExcel(version, data);
		
		return ResponseResult.success(fileData);
	}

}
