package com.selbelor.huayang.loss.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRel;

import java.math.BigDecimal;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Material-related quality loss bills.
 */
public interface MatlossRelService {

    /**
     * Disables bills that are not sent or void.
     */
    String deleteData(List<TAdayoMatlossRel> adayoMatlossRelList);

    /**
     * @param type 1 add or modify, 2 change the status
     */
    String addOrUpdateData(List<TAdayoMatlossRel> adayoMatlossRelList, Integer type);

    /**
     * SAP standard price per unit of a material, zero when none or several are found.
     */
    BigDecimal getUnitPrice(String padMaterialCode);

    /**
     * @param dataType "sup" for the supplier's own sent bills
     */
    PageView selectByPage(int pageNo, int pageSize, String dataType, QueryParamWapper wapper);

    /**
     * Writes the bills matched by wapper straight into httpResponse as an Excel file. Nothing is
     * returned, so the response body is written by this call.
     */
    void exportExcel(QueryParamWapper wapper, HttpServletResponse httpResponse);
}
