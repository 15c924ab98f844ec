/*
 * MyBatis mapper for TAdayoQuartzMigo rows: key-based CRUD, two cursor reads, and two flag updates
 * keyed by id or dno.
 */
package com.selbelor.huayang.migo.dao;

import com.selbelor.huayang.migo.entity.TAdayoQuartzMigo;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.cursor.Cursor;

public interface TAdayoQuartzMigoMapper {
    int deleteByPrimaryKey(String id);

    int insert(TAdayoQuartzMigo record);

    int insertSelective(TAdayoQuartzMigo record);

    TAdayoQuartzMigo selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(TAdayoQuartzMigo record);

    int updateByPrimaryKey(TAdayoQuartzMigo record);

    /**
     * Cursors read rows lazily and must be iterated while the owning SqlSession is still open.
     */
    Cursor<TAdayoQuartzMigo> getUnHandleData();

    Cursor<String> getHandleUnFinishData();

    int updateHandleFlagById(@Param("flag") Integer flag, @Param("id") String id);

    int updateFinishFlagByDno(@Param("flag") Integer flag, @Param("dno") String dno);
}
