package com.selbelor.base.certification.auth.service;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.auth.entity.CompanyAuth;
import com.selbelor.base.certification.auth.entity.CompanyAuthExample;

import java.util.List;

/**
 * CompanyAuth
 */
public interface CompanyAuthService extends BaseService<CompanyAuth, CompanyAuthExample, String> {

    /**
     * The SQEs (users with the SQE role) who look after the supplier company.
     */
    List<Director> getSqeByCompanyId(String supCompanyId);
}
