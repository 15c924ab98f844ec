/*
 * REST endpoints under kpiAdverseEvent for adverse events: a paged search, the supplier's appeal
 * and the purchaser's confirmation. Each handler builds or forwards the request data to
 * KpiAdverseEventService and wraps the outcome in ResponseResult.success. Exceptions from the
 * service are not caught here.
 */
package com.selbelor.base.performance.web.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.performance.entity.KpiAdverseEvent;
import com.selbelor.base.performance.entity.KpiAdverseEventExample;
import com.selbelor.base.performance.service.KpiAdverseEventService;

import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Adverse events: the supplier's appeal and the purchaser's confirmation (their OA requests are
 * moved on by the aspects in huayang.oa.aspect).
 */
@RestController
@RequestMapping("kpiAdverseEvent")
public class KpiAdverseEventController {

    @Resource
    private KpiAdverseEventService kpiAdverseEventService;

    @ApiOperation(httpMethod = "POST", value = "不良事件分页")
    @RequestMapping("service/findByPage")
    public ResponseResult<PageView<KpiAdverseEvent>> findByPage(@RequestParam(defaultValue = "0") int pageNo,
            @RequestParam(defaultValue = "10") int pageSize, @RequestBody(required = false) QueryParamWapper wapper) {
        // The example is built fresh for each request, so filters from one call never carry over
        // to the next.
        KpiAdverseEventExample example = new KpiAdverseEventExample();
        // The PageView must be attached before the service call, because queryObjByPage reads it
        // back from the example and fills it. By default this is page 0 with 10 rows.
        example.setPageView(new PageView<KpiAdverseEvent>(pageNo, pageSize));
        // Because required = false, the wrapper is null when no body is sent, and it is handed to
        // CriteriaUtils.addExample as it is.
        CriteriaUtils.addExample(example, wapper);
        return ResponseResult.success(kpiAdverseEventService.queryObjByPage(example));
    }

    @ApiOperation(httpMethod = "POST", value = "供应商申诉")
    @RequestMapping("service/supSubmitAppeal")
    public ResponseResult<String> supSubmitAppeal(@RequestBody KpiAdverseEvent kpiAdverseEvent, @RequestParam String appealType) {
        // appealType is a required query parameter. Its value decides whether the service records
        // a refusal, a grant or an open appeal.
        kpiAdverseEventService.supSubmitAppeal(kpiAdverseEvent, appealType);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "采购方确认")
    @RequestMapping("service/updateConfirmStatus")
    public ResponseResult<String> updateConfirmStatus(@RequestBody KpiAdverseEvent kpiAdverseEvent,
            @RequestParam(defaultValue = "") String type) {
        // type defaults to an empty string and is passed on. The service sets the event's status
        // to its confirmed value.
        kpiAdverseEventService.updateConfirmStatus(kpiAdverseEvent, type);
        return ResponseResult.success();
    }
}
