/*
 * Serves a paged list of enabled materials for the current project and company, each with its
 * historical purchase quantity from SAP. The handler builds a MaterialExample from the paging
 * parameters and optional client filters. It then passes that example and the raw
 * historyPurchaseCycle value to QueryPurchaseHisQtyService, which runs the lookups and builds the
 * returned page.
 */
package com.selbelor.huayang.procurement.controller;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.purchase.web.vo.MaterialHisVo;
import com.selbelor.huayang.procurement.service.QueryPurchaseHisQtyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.ParseException;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 物料
 */
@Api(value = "查询sap物料历史采购数量")
@Controller
@RequestMapping("queryPurchaseHisQty")
public class QueryPurchaseHisQtyController {

    @Resource
    protected QueryPurchaseHisQtyService queryPurchaseHisQtyService;


    /**
     * historyPurchaseCycle is a required parameter, so Spring rejects a request without it before
     * this method runs. The service reads "0", "1" and "2" as three, six and twelve months. A
     * ParseException from the service's date handling propagates out of this handler.
     */
    @ApiOperation(value = "查询物料采购数量", httpMethod = "POST")
    @RequestMapping(value = {"service/findMaterialHisByPage"})
    @ResponseBody
    public ResponseResult<PageView<MaterialHisVo>> findMaterialHisByPage(@ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
                                                                         @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
                                                                         @ApiParam("查询条件,属性名请参考 Material") @RequestBody(required = false) QueryParamWapper queryParamWapper,
                                                                         @RequestParam String historyPurchaseCycle) throws ParseException {
        MaterialExample example = new MaterialExample();
        // pageNo defaults to 0 and pageSize to 10. The same values are passed to the service
        // again, which uses them to build the page it returns.
        example.setPageView(new PageView(pageNo, pageSize));
        // A fixed order by material code keeps page boundaries stable from one request to the
        // next.
        example.setOrderByClause("MATERIAL_CODE ASC");
        MaterialExample.Criteria criteria = example.createCriteria();
        // Client filters go into the criteria first. The project, company and enabled conditions
        // below are added to the same criteria after them, so all of these conditions always
        // apply.
        if (queryParamWapper != null) {
            CriteriaUtils.addCriterion(criteria, queryParamWapper);
        }
        criteria.andProjectIdEqualTo(ProjectUtils.getProjectId());
        criteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        criteria.andIsEnableEqualTo(Constant.YES_INT);

        // Project and company ids are passed again as separate arguments. The service uses them to
        // filter property keys.
        PageView<MaterialHisVo> pageData = queryPurchaseHisQtyService.findMaterialHisByPage(ProjectUtils.getProjectId(),
                CompanyUtils.currentCompanyId(), example, pageNo, pageSize, historyPurchaseCycle);
        return ResponseResult.success(pageData);
    }

}
