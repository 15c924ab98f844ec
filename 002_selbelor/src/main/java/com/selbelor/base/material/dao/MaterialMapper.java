package com.selbelor.base.material.dao;

import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.vo.PriceVo;
import java.math.BigDecimal;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * Lookups by material code take the code padded by padMaterialCode, e.g. 1234 becomes
 * 000000000000001234.
 */
public interface MaterialMapper {
    int deleteByExample(MaterialExample example);

    int deleteByPrimaryKey(String id);

    int insertSelective(Material record);

    List<Material> selectByExample(MaterialExample example);

    List<Material> selectByExampleByPage(MaterialExample example);

    Material selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(Material record);

    /**
     * Applies the record's values to every row the example matches, not just one row by key.
     */
    int updateByExampleSelective(@Param("record") Material record, @Param("example") MaterialExample example);

    /**
     * The material code as SAP keeps it: a numeric code left-padded with zeros to 18 digits, any
     * other code as it is.
     */
    String padMaterialCode(@Param("materialCode") String materialCode);

    /** The names of the material under this code, leading zeros ignored. */
    List<String> getMaterialName(@Param("padMaterialCode") String padMaterialCode);

    /** The minimum packing quantities of the material under this code, leading zeros ignored. */
    List<BigDecimal> getMinPack(@Param("padMaterialCode") String padMaterialCode);

    /** The prices of the material under this code, leading zeros ignored. */
    List<PriceVo> getUnitPrice(@Param("padMaterialCode") String padMaterialCode);

    /** How many of the supplier's material rows tie this material to this SAP supplier code. */
    Integer materialIsAssociatedSapCode(@Param("padMaterialCode") String padMaterialCode, @Param("padSapCode") String padSapCode);

    /** The codes of the list that WMS already knows (sent down to WMS as SKUs). */
    List<String> getSkuByWMS(@Param("skuList") List<String> skuList);
}
