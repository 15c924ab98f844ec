/*
 * MyBatis mapper for login-notice rows. It uses TAdayoLoginNotifyExample criteria for counting,
 * deleting, selecting and updating, with one extra query that returns TAdayoLoginNotifyVo view
 * objects instead of entities.
 */
package com.selbelor.huayang.notify.dao;

import com.selbelor.huayang.notify.entity.TAdayoLoginNotify;
import com.selbelor.huayang.notify.entity.TAdayoLoginNotifyExample;
import com.selbelor.huayang.notify.vo.TAdayoLoginNotifyVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoLoginNotifyMapper {
    long countByExample(TAdayoLoginNotifyExample example);

    int deleteByExample(TAdayoLoginNotifyExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoLoginNotify record);

    int insertSelective(TAdayoLoginNotify record);

    List<TAdayoLoginNotify> selectByExample(TAdayoLoginNotifyExample example);

    TAdayoLoginNotify selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoLoginNotify record, @Param("example") TAdayoLoginNotifyExample example);

    int updateByExample(@Param("record") TAdayoLoginNotify record, @Param("example") TAdayoLoginNotifyExample example);

    int updateByPrimaryKeySelective(TAdayoLoginNotify record);

    int updateByPrimaryKey(TAdayoLoginNotify record);

    /**
     * Takes the same example as selectByExample but maps each row to TAdayoLoginNotifyVo.
     */
    List<TAdayoLoginNotifyVo> selectVoByExample(TAdayoLoginNotifyExample example);
}
