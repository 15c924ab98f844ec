/*
 * Saves an invoice order in one of two ways, chosen by whether its id finds a stored order. An
 * update checks that the stored order is unsent and not voided. It then deletes the old lines and
 * packages while giving their quantities back, copies the number, type and status from the stored
 * order, and adds the lines again. A new order is filled in by initHeader and added, and then it
 * gets its lines. saveLines numbers the lines from 1, links each package to its line and header,
 * and takes each line's quantity off its order line. The caller's object is changed in place and
 * returned.
 */
package com.selbelor.huayang.delivery.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.purchase.command.AbstractOrderCommand;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.order.ModifyOrderItemForDeliveryCmd;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.utils.SpringContextHolder;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Saves an invoice order that is not sent yet, with its lines and their packages (DeliveryPackage). A new order
 * gets an invoice number (VOINCE_NO_GENERATOR) unless it has one, and its lines take their quantities off the
 * order lines; an order saved again gives the quantities of its old lines back first and is kept in its history
 * ("修改发货单"). Returns the saved order.
 */
public class SaveInvocieCommand extends AbstractOrderCommand<DeliveryOrder> {

    /**
     * The order from the caller; execute writes the number, status, company and line data into
     * this same object.
     */
    private final DeliveryOrder deliveryOrder;

