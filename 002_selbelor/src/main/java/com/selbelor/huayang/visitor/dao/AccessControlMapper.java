/*
 * Reads access control rows that match an AccessControlExample, either as a full list or as one
 * page through selectByExampleByPage.
 */
package com.selbelor.huayang.visitor.dao;

import com.selbelor.huayang.visitor.entity.AccessControl;
import com.selbelor.huayang.visitor.entity.AccessControlExample;

import java.util.List;

public interface AccessControlMapper {

    List<AccessControl> selectByExample(AccessControlExample example);

    List<AccessControl> selectByExampleByPage(AccessControlExample example);
}
