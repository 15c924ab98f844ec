/*
 * Declares paged querying, batch save and delete, BigDecimal lookups by material code, and Excel
 * import and template download for TAdayoIncludeStock records.
 */
package com.selbelor.huayang.include.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.include.entity.TAdayoIncludeStock;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public  interface IncludeStockService {
    /**
     * 分页查询库存
     */
     PageView selectByPage(int pageNum, int pageSize, QueryParamWapper paramsQuery);

    String addOrUpdateData(List<TAdayoIncludeStock> dataList);

    String deleteData(List<TAdayoIncludeStock> dataList);

    BigDecimal getStockByMaterialCode(String materialCode);

    public  BigDecimal getStockByPadMaterialCode(String materialCode);

    /**
     * Import reads the upload from a multipart request and returns a String outcome, while the
     * template call writes to the servlet response and returns nothing.
     */
    String importExcel(MultipartHttpServletRequest request);

    void getImportExcelTemplate(HttpServletResponse response);
}
