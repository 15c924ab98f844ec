/*
 * Builds one loading order from a set of same-day loading plans. execute runs valid first, then
 * saves the order header, links each plan to the new order id, and turns every item of each plan's
 * delivery order into a numbered loading order item carrying the order's vehicle and driver
 * details. Returns the new order id.
 */
package com.selbelor.huayang.loading.command;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.loading.entity.LoadingOrder;
import com.selbelor.huayang.loading.entity.LoadingOrderItem;
import com.selbelor.huayang.loading.entity.LoadingPlan;
import com.selbelor.huayang.loading.entity.LoadingPlanExample;
import com.selbelor.huayang.loading.service.LoadingOrderItemService;
import com.selbelor.huayang.loading.service.LoadingOrderService;
import com.selbelor.huayang.loading.service.LoadingPlanService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;

public class CreateLoadingOrderCommand extends AbstractOrderCommand<String> {

    /**
     * Built by the caller with its loading plan list filled; execute changes its id, times and
     * status.
     */
    private LoadingOrder loadingOrder;

    public CreateLoadingOrderCommand(LoadingOrder loadingOrder) {
        this.loadingOrder = loadingOrder;

    }

    @Override
    public String execute(OrderComandInvoker context) {
        valid(loadingOrder);

        // Clearing the id makes addObj insert a new row; getId is read afterwards, so the plan and
        // item links rely on addObj putting the generated id back on the object.
        loadingOrder.setId(null);
        Date now = new Date();
        // A creation time set by the caller is kept; only a missing one becomes now.
        if (loadingOrder.getCreatdTime() == null) {
            loadingOrder.setCreatdTime(now);
        }
        loadingOrder.setUpdateTime(now);
        loadingOrder.setConfirmStatus(Constant.NO_INT);
        getLoadOrderService().addObj(loadingOrder);

        // Takes the first plan's time; valid only ensures all plans share one day, so with plans
        // at 08:00 and 15:00 and the 08:00 one listed first, every item gets 08:00.
        Date latestPlanTime = loadingOrder.getLoadingPlanList().get(0).getLoadingPlanTime();

        List<LoadingPlan> loadingPlanList = loadingOrder.getLoadingPlanList();
        List<String> loadingPlanIdList = loadingPlanList.stream().map(LoadingPlan::getId).collect(Collectors.toList());
        LoadingPlanExample loadingPlanExample = new LoadingPlanExample();
        loadingPlanExample.createCriteria().andIdIn(loadingPlanIdList);
        LoadingPlan tmpLoadPlan = new LoadingPlan();
        tmpLoadPlan.setLoadingOrderId(loadingOrder.getId());
        getLoadingPlanService().modifyByExample(tmpLoadPlan, loadingPlanExample);

        List<LoadingOrderItem> loadingOrderItemList = new ArrayList<>();
        for (LoadingPlan loadingPlan : loadingPlanList) {
            // 根据发货单号去发货单看有多少个行项目
            DeliveryOrderItemExample invoiceItemExample = new DeliveryOrderItemExample();
            invoiceItemExample.createCriteria().andDeliveryOrderNoEqualTo(loadingPlan.getDeliveryOrderNo());
            List<DeliveryOrderItem> invoiceItemList = context.getDeliveryOrderItemService().queryAllObjByExample(invoiceItemExample);

            List<LoadingOrderItem> tmpList = invoiceItemList.stream().map(invoiceItem -> {
                LoadingOrderItem loadingOrderItem = LoadingOrderItem.getLoadingOrderItem(invoiceItem);

                SupplierMaterialExample materialExample =new SupplierMaterialExample();
                materialExample.createCriteria().andMaterialCodeEqualTo(loadingOrderItem.getMaterialCode());
                List<SupplierMaterial> supplierMaterials = getSupplierMaterialService().queryAllObjByExample(materialExample);
                // If several supplier materials share the code, the last one's brand type wins;
                // with none, the value from getLoadingOrderItem stays.
                for (SupplierMaterial material : supplierMaterials) {
                    loadingOrderItem.setBrandType(material.getBrandType());
                }
                SupplierMaterialExample example = new SupplierMaterialExample();
                example.createCriteria().andMaterialCodeEqualTo(loadingOrderItem.getMaterialCode());
                // Receive date, invoice and store number come from the plan, not from the delivery
                // order item.
                loadingOrderItem.setReceiveDate(loadingPlan.getArriveHkTime());
                loadingOrderItem.setInvoice(loadingPlan.getInvoiceNo());
                loadingOrderItem.setStoreNo(loadingPlan.getStoreNo());
                return loadingOrderItem;
            }).collect(Collectors.toList());
            loadingOrderItemList.addAll(tmpList);
        }
        // Fails when none of the plans' delivery orders has items, by which point the header is
        // saved and the plans are linked.
        Assert.isNotEmpty(loadingOrderItemList,"上料单明细为空");

        for (int index = 0; index < loadingOrderItemList.size(); index++) {
            LoadingOrderItem loadingOrderItem = loadingOrderItemList.get(index);
            loadingOrderItem.setLoadingId(loadingOrder.getId());
            loadingOrderItem.setLoadingNo(loadingOrder.getLoadingNo());
            // Numbering is 1-based across the whole order, in plan order and then query order:
            // plan A with two items and plan B with one give 1, 2, 3.
            loadingOrderItem.setLoadingProjectId(index + 1);
            loadingOrderItem.setCreateTime(new Date());
            loadingOrderItem.setUpdateTime(new Date());
            loadingOrderItem.setCreateUser(getPurUser().getNickName());
            loadingOrderItem.setLoadingPlanTime(latestPlanTime);
            loadingOrderItem.setConfirmStatus(Constant.NO_INT);
            // The order's status was set to NO_INT above, so items end up at NO_INT either way.
            loadingOrderItem.setConfirmStatus(loadingOrder.getConfirmStatus());
            loadingOrderItem.setCar(loadingOrder.getCarNumber());
            loadingOrderItem.setDriverName(loadingOrder.getDriver());
            loadingOrderItem.setIdCard(loadingOrder.getIdCard());
            getLoadingOrderItemService().addObj(loadingOrderItem);
        }
        return loadingOrder.getId();
    }

