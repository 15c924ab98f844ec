/*
 * Declares operations that turn print requests, delivery orders, loading plans or id lists into
 * FileData results, LabelPackage lists, a byte stream, a String or a string map. Callers of
 * several methods must handle checked ZXing barcode, I/O, interruption, parse and jxl write
 * exceptions.
 */
package com.selbelor.huayang.delivery.service;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.huayang.delivery.entity.DeliveryOrderPrint;
import com.selbelor.huayang.delivery.entity.DeliveryPackagePrint;
import com.selbelor.huayang.delivery.entity.LabelPackage;
import com.selbelor.huayang.delivery.vo.ReceiveGoodDataVo;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.google.zxing.WriterException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

import jxl.write.WriteException;

/**
 * 发票
 *
 */
public interface InvoiceService {
    FileData packageListPrint(DeliveryOrderPrint orderPrint)throws WriterException, IOException, InterruptedException;

    /**
     * Takes the same argument and throws the same exceptions as packageListPrint, but returns
     * delivery order items instead of a file.
     */
    List<DeliveryOrderItem> findPackageListPrint(DeliveryOrderPrint orderPrint)throws WriterException, IOException, InterruptedException;

    void updateForHk(List<String> ids);

    /**
     * Overload of the id-based form that takes order entities, a replenish flag and a packing
     * method.
     */
    void updateForHk(List<DeliveryOrder> delList, boolean isReplenish, String packingMethod);

    //收货打印
    String receiveGoods(ReceiveGoodDataVo receiveGoodDataVo);

    List<FileData> packageListPrint2(List<DeliveryPackagePrint> printList);

    List<FileData> deliveryOrderPrint2(List<DeliveryPackagePrint> printList);

    List<LabelPackage> printBasePackages(List<DeliveryPackagePrint> printList);

    /**
     * Adds ParseException and jxl WriteException to the exceptions thrown by the single-order
     * print above, so callers must catch or declare all five.
     */
    List<FileData> loadingOrderPrint2(List<String> idList)throws WriterException, IOException, InterruptedException,ParseException,WriteException;

    List<LabelPackage> loadingOrder(List<String> idList);

    List<FileData> loadingOrderPrint2BySup(List<String> idList)throws WriterException, IOException, InterruptedException,ParseException,WriteException;
    /**
     * Unlike its neighbours, returns nothing and declares no checked exceptions.
     */
    void loadingOrderPrint2ByLoadingPlan(List<LoadingPlan> lpList);

    //创建并保持装箱单明显及发票
    List<LabelPackage> createAndSaveInvoiceList(String delId);

    void verifyGrossWeight(String salesDeliveryId);

    /**
     * The returned map has String keys and String values.
     */
    Map<String, String> rebuildInvoiceList(List<DeliveryOrder> delList, boolean isReplenish);

    ByteArrayOutputStream getInvoiceListExcel(List<LabelPackage> labelPackageList, LabelPackage labelPackage);

    void insertPackages(List<LabelPackage> labelPackagesList);
}
