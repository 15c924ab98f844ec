/*
 * A Spring bean that runs order commands inside a transaction and holds the order, delivery,
 * company-user and code-generation services they use. invoke gives a command this invoker as its
 * context and then calls execute. A command can then reach the services through the getters and
 * call invoke again for nested commands.
 */
package com.selbelor.base.purchase.command;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.PurchaseOrderService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs order commands, each in one transaction (a command that invokes another joins it), and gives
 * them the services they work through.
 */
@Component
public class OrderComandInvoker {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderComandInvoker.class);

    @Resource
    private DeliveryOrderService deliveryOrderService;

    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    private DeliveryPackageService deliveryPackageService;

    @Resource
    private PurchaseOrderService purchaseOrderService;

    @Resource
    private PurchaseOrderItemService purchaseOrderItemService;

    @Resource
    private SupplierOrderService supplierOrderService;

    @Resource
    private SupplierOrderItemService supplierOrderItemService;

    @Resource
    private CompanyUserRefService companyUserRefService;

    @Resource
    private GenerateCodeService generateCodeService;

    /**
     * rollbackFor widens rollback from the default of runtime exceptions and errors to every
     * Exception. The transaction applies only when invoke is called through the injected bean.
     */
    @Transactional(rollbackFor = Exception.class)
    public <T> T invoke(AbstractOrderCommand<T> command) {
        // Logs only the command's class name, at debug level.
        LOGGER.debug("执行订单命令 {}", command.getClass().getSimpleName());
        // Set before execute, so the command's own context field and its execute argument both
        // point to this invoker.
        command.context = this;
        // Passes this instance and not the Spring proxy. A nested context.invoke is therefore a
        // plain call that runs inside the outer transaction, with no transaction of its own.
        return command.execute(this);
    }

    public DeliveryOrderService getDeliveryOrderService() {
        return deliveryOrderService;
    }

    public DeliveryOrderItemService getDeliveryOrderItemService() {
        return deliveryOrderItemService;
    }

    public DeliveryPackageService getDeliveryPackageService() {
        return deliveryPackageService;
    }

    public PurchaseOrderService getPurchaseOrderService() {
        return purchaseOrderService;
    }

    public PurchaseOrderItemService getPurchaseOrderItemService() {
        return purchaseOrderItemService;
    }

    public SupplierOrderService getSupplierOrderService() {
        return supplierOrderService;
    }

    public SupplierOrderItemService getSupplierOrderItemService() {
        return supplierOrderItemService;
    }

    public CompanyUserRefService getCompanyUserRefService() {
        return companyUserRefService;
    }

    public GenerateCodeService getGenerateCodeService() {
        return generateCodeService;
    }
}
