package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoIncludeConfig;
import com.selbelor.huayang.include.entity.TAdayoIncludeConfigExample;
import com.selbelor.base.company.entity.dto.Director;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of T_ADAYO_INCLUDE_CONFIG.
 */
public interface TAdayoIncludeConfigMapper {
    List<TAdayoIncludeConfig> selectByExample(TAdayoIncludeConfigExample example);

    /**
     * Null fields of record keep their stored values.
     */
    int updateByPrimaryKeySelective(TAdayoIncludeConfig record);

    /** The setting of this key. */
    TAdayoIncludeConfig selectByKey(@Param("key") String key);

    /**
     * Returns the number of rows changed, 0 when no setting has the key.
     */
    int updateByKey(@Param("key") String key, @Param("value") String value);

    /** Active users of the purchasing company (code 50000000). */
    List<Director> getAllUser();
}
