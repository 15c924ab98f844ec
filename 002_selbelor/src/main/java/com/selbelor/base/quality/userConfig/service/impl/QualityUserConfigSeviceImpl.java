/*
 * Looks up directors by role code, routing the single-code form through the list form so both
 * share one query and one empty check.
 */
package com.selbelor.base.quality.userConfig.service.impl;

import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.quality.userConfig.dao.QualityUserConfigMapper;
import com.selbelor.base.quality.userConfig.service.QualityUserConfigSevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service("qualityUserConfigSevice")
public class QualityUserConfigSeviceImpl implements QualityUserConfigSevice {

    @Resource
    protected QualityUserConfigMapper qualityUserConfigMapper;

    @Override
    public List<Director> getDataByRoleCode(String roleCode) {
        return getDataByRoleCodeList(Collections.singletonList(roleCode));
    }

    @Override
    public List<Director> getDataByRoleCodeList(List<String> roleCodes) {
        // A null or empty list returns a new empty list without querying. A single null code is
        // not caught, because singletonList of null has one element and reaches the mapper.
        if (CollectionUtils.isEmpty(roleCodes)) {
            return new ArrayList<Director>();
        }
        return qualityUserConfigMapper.selectDirectorByRoleCodes(roleCodes);
    }
}