    /**
     * Checks the order, its plan list and loading number, then that each plan has a time and that
     * all times fall on one yyyy-MM-dd day, formatted in the JVM default time zone.
     */
    private void valid(LoadingOrder loadingOrder) {
        Assert.isNotNull(loadingOrder,"上料单数据不能为空");
        Assert.isNotEmpty(loadingOrder.getLoadingPlanList(),"上料计划不能为空");
        Assert.isNotBlank(loadingOrder.getLoadingNo(),"上料单号不能为空");

        String dateStr = null;
        for (LoadingPlan loadingPlan : loadingOrder.getLoadingPlanList()) {
            if (loadingPlan.getLoadingPlanTime() == null) throw new CommonException("计划上料的时间不能为空");

            String planDateStr = DateFormatUtils.format(loadingPlan.getLoadingPlanTime(), "yyyy-MM-dd");
            // The first plan fixes the reference day; plans at 23:00 and at 01:00 the next day
            // fail on the second, naming its delivery order number.
            if (StringUtils.isBlank(dateStr)) {
                dateStr = planDateStr;
            }
            if (!dateStr.equals(planDateStr)) {
                throw new CommonException(String.format("[%s]上料计划与其他计划不在同一天上料，不能创建到一个上料单", loadingPlan.getDeliveryOrderNo()));
            }
        }

        // Counts plans per id and rejects any id seen twice: ids p1, p2, p1 give a maximum count
        // of 2 and throw. groupingBy throws NullPointerException for a plan with a null id.
        Long max = loadingOrder.getLoadingPlanList().stream().collect(Collectors.groupingBy(LoadingPlan::getId, Collectors.counting()))
                .values().stream().collect(Collectors.maxBy(Long::compare)).orElse(0L);
        if (max > 1L) {
            throw new CommonException("不能添加重复的上料计划(INVOICE单)");
        }
    }

    private LoadingOrderService getLoadOrderService() {
        return SpringContextHolder.getOneBean(LoadingOrderService.class);
    }
    private LoadingOrderItemService getLoadingOrderItemService() {
        return SpringContextHolder.getOneBean(LoadingOrderItemService.class);
    }

    private LoadingPlanService getLoadingPlanService() {
        return SpringContextHolder.getOneBean(LoadingPlanService.class);
    }
    private SupplierMaterialService getSupplierMaterialService() {
        return SpringContextHolder.getOneBean(SupplierMaterialService.class);
    }

}
