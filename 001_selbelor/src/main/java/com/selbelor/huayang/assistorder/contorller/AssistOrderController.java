/*
 * Exposes HTTP endpoints for outsourcing material issue orders, each made of a head and body
 * lines. The endpoints cover creating, paging, updating and deleting heads, paging body lines, and
 * printing QR codes for heads to PDF files. Most endpoints only check their input lightly and pass
 * it to the head, body or QR print service. Both paging queries sort newest first and are scoped
 * to the current company, unless that company's code is "50000000", in which case rows of every
 * company are returned.
 */
package com.selbelor.huayang.assistorder.contorller;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDoExample;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDoExample;
import com.selbelor.huayang.assistorder.pojo.DTO.AssistOrderHeadDTO;
import com.selbelor.huayang.assistorder.service.AssistOrderBodyService;
import com.selbelor.huayang.assistorder.service.AssistOrderHeadService;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@Api(tags = "AssistOrderController API接口")
@RequestMapping(value = "/AssistOrder")
public class AssistOrderController {
    /**
     * The logger is only used by the QR print endpoint, to mark where printing starts and ends.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AssistOrderController.class);
    @Resource
    AssistOrderHeadService assistOrderHeadService;
    @Resource
    AssistOrderBodyService assistOrderBodyService;
    @Resource
    QrcodePrintService qrcodePrintService;

    /**
     * 创建外协发料单
     */

    @ApiOperation(httpMethod = "POST", value = "创建外协发料单")
    @RequestMapping(value = "front/service/create")
    @ResponseBody
    public ResponseResult<String> createAssistOrder(@RequestBody(required = true) List<AssistOrderHeadDTO> assistOrderHeadDTOS) {
        // The whole DTO list goes to the head service unchecked, so any handling of an empty list
        // or of body lines inside each DTO happens there.
        assistOrderHeadService.addAllObj(assistOrderHeadDTOS);
        return ResponseResult.success("创建成功");
    }

    @ApiOperation(httpMethod = "POST", value = "查询外协发料单")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<AssistOrderHeadDo>> findByPage(
            @ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
            @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        AssistOrderHeadDoExample example = new AssistOrderHeadDoExample();
        example.setOrderByClause("CREATE_TIME DESC");
        // The page number and size come straight from the query string, with defaults of page 1
        // and 10 rows.
        example.setPageView(new PageView(pageNo, pageSize));
        AssistOrderHeadDoExample.Criteria criteria = example.createCriteria();
        Company company = CompanyUtils.currentCompany();
        // Only a company whose code equals "50000000" skips this filter and sees heads from every
        // company; all other companies see only rows whose company id matches their own.
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyIdEqualTo(company.getId());
        }
        // The request body is optional, so extra filters are applied only when a wrapper is sent.
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<AssistOrderHeadDo> data = assistOrderHeadService.queryObjByPage(example);
        return ResponseResult.success(data);
    }

    @ApiOperation(httpMethod = "POST", value = "更新外协发料单")
    @RequestMapping(value = "service/updateAssistOrder")
    @ResponseBody
    public ResponseResult<PageView<AssistOrderHeadDo>> updateAssistOrder(
            @RequestBody(required = true) List<AssistOrderHeadDo> apqpHeadDOs) {
        // Only the first element of the list is updated and the rest are ignored; an empty list
        // makes get(0) throw before the service is called.
        assistOrderHeadService.modifyObj(apqpHeadDOs.get(0));
        return ResponseResult.success(null);
    }

    @ApiOperation(httpMethod = "POST", value = "删除外协发料单")
    @RequestMapping(value = "service/deleteAssistOrder")
    @ResponseBody
    public ResponseResult<List<AssistOrderHeadDo>> deleteAssistOrder(
            @RequestBody(required = true) List<AssistOrderHeadDo> assistOrderHeadDos) {
        // The ids are collected before the emptiness check, so an empty request list gives an
        // empty id list and is rejected on the next line.
        List<String> ids = assistOrderHeadDos.stream().map(assistOrderHeadDo -> assistOrderHeadDo.getId()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("参数不能为空");
        }
        assistOrderHeadService.deleteObjByAllId(ids);
        return ResponseResult.success(null);
    }

    @ApiOperation(httpMethod = "POST", value = "查询外协发料单详情")
    @RequestMapping(value = "service/findAssistOrderBody")
    @ResponseBody
    public ResponseResult<PageView<AssistOrderBodyDo>> findAssistOrderBody(
            @ApiParam(value = "分页索引", defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
            @ApiParam(value = "每页的数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        AssistOrderBodyDoExample example = new AssistOrderBodyDoExample();
        example.setOrderByClause("CREATE_TIME DESC");
        example.setPageView(new PageView(pageNo, pageSize));
        Company company = CompanyUtils.currentCompany();
        // Body rows are scoped by the ids of the company's heads, because the filter here is built
        // from head ids rather than a company id.
        if (!"50000000".equals(company.getCompanyCode())) {
            AssistOrderHeadDoExample headExample = new AssistOrderHeadDoExample();
            headExample.createCriteria().andCompanyIdEqualTo(company.getId());
            // This loads every head of the company without paging, only to read their ids.
            List<String> headIds = assistOrderHeadService.queryAllObjByExample(headExample).stream()
                    .map(AssistOrderHeadDo::getId).collect(Collectors.toList());
            // A company with no heads gets an empty page with the requested page number and size,
            // and the body table is not queried at all.
            if (headIds.isEmpty()) {
                return ResponseResult.success(new PageView<AssistOrderBodyDo>(pageNo, pageSize).setQueryResult(new ArrayList<>()));
            }
            // The head id filter is added as its own criteria group before any optional wrapper
            // filters are added.
            example.createCriteria().andHeadIdIn(headIds);
        }
        if (wapper != null) {
            CriteriaUtils.addExample(example, wapper);
        }
        PageView<AssistOrderBodyDo> data = assistOrderBodyService.queryObjByPage(example);
        return ResponseResult.success(data);
    }

    /**
     * 打印到pdf
     *
     * @param items 打印数据
     */
    @ApiOperation(httpMethod = "POST", value = "打印二维码，输出到pdf")
    @RequestMapping(value = "service/printQRcode")
    @ResponseBody
    public ResponseResult<List<FileData>> printQRcode(@RequestParam(defaultValue = "80*80") String size, @ApiParam("打印数据") @RequestBody List<AssistOrderHeadDo> items) throws Exception {
        LOGGER.info("二维码打印开始");
        // A null or empty item list fails with the message key base_canot_be_null and the argument
        // "数据", so the print service never receives an empty list.
        if (CollectionUtils.isEmpty(items)) {
            throw new CommonException("数据不能为空", "base_canot_be_null", new Object[]{"数据"});
        }
        // The size text, "80*80" by default, is passed on unparsed, and the print service decides
        // how to read it.
        List<FileData> fileDataList = qrcodePrintService.printQrCode(items, size);
        LOGGER.info("二维码结束");
        return ResponseResult.success(fileDataList);
    }
}
