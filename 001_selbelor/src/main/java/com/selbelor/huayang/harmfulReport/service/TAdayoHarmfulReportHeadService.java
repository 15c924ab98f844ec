/*
 * Declares the harmful-report head operations: a paged query filtered by a query wrapper, creation
 * from a harmful-type string, and batch delete and update of head lists, with each write returning
 * a String result.
 */
package com.selbelor.huayang.harmfulReport.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportHead;

import java.util.List;

/**
 * @title: TAdayoHarmfulReportHeadService
 * @description:有害报表主表 Service
 *
 */
public interface TAdayoHarmfulReportHeadService {

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper queryParamWapper);

    String addData(String harmfulType);

    String deleteData(List<TAdayoHarmfulReportHead> headList);

    String updateData(List<TAdayoHarmfulReportHead> headList);

}
