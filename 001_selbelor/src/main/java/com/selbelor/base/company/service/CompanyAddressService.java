package com.selbelor.base.company.service;

import com.selbelor.base.company.entity.CompanyAddress;

import java.util.List;

/**
 * The addresses of the companies.
 */
public interface CompanyAddressService {

    /**
     * The addresses of the company under the address code; a blank language code means every
     * language.
     */
    List<CompanyAddress> queryByCompanyIdAndAddressCodeAndLanguageCode(String companyId, String addressCode,
            String languageCode);
}
