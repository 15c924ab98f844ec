package com.selbelor.base.company.service.impl;

import com.selbelor.base.company.service.RoleService;

import org.springframework.stereotype.Service;

/**
 * The company side's role service; it declares nothing of its own.
 */
@Service("companyRoleService")
public class RoleServiceImpl implements RoleService {
}
