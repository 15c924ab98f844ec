package com.selbelor.base.certification.patents.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.patents.entity.CompanyPatents;
import com.selbelor.base.certification.patents.entity.CompanyPatentsExample;

import java.util.List;

/**
 * CompanyPatents
 */
public interface CompanyPatentsService extends BaseService<CompanyPatents, CompanyPatentsExample, String> {

    /**
     * The patents that have no qualification (CompanyAuth) yet, or were changed after it.
     */
    List<CompanyPatents> selectToAuth();
}
