package com.selbelor.huayang.qrcode.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtend;
import com.selbelor.huayang.qrcode.pojo.K3MaterialCIQ;

import java.util.List;

/**
 * Service for DeliveryPacking rows keyed by a String id; the list methods below are the bulk forms
 * of the single-object ones.
 */
public interface DeliveryPackingService extends BaseService<DeliveryPacking, DeliveryPackingExample, String>{
    /**
     * 保存对象
     * @param obj
     */
    void addObj(DeliveryPacking obj);

    /**
     * 根据id删除对象
     * @param objId
     */
    void deleteObjById(String objId);

    /**
     * 修改对象
     * @param obj
     */
    void modifyObj(DeliveryPacking obj);

    /**
     * 修改所有对象
     * @param list
     */
    public void modifyAllObj(List<DeliveryPacking> list);

    void removeObj(List<DeliveryPacking> objs);

    /**
     * 根据ID查询
     * @param objId
     */
    DeliveryPacking queryObjById(String objId);

    /**
     * 根据ID和来源表名称查询（打印二维码，新老单据跳转查询）
     * @param objId
     * @param tableName
     * @return
     */
    DeliveryPacking queryObjByIdAndTableName(String objId,String tableName);

    /**
     * 根据对象查询所有数据
     * @param example
     */
    List<DeliveryPacking> queryAllObjByExample(DeliveryPackingExample example);

    /**
     * 根据来源表不同对象查询所有数据
     * @param example
     */
    List<DeliveryPacking> queryAllObjByExampleAndTable(DeliveryPackingExample example);
    /**
     * 分页查询
     * @param example
     */
    PageView<DeliveryPacking> queryObjByPage(DeliveryPackingExample example);

    /**
     * 根据条件在删除对象
     * @param example
     */
    public void deleteByExample(DeliveryPackingExample example);

    /**
     * Bulk insert of the whole list; addObj is the single-row form.
     */
    void addAll(List<DeliveryPacking> deliveryPackingList);

    /**
     * 分页查询二维码打包
     * @param type  1查询未打印物料挑选 2:查询已经变更物料挑选 3:查询手动挑选物料
     * @param example
     * @return
     */
    PageView<DeliveryPackingExtend> queryVOByPage(String type,DeliveryPackingExample example);

    /**
     * Overload that takes the type as an int; the String version above lists the codes 1 to 3.
     */
    PageView<DeliveryPackingExtend> queryVOByPage(int type,DeliveryPackingExample example);
    /**
     * 单据层面分页查询（分切，组装，拆拼，长度复核单）
     * @param example
     */
    PageView<DeliveryPacking> queryByPage(DeliveryPackingExample example);
    /**
     * 单据层面分页查询（移库单，接收单）
     * @param example
     */
    PageView<DeliveryPacking> queryTableByPage(DeliveryPackingExample example);

    /**
     * Looks up K3MaterialCIQ rows by material number, so more than one row may come back.
     */
    List<K3MaterialCIQ> queryAllObjByMaterialNo(String materialNo);

    /**
     * Updates the given rows in bulk and reports the outcome as a String instead of throwing a
     * typed result.
     */
    String editGrossWeightAndVolume(List<DeliveryPacking> list);
}
