/*
 * MyBatis mapper for the order difference service: paged and counted queries built from an
 * example, deletion of a difference row by id, the fecthOrderdiff call that the service runs in
 * the background, and lookup of SAP rows for one order number and line.
 */
package com.selbelor.huayang.order.dao;

import com.selbelor.huayang.order.entity.SapOrderItem;
import com.selbelor.huayang.order.entity.TAdayoOrderDiffExample;
import com.selbelor.huayang.order.vo.TAdayoOrderDiffVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TAdayoOrderDiffMapper {
    int deleteById(@Param(value = "id") String id);
    List<TAdayoOrderDiffVo> selectByExampleByPage(TAdayoOrderDiffExample example);
    Integer selectCount(TAdayoOrderDiffExample example);

    Integer fecthOrderdiff(@Param("msg") String msg);

    List<SapOrderItem> getSapOrderItem(@Param(value = "orderNo")String orderNo,@Param(value = "orderItemNo")String orderItemNo);
}
