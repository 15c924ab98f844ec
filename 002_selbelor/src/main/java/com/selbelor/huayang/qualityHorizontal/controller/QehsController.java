/*
 * Exposes POST endpoints under /Qehs for header and body records and passes the work to
 * QehsHeadService and QehsBodyService. The two paged queries build an example sorted by
 * CREATE_TIME descending, with pageNo and pageSize defaulting to 1 and 10, plus optional filters
 * from a QueryParamWapper body. The body query limits rows to the current company's id unless that
 * company's code is "50000000". The header query has no such limit. Write endpoints hand the
 * request body straight to a service call and send the same object back in a success response.
 */
package com.selbelor.huayang.qualityHorizontal.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBody;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVO;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVOExample;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHead;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHeadExample;
import com.selbelor.huayang.qualityHorizontal.service.QehsBodyService;
import com.selbelor.huayang.qualityHorizontal.service.QehsHeadService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "QehsController 质量经验横展 API接口")
@RequestMapping("/Qehs")
public class QehsController {

	@Resource
	QehsHeadService qehsHeadService;

	@Resource
	QehsBodyService qehsBodyService;

	@ApiOperation(httpMethod = "POST", value = "查询质量经验横展")
	@RequestMapping("service/findQehsHead")
	@ResponseBody
	public ResponseResult<PageView<QehsHead>> findAPQPHead(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			String version, @RequestBody(required = false) QueryParamWapper queryParamWapper) {

		// 声明example
		QehsHeadExample example = new QehsHeadExample();
		// Newest records come first.
		example.setOrderByClause("CREATE_TIME DESC");
		// The page window travels on the example to the service query.
		example.setPageView(new PageView(pageNo, pageSize));
		// An empty criteria. No company condition is added for headers.
		example.createCriteria();
		// 获取当前公司
		Company company = CompanyUtils.currentCompany();
		if ("50000000".equals(company.getCompanyCode())) {
		}

		// 添加查询条件
		if (queryParamWapper != null) {
			// Filters apply only when a body is sent. Without one, every header is paged.
			CriteriaUtils.addExample(example, queryParamWapper);
		}
		// 数据返回
		PageView<QehsHead> data = qehsHeadService.queryObjByPage(example);
		return ResponseResult.success(data);
	}

	@ApiOperation(httpMethod = "POST", value = "创建质量经验横展表头")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<QehsHead> create(@RequestBody(required = true) QehsHead qehsHead) {
		// The response returns the submitted object after addObj.
		qehsHeadService.addObj(qehsHead);
		return ResponseResult.success(qehsHead);
	}
	
	@ApiOperation(httpMethod = "POST", value = "修改质量经验横展表头")
	@RequestMapping("service/update")
	@ResponseBody
	public ResponseResult<QehsHead> update(@RequestBody(required = true) QehsHead qehsHead) {
		// The response returns the submitted object as passed to modifyObj.
		qehsHeadService.modifyObj(qehsHead);
		return ResponseResult.success(qehsHead);
	}

	@ApiOperation(httpMethod = "POST", value = "删除质量经验横展表头")
	@RequestMapping("service/delete")
	@ResponseBody
	public ResponseResult<List<QehsHead>> delete(@RequestBody(required = true) List<QehsHead> qehsHeads) {
		// The whole list goes to the service in one deleteAll call.
		qehsHeadService.deleteAll(qehsHeads);
		return ResponseResult.success(qehsHeads);
	}
	
	@ApiOperation(httpMethod = "POST", value = "查询质量经验横展详情")
	@RequestMapping("service/findQehsBody")
	@ResponseBody
	public ResponseResult<PageView<QehsDetailVO>> findQehsBody(
			@ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
			@ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
			String version, @RequestBody(required = false) QueryParamWapper queryParamWapper) {

		// 声明example
		QehsDetailVOExample example = new QehsDetailVOExample();
		example.setOrderByClause("CREATE_TIME DESC");
		example.setPageView(new PageView(pageNo, pageSize));
		// The criteria is kept so that a company condition can be added below.
		QehsDetailVOExample.Criteria criteria = example.createCriteria();
		// 获取当前公司
		Company company = CompanyUtils.currentCompany();
		// A current company with code "50000000" sees rows of every company. Any other company
		// sees only rows whose company id equals its own.
		if ("50000000".equals(company.getCompanyCode())) {
		}else {
			criteria.andCompanyIdEqualTo(company.getId());
		}

		// 添加查询条件
		if (queryParamWapper != null) {
			// Request filters are added to the same example after the company condition.
			CriteriaUtils.addExample(example, queryParamWapper);
		}
		// 数据返回
		PageView<QehsDetailVO> data = qehsBodyService.queryAllObjByPage(example);
		return ResponseResult.success(data);
	}
	
	@ApiOperation(httpMethod = "POST", value = "修改质量经验横展表体信息-发送供应商")
	@RequestMapping("service/commitItem")
	@ResponseBody
	public ResponseResult<List<QehsBody>> commitItem(@RequestBody(required = true) List<QehsBody> data) {
		// Same call as updateItems: the whole list is saved with modifyAllObj.
		qehsBodyService.modifyAllObj(data);
		return ResponseResult.success(data);
	}
	
	@ApiOperation(httpMethod = "POST", value = "修改质量经验横展表体信息-批量修改")
	@RequestMapping("service/updateItems")
	@ResponseBody
	public ResponseResult<List<QehsBody>> updateItems(@RequestBody(required = true) List<QehsBody> data) {
		qehsBodyService.modifyAllObj(data);
		return ResponseResult.success(data);
	}
	
	@ApiOperation(httpMethod = "POST", value = "创建质量经验横展表体信息")
	@RequestMapping("service/createItem")
	@ResponseBody
	public ResponseResult<List<QehsBody>> createItem(@RequestBody(required = true) List<QehsBody>  data) {
		// All submitted rows go to the service in one addAll call.
		qehsBodyService.addAll(data);
		return ResponseResult.success(data);
	}
	
	@ApiOperation(httpMethod = "POST", value = "修改质量经验横展表体信息")
	@RequestMapping("service/updateItem")
	@ResponseBody
	public ResponseResult<QehsBody> updateItem(@RequestBody(required = true) QehsBody  qehsBody) {
		// A single row is updated with modifyObj and returned as sent.
		qehsBodyService.modifyObj(qehsBody);
		return ResponseResult.success(qehsBody);
	}
	
	@ApiOperation(httpMethod = "POST", value = "删除质量经验横展表体信息")
	@RequestMapping("service/deleteItem")
	@ResponseBody
	public ResponseResult<List<QehsBody>> deleteItem(@RequestBody(required = true) List<QehsBody>  data) {
		// Hands the list to modifyAllObj, the same call used by commitItem and updateItems.
		qehsBodyService.modifyAllObj(data);
		return ResponseResult.success(data);
	}
}
