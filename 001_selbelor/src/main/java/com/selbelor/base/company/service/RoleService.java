package com.selbelor.base.company.service;

/**
 * The roles as the company side sees them (the role data itself is base.auth's RoleService).
 */
public interface RoleService {
}
