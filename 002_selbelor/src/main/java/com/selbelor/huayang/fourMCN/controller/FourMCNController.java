/*
 * Exposes POST endpoints under the "FourMCN" path and passes each request to one of three injected
 * services: the config service, the head service and the body service. Query endpoints build an
 * Example object and put a PageView built from pageNo and pageSize (defaults 1 and 10) into it. If
 * a QueryParamWapper body is sent, they merge its filters in through CriteriaUtils, then return
 * the service's PageView wrapped in ResponseResult.success. Write endpoints hand the request body
 * straight to one service call and return success with a null payload, except approval, which
 * returns the service's string. The class holds no state of its own beyond the injected services.
 */
package com.selbelor.huayang.fourMCN.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBody;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBodyExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConf;
import com.selbelor.huayang.fourMCN.pojo.FourMCNConfExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVO;
import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVOExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHead;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHeadExample;
import com.selbelor.huayang.fourMCN.service.FourMCNBodyService;
import com.selbelor.huayang.fourMCN.service.FourMCNConfService;
import com.selbelor.huayang.fourMCN.service.FourMCNHeadService;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags="FourMCNController API接口")
@RequestMapping("FourMCN")
public class FourMCNController {
	
	/**
	 * Config service behind the four config endpoints. The container injects it by resource, and
	 * no endpoint checks it.
	 */
	@Resource
	FourMCNConfService fourMCNConfService;
	
	@Resource
	FourMCNHeadService fourMCNHeadService;
	
	@Resource
	FourMCNBodyService fourMCNBodyService;
	
