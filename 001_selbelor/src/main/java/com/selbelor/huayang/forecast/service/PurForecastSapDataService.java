/*
 * Declares fetching of raw data for a list of companies and its conversion into PurForecast
 * entities. importSapPurForecasts and importAllPurForecast are the entry points, and both may
 * throw a checked CloneNotSupportedException.
 */
package com.selbelor.huayang.forecast.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.sap.ZsrmFcSch2;

import java.util.List;

/**
 * PUR_FORECAST的ServiceInterface
 */
public interface PurForecastSapDataService  {

    /**
     * Returns Object, so the transform(Object, Company) overload has to cast it to the concrete
     * response type itself.
     */
    Object getDataFormSap(List<Company> companyList);
    PurForecast transform(ZsrmFcSch2 zsrmFcSch, String lifnr, String matnr);
    List<PurForecast> transform(Object zsrmFcSchResponse, Company company);
    int importSapPurForecasts(List<Company> companyList) throws CloneNotSupportedException;
    void importAllPurForecast() throws CloneNotSupportedException;
}
