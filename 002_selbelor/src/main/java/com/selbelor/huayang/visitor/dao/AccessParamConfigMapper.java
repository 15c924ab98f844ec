/*
 * Looks up the access parameter configuration rows stored under a given code.
 */
package com.selbelor.huayang.visitor.dao;

import com.selbelor.huayang.visitor.entity.AccessParamConfig;

import java.util.List;

public interface AccessParamConfigMapper {

    List<AccessParamConfig> getAccessParamConfigByCode(String code);
}
