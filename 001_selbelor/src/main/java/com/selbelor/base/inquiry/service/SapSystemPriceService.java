package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.SystemPrice;

import java.util.List;

/**
 * The ERP prices of the materials, read from SAP.
 */
public interface SapSystemPriceService {

    /** the latest SAP price of the material from each supplier */
    List<SystemPrice> getSystemPriceFromSap(String materialCode);
}
