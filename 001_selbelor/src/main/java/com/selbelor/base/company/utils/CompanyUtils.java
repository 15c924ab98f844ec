package com.selbelor.base.company.utils;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The company of the logged-in user (CompanyUserRef) and which side it is on: the purchasing
 * company of the project (and its child companies) or a supplier.
 */
public class CompanyUtils {

    /**
     * The company of the logged-in user, or null (nobody logged in, or a user of no company).
     */
    public static Company currentCompany() {
        String companyId = currentCompanyId();
        // A null id skips the lookup, so no query runs for a user of no company.
        return companyId == null ? null : getCompanyService().queryObjById(companyId);
    }

    /**
     * The id of the company of the logged-in user, or null.
     */
    public static String currentCompanyId() {
        String userId = SpringSecurityUtils.getLoginUserId();
        if (userId == null) {
            return null;
        }
        // Looked up from the context on each call, because a static method cannot take injected
        // beans.
        return SpringContextHolder.getOneBean(CompanyUserRefService.class).queryCompanyIdOfUser(userId);
    }

    public static Company getCompanyOfCurrentUser() {
        return currentCompany();
    }

    /**
     * Whether the logged-in user is of the purchasing company of the project or of one of its child
     * companies.
     */
    public static boolean isPurCompany() {
        String companyId = currentCompanyId();
        // A user of no company is on neither side.
        if (StringUtils.isBlank(companyId)) {
            return false;
        }
        String purCompanyId = ProjectUtils.getCompanyId();
        // Tested before the null check, so an exact match needs no child query.
        if (companyId.equals(purCompanyId)) {
            return true;
        }
        // Without a project company there are no child companies to look through.
        if (purCompanyId == null) {
            return false;
        }
        // Only direct children are checked; a child of a child company counts as a supplier.
        List<Company> children = getCompanyService().queryChildCompany(purCompanyId);
        for (Company child : children) {
            if (companyId.equals(child.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the logged-in user is of a supplier company: of a company that is not on the
     * purchasing side.
     */
    public static boolean isSupCompany() {
        // A user of no company is neither purchasing nor supplier, so both tests return false for
        // that user.
        return currentCompanyId() != null && !isPurCompany();
    }

    /**
     * The purchasing company that the current company supplies: the company of the project.
     */
    public static Company getPurCompanyOfCurrentCompany() {
        // The same for every user; it does not depend on which company is current.
        String purCompanyId = ProjectUtils.getCompanyId();
        return purCompanyId == null ? null : getCompanyService().queryObjById(purCompanyId);
    }

    private static CompanyService getCompanyService() {
        return SpringContextHolder.getOneBean(CompanyService.class);
    }
}
