/*
 * Exposes HTTP endpoints under harmfulReportBody that pass each request straight to
 * TAdayoHarmfulReportBodyService with no checks of their own. Endpoints that return data wrap the
 * service result in ResponseResult.success. The template, zip and Excel downloads return void, so
 * the service writes the reply into the HttpServletResponse itself. Query filters arrive as a JSON
 * QueryParamWapper in the request body, and row selections arrive as JSON lists of bill numbers or
 * DTOs, so callers of those endpoints must send a body.
 */
package com.selbelor.huayang.harmfulReport.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.harmfulReport.dto.BodyAndHeadIdDto;
import com.selbelor.huayang.harmfulReport.dto.BodyCopyDto;
import com.selbelor.huayang.harmfulReport.dto.BodyStatusDto;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulReportBodyService;
import com.selbelor.huayang.harmfulReport.vo.TAdayoHarmfulReportBodyVo;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("harmfulReportBody")
public class TAdayoHarmfulReportBodyController {

    @Resource
    private TAdayoHarmfulReportBodyService harmfulReportBodyService;

    /**
     * Paged listing: pageNo and pageSize fall back to 1 and 10 when absent, so a call carrying
     * only dataType=2 asks the service for page 1 with 10 rows. dataType has no default, so
     * leaving it out fails binding before the service runs.
     */
    @RequestMapping(value = "selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(name = "pageNo", defaultValue = "1") int pageNo,
                                                 @RequestParam(name = "pageSize", defaultValue = "10") int pageSize,
                                                 @RequestParam(name = "dataType") int dataType,
                                                 @RequestBody QueryParamWapper wapper) {
        return ResponseResult.success(harmfulReportBodyService.selectByPage(pageNo, pageSize, dataType, wapper));
    }

    /**
     * Takes the rows to act on as a JSON array of view objects and returns the service's message
     * string inside the success envelope.
     */
    @RequestMapping(value = "activateBill")
    public ResponseResult<String> activateBill(@RequestBody List<TAdayoHarmfulReportBodyVo> harmfulReportBodyVoList) {
        return ResponseResult.success(harmfulReportBodyService.activateBill(harmfulReportBodyVoList));
    }

    /**
     * Spring can only resolve a MultipartHttpServletRequest argument for a multipart upload; the
     * service reads the uploaded file from that request.
     */
    @ApiOperation(httpMethod = "POST", value = "导入excel")
    @RequestMapping(value = "/importExcel")
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        return ResponseResult.success(harmfulReportBodyService.importExcel(request));
    }

    /**
     * Returns nothing, so the service must write the template file and its headers to the
     * response.
     */
    @ApiOperation(httpMethod = "GET", value = "excel模板下载")
    @RequestMapping(value = "/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        harmfulReportBodyService.getImportExcelTemplate(response);
    }

    /**
     * Takes the same dataType and filter inputs as selectByPage but no paging parameters; the
     * service streams the archive through httpResponse.
     */
    @RequestMapping(value = "downloadZip")
    public void downloadZip(@RequestParam int dataType,
                            @RequestBody QueryParamWapper wapper,
                            HttpServletResponse httpResponse) {
        harmfulReportBodyService.downloadZip(dataType, wapper, httpResponse);
    }

    @RequestMapping(value = "downloadExcel")
    public void downloadExcel(@RequestParam int dataType,
                              @RequestBody QueryParamWapper wapper,
                              HttpServletResponse httpResponse) {
        harmfulReportBodyService.downloadExcel(dataType, wapper, httpResponse);
    }

    /**
     * Works from explicit bill numbers instead of a filter; downloadSelectExcel below does the
     * same for the Excel form.
     */
    @RequestMapping(value = "downloadSelectZip")
    public void downloadSelectZip(@RequestBody List<String> billNoList,
                                  HttpServletResponse httpResponse) {
        harmfulReportBodyService.downloadSelectZip(billNoList, httpResponse);
    }

    @RequestMapping(value = "downloadSelectExcel")
    public void downloadSelectExcel(@RequestBody List<String> billNoList,
                                    HttpServletResponse httpResponse) {
        harmfulReportBodyService.downloadSelectExcel(billNoList, httpResponse);
    }

    @RequestMapping(value = "copyTestReportFile")
    public ResponseResult<String> copyTestReportFile(@RequestBody BodyCopyDto bodyCopyDto) {
        return ResponseResult.success(harmfulReportBodyService.copyTestReportFile(bodyCopyDto));
    }

    /**
     * Pages the rows of one head record: headId is required, while pageNo and pageSize default to
     * 1 and 10 as in selectByPage.
     */
    @RequestMapping(value = "getReportData")
    public ResponseResult<PageView> getReportData(@RequestParam(name = "pageNo", defaultValue = "1") int pageNo,
                                                  @RequestParam(name = "pageSize", defaultValue = "10") int pageSize,
                                                  @RequestParam(name = "headId") String headId,
                                                  @RequestBody QueryParamWapper wapper) {
        return ResponseResult.success(harmfulReportBodyService.getReportData(pageNo, pageSize, headId, wapper));
    }

    @RequestMapping(value = "pickData")
    public ResponseResult<String> pickData(@RequestBody BodyAndHeadIdDto data) {
        return ResponseResult.success(harmfulReportBodyService.pickData(data));
    }

    /**
     * dataType has no annotation, so Spring binds it from a request parameter of the same name.
     * Because it is a primitive int, it cannot hold a missing value, and the request fails unless
     * the caller passes it.
     */
    @RequestMapping(value = "addData")
    public ResponseResult<String> addData(int dataType, @RequestBody BodyAndHeadIdDto data) {
        return ResponseResult.success(harmfulReportBodyService.addData(dataType, data));
    }

    /**
     * billStatus and fileName come from request parameters, and the rows to change come in the
     * body; billStatus, as an int, must be present.
     */
    @RequestMapping(value = "updateStatus")
    public ResponseResult<String> updateStatus(int billStatus, String fileName, @RequestBody BodyStatusDto data) {
        return ResponseResult.success(harmfulReportBodyService.updateStatus(billStatus, fileName, data));
    }

    /**
     * Receives whole body entities as JSON, unlike activateBill, which receives view objects.
     */
    @RequestMapping(value = "updateData")
    public ResponseResult<String> updateData(@RequestBody List<TAdayoHarmfulReportBody> list) {
        return ResponseResult.success(harmfulReportBodyService.updateData(list));
    }

    /**
     * Takes the same dataType parameter and BodyAndHeadIdDto body as addData.
     */
    @RequestMapping(value = "deleteData")
    public ResponseResult<String> deleteData(int dataType, @RequestBody BodyAndHeadIdDto data) {
        return ResponseResult.success(harmfulReportBodyService.deleteData(dataType, data));
    }
}
