/*
 * Reads one page of platform priority rows matching a PlatformPriorityExample, for
 * VisitorServiceImpl's paged listing.
 */
package com.selbelor.huayang.visitor.dao;

import com.selbelor.huayang.visitor.entity.PlatformPriority;
import com.selbelor.huayang.visitor.entity.PlatformPriorityExample;

import java.util.List;

public interface PlatformPriorityMapper {

    List<PlatformPriority> selectByExampleByPage(PlatformPriorityExample example);
}
