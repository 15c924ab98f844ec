/*
 * Mapper that updates the non-null fields of a mould row by its primary key.
 */
package com.selbelor.base.mould.master.dao;

import com.selbelor.base.mould.master.entity.Mould;
import java.util.List;

public interface MouldMapper {
    int updateByPrimaryKeySelective(Mould record);
}
