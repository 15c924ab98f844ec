/*
 * Declares the 一人一车一码 operations: generating a collection, generateAccessAuth, reading a
 * collection by access id, reading the current company's information, and deleting a collection
 * with its relations by access id; four of the five return maps.
 */
package com.selbelor.huayang.access.service;

import com.selbelor.huayang.access.vo.AccessCollectionVo;

import java.util.Map;

/**
 * 一人一车一码
 */
public interface AccessCollectionService {

    Map<String, Object> generateAccessCollection(AccessCollectionVo accessCollectionVo);

    Map<String, Object> generateAccessAuth();

    Map<String, Object> getAccessCollectionByAccessId(String accessId);

    Map<String, Object> getCurrentCompanyInfo();

    Integer deleteCollectionAndRelByAccessId(String accessId);
}
