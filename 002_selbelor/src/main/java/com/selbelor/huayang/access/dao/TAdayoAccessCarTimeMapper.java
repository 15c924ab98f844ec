/*
 * Declares one MyBatis select of access car time rows by TAdayoAccessCarTimeExample criteria.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.huayang.access.entity.TAdayoAccessCarTime;
import com.selbelor.huayang.access.entity.TAdayoAccessCarTimeExample;

import java.util.List;

public interface TAdayoAccessCarTimeMapper {

    List<TAdayoAccessCarTime> selectByExample(TAdayoAccessCarTimeExample example);
}
