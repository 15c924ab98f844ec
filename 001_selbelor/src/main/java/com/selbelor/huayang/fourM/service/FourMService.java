/*
 * Operations on 4M report headers and their suppliers: paging supplier relations and reports,
 * creating a report for a given date with remarks and an app-send flag, and deleting or submitting
 * reports by id list. Changes report their outcome as a String.
 */
package com.selbelor.huayang.fourM.service;

import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fourM.entity.TBaseFourM;

import java.util.Date;
import java.util.List;

public interface FourMService {

    String updateFourMSupplier(List<String> list, String favorable);

    PageView<CompanySapRelation> selectPage(int page, int pageSize, QueryParamWapper wapper);

    PageView<TBaseFourM> selectFourMPage(int page, int pageSize, QueryParamWapper wapper);

    String createFourM(Date fourMDate, String remarks, Boolean appSend);

    String deleteFourM(List<String> ids);

    String submitFourM(List<String> ids);

}
