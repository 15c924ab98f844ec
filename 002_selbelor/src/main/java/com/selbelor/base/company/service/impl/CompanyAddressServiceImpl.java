/*
 * Service bean companyAddressService that passes the three address filters straight to
 * CompanyAddressMapper and returns its list unchanged; it adds no caching, checks or defaults.
 */
package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.dao.CompanyAddressMapper;
import com.selbelor.base.company.entity.CompanyAddress;
import com.selbelor.base.company.service.CompanyAddressService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("companyAddressService")
public class CompanyAddressServiceImpl implements CompanyAddressService {

    @Resource
    protected CompanyAddressMapper companyAddressMapper;

    @Override
    public List<CompanyAddress> queryByCompanyIdAndAddressCodeAndLanguageCode(String companyId, String addressCode,
            String languageCode) {
        // Arguments go through in the same order, and null values reach the mapper as they are.
        return companyAddressMapper.selectByCompanyIdAndAddressCodeAndLanguageCode(companyId, addressCode,
                languageCode);
    }
}
