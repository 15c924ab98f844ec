/*
 * Exposes HTTP endpoints under sapLog/service/ for creating, editing, deleting and paging SapLog
 * records. Each endpoint passes its work to the injected SapLogService and wraps the outcome in a
 * ResponseResult. Edit and delete reject a blank id with a CommonException before reaching the
 * service. Paging builds a SapLogExample that carries a PageView, lets CriteriaUtils add filters
 * from the optional request body, and returns the PageView the service fills.
 */
package com.selbelor.huayang.log.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.entity.SapLogExample;
import com.selbelor.huayang.log.service.SapLogService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value ="T_BASE_SAP_LOG")
@Controller
@RequestMapping("sapLog")
public class SapLogController {
	
	@Resource
	protected SapLogService sapLogService;
	
	
	@ApiOperation(httpMethod = "POST", value="创建T_BASE_SAP_LOG")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody SapLog sapLog) {
		// The id is not checked on create; the body is passed as it is to the service, which
		// inserts it with insertSelective.
		sapLogService.addObj(sapLog);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value="编辑T_BASE_SAP_LOG")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody SapLog sapLog) {
		// Checking here as well as in the service means a blank id yields a CommonException rather
		// than the service's NullPointerException.
		if(StringUtils.isBlank(sapLog.getId())) {
			throw new CommonException("id 为空，保存失败");
		}
		sapLogService.modifyObj(sapLog);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value="删除T_BASE_SAP_LOG")
	@RequestMapping("service/deleteById")
	@ResponseBody
	public ResponseResult<String> deleteById(@RequestParam(required = true) String id) {
		// required = true only rejects a missing parameter; an empty or whitespace-only id still
		// arrives, so this blank check is needed.
		if(StringUtils.isBlank(id)) {
			throw new CommonException("删除失败,id不能为空");
		}
		sapLogService.deleteObjById(id);
		return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod = "POST", value="查询T_BASE_SAP_LOG")
	@RequestMapping("service/findByPage")
	@ResponseBody 
	public ResponseResult<PageView<SapLog>> findByPage(@ApiParam(value="所在页",defaultValue="0")@RequestParam(defaultValue="0") int pageNo,
			                              @ApiParam(value="每页数量",defaultValue="10")@RequestParam(defaultValue="10") int pageSize,
			                              @ApiParam("查询条件,属性名请参考 SapLog")@RequestBody(required=false) QueryParamWapper wapper) {
		SapLogExample example = new SapLogExample();
		// With no parameters this builds new PageView(0, 10); the service later reads this same
		// PageView back from the example and puts the page's rows into it.
		example.setPageView(new PageView(pageNo,pageSize));
		// The request body is optional, so wapper can be null here; any conditions it holds are
		// copied into example by CriteriaUtils.
		CriteriaUtils.addExample(example, wapper);
		// The service caches this result, so an identical query can be answered without the mapper
		// until a write clears the sapLog cache.
		PageView<SapLog> pageData = sapLogService.queryObjByPage(example);
		return ResponseResult.success(pageData);
	}

}
