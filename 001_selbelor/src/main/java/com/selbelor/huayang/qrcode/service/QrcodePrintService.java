/*
 * Declares the QR code print service over QrcodePrint records. On top of the generic BaseService
 * operations it adds batch saves and updates, and label printing that turns print records, packing
 * rows or assist order heads into lists of FileData. It also adds serial number helpers that take
 * a Redis connection and a lock key. Every print method declares Exception, so callers must handle
 * or pass on failures.
 */
package com.selbelor.huayang.qrcode.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDo;
import com.selbelor.huayang.delivery.entity.LabelPrintRecord;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtend;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.pojo.QrcodePrintExample;

import java.util.HashSet;
import java.util.List;

import redis.clients.jedis.Jedis;

public interface QrcodePrintService extends BaseService<QrcodePrint, QrcodePrintExample, String>{
    /**
     * 保存对象
     * @param obj
     */
    void addObj(QrcodePrint obj);
 
    void deleteObjById(String objId);
 
    /**
     * 修改对象
     * @param obj
     */
    void modifyObj(QrcodePrint obj);
 
    /**
     * 根据ID查询
     * @param objId
     */
    QrcodePrint queryObjById(String objId);
 
    /**
     * 根据对象查询所有数据
     * @param example
     */
    List<QrcodePrint> queryAllObjByExample(QrcodePrintExample example);
 
    /**
     * 分页查询
     * @param example
     */
    PageView<QrcodePrint> queryObjByPage(QrcodePrintExample example);
 
    /**
     * 根据条件在删除对象
     * @param example
     */
    public void deleteByExample(QrcodePrintExample example);
 
    void addAll(List<QrcodePrint> list);

    void modifyAllObj(List<QrcodePrint> list);

    /**
     * Prints the given records using the length count and copy count, stamped with the user id and
     * printing user's name, and returns every generated file in one list.
     */
    List<FileData> printQrCode(int lengthNum, List<QrcodePrint> printList,int copies, String userId, String printUserName) throws Exception;

    /**
     * Takes the same Jedis connection, lock key and request id arguments that
     * JedisUtils.tryGetDistributedLock expects.
     */
    String getRidSerialNumberPrefix(Jedis jedis, String LOCK_KEY, String requestId);

    /**
     * Takes a serial number prefix and returns the matching numeric suffix as a long.
     */
    long getRidSerialNumberSuffix(String serialNumberPrefix);

    long getBoxSerialNumber(String LOCK_KEY);

    /**
     * This method and the next two take packing rows, the user id, a Boolean flag and the printing
     * user's name, and return the generated FileData list. printPalletNumberCode has the same
     * shape without the user name.
     */
    List<FileData> printQrCodeAll(List<DeliveryPacking> printList, String userId, Boolean boo, String printUserName) throws Exception;

    List<FileData> printQrCodeOut(List<DeliveryPacking> printList, String userId, Boolean boo, String printUserName) throws Exception;

    List<FileData> printQrCodeIn(List<DeliveryPacking> printList, String userId, Boolean boo, String printUserName) throws Exception;

    List<FileData> printPalletNumberCode(List<DeliveryPacking> printList,String userId,Boolean boo) throws Exception;


    /**
     * Overload of printQrCode that works from assist order heads instead of print records, with no
     * copies or print-user arguments.
     */
    List<FileData> printQrCode(List<AssistOrderHeadDo> assistOrderHeads,String userId) throws Exception;

    List<QrcodePrint> dealWithExcelData(List<QrcodePrint> datas);

    List<DeliveryPackingExtend> findMaterialQrcode(List<DeliveryPacking> updates,HashSet<String> length);

    /**
     * 功能描述：查询老单据中的硬分切任务单、硬分切周转、配分单二维码内容
     * @param printList
     * @param length
     * @return java.util.List<com.selbelor.huayang.qrcode.pojo.DeliveryPackingExtend>
     */
    List<DeliveryPackingExtend> findMaterialOldQrcode(List<LabelPrintRecord> printList,HashSet<String> length);

    List<QrcodePrint> createQrcodeItem(String number);

    void addItemAll(List<QrcodePrint> printList);


    void addItemAllNil(List<QrcodePrint> printList);
}
