/*
 * Returns the SqeVo rows that QualityUserConfigMapper matches for the fixed role code
 * SQE_ROLE_CODE, unchanged.
 */
package com.selbelor.base.quality.annex.service.impl;

import com.selbelor.base.quality.annex.service.QualityService;
import com.selbelor.base.quality.annex.vo.SqeVo;
import com.selbelor.base.quality.userConfig.dao.QualityUserConfigMapper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("qualityService")
public class QualityServiceImpl implements QualityService {

    /** The role code of the supplier quality engineers. */
    public static final String SQE_ROLE_CODE = "sqe";

    @Resource
    protected QualityUserConfigMapper qualityUserConfigMapper;

    @Override
    public List<SqeVo> getSqeList() {
        // The role code is fixed, so callers cannot ask for another role through this method.
        return qualityUserConfigMapper.selectSqeByRoleCode(SQE_ROLE_CODE);
    }
}
