/*
 * Read-only lookup of TAdayoPackSchemeSignconfig rows that match an example; it has no write
 * methods.
 */
package com.selbelor.huayang.packScheme.dao;

import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeSignconfig;
import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeSignconfigExample;

import java.util.List;

public interface TAdayoPackSchemeSignconfigMapper {
    List<TAdayoPackSchemeSignconfig> selectByExample(TAdayoPackSchemeSignconfigExample example);
}
