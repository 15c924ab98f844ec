/*
 * MyBatis mapper for delivery packing rows, where each method is bound to the mapped SQL statement
 * of the same name. Example objects carry the filter criteria and, for the paged selects, the
 * PageView that the service reads back. Besides the usual count, delete, insert, select and update
 * forms, it reads a row from a named table, pages a sub-table, fetches K3MaterialCIQ rows by
 * material number, and gets an inspect status by material number and SAP code.
 */
package com.selbelor.huayang.qrcode.dao;

import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.K3MaterialCIQ;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DeliveryPackingMapper {
    long countByExample(DeliveryPackingExample example);

    int deleteByExample(DeliveryPackingExample example);

    int deleteByPrimaryKey(String id);

    int insert(DeliveryPacking record);

    int insertSelective(DeliveryPacking record);

    List<DeliveryPacking> selectByExample(DeliveryPackingExample example);
    
    List<DeliveryPacking> selectByExampleAndTable(DeliveryPackingExample example);

    DeliveryPacking selectByPrimaryKey(String id);

    DeliveryPacking selectByIdAndTableName(@Param("id")String id, @Param("tableName") String tableName);
    
    int updateByExampleSelective(@Param("record") DeliveryPacking record, @Param("example") DeliveryPackingExample example);

    int updateByExample(@Param("record") DeliveryPacking record, @Param("example") DeliveryPackingExample example);

    int updateByPrimaryKeySelective(DeliveryPacking record);

    int updateByPrimaryKey(DeliveryPacking record);
    
    List<DeliveryPacking> selectByExampleByPage(DeliveryPackingExample example);
    
    List<DeliveryPacking> selectSubTableByExampleByPage(DeliveryPackingExample example);
    
    List<K3MaterialCIQ> selectByMaterialNo(String materialNo);
    
    Integer getInspectStatus(@Param("materialNo")String materialNo, @Param("sapCode")String sapCode);
    
}
