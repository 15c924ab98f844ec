package com.selbelor.base.certification.cognize.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognize;
import com.selbelor.base.certification.cognize.entity.CompanyProductCognizeExample;

/**
 * CompanyProductCognize
 */
public interface CompanyProductCognizeService extends BaseService<CompanyProductCognize, CompanyProductCognizeExample, String> {
}
