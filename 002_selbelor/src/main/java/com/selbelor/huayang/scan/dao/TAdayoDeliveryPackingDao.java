/*
 * Gives MyBatis access to box code records: the standard id and example calls, lookups of box
 * views by collection or box id, and aggregate queries for totals, weights, counts, inspection
 * status and box codes whose gross weight is below net weight. The aggregates return boxed Long,
 * Integer and BigDecimal, so an empty result can come back as null and callers must check before
 * unboxing or doing arithmetic. BigDecimal keeps weights as exact decimals. getUUID fetches its id
 * from the database, costing one query per call.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoDeliveryPacking;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryPackingExample;
import com.selbelor.huayang.scan.vo.TAdayoDeliveryPackingVo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 箱码数据访问层
 */
public interface TAdayoDeliveryPackingDao {
    long countByExample(TAdayoDeliveryPackingExample example);

    int deleteByExample(TAdayoDeliveryPackingExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoDeliveryPacking record);

    int insertSelective(TAdayoDeliveryPacking record);

    List<TAdayoDeliveryPacking> selectByExample(TAdayoDeliveryPackingExample example);

    TAdayoDeliveryPacking selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoDeliveryPacking record, @Param("example") TAdayoDeliveryPackingExample example);

    int updateByExample(@Param("record") TAdayoDeliveryPacking record, @Param("example") TAdayoDeliveryPackingExample example);

    int updateByPrimaryKeySelective(TAdayoDeliveryPacking record);

    int updateByPrimaryKey(TAdayoDeliveryPacking record);

    /**
     * 根据集合订单id得到所有箱信息
     * @param cid
     * @return
     */
    List<TAdayoDeliveryPackingVo> getPackageByCid(@Param("collectionId") String cid);

    /**
     * 根据包装id得到包装信息
     * @param id
     * @return
     */
    TAdayoDeliveryPackingVo getPackageById(@Param("id") String id);

    /**
     * 根据包装信息id得到所有产品总量
     * @return
     */
    Long getTotalByPid(@Param("pid") String pid);

    /**
     * 根据包装id得到所有产品总质量
     * @param pid
     * @return
     */
    BigDecimal getNetWeight(@Param("pid") String pid);

    /**
     * 得到箱或者托净重
     * @param num
     * @param code
     * @return
     */
    BigDecimal getInBoxNetWeight(@Param("num") Long num, @Param("code") String code);

    /**
     * 根据订单记录id得到其下面箱码计数
     * @param id
     * @return
     */
    Integer getCountByRID(@Param("rid") String id);

    /**
     * Inserts a whole list of box views in one statement; MyBatis exposes the unannotated list to
     * it as list, and the return is the affected row count.
     */
    int insertBatch(List<TAdayoDeliveryPackingVo> list);

    /**
     * 得到uuid
     * @return
     */
    String getUUID();

    /**
     * 根据物料号得到是否免检
     * @param materialNo
     * @param sapCode
     * @return
     */
    Integer getInspectStatus(@Param("materialNo") String materialNo, @Param("sapCode") String sapCode);

    /**
     * 得到送货单下 毛重小于净重的箱码
     * @param dno
     * @return
     */
    List<String> getGrossWeightLessThenNetWeightByDno(@Param("dno") String dno);
}
