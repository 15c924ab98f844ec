/*
 * Web endpoints under the "PPAP" path for PPAP file-list configuration, PPAP heads, their bodies
 * (files) and a grouped project listing, plus an Excel export. Each handler binds the JSON body,
 * builds an example object with ordering, paging and criteria where it queries, and passes the
 * work to one of the three PPAP services. Every handler wraps its result in
 * ResponseResult.success, with null data for the write operations. Head and project queries limit
 * rows to the current company unless its code is "50000000". They then merge optional filters from
 * a QueryParamWapper through CriteriaUtils.
 */
package com.selbelor.huayang.ppap.controller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPBodyDOExample;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPConfDOExample;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDOExample;
import com.selbelor.huayang.ppap.service.PPAPBodyService;
import com.selbelor.huayang.ppap.service.PPAPConfService;
import com.selbelor.huayang.ppap.service.PPAPHeadService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Api(value = "APQP接口")
@Controller
@RequestMapping("PPAP")
public class PPAPController {
    @Autowired
    PPAPConfService ppapConfService;
    @Autowired
    PPAPHeadService ppapHeadService;
    @Autowired
    PPAPBodyService ppapBodyService;

    @ApiOperation(value = "新建文件列表配置", httpMethod = "POST")
    @RequestMapping("service/newConfig")
    @ResponseBody
    public ResponseResult<String> newConfig(@RequestBody PPAPConfDO data){
        // The configuration object from the body is passed to the service as is. The response
        // holds no data, so the client does not get back any values the service fills in.
        ppapConfService.addObj(data);
        return ResponseResult.success(null);
    }

    @ApiOperation(value = "更新文件列表配置", httpMethod = "POST")
    @RequestMapping("service/updateConfig")
    @ResponseBody
    public ResponseResult<String> updateConfig(@RequestBody PPAPConfDO data){
        ppapConfService.modifyObj(data);
        return ResponseResult.success(null);
    }

    @ApiOperation(value = "删除文件列表配置", httpMethod = "POST")
    @RequestMapping("service/deleteConfig")
    @ResponseBody
    public ResponseResult<String> deleteConfig(@RequestBody List<PPAPConfDO> data){
        // Takes whole configuration objects rather than bare ids, and the service picks the
        // identifying field of each one.
        ppapConfService.deleteObjByIds(data);
        return ResponseResult.success(null);
    }

