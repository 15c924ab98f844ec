/*
 * Declares the loading order operations on top of BaseService's generic ones for LoadingOrder with
 * LoadingOrderExample and String keys. The two print methods take lists of loading order or
 * delivery order ids and return files. They and tranferK3 declare the checked exceptions of thread
 * waits, I/O, ZXing code writing, date parsing and jxl spreadsheet writing, so callers must catch
 * or declare all five. Merging, plan date updates, receiving K3 customs lines and re-sending mail
 * return a String.
 */
package com.selbelor.huayang.loading.service;

import com.google.zxing.WriterException;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderExample;
import com.selbelor.huayang.loading.vo.LoadingOrderVo;
import com.selbelor.huayang.loading.vo.ReceivedK3CustomsVo;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

import jxl.write.WriteException;

/**
 * The loading orders (上料单): their packing lists, the transfer to K3 Cloud and the customs numbers
 * K3 sends back.
 */
public interface LoadingOrderService extends BaseService<LoadingOrder, LoadingOrderExample, String> {

    void modifyByExample(LoadingOrderExample loadingOrderExample, LoadingOrder loadingOrder);

    LoadingOrder queryObjByLoadingNo(String loadingNo);

    List<FileData> packageListPrint(List<String> loadingOrderIds) throws InterruptedException, IOException, WriterException, ParseException, WriteException;

    List<FileData> packageListPrintBySup(List<String> deliveryOrderIds) throws InterruptedException, IOException, WriterException, ParseException, WriteException;

    void tranferK3(LoadingOrder loadingOrder) throws InterruptedException, WriterException, WriteException, ParseException, IOException;

    PageView<LoadingOrder> findByPage(int pageNo, int pageSize, QueryParamWapper wapper);

    String mergeOrder(List<LoadingOrder> loadingOrderList);

    String updateLoadingPlanDate(LoadingOrderVo loadingOrderVo);

    /**
     * Takes the customs lines K3 sends back, each keyed to a packing-list line by its srmId.
     */
    String receivedK3Customs(List<ReceivedK3CustomsVo> receivedK3CustomsVoList);

    String reEmailNotify(List<LoadingOrder> loadingOrderList);
}
