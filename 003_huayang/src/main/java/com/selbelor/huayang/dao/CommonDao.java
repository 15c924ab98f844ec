/*
 * Declares two lookups by one string id: names, and row maps.
 */
package com.selbelor.huayang.dao;

import java.util.List;
import java.util.Map;

public interface CommonDao {
    List<String> getNameByWorkNo(String userId);
    List<Map<String,Object>> getInfoByWorkNo(String userId);
}
