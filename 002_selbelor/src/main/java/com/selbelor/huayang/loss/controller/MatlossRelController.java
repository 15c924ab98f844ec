/*
 * Serves material-related quality loss bills under matlossRel/, without the service/ prefix used
 * by the include controllers. It offers paging with an extra dataType filter, adding or status
 * changes chosen by type, deleting, Excel export and a unit price lookup, each delegating to
 * MatlossRelService.
 */
package com.selbelor.huayang.loss.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRel;
import com.selbelor.huayang.loss.service.MatlossRelService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Material-related quality loss bills; their items are under matlossRelItem.
 */
@RestController
@RequestMapping("matlossRel")
public class MatlossRelController {

    /**
     * Every endpoint forwards its input to this one injected service.
     */
    @Resource
    private MatlossRelService matlossRelService;

    @RequestMapping(value = "selectByPage")
    public ResponseResult<PageView> selectByPage(@RequestParam(name = "pageNo", defaultValue = "1") int pageNo,
                                                 @RequestParam(name = "pageSize", defaultValue = "10") int pageSize,
                                                 String dataType, @RequestBody(required = false) QueryParamWapper wapper) {
        // dataType has no annotation, so Spring binds it from a request parameter and passes null
        // when it is absent; pages default to 1 and 10 rows.
        return ResponseResult.success(matlossRelService.selectByPage(pageNo, pageSize, dataType, wapper));
    }

    /**
     * type 1 adds the bills, 2 changes their status.
     */
    @RequestMapping(value = "addOrUpdateData")
    public ResponseResult<String> addOrUpdateData(@RequestBody List<TAdayoMatlossRel> list, Integer type) {
        // type is bound the same way as a plain request parameter, so a request without it reaches
        // the service with null.
        return ResponseResult.success(matlossRelService.addOrUpdateData(list, type));
    }

    @RequestMapping(value = "deleteData")
    public ResponseResult<String> deleteData(@RequestBody List<TAdayoMatlossRel> list) {
        return ResponseResult.success(matlossRelService.deleteData(list));
    }

    @RequestMapping(value = "exportExcel")
    public void exportExcel(@RequestBody(required = false) QueryParamWapper wapper, HttpServletResponse response) {
        // The filter body is optional here, so an export without a body gives the service a null
        // wrapper.
        matlossRelService.exportExcel(wapper, response);
    }

    @RequestMapping(value = "getUnitPrice")
    public ResponseResult<BigDecimal> getUnitPrice(String padMaterialCode) {
        // The price is looked up by the pad material code, which is bound from the request
        // parameter of that name.
        return ResponseResult.success(matlossRelService.getUnitPrice(padMaterialCode));
    }
}
