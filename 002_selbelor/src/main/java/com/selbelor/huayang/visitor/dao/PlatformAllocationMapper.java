/*
 * Reads one page of platform allocation rows matching a PlatformAllocationExample, for
 * VisitorServiceImpl's paged listing.
 */
package com.selbelor.huayang.visitor.dao;

import com.selbelor.huayang.visitor.entity.PlatformAllocation;
import com.selbelor.huayang.visitor.entity.PlatformAllocationExample;

import java.util.List;

public interface PlatformAllocationMapper {

    List<PlatformAllocation> selectByExampleByPage(PlatformAllocationExample example);
}
