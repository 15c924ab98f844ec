package com.selbelor.base.quality.annex.service;

import com.selbelor.base.quality.annex.vo.SqeVo;

import java.util.List;

/**
 * The supplier quality engineers.
 */
public interface QualityService {

    /**
     * Every user with the SQE role.
     */
    List<SqeVo> getSqeList();
}
