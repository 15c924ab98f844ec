package com.selbelor.base.company.utils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;

import org.springframework.beans.BeanUtils;

/**
 * Builds SAP relations from companies.
 */
public class CompanySapRelationUtils {

    /**
     * A relation of the company carrying the company's data (its id too, which the caller clears
     * for a new row) and the company id.
     */
    public static CompanySapRelation transform(Company company) {
        CompanySapRelation relation = new CompanySapRelation();
        // Copies every property of the same name and type, the id included; the company id is then
        // set from the company's own id.
        BeanUtils.copyProperties(company, relation);
        relation.setCompanyId(company.getId());
        return relation;
    }
}
