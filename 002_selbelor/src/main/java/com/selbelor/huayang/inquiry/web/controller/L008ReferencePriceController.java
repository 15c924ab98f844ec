/*
 * Exposes HTTP endpoints for the reference price table. create, edit and deleteByIds hand the
 * request body to L008ReferencePriceService. findPriceInfo narrows rows by optional surface
 * treatment, thickness and layer filters, then reports the values still on offer plus a price.
 * findByPage returns one page, filtered by an optional query wrapper. Each query builds a fresh
 * L008ReferencePriceExample whose criteria the service turns into the lookup, and a failed Assert
 * stops a handler before the service is called.
 */
package com.selbelor.huayang.inquiry.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.inquiry.entity.L008ReferencePrice;
import com.selbelor.huayang.inquiry.entity.L008ReferencePriceExample;
import com.selbelor.huayang.inquiry.service.L008ReferencePriceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value="T_ADAYO_L008_REFERENCE_PRICE")
@Controller
@RequestMapping("l008ReferencePrice")
public class L008ReferencePriceController{
    
	@Resource
	protected L008ReferencePriceService l008ReferencePriceService;
	
	@ApiOperation(httpMethod="POST", value="创建T_ADAYO_L008_REFERENCE_PRICE")
	@RequestMapping("service/create")
	@ResponseBody
	public ResponseResult<String> create(@RequestBody L008ReferencePrice l008ReferencePrice){
		// The body is stored as sent; unlike edit, no id is required here.
		l008ReferencePriceService.addObj(l008ReferencePrice) ;
        return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod="POST",value="编辑T_ADAYO_L008_REFERENCE_PRICE")
	@RequestMapping("service/edit")
	@ResponseBody
	public ResponseResult<String> edit(@RequestBody L008ReferencePrice l008ReferencePrice){
	    // An update needs the row id, so a blank id fails the Assert before modifyObj is reached.
	    Assert.isNotBlank(l008ReferencePrice.getId(), "id 为空，保存失败");
	    l008ReferencePriceService.modifyObj(l008ReferencePrice) ;
        return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod="POST",value="删除T_ADAYO_L008_REFERENCE_PRICE")
	@RequestMapping("service/deleteByIds")
	@ResponseBody
	public ResponseResult<String> deleteByIds(@RequestBody List<String> ids){
	    // Rejecting a null or empty list first keeps the IN criterion from being built with no
	    // ids; all listed ids are then removed in one deleteByExample call.
	    Assert.isNotEmpty(ids, "删除失败,id不能为空");
		L008ReferencePriceExample example=new L008ReferencePriceExample();
		example.createCriteria().andIdIn(ids);
		l008ReferencePriceService.deleteByExample(example) ;
        return ResponseResult.success();
	}
	
	@ApiOperation(httpMethod="POST",value="查询T_ADAYO_L008_REFERENCE_PRICE")
    @ApiImplicitParams({
        @ApiImplicitParam(name="surfaceTreatment",required = false,value="表面处理方式",paramType = "query", dataType = "String"),
        @ApiImplicitParam(name="thickness",required = false,value="层厚",paramType = "query", dataType = "String"),
        @ApiImplicitParam(name="layers",required = false,value="层数",paramType = "query", dataType = "String"),
    })
	@RequestMapping("service/findPriceInfo")
	@ResponseBody
	public ResponseResult<Map<String, Object>> findPriceInfo(String surfaceTreatment,String thickness,String layers){
	    // Filters are ANDed in one criteria and each is added only when its parameter is
	    // non-blank, so a call with no parameters matches every row.
	    L008ReferencePriceExample example = new L008ReferencePriceExample();
	    L008ReferencePriceExample.Criteria cri = example.createCriteria();
	    
	    if(StringUtils.isNotBlank(surfaceTreatment)) {
	        cri.andSurfaceTreatmentEqualTo(surfaceTreatment.trim());
	    }
	    // Thickness is compared as a BigDecimal, and only when the text is digits with
	    // dot-separated digit groups such as "1.6". A value like "abc" is ignored rather than
	    // failing. The match runs before trim, so " 1.6" also drops this filter.
	    if(StringUtils.isNotBlank(thickness) && thickness.matches("\\d+(\\.\\d+)*")) {
	        cri.andThicknessEqualTo(new BigDecimal(thickness.trim()));
	    }
	    if(StringUtils.isNotBlank(layers)) {
	        cri.andLayersEqualTo(layers.trim());
	    }
	    List<L008ReferencePrice> list = l008ReferencePriceService.queryAllObjByExample(example);
	    // Each list holds the distinct values of one column among the matched rows, in first-seen
	    // order, so a client can offer only the options left after its current choices.
	    List<String> surfaceTreatmentList = list.stream().map(L008ReferencePrice::getSurfaceTreatment).distinct().collect(Collectors.toList());
	    List<BigDecimal> thicknessList = list.stream().map(L008ReferencePrice::getThickness).distinct().collect(Collectors.toList());
	    List<String> layersList = list.stream().map(L008ReferencePrice::getLayers).distinct().collect(Collectors.toList());
	    Map<String, Object> resultMap = new HashMap<>();
	    resultMap.put("surfaceTreatment", surfaceTreatmentList);
	    resultMap.put("thickness", thicknessList);
	    resultMap.put("layers", layersList);
	    // The key is always present and stays null unless exactly one row matches. Example: a
	    // surface treatment and 4 layers that match three rows of different thickness give three
	    // thickness values and a null price; adding the thickness narrows this to one row and
	    // fills in its price.
	    resultMap.put("referencePrice", null);
	    if(CollectionUtils.isNotEmpty(list) && list.size() == 1) {
	        resultMap.put("referencePrice", list.get(0).getReferencePrice());
	    }
        return ResponseResult.success(resultMap);
	}
	

	@ApiOperation(httpMethod="POST",value="查询T_ADAYO_L008_REFERENCE_PRICE")
	@ApiImplicitParams({
		@ApiImplicitParam(name="pageNo",required = false,value="所在页",paramType = "query", dataType = "String",defaultValue="0"),
		@ApiImplicitParam(name="pageSize",required = false,value="每页数量",paramType = "query", dataType = "String",defaultValue="10"),
		@ApiImplicitParam(name="wapper",required = false,value="查询条件,属性名请参考 L008ReferencePrice",paramType = "body", dataType = "QueryParamWapper")
	})
	@RequestMapping("service/findByPage")
	@ResponseBody
	public ResponseResult<PageView<L008ReferencePrice>> findByPage(@RequestParam(defaultValue="0") int pageNo, @RequestParam(defaultValue="10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
		// pageNo defaults to 0 and pageSize to 10; the PageView carries them into the service
		// query.
		L008ReferencePriceExample example=new L008ReferencePriceExample();
		example.setPageView(new PageView<L008ReferencePrice>(pageNo, pageSize));
		if (wapper != null) {
			// Without a body every row is paged; with one, CriteriaUtils.addExample adds the
			// wrapper's conditions, named by L008ReferencePrice properties, to the example.
			CriteriaUtils.addExample(example, wapper);
		}
		// The service runs the paged query and returns the page it fills.
		PageView<L008ReferencePrice> pageData=l008ReferencePriceService.queryObjByPage(example);
        return ResponseResult.success(pageData);
	}
   
}
