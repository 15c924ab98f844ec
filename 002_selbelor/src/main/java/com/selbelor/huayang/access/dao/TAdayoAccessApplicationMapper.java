/*
 * MyBatis mapper for access application rows. Each method binds by its name to a mapped statement,
 * for single rows by String id, for sets of rows through an Example criteria object, and for two
 * paged lists. Nothing is kept between calls.
 */
package com.selbelor.huayang.access.dao;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.access.dto.AccessPageQuery;
import com.selbelor.huayang.access.entity.TAdayoAccessApplication;
import com.selbelor.huayang.access.entity.TAdayoAccessApplicationExample;
import com.selbelor.huayang.access.vo.AccessApplicationPageVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoAccessApplicationMapper {
    long countByExample(TAdayoAccessApplicationExample example);

    int deleteByExample(TAdayoAccessApplicationExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoAccessApplication record);

    int insertSelective(TAdayoAccessApplication record);

    List<TAdayoAccessApplication> selectByExample(TAdayoAccessApplicationExample example);

    TAdayoAccessApplication selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoAccessApplication record, @Param("example") TAdayoAccessApplicationExample example);

    int updateByExample(@Param("record") TAdayoAccessApplication record, @Param("example") TAdayoAccessApplicationExample example);

    int updateByPrimaryKeySelective(TAdayoAccessApplication record);

    int updateByPrimaryKey(TAdayoAccessApplication record);

    /**
     * Only the query argument is named. MyBatis exposes the unannotated PageView by position, so
     * the mapped SQL has to refer to it that way.
     */
    List<TAdayoAccessApplication> selectByPage(PageView<AccessApplicationPageVo> page, @Param("query") AccessPageQuery query);
    /**
     * 变更申请分页
     */
    List<TAdayoAccessApplication> selectChangeByPage(TAdayoAccessApplicationExample example);
}
