/*
 * Declares the operations on access areas (门禁区域): a paged query, deleting and saving lists of
 * TAdayoAccessArea rows, Excel import from a multipart request, writing the import template and an
 * export straight to the servlet response, and a map of dictionary lists.
 */
package com.selbelor.huayang.access.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.entity.TAdayoAccessArea;
import com.selbelor.huayang.include.vo.ExportExcelVo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 门禁区域
 */
public interface AccessAreaService {

    /**
     * pageNo and pageSize pick the page, and the wrapper carries the filter.
     */
    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);

    String deleteData(List<TAdayoAccessArea> accessAreaList);

    /**
     * Saves rows keyed by their warehouse group (loggr); isImport skips the unchanged-row check.
     */
    String addOrUpdateData(List<TAdayoAccessArea> accessAreaList, Boolean isImport);

    String importExcel(MultipartHttpServletRequest request);

    void getImportExcelTemplate(HttpServletRequest request, HttpServletResponse response);

    void exportExcel(ExportExcelVo exportExcelVo, HttpServletResponse httpResponse);

    Map<String, Object> getDicList();
}
