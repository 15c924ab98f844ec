package com.selbelor.base.quality.result.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.quality.result.entity.CheckResult;
import com.selbelor.base.quality.result.entity.CheckResultExample;

import java.util.List;

/**
 * CheckResult
 */
public interface CheckResultService extends BaseService<CheckResult, CheckResultExample, String> {

    /**
     * Adds the report for the purchasing company, made by the user: not enabled for the supplier
     * until it is sent.
     */
    void create(Project project, Company purCompany, User user, CheckResult checkResult);

    /**
     * Writes the non-null fields of the report (by its id).
     */
    void edit(Project project, Company purCompany, User user, CheckResult checkResult);

    /**
     * Sends the reports to their suppliers: marks them sent, with the time.
     */
    void sendForPur(Project project, Company purCompany, User user, List<CheckResult> checkResults);
}
