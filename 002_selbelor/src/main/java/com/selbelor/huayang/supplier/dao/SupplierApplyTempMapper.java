/*
 * MyBatis mapper for SupplierApplyTemp rows. The generic count, delete, insert, select and update
 * methods take either a primary key string or a SupplierApplyTempExample filter. Two extra queries
 * read dictionary items by code and set a company type for an SRM code. The SQL for each method
 * lives in the mapping bound to these method names.
 */
package com.selbelor.huayang.supplier.dao;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.huayang.supplier.entity.SupplierApplyTemp;
import com.selbelor.huayang.supplier.entity.SupplierApplyTempExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public abstract interface SupplierApplyTempMapper
{
  public abstract long countByExample(SupplierApplyTempExample example);

  public abstract int deleteByExample(SupplierApplyTempExample example);

  public abstract int deleteByPrimaryKey(String id);

  public abstract int insert(SupplierApplyTemp record);

  public abstract int insertSelective(SupplierApplyTemp record);

  public abstract List<SupplierApplyTemp> selectByExample(SupplierApplyTempExample example);

  public abstract SupplierApplyTemp selectByPrimaryKey(String id);

  public abstract int updateByExampleSelective(@Param("record") SupplierApplyTemp record, @Param("example") SupplierApplyTempExample example);

  public abstract int updateByExample(@Param("record") SupplierApplyTemp record, @Param("example") SupplierApplyTempExample example);

  public abstract int updateByPrimaryKeySelective(SupplierApplyTemp record);

  public abstract int updateByPrimaryKey(SupplierApplyTemp record);

  public abstract List<DicGroupItem> getDictItemByCode(String code);

  /**
   * value, des and srmCode are the names the mapped update statement uses for its three string
   * arguments.
   */
  public abstract int updateCompanyType(@Param("value") String value, @Param("des") String des, @Param("srmCode") String srmCode);
}
