/*
 * Declares MyBatis queries for people configured by quality role, selected by one or several role
 * codes or by company; @Param names each argument for the mapped statements.
 */
package com.selbelor.base.quality.userConfig.dao;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.quality.annex.vo.SqeVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface QualityUserConfigMapper {

    List<Director> selectDirectorByRoleCodes(@Param("roleCodes") List<String> roleCodes);

    List<SqeVo> selectSqeByRoleCode(@Param("roleCode") String roleCode);

    List<Director> selectSqeByCompanyId(@Param("companyId") String companyId, @Param("roleCode") String roleCode);
}
