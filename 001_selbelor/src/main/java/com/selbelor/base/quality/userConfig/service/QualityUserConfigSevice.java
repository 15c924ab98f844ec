package com.selbelor.base.quality.userConfig.service;

import com.selbelor.base.company.entity.dto.Director;

import java.util.List;

/**
 * The users of the quality department by their role (T_ROLE.ROLE_CODE), e.g. "supervisor",
 * "leader".
 */
public interface QualityUserConfigSevice {

    /**
     * The users who have the role of this code.
     */
    List<Director> getDataByRoleCode(String roleCode);

    /**
     * The users who have one of the roles of these codes.
     */
    List<Director> getDataByRoleCodeList(List<String> roleCodes);
}