	@ApiOperation(httpMethod = "POST", value = "查询配置表")
	@RequestMapping("service/findConfig")
    @ResponseBody
	public ResponseResult<PageView<FourMCNConf>> find4MCNConf(
			@ApiParam(value = "分页索引", defaultValue = "1")
			@RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10")
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false)QueryParamWapper wapper){
		// The example carries filters, ordering and paging together into queryObjByPage.
		FourMCNConfExample example = new FourMCNConfExample();
		// The body is optional. With no body, no filter is added and every config row is paged.
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// Config rows come back in ascending OUT_INDEX order. The clause is set after the wapper's
		// filters, so it takes effect even when filters are present.
		example.setOrderByClause("OUT_INDEX ASC");
		example.setPageView(new PageView(pageNo, pageSize));
		PageView<FourMCNConf> pageView = fourMCNConfService.queryObjByPage(example);
		return ResponseResult.success(pageView);
	}
	
	@ApiOperation(httpMethod = "POST", value = "新建文件列表配置")
	@RequestMapping("service/newConfig")
    @ResponseBody
	public ResponseResult<String> newConfig(@RequestBody FourMCNConf data){
		// The posted row is stored as sent, and the response carries no data.
		fourMCNConfService.addObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "更新文件列表配置")
	@RequestMapping("service/updateConfig")
    @ResponseBody
	public ResponseResult<String> updateConfig(@RequestBody FourMCNConf data){
		fourMCNConfService.modifyObj(data);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除文件列表配置")
	@RequestMapping("service/deleteConfig")
    @ResponseBody
	public ResponseResult<String> deleteConfig(@RequestBody List<FourMCNConf> data){
		// The whole list goes to the service in one call, and its rows identify what is removed.
		fourMCNConfService.deleteObjByIds(data);
		return ResponseResult.success(null);
	}
	
	
	@ApiOperation(httpMethod = "POST", value = "查询4M变更条目")
	@RequestMapping("service/find4MCNHead")
    @ResponseBody
	public ResponseResult<PageView<FourMCNHead>> find4MCNHead(
			@ApiParam(value = "分页索引", defaultValue = "1")
			@RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10")
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false)QueryParamWapper wapper){
		// Heads are listed newest first by CREATE_TIME.
		FourMCNHeadExample example = new FourMCNHeadExample();
		example.setOrderByClause("CREATE_TIME DESC");
		example.setPageView(new PageView(pageNo, pageSize));
		// The criteria is created here so that the company condition can be added before any
		// wapper filters.
		FourMCNHeadExample.Criteria criteria = example.createCriteria();
		Company company = CompanyUtils.currentCompany();
		// A caller whose current company code is anything but "50000000" sees only heads with its
		// own company id. For that one code, no company condition is added.
		if(!"50000000".equals(company.getCompanyCode())){
			criteria.andCompanyIdEqualTo(company.getId());
		}
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<FourMCNHead> data = fourMCNHeadService.queryObjByPage(example);
		return ResponseResult.success(data);
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询4M变更台账")
	@RequestMapping("service/find4MCN")
    @ResponseBody
	public ResponseResult<PageView<FourMCNGroupVO>> find4MCN(
			@ApiParam(value = "分页索引", defaultValue = "1")
			@RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10")
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false)QueryParamWapper wapper){
		// This PageView only supplies the paging request. It is replaced by the one the service
		// returns.
		PageView<FourMCNGroupVO> pageView = new PageView(pageNo, pageSize);
		
		// 分组分页查询台账
		FourMCNGroupVOExample example = new FourMCNGroupVOExample();
		
		// This grouped query sets no ordering and no company condition, unlike find4MCNHead. Its
		// rows are limited only by the wapper's filters.
		example.setPageView(pageView);
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		// The grouped page comes from the head service, not the body service, and holds
		// FourMCNGroupVO rows.
		pageView = fourMCNHeadService.selectByExampleGroupByPage(example);
		return ResponseResult.success(pageView);
	}
	
	@ApiOperation(httpMethod = "POST", value = "更新4MCN头信息")
	@RequestMapping("service/update4MCNHead")
    @ResponseBody
	public ResponseResult<PageView<FourMCNHead>> update4MCNHead(@RequestBody(required=true) List<FourMCNHead> fourMCNHeads){
		// The whole list is updated in one service call. The declared PageView result is always
		// returned with null data.
		fourMCNHeadService.modifyAllObj(fourMCNHeads);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "发起对策")
	@RequestMapping("service/sendCountermeasure")
    @ResponseBody
	public ResponseResult<List<FourMCNHead>> sendCountermeasure(@RequestBody List<FourMCNHead> fourMCNHeads) throws JsonProcessingException{
		// JsonProcessingException from the service passes straight through to the caller.
		fourMCNHeadService.sendCountermeasure(fourMCNHeads);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "新建4M变更")
	@RequestMapping("service/add4MCNHead")
    @ResponseBody
	public ResponseResult<FourMCNHead> add4MCNHead(@RequestBody FourMCNHead fourMCNHead){
		// The new head is stored as sent, and no saved copy is returned.
		fourMCNHeadService.addObj(fourMCNHead);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除4M变更")
	@RequestMapping("service/delete4MCN")
    @ResponseBody
	public ResponseResult<List<FourMCNHead>> delete4MCN(@RequestBody List<FourMCNHead> fourMCNHeads){
		fourMCNHeadService.deleteObjByIds(fourMCNHeads);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询4M变更条目信息")
	@RequestMapping("service/find4MCNBody")
    @ResponseBody
	public ResponseResult<PageView<FourMCNBody>> find4MCNBody(
			@ApiParam(value = "分页索引", defaultValue = "1")
			@RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10")
			@RequestParam(defaultValue = "10") int pageSize,
			@RequestBody(required=false)QueryParamWapper wapper){
		FourMCNBodyExample example = new FourMCNBodyExample();
		// Body rows are sorted by ascending OUT_INDEX, as config rows are.
		example.setOrderByClause("OUT_INDEX ASC");
		example.setPageView(new PageView(pageNo, pageSize));
		
		// A criteria is created even though no condition is added to it here.
		example.createCriteria();
		if (wapper != null) {
			CriteriaUtils.addExample(example, wapper);
		}
		PageView<FourMCNBody> data = fourMCNBodyService.queryObjByPage(example);
		return ResponseResult.success(data);
	}
	
	
	@ApiOperation(httpMethod = "POST", value = "更新4MCN条目信息")
	@RequestMapping("service/update4MCNBody")
    @ResponseBody
	public ResponseResult<PageView<FourMCNBody>> update4MCNBody(@RequestParam(required = true) String btn,@RequestBody(required=true) List<FourMCNBody> fourMCNBodies) throws IOException{
		// The required btn request parameter goes to the service with the list, and how it changes
		// the update is decided there. IOException from the service passes through.
		fourMCNBodyService.modifyAllObj(fourMCNBodies,btn);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除4M变更条目")
	@RequestMapping("service/delete4MCNBody")
    @ResponseBody
	public ResponseResult<List<FourMCNBody>> delete4MCNBody(@RequestBody List<FourMCNBody> fourMCNBodies){
		// The listed body rows are removed in one call.
		fourMCNBodyService.deleteObjByIds(fourMCNBodies);
		return ResponseResult.success(null);
	}
	
	
	@ApiOperation(httpMethod = "POST", value = "启动OA流程")
	@RequestMapping("service/startOA")
    @ResponseBody
	public ResponseResult<List<FourMCNBody>> startOA(@RequestBody List<FourMCNHead> fourMCNHeads) throws IOException{
		// Takes head records although the declared result type lists body records. The result is
		// always null, and IOException passes through.
		fourMCNHeadService.startOA(fourMCNHeads);
		return ResponseResult.success(null);
	}
	
	@ApiOperation(httpMethod = "POST", value = "部门主管审批")
	@RequestMapping("service/approval")
    @ResponseBody
	public ResponseResult<String> approval(@RequestBody List<FourMCNHead> fourMCNHeads){
		// The only write endpoint whose payload is the service's own result, the string approval
		// returns.
		return ResponseResult.success(fourMCNHeadService.approval(fourMCNHeads));
	}
	
}
