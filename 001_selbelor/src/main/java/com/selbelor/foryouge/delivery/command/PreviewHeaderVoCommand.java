/*
 * Validates an imported delivery header and its rows, and returns the ids of the supplier order
 * lines the rows point to. execute calls validate, which checks the header and then walks the
 * rows, checking required fields, package arithmetic and a single matching supplier order line,
 * and appends each id to one shared list. A last pass rejects the list if two rows resolved to the
 * same line. A CommonException ends the run at the first failing check, so no list is returned
 * then.
 */
package com.selbelor.foryouge.delivery.command;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;
import com.selbelor.foryouge.delivery.soap.vo.ImportInvoiceHeaderVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PreviewHeaderVoCommand extends AbstractOrderCommand<List<String>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(PreviewHeaderVoCommand.class);

    private ImportInvoiceHeaderVO headerVO;

    /**
     * Keeps the header for execute; a null header fails with a NullPointerException on the first
     * getter in validate.
     */
    public PreviewHeaderVoCommand(ImportInvoiceHeaderVO headerVO) {
        this.headerVO = headerVO;
    }

    @Override
    public List<String> execute(OrderComandInvoker context) {
        List<String> supplierOrderItemIdList = new ArrayList<>();
        // validate fills the list in place, one id per row in reverse row order, and must finish
        // before the duplicate check below can see every id.
        validate(supplierOrderItemIdList);
        LOGGER.debug("supplier order item id list :{}", supplierOrderItemIdList);
        validateSupplierOrderItemIdList(supplierOrderItemIdList);
        return supplierOrderItemIdList;
    }

    private void validate(List<String> supplierOrderItemIdList) {
        // 先校验头信息
        {
            Assert.isNotBlank(headerVO.getCompanyCode(), "供应商编码不能为空");
            Assert.isNotNull(headerVO.getExpectDeliveryTime(), "预计送货时间不能为空");
            Assert.isNotNull(headerVO.getExpectArriveTime(), "预计送达时间不能为空");
        }
        // 再校验行信息
        Assert.isNotEmpty(headerVO.getItems(), "发货物料行数据不能为空");
        // Rows are walked from last to first with a one-based index for messages: with three rows,
        // row 3 is checked first and reported as row 3, and the ids end up as id3, id2, id1.
        for (int index = headerVO.getItems().size(); index > 0; index--) {
            DeliveryOrderItem item = headerVO.getItems().get(index - 1);
            Assert.isNotBlank(item.getMaterialNo(), String.format("发货行 %s 存在对应 物料号 为空", index));
            Assert.isNotBlank(item.getMaterialDesc(), String.format("发货行 %s 存在对应 物料描述 为空", index));

            Assert.isNotBlank(item.getPurOrderNo(), String.format("发货行 %s 存在对应 采购订单号 为空", index));
            Assert.isNotBlank(item.getPurOrderItemNo(), String.format("发货行 %s 存在对应 采购订单行项 为空", index));
            Assert.isNotNull(item.getDeliveryQuantity(), String.format("发货行 %s 存在对应 送货数量 为空", index));
            // The non-empty check comes first because an empty package list would sum to 0 and so
            // either pass for a zero quantity or fail only as a total mismatch.
            Assert.isNotEmpty(item.getDeliveryPackageLists(), String.format("发货行 %s 存在对应 包装明细 为空", index));
            // 校验包装明细
            validateDeliveryPackageList(item);
            // 校验采购订单行项信息
            validateOrderItem(item, supplierOrderItemIdList);
        }
    }

    private void validateDeliveryPackageList(DeliveryOrderItem item) {
        int sumTotalQuantity = 0;
        for (DeliveryPackage deliveryPackage : item.getDeliveryPackageLists()) {
            Assert.isNotNull(deliveryPackage.getPackageQuantity(), String.format("发货行物料 %s 包装明细 包装件数 为空", item.getMaterialNo()));
            Assert.isNotNull(deliveryPackage.getDeliveryQuantity(), String.format("发货行物料 %s 包装明细 单件数量 为空", item.getMaterialNo()));
            Assert.isNotNull(deliveryPackage.getTotalQuantity(), String.format("发货行物料 %s 包装明细 总数量 为空", item.getMaterialNo()));
            // Each package must satisfy packages × per-package quantity = total, e.g. 4 × 25 =
            // 100, and the package totals together must equal the row's delivery quantity.
            boolean matchPackageQuantity = deliveryPackage.getPackageQuantity().intValue() * deliveryPackage.getDeliveryQuantity().intValue() == deliveryPackage.getTotalQuantity().intValue();
            if (!matchPackageQuantity) {
                throw new CommonException(String.format("发货行物料 %s 包装明细 总数量 计算出错", item.getMaterialNo()));
            }
            sumTotalQuantity += deliveryPackage.getTotalQuantity().intValue();
            // Weight and dimension checks run after the arithmetic, so a wrong total is reported
            // before a missing weight in the same package.
            Assert.isNotNull(deliveryPackage.getGrossWeight(), String.format("发货行物料 %s 包装明细 单箱毛重 为空", item.getMaterialNo()));
            Assert.isNotNull(deliveryPackage.getLength(), String.format("发货行物料 %s 包装明细 长 为空,如不计算填0", item.getMaterialNo()));
            Assert.isNotNull(deliveryPackage.getWidth(), String.format("发货行物料 %s 包装明细 宽 为空,如不计算填0", item.getMaterialNo()));
            Assert.isNotNull(deliveryPackage.getHeight(), String.format("发货行物料 %s 包装明细 高 为空,如不计算填0", item.getMaterialNo()));
            Assert.isNotNull(deliveryPackage.getVolume(), String.format("发货行物料 %s 包装明细 体积 为空,如不计算填0", item.getMaterialNo()));
        }
        // A row with two packages of 50 against a quantity of 100 is accepted.
        boolean matchTotalQuantityWithDeliveryQuantity = item.getDeliveryQuantity().intValue() == sumTotalQuantity;
        if (!matchTotalQuantityWithDeliveryQuantity) {
            throw new CommonException(String.format("发货行物料 %s 包装明细 总数量 计算出错", item.getMaterialNo()));
        }
    }

    private void validateOrderItem(DeliveryOrderItem item, List<String> supplierOrderItemIdList) {
        // 校验供应商订单行项信息是否存在
        SupplierOrderItemExample orderItemExample = new SupplierOrderItemExample();
        // Matches on a fixed project id, the FOR_HK inter type, enabled lines only, the caller's
        // current company, and the row's order number, order line number and material code.
        orderItemExample.createCriteria().andProjectIdEqualTo(String.valueOf(6)).andInterTypeEqualTo(
                PurchaseOrderInterTypeEnum.FOR_HK.getValue()).andIsEnableEqualTo(Constant.YES_INT)
                .andCompanyIdEqualTo(CompanyUtils.currentCompanyId()).andOrderNoEqualTo(item.getPurOrderNo())
                .andOrderItemNoEqualTo(item.getPurOrderItemNo()).andMaterialCodeEqualTo(item.getMaterialNo());
        // context here is the member inherited from AbstractOrderCommand, not the parameter of
        // execute, which is out of scope in this method.
        List<SupplierOrderItem> supplierOrderItem = context.getSupplierOrderItemService().queryAllObjByExample(orderItemExample);
        // Exactly one match is required; none and several both raise the same message naming the
        // order, line and material.
        if (supplierOrderItem != null && supplierOrderItem.size() == 1) {
            supplierOrderItemIdList.add(supplierOrderItem.get(0).getId());
        } else {
            throw new CommonException(String.format("采购订单 %s, 行项 %s, 物料 %s, 查询采购订单信息出错，请确认",
                    item.getPurOrderNo(), item.getPurOrderItemNo(), item.getMaterialNo()));
        }
    }

    private void validateSupplierOrderItemIdList(List<String> supplierOrderItemIdList) {
        // A set smaller than the list means a repeat: ids a, b, a give a set of 2 against a list
        // of 3, and the command fails.
        Set<String> orderIdSet = new HashSet<>(supplierOrderItemIdList);
        if (orderIdSet.size() != supplierOrderItemIdList.size()) {
            throw new CommonException("存在同一采购订单、同一行项、同个物料建立成两个单独的送货单行项，请确认.");
        }
    }

}
