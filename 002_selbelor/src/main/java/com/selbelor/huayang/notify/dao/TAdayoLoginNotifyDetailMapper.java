/*
 * MyBatis mapper for login-notice detail rows. It offers generator-style create, read, update and
 * delete driven by TAdayoLoginNotifyDetailExample criteria, plus two queries that return view
 * objects for one login notice. The paged and unpaged Vo queries take the same arguments, so one
 * filter can feed both a page view and a full result.
 */
package com.selbelor.huayang.notify.dao;

import com.selbelor.huayang.notify.entity.TAdayoLoginNotifyDetail;
import com.selbelor.huayang.notify.entity.TAdayoLoginNotifyDetailExample;
import com.selbelor.huayang.notify.vo.TAdayoLoginNotifyDetailVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoLoginNotifyDetailMapper {
    long countByExample(TAdayoLoginNotifyDetailExample example);

    int deleteByExample(TAdayoLoginNotifyDetailExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoLoginNotifyDetail record);

    int insertSelective(TAdayoLoginNotifyDetail record);

    List<TAdayoLoginNotifyDetail> selectByExample(TAdayoLoginNotifyDetailExample example);

    TAdayoLoginNotifyDetail selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoLoginNotifyDetail record, @Param("example") TAdayoLoginNotifyDetailExample example);

    int updateByExample(@Param("record") TAdayoLoginNotifyDetail record, @Param("example") TAdayoLoginNotifyDetailExample example);

    int updateByPrimaryKeySelective(TAdayoLoginNotifyDetail record);

    int updateByPrimaryKey(TAdayoLoginNotifyDetail record);

    /**
     * The notice id is passed apart from the example, so the statement can bind it alongside the
     * criteria.
     */
    List<TAdayoLoginNotifyDetailVo> selectVoByLoginNotifyIdAndExampleByPage(@Param("loginNotifyId") String loginNotifyId,
                                                                            @Param("example")TAdayoLoginNotifyDetailExample example);

    List<TAdayoLoginNotifyDetailVo> selectVoByLoginNotifyIdAndExample(@Param("loginNotifyId") String loginNotifyId,
                                                                            @Param("example")TAdayoLoginNotifyDetailExample example);
}
