/*
 * MyBatis mapper that reads MaterielParity rows matching the criteria of a MaterielParityExample.
 */
package com.selbelor.base.inquiry.dao;

import com.selbelor.base.inquiry.entity.MaterielParity;
import com.selbelor.base.inquiry.entity.MaterielParityExample;

import java.util.List;

public interface MaterielParityMapper {
    List<MaterielParity> selectByExample(MaterielParityExample example);
}
