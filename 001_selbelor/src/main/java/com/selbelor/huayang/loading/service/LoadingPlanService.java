/*
 * Declares the loading plan operations over BaseService's generic ones for LoadingPlan with
 * LoadingPlanExample and String keys. They cover creating plans from delivery orders, arranging
 * them into loading orders, and resetting or revoking them. Plan times and store numbers can be
 * changed singly or in batches through BatchUpdateVo, and plans can be read page by page and
 * exported to Excel.
 */
package com.selbelor.huayang.loading.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.vo.BatchUpdateVo;
import com.selbelor.huayang.loading.vo.ExportExcel;

import java.util.List;

/**
 * The loading plans: one per delivery order received in Hong Kong, arranged into loading orders.
 */
public interface LoadingPlanService extends BaseService<LoadingPlan, LoadingPlanExample, String> {

    void arrangePlan(List<LoadingPlan> loadingPlanList);

    void addLoadingPlanListByReceiveOrderIds(List<DeliveryOrder> deliveryOrderList);

    /**
     * Takes the record first and the example second, the reverse of modifyByExample in
     * LoadingOrderService and LoadingOrderItemService.
     */
    void modifyByExample(LoadingPlan loadingPlan, LoadingPlanExample loadingPlanExample);

    void resetPlan(List<String> loadingPlanIds);

    List<LoadingPlan> queryObjByLoadingOrderId(String id);

    String updatePlanTime(LoadingPlan loadingPlan);

    PageView<LoadingPlan> getDataByPage(int pageNo, int pageSize, QueryParamWapper wapper);

    List<LoadingPlan> findByStatusYesPage(String loadingOrderId, QueryParamWapper wapper);

    void exportExcel(ExportExcel exportExcel);

    String revokePlan(List<LoadingPlan> loadingPlanList);

    String batchUpdatePlanTime(BatchUpdateVo batchUpdateVo);

    String batchUpdateStoreNo(BatchUpdateVo batchUpdateVo);
}
