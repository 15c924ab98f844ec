/*
 * Reads a company's addresses by company id, address code and language code; each @Param name is
 * how the mapped statement refers to that argument.
 */
package com.selbelor.base.company.dao;

import com.selbelor.base.company.entity.CompanyAddress;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyAddressMapper {
    List<CompanyAddress> selectByCompanyIdAndAddressCodeAndLanguageCode(@Param("companyId") String companyId,
            @Param("addressCode") String addressCode, @Param("languageCode") String languageCode);
}
