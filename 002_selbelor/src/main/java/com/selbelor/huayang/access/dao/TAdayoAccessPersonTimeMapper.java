/*
 * MyBatis mapper that returns the TAdayoAccessPersonTime rows matching the criteria held in a
 * TAdayoAccessPersonTimeExample.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessPersonTime;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonTimeExample;

import java.util.List;

public interface TAdayoAccessPersonTimeMapper {

    List<TAdayoAccessPersonTime> selectByExample(TAdayoAccessPersonTimeExample example);
}