    public SaveInvocieCommand(DeliveryOrder deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    @Override
    public DeliveryOrder execute(OrderComandInvoker context) {
        Assert.isNotNull(deliveryOrder, "invoice单不能为空");
        Assert.isNotEmpty(deliveryOrder.getItems(), "行数据不存在");
        // Every quantity is checked before any write, so a single line with zero or no quantity
        // rejects the whole save with nothing changed.
        for (DeliveryOrderItem item : deliveryOrder.getItems()) {
            if (item.getDeliveryQuantity() == null || item.getDeliveryQuantity().compareTo(BigDecimal.ZERO) <= 0) {
                throw new CommonException(String.format("订单号->%s,订单行项号->%s,发货数量必须大于0",
                        item.getPurOrderNo(), item.getPurOrderItemNo()));
            }
        }
        // A blank id means a new order, and an id that finds nothing is also saved as new.
        DeliveryOrder stored = StringUtils.isBlank(deliveryOrder.getId()) ? null
                : context.getDeliveryOrderService().queryObjById(deliveryOrder.getId());
        if (stored != null) {
            if (!DeliveryStatusEnum.UN_SENT.getValue().equals(stored.getDeliveryStatus())) {
                throw new CommonException(String.format("该INVOICE单[%s]已发货，不能修改", stored.getDeliveryOrderNo()));
            }
            // Compared as strings, so the check holds whatever number type isEnable has; a null
            // isEnable passes.
            if (stored.getIsEnable() != null
                    && !String.valueOf(Constant.YES_INT).equals(String.valueOf(stored.getIsEnable()))) {
                throw new CommonException(String.format("该INVOICE单[%s]已作废，不能修改", stored.getDeliveryOrderNo()));
            }
            // The old lines go first, so their quantities are back on the order lines before the
            // new lines take theirs; otherwise a line saved again with the same quantity would be
            // counted twice.
            removeLines(context, stored.getId());
            // The stored number overrides any number the caller sent, and type and status are
            // forced, so an update cannot change them.
            deliveryOrder.setDeliveryOrderNo(stored.getDeliveryOrderNo());
            deliveryOrder.setType(DeliveryTypeEnum.INVOICE.getValue());
            deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
            // Caller values win unless blank; a blank projectId, for example, keeps the stored
            // one.
            deliveryOrder.setProjectId(StringUtils.defaultIfBlank(deliveryOrder.getProjectId(), stored.getProjectId()));
            deliveryOrder.setCompanyId(StringUtils.defaultIfBlank(deliveryOrder.getCompanyId(), stored.getCompanyId()));
            deliveryOrder.setCompanyCode(StringUtils.defaultIfBlank(deliveryOrder.getCompanyCode(), stored.getCompanyCode()));
            deliveryOrder.setCompanyName(StringUtils.defaultIfBlank(deliveryOrder.getCompanyName(), stored.getCompanyName()));
            saveLines(context);
            context.getDeliveryOrderService().modifyAndAddHis(deliveryOrder, "修改发货单");
        } else {
            // The header is filled and added before its lines, which saveLines then initialises
            // from it.
            initHeader();
            context.getDeliveryOrderService().addObj(deliveryOrder);
            saveLines(context);
        }
        return deliveryOrder;
    }

    /**
     * Fills a new header: first the number, type, status, Hong Kong flag, enable flag, urgency and
     * project, then the supplier and buyer sides, then both times from one timestamp. Caller
     * values are kept where set, except type, status, isHk, isEnable and companyId, which are
     * always overwritten.
     */
    private void initHeader() {
        Date now = new Date();
        if (StringUtils.isBlank(deliveryOrder.getDeliveryOrderNo())) {
            // Only a blank number draws a new one from the generator, so a number the caller gave
            // is kept as is.
            deliveryOrder.setDeliveryOrderNo(SpringContextHolder.getOneBean(GenerateCodeService.class).getNextCode("VOINCE_NO_GENERATOR"));
        }
        deliveryOrder.setType(DeliveryTypeEnum.INVOICE.getValue());
        deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
        deliveryOrder.setIsHk(HKStatusEnum.UN_HK.getValue());
        deliveryOrder.setIsEnable(Constant.YES_INT);
        if (deliveryOrder.getUrgently() == null) {
            // A missing urgency becomes 0, and one already set is kept.
            deliveryOrder.setUrgently(0L);
        }
        if (StringUtils.isBlank(deliveryOrder.getProjectId())) {
            deliveryOrder.setProjectId(ProjectUtils.getProjectId());
        }
        // The supplier is looked up in this order: getSupCompany(), then the company with the
        // given companyId, then the current company; the first one found sets companyId.
        Company supCompany = getSupCompany();
        if (supCompany == null && StringUtils.isNotBlank(deliveryOrder.getCompanyId())) {
            supCompany = SpringContextHolder.getOneBean(CompanyService.class).queryObjById(deliveryOrder.getCompanyId());
        }
        if (supCompany == null) {
            supCompany = CompanyUtils.currentCompany();
        }
        deliveryOrder.setCompanyId(supCompany.getId());
        // The supplier's SAP code and full name only fill blank fields, so a code or name the
        // caller gave stays even if it differs from the supplier found.
        deliveryOrder.setCompanyCode(StringUtils.defaultIfBlank(deliveryOrder.getCompanyCode(), supCompany.getCompanySapCode()));
        deliveryOrder.setCompanyName(StringUtils.defaultIfBlank(deliveryOrder.getCompanyName(), supCompany.getCompanyFullName()));
        Company purCompany = getPurCompany();
        // The buyer side is filled only when purCompanyId is blank, and then all three fields
        // together; here the company code, not the SAP code, is taken.
        if (purCompany != null && StringUtils.isBlank(deliveryOrder.getPurCompanyId())) {
            deliveryOrder.setPurCompanyId(purCompany.getId());
            deliveryOrder.setPurCompanyCode(purCompany.getCompanyCode());
            deliveryOrder.setPurCompanyName(purCompany.getCompanyFullName());
        }
        User purUser = getPurUser();
        // Likewise, the user is filled only when purUserId is blank, with the user's nickname as
        // the name.
        if (purUser != null && StringUtils.isBlank(deliveryOrder.getPurUserId())) {
            deliveryOrder.setPurUserId(purUser.getId());
            deliveryOrder.setPurUserName(purUser.getNickName());
        }
        // Both times share one timestamp, so a new order starts with equal create and update
        // times.
        deliveryOrder.setCreateTime(now);
        deliveryOrder.setLastUpdateTime(now);
    }

    /** saves the lines and their packages, and takes their quantities off the order lines */
    private void saveLines(OrderComandInvoker context) {
        // Numbering restarts at 1 on every save, so three lines become "1", "2" and "3"; on an
        // update the old lines were deleted first, so the numbers do not clash.
        int itemNo = 1;
        for (DeliveryOrderItem item : deliveryOrder.getItems()) {
            // The line is initialised from the header before its number is set, so the number set
            // next is the one stored.
            context.getDeliveryOrderService().initDeliveryOrderItem(deliveryOrder, item);
            item.setDeliveryOrderItemNo(String.valueOf(itemNo++));
            context.getDeliveryOrderItemService().addObj(item);
            // A line without an order line is saved but takes no quantity; its quantity is already
            // known to be above 0 from the checks in execute.
            if (item.getPurOrderItemId() != null) {
                context.invoke(new ModifyOrderItemForDeliveryCmd(item.getPurOrderItemId(),
                        ModifyOrderItemForDeliveryCmd.DO_ADD, item.getDeliveryQuantity()));
            }
            // A line with no package list is saved without packages.
            List<DeliveryPackage> packages = item.getDeliveryPackageLists();
            if (packages == null) {
                continue;
            }
            for (DeliveryPackage deliveryPackage : packages) {
                // Clears any id the package brought with it; on an update, removeLines has already
                // deleted the old package rows.
                deliveryPackage.setId(null);
                deliveryPackage.setProjectId(deliveryOrder.getProjectId());
                // The package is linked through the line's id as read after the line was added
                // above, along with the header and line numbers.
                deliveryPackage.setDeliveryOrderItemId(item.getId());
                deliveryPackage.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
                deliveryPackage.setDeliveryOrderItemNo(item.getDeliveryOrderItemNo());
                // The package's supplier code is set from the header's companyCode, whatever the
                // package carried.
                deliveryPackage.setSapSupplierCode(deliveryOrder.getCompanyCode());
                context.getDeliveryPackageService().addObj(deliveryPackage);
            }
        }
    }

    /** gives the quantities of the saved lines back to the order lines and deletes the lines with their packages */
    private static void removeLines(OrderComandInvoker context, String deliveryOrderId) {
        // Reads the stored lines, not the ones the caller sent, so exactly the quantities once
        // taken are given back.
        for (DeliveryOrderItem item : context.getDeliveryOrderItemService().queryByDeliveryOrderId(deliveryOrderId)) {
            // A line without an order line or quantity gives nothing back but is still deleted.
            if (item.getPurOrderItemId() != null && item.getDeliveryQuantity() != null) {
                context.invoke(new ModifyOrderItemForDeliveryCmd(item.getPurOrderItemId(),
                        ModifyOrderItemForDeliveryCmd.DO_DELETE, item.getDeliveryQuantity()));
            }
            // Packages are deleted before their line, matched by the line's id.
            DeliveryPackageExample example = new DeliveryPackageExample();
            example.createCriteria().andDeliveryOrderItemIdEqualTo(item.getId());
            context.getDeliveryPackageService().deleteByExample(example);
            context.getDeliveryOrderItemService().deleteObjById(item.getId());
        }
    }
}
