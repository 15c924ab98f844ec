/*
 * Handles market-return requests under /marketReturn and passes them to MarketReturnService: file
 * upload, creation, paged listing, status changes, 8D approval, Excel export and fetching a K3
 * login link. Most endpoints wrap the service result in ResponseResult.success without changing
 * it. selectByPage is the only method with its own logic: it drops blank query conditions and, for
 * the supplier view, restricts results to the current company's srmCode.
 */
package com.selbelor.huayang.marketReturn.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.quality.report.entity.Upload8DReport;
import com.selbelor.huayang.marketReturn.entity.TAdayoMarketReturnWithBLOBs;
import com.selbelor.huayang.marketReturn.service.MarketReturnService;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("/marketReturn")
public class MarketReturnController {

    @Resource
    private MarketReturnService marketReturnService;

    /**
     * @description 上传文件
     */
    @ApiOperation(httpMethod = "POST", value = "上传文件")
    @RequestMapping(value = "front/upload")
    public ResponseResult<FileData>  uploadFile(MultipartHttpServletRequest request) throws IOException {
        // The service already returns a ResponseResult, so it is passed back unchanged instead of
        // being wrapped again.
        return marketReturnService.uploadFile(request);
    }
    /**
     * 创建市场退货单
     */
    @ApiOperation(httpMethod = "POST", value = "创建")
    @RequestMapping(value = "front/createMarketReturn")
    public ResponseResult<String> createMarketReturn(@RequestBody TAdayoMarketReturnWithBLOBs tAdayoMarketReturnWithBLOBs) {
        return ResponseResult.success(marketReturnService.createMarketReturn(tAdayoMarketReturnWithBLOBs));
    }

    /**
     * @description 分页
     * @param type 1为供应商界面
     * @param pageSize 行数
     * @param pageNo 页码
     * @param wapper 查询
     */
    @ApiOperation(httpMethod = "POST", value = "分页")
    @RequestMapping(value = "selectByPage")
    public ResponseResult<PageView<TAdayoMarketReturnWithBLOBs>> selectByPage(@RequestParam(defaultValue = "0")int type, @RequestParam(defaultValue = "10") int pageSize,@RequestParam(defaultValue = "0")  int pageNo, @RequestBody(required = false) QueryParamWapper wapper) {

            // The request body is declared optional; a missing body or parameter list is treated as
            // an empty query.
            if (wapper == null) {
                wapper = new QueryParamWapper();
            }
            List<QueryParam> queryParams = wapper.getQueryParams();
            if (queryParams == null) {
                queryParams = new ArrayList<QueryParam>();
            }
            List<QueryParam> queryParamsNoNull = new ArrayList<QueryParam>();
            // 去除掉传值为null和空字符串的条件
            for (QueryParam queryParam : queryParams) {
                // A condition is kept only if its value is non-null, is not the literal text
                // "null", and is not blank after trimming. For example, values "null" and "  " are
                // dropped, while "A01" is kept.
                if (queryParam.getValue() != null && !"null".equals(queryParam.getValue()) && !"".equals(queryParam.getValue().trim())) {
                    queryParamsNoNull.add(queryParam);
                }
            }

            // 若为供应商界面,则加上当前公司的srmCode条件
            if(type == 1){
                // This condition is added after the blank-value filter, so it always applies when
                // type is 1. For a current company with code S001, the query gains srmCode eq
                // S001, and a supplier only sees its own returns.
                Company company = CompanyUtils.currentCompany();
                QueryParam queryParam = new QueryParam();
                queryParam.setProperty("srmCode");
                queryParam.setCondition("eq");
                queryParam.setValue(company.getCompanyCode());
                queryParamsNoNull.add(queryParam);
            }
            // The wrapper's list is replaced, so the service receives only the cleaned conditions
            // plus any supplier restriction.
            wapper.setQueryParams(queryParamsNoNull);

        // With the defaults, pageNo is 0 and pageSize is 10.
        return ResponseResult.success(marketReturnService.selectByPage(pageSize, pageNo, wapper));
    }

    /**
     * @description 列表状态更新
     */
    @ApiOperation(httpMethod = "POST", value = "更新状态")
    @RequestMapping(value = "updateStatus")
    public ResponseResult<String> updateStatus(@RequestBody TAdayoMarketReturnWithBLOBs marketReturnWithBLOBs, @RequestParam Short type,@RequestParam(required = false) String reason) {
        // The type code and the optional reason both go to doAction, which decides the state
        // change. Its String result becomes the response payload.
        return ResponseResult.success(marketReturnService.doAction(marketReturnWithBLOBs,type,reason));
    }
    /**
     * @description 8d报告点击k3批准
     */
    @ApiOperation(httpMethod = "POST", value = "8d报告点击k3批准")
    @RequestMapping(value = "finish")
    public ResponseResult<String> finish(@RequestBody Upload8DReport upload8DReport, @RequestParam Short type,@RequestParam(required = false) String reason) {
        return ResponseResult.success(marketReturnService.finish(upload8DReport,type,reason));
    }


    /**
     * 导出excel
     */
    @ApiOperation(httpMethod = "POST", value = "导出excel")
    @RequestMapping("/exportExcel")
    public void exportExcel(HttpServletResponse response, String type, String colSetting) {
        // The service writes the file directly to the servlet response, so nothing is returned.
        // type and colSetting are optional plain request parameters and are null when absent.
        marketReturnService.exportExcel(response, type, colSetting);
    }

    /**
     * 获取单点登录K3连接
     */
    @ApiOperation(httpMethod = "POST", value = "获取单点登录K3连接")
    @RequestMapping(value = "/getK3LoginLink")
    public ResponseResult<String> getK3LoginLink() {
        return ResponseResult.success(marketReturnService.getK3LoginLink());
    }
}