    @ApiOperation(value = "查询配置文件", httpMethod = "POST")
    @RequestMapping("service/findConfig")
    @ResponseBody
    public ResponseResult<PageView<PPAPConfDO>> findConfig(@ApiParam(value = "分页索引", defaultValue = "1")
                                                          @RequestParam(defaultValue = "1") int pageNo,
                                                          @ApiParam(value = "每页的数量", defaultValue = "10")
                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                          String version,
                                                    @RequestBody (required = false) QueryParamWapper wapper) {
        // Unlike findAPQPHead, the wrapper is applied before ordering and paging are set. Any
        // order clause that addExample puts on the example is then replaced by OUT_INDEX
        // ascending.
        PPAPConfDOExample example = new PPAPConfDOExample();
        if(wapper!=null){
            CriteriaUtils.addExample(example, wapper);
        }
        example.setOrderByClause("OUT_INDEX ASC");
        // With the default parameters this asks for page 1 with 10 rows.
        example.setPageView(new PageView(pageNo,pageSize));
        PageView<PPAPConfDO> data = ppapConfService.queryObjByPage(example);
        return ResponseResult.success(data);
    }
    @ApiOperation(value = "查询PPAP", httpMethod = "POST")
    @RequestMapping("service/findPPAPHead")
    @ResponseBody
    public ResponseResult<PageView<PPAPHeadDO>> findAPQPHead(@ApiParam(value = "分页索引", defaultValue = "1")
                                                             @RequestParam(defaultValue = "1") int pageNo,
                                                             @ApiParam(value = "每页的数量", defaultValue = "10")
                                                             @RequestParam(defaultValue = "10") int pageSize,
                                                             String version,
                                                             @RequestBody (required = false) QueryParamWapper wapper) {
        PPAPHeadDOExample example = new PPAPHeadDOExample();
        example.setOrderByClause("CREATE_TIME DESC");
        example.setPageView(new PageView(pageNo, pageSize));
        PPAPHeadDOExample.Criteria criteria = example.createCriteria();
        Company company = CompanyUtils.currentCompany();
        // The constant-first equals treats a null company code as a non-matching code, so the
        // company filter is added rather than an exception thrown. A null company from
        // currentCompany would still throw here.
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyIdEqualTo(company.getId());
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<PPAPHeadDO> data = ppapHeadService.queryObjByPage(example);
        return ResponseResult.success(data);
    }
    @ApiOperation(value = "更新APQP", httpMethod = "POST")
    @RequestMapping("service/updatePPAPHead")
    @ResponseBody
    public ResponseResult<PageView<PPAPHeadDO>> updatePPAPHead(@RequestBody (required = true) List<PPAPHeadDO> ppapHeadDOs) {
        // The whole list goes to the service in one call. The response is typed as a page view but
        // always carries null data.
        ppapHeadService.modifyAllObj(ppapHeadDOs);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "发起对策", httpMethod = "POST")
    @RequestMapping("service/sendCountermeasure")
    @ResponseBody
    public ResponseResult<List<PPAPBodyDO>> sendCountermeasure(@RequestBody List<PPAPHeadDO> ppapHeadDOs){
        // The head list is passed on unchanged; this controller does not inspect or filter it.
        ppapHeadService.sendCountermeasure(ppapHeadDOs);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "发起对策", httpMethod = "POST")
    @RequestMapping("service/sendCountermeasure2")
    @ResponseBody
    public ResponseResult<List<PPAPBodyDO>> sendCountermeasure2(@RequestBody List<PPAPHeadDO> ppapHeadDOs,String date){
        ppapHeadService.sendCountermeasure2(ppapHeadDOs,date);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "删除PPAP", httpMethod = "POST")
    @RequestMapping("service/deletePPAP")
    @ResponseBody
    public ResponseResult<List<PPAPBodyDO>> deletePPAP(@RequestBody List<PPAPHeadDO> ppapHeadDOs){
        ppapHeadService.deletePPAP(ppapHeadDOs);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "采购新建APQP", httpMethod = "POST")
    @RequestMapping("service/addPPAP")
    @ResponseBody
    public ResponseResult<List<PPAPHeadDO>> addPPAP(@RequestBody List<PPAPHeadDO> PPAPHeadDOs){
        // The whole list is added through one addAll call on the head service.
        ppapHeadService.addAll(PPAPHeadDOs);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "查询对应文件", httpMethod = "POST")
    @RequestMapping("service/findPPAPBody")
    @ResponseBody
    public ResponseResult<PageView<PPAPBodyDO>> findPPAPBody(@ApiParam(value = "分页索引", defaultValue = "1")
                                                          @RequestParam(defaultValue = "1") int pageNo,
                                                          @ApiParam(value = "每页的数量", defaultValue = "10")
                                                          @RequestParam(defaultValue = "10") int pageSize,
                                                          String version,
                                                          @RequestBody PPAPHeadDO ppapHeadDO) {
        // Bodies are selected by the id of the head sent in the request body, ordered by
        // OUT_INDEX. No company filter is applied here, unlike the head queries.
        PPAPBodyDOExample example = new PPAPBodyDOExample();
        example.setPageView(new PageView(pageNo, pageSize));
        example.setOrderByClause("OUT_INDEX ASC");
        PPAPBodyDOExample.Criteria criteria = example.createCriteria();
        criteria.andHeadIdEqualTo(ppapHeadDO.getId());
        PageView<PPAPBodyDO> pageView = ppapBodyService.queryObjByPage(example);
        return ResponseResult.success(pageView);
    }
    @ApiOperation(value = "查询对应文件", httpMethod = "POST")
    @RequestMapping("service/updatePPAPBody")
    @ResponseBody
    public ResponseResult<List<PPAPBodyDO>> modifyAllObj(@RequestBody List<PPAPBodyDO> ppapBodyDOS) {
        // Bodies are updated in one service call, and no data is returned.
        ppapBodyService.modifyAllObj(ppapBodyDOS);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "查询对应文件", httpMethod = "POST")
    @RequestMapping("service/deletePPAPBody")
    @ResponseBody
    public ResponseResult<List<PPAPBodyDO>> deletePPAPBody(@RequestBody List<PPAPBodyDO> ppapBodyDOS) {
        ppapBodyService.deleteObjByIds(ppapBodyDOS);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "删除文件列表", httpMethod = "POST")
    @RequestMapping("service/deleteFile")
    @ResponseBody
    public ResponseResult<String> deleteFile(@RequestBody List<PPAPBodyDO> data){
        // Passes the same kind of body list to the same deleteObjByIds call as deletePPAPBody.
        ppapBodyService.deleteObjByIds(data);
        return ResponseResult.success(null);
    }
    @ApiOperation(value = "查询PPAP机型", httpMethod = "POST")
    @RequestMapping("service/findPPAPProj")
    @ResponseBody
    public ResponseResult<PageView<APQPProjectVO>> findAPQPProj(@ApiParam(value = "分页索引", defaultValue = "1")
                                                             @RequestParam(defaultValue = "1") int pageNo,
                                                             @ApiParam(value = "每页的数量", defaultValue = "10")
                                                             @RequestParam(defaultValue = "10") int pageSize,
                                                             String version,
                                                             @RequestBody (required = false) QueryParamWapper wapper) {
        // Uses the project example and the head service's grouped paging query, so results are
        // project rows rather than PPAP heads. Company scoping works as in findAPQPHead.
        APQPProjectVOExample example = new APQPProjectVOExample();
        example.setPageView(new PageView(pageNo,pageSize));
        APQPProjectVOExample.Criteria criteria = example.createCriteria();
        Company company = CompanyUtils.currentCompany();
        //公司编码为50000000时查询全部数据，否则只查询本公司数据
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyIdEqualTo(company.getId());
        }
        if(wapper!=null){
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<APQPProjectVO> data = ppapHeadService.selectByExampleGroupByPage(example);
        return ResponseResult.success(data);
    }
    @ApiOperation(value = "导出EXCEL", httpMethod = "POST")
    @RequestMapping("service/exportExcel")
    @ResponseBody
    public ResponseResult<FileData> exportExcel(@RequestBody (required = true) QueryParamWapper wapper) throws IOException {
        PPAPHeadDOExample example = new PPAPHeadDOExample();
        example.setOrderByClause("CREATE_TIME DESC");
        PPAPHeadDOExample.Criteria criteria = example.createCriteria();
        Company company = CompanyUtils.currentCompany();
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyIdEqualTo(company.getId());
        }
        if(wapper!=null){
            CriteriaUtils.addExample(example, wapper);
        }
        // Every matching head is loaded into memory and handed to the service, which builds the
        // file that is returned as FileData.
        List<PPAPHeadDO> data = ppapHeadService.queryAllObjByExample(example);
        FileData fileData = ppapHeadService.exportExcel(data);
        return ResponseResult.success(fileData);
    }
}
