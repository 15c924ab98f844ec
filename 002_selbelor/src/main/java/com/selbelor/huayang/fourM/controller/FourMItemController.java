/*
 * Exposes /fourMItem endpoints for the line items of 4M reports: paging items, updating an item's
 * attachment data, changing execution status, adding and deleting items, and an Excel export. Most
 * endpoints forward to FourMItemService; getCurrentCompanyId reads CompanyUtils instead. The
 * paging endpoint reshapes its filter list before the call, separating the sqe property from
 * ordinary filters, while the others pass bodies and parameters through unchanged. Unannotated
 * String parameters such as type, fileName and parentId are bound by Spring MVC from request
 * parameters and are null when absent.
 */
package com.selbelor.huayang.fourM.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fourM.entity.TBaseFourMItem;
import com.selbelor.huayang.fourM.service.FourMItemService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api("4M行项接口")
@RestController
@RequestMapping("/fourMItem")
public class FourMItemController {

    @Resource
    private FourMItemService fourMItemService;

    protected static Logger logger = LoggerFactory.getLogger(FourMItemController.class);




    @ApiOperation(httpMethod = "POST",value = "4M报告行项分页")
    @RequestMapping("/findFourMItemByPage")
    public ResponseResult<PageView<TBaseFourMItem>> findFourMByPage(@RequestParam(defaultValue = "0")int pageNo,
                                                                @RequestParam(defaultValue = "10")int pageSize,
                                                                @RequestBody(required = false) QueryParamWapper wapper){
        // The body is optional; a missing body is treated as an empty filter list.
        if (wapper == null){
            wapper = new QueryParamWapper();
            wapper.setQueryParams(new ArrayList<>());
        }
        List<QueryParam> queryParams = wapper.getQueryParams();
        List<QueryParam> queryParamsNoNull = new ArrayList<>();
        String sqe = null;
        // sqe is pulled out as a separate argument and never kept as a filter. A value of the text
        // "null" leaves it null, and if sqe appears twice the last other value wins. Example:
        // [{sqe,"u1"},{companyName,""},{status,"1"}] gives sqe "u1" and filters [status].
        for (QueryParam queryParam:queryParams){
            if ("sqe".equals(queryParam.getProperty())){
                if (!"null".equals(queryParam.getValue())){
                    sqe = queryParam.getValue();
                }
                continue;
            }
            // Only non-sqe params reach this check, which drops the text "null" and values that
            // are blank after trimming. A blank sqe value, by contrast, is still passed on.
            if (!"null".equals(queryParam.getValue()) && !"".equals(queryParam.getValue().trim())){
                queryParamsNoNull.add(queryParam);
            }
        }
        wapper.setQueryParams(queryParamsNoNull);
        return ResponseResult.success(fourMItemService.selectFourMItemPage(pageSize,pageNo,sqe,wapper));
    }



    @ApiOperation(httpMethod = "POST",value = "4M报告附件更新")
    @RequestMapping("/updateFourMItemById")
    public ResponseResult<Integer> updateFourMItemById(@RequestBody TBaseFourMItem tBaseFourMItem, String  type,String fileName) {
        return ResponseResult.success(fourMItemService.updateFourMItemById(tBaseFourMItem,type,fileName));
    }


    @ApiOperation(httpMethod = "GET",value = "4M报告行项更新")
    @RequestMapping("/getCurrentCompanyId")
    public ResponseResult<String> getCurrentCompanyId() {
        // Reads the current company from CompanyUtils and returns its company code.
        Company company = CompanyUtils.currentCompany();
        return ResponseResult.success(company.getCompanyCode());
    }

    @ApiOperation(httpMethod = "POST",value = "4m行项执行状态变更操作")
    @RequestMapping("/changeStatus")
    public ResponseResult<String> changeStatus(@RequestBody List<TBaseFourMItem> data,
                                               String type , @RequestParam(required = false) String reason){
        // reason is optional and reaches the service as null when omitted.
        return ResponseResult.success(fourMItemService.changeStatus(data,type,reason));
    }


    @ApiOperation(httpMethod = "POST",value = "新增4m行项")
    @RequestMapping("/addFourMItem")
    public ResponseResult<String> addFourMItem(String parentId, @RequestBody List<String> sapCodes){
        return ResponseResult.success(fourMItemService.addFourMItem(parentId,sapCodes));
    }


    @ApiOperation(httpMethod = "POST",value = "删除4m行项")
    @RequestMapping("/deleteFourMItem")
    public ResponseResult<String> deleteFourMItem(@RequestBody List<String> ids){
        return ResponseResult.success(fourMItemService.deleteFourMItem(ids));
    }


    @ApiOperation(httpMethod = "POST",value = "导出excel")
    @RequestMapping("/exportExcel")
    public void exportExcel(HttpServletResponse response,String parentId,String colSetting){

        // The response object is handed to the service to write into, so this endpoint returns no
        // ResponseResult.
        fourMItemService.exportExcel(response,parentId,colSetting);
    }


}
