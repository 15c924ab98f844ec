/*
 * Exposes HTTP endpoints under /invoiceInform for tax-deduction invoice records. They import
 * records from an uploaded Excel file, page through records with optional filters, and set one of
 * two confirmation flags on a record. Each endpoint checks its input and throws CommonException
 * with a message when a check fails. Otherwise it delegates to InvoiceInformService and wraps the
 * result in ResponseResult.success.
 */
package com.selbelor.foryouge.invoice.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.foryouge.invoice.model.InvoiceInform;
import com.selbelor.foryouge.invoice.model.InvoiceInformExample;
import com.selbelor.foryouge.invoice.service.InvoiceInformService;
import com.selbelor.foryouge.invoice.util.InvoiceInformExcelUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 税额抵扣信息表 接口
 */
@Controller
@RequestMapping("/invoiceInform")
@Api(value = "税额抵扣")
public class InvoiceInformController {

    /**
     * Every endpoint below goes through this service; none of them touches the mapper directly.
     */
    @Resource
    private InvoiceInformService invoiceInformService;

    /**
     * 上传excel导入数据
     *
     * @param request
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "上传excel导入数据")
    @PostMapping("service/uploadForImportExcel")
    public @ResponseBody
    ResponseResult<Integer> uploadForImportExcel(MultipartHttpServletRequest request) {
        // getFileMap is keyed by form field name, so the checks below count uploaded file parts
        // rather than rows, and exactly one part must be present.
        Map<String, MultipartFile> multipartFile = request.getFileMap();
        if (MapUtils.isEmpty(multipartFile)) {
            throw new CommonException("上传文件为空");
        }
        if (multipartFile.size() > 1) {
            throw new CommonException("只接受单个文件");
        }
        // With the size fixed at one, the first map entry is the only file.
        MultipartFile file = multipartFile.entrySet().iterator().next().getValue();
        List<InvoiceInform> modelList;
        // Any exception during parsing, including an I/O error while reading the stream, is
        // replaced by a single message about the Excel template.
        try {
            modelList = InvoiceInformExcelUtils.importFromExcel(file.getInputStream());
        } catch (Exception e) {
            throw new CommonException("解析EXCEL过程出错，请确认EXCEL模板正确。");
        }
        // A null or empty list means nothing usable was read, so nothing is inserted.
        if (modelList == null || modelList.size() < 1) {
            throw new CommonException("未从excel中找到数据");
        }
        // The service uses invoice numbers to detect records that were already imported, so one
        // blank number rejects the whole file before anything is written.
        if (modelList.stream().anyMatch(ele -> StringUtils.isBlank(ele.getInvoiceNumber()))) {
            throw new CommonException("EXCEL数据中含有发票号码为空的数据，请确认");
        }
        // The returned Integer is the count reported by the batch insert, and the service's
        // duplicate-number check can still throw here.
        return ResponseResult.success(invoiceInformService.insertByList(modelList));
    }

    /**
     * 分页查询
     *
     * @param pageNo
     * @param pageSize
     * @return
     */
    @ApiOperation(httpMethod = "GET", value = "分页查询")
    @GetMapping("service/findByPageForAll")
    public @ResponseBody
    ResponseResult<PageView<InvoiceInform>> findByPageForAll(@RequestParam(defaultValue = "0") @ApiParam(value = "所在页", defaultValue = "0") int pageNo,
                                                             @RequestParam(defaultValue = "10") @ApiParam(value = "每页数量", defaultValue = "10") int pageSize,
                                                             @RequestParam(required = false) @ApiParam(value = "发票号码") String invoiceNumber,
                                                             @RequestParam(required = false) @ApiParam(value = "一级审核确认标识", allowableValues = "N, Y") String levelOneConfirm,
                                                             @RequestParam(required = false) @ApiParam(value = "二级审核确认标识", allowableValues = "N, Y") String levelTwoConfirm) {
        // Conditions are ANDed within one Criteria, and a blank or missing parameter adds no
        // condition. For example, invoiceNumber=X with levelTwoConfirm=Y matches only records that
        // have both, and no parameters pages through every record.
        InvoiceInformExample example = new InvoiceInformExample();
        InvoiceInformExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotBlank(invoiceNumber)) {
            criteria.andInvoiceNumberEqualTo(invoiceNumber);
        }
        if (StringUtils.isNotBlank(levelOneConfirm)) {
            criteria.andLevelOneConfirmEqualTo(levelOneConfirm);
        }
        if (StringUtils.isNotBlank(levelTwoConfirm)) {
            criteria.andLevelTwoConfirmEqualTo(levelTwoConfirm);
        }

        // The page view travels inside the example, and queryObjByPage reads it back to fill in
        // the results, so it must be set before that call.
        example.setPageView(new PageView(pageNo, pageSize));
        return ResponseResult.success(invoiceInformService.queryObjByPage(example));
    }

    /**
     * 一、二级审核确认
     *
     * @param id
     * @param levelOneConfirm
     * @param levelTwoConfirm
     * @return
     */
    @ApiOperation(httpMethod = "POST", value = "一、二级审核确认")
    @PostMapping("service/verify")
    public @ResponseBody
    ResponseResult<String> verify(@RequestParam(required = false) @ApiParam(value = "主键", required = true) String id,
                                  @RequestParam(required = false) @ApiParam(value = "一级审核确认标识") String levelOneConfirm,
                                  @RequestParam(required = false) @ApiParam(value = "二级审核确认标识") String levelTwoConfirm) {
        // id is optional at binding, so a missing or blank id is rejected here instead.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id不能为空");
        }
        // Exactly one flag must be non-blank, because both-set and both-blank are refused here.
        // That leaves the if/else below with exactly one case per flag.
        if (StringUtils.isNotBlank(levelOneConfirm) && StringUtils.isNotBlank(levelTwoConfirm)) {
            throw new CommonException("一次只能更新一个审核状态");
        }
        if (StringUtils.isBlank(levelOneConfirm) && StringUtils.isBlank(levelTwoConfirm)) {
            throw new CommonException("两个审核状态都为空，更新失败");
        }
        // A fresh object carries only the id and one flag, and modifyObj applies a selective
        // update, so other stored columns keep their values.
        InvoiceInform model = new InvoiceInform();
        model.setId(id);
        if (StringUtils.isNotBlank(levelOneConfirm)) {
            // The level-one flag is stored upper-cased, so y becomes Y.
            model.setLevelOneConfirm(levelOneConfirm.toUpperCase());
            invoiceInformService.modifyObj(model);
        } else {
            model.setLevelTwoConfirm(levelTwoConfirm);
            invoiceInformService.modifyObj(model);
        }
        return ResponseResult.success();
    }

}
