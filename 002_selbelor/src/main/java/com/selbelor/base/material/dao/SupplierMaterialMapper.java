package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.QGPItem;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * Row access by id or example, plus two quality-data lookups by material code that differ only in
 * row count.
 */
public interface SupplierMaterialMapper {
    int deleteByExample(SupplierMaterialExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(SupplierMaterial record);

    List<SupplierMaterial> selectByExample(SupplierMaterialExample example);

    List<SupplierMaterial> selectByExampleByPage(SupplierMaterialExample example);

    SupplierMaterial selectByPrimaryKey(String id);

    /**
     * Updates by id, so the record must carry the id of the row to change.
     */
    int updateByPrimaryKeySelective(SupplierMaterial record);

    /** SAP's quality data of the material under this code (leading zeros ignored), at most one row. */
    List<QGPItem> selectQGPByMatnr(@Param("padMaterialCode") String padMaterialCode);

    /** SAP's quality data of the material under this code (leading zeros ignored), every row. */
    List<QGPItem> selectQGPByMatnrUnLimit(@Param("padMaterialCode") String padMaterialCode);
}
