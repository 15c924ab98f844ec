/*
 * Manages delivery orders and their lines: key and example CRUD over the mapper, history rows
 * written with each change or delete, and two ways of creating orders from supplier order lines.
 * autoCreateDeliveryOrder takes a wanted quantity per material, spreads it over the supplier's
 * open order lines in the order the lookup returns them, and then splits the lines into one
 * delivery order per loggr, bstae, currency and order type. createDeliveryOrderByOut instead takes
 * lines that name their order and line number, and makes one delivery order per source order. Both
 * save through saveNewDeliveryOrder, which numbers and inserts the lines and lowers the open
 * delivery amount on the supplier order line and on the purchase order line of the same id.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyPurRefExample;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;
import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.utils.HKStatusEnum;
import com.selbelor.base.purchase.utils.PurchaseOrderInterTypeEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("deliveryOrderService")
public class DeliveryOrderServiceImpl implements DeliveryOrderService {

    @Resource
    protected DeliveryOrderMapper deliveryOrderMapper;

    private static final Logger LOGGER = LoggerFactory.getLogger(DeliveryOrderServiceImpl.class);

    /** the sequences that number delivery orders and invoice orders */
    private static final String DELIVERY_NO_GENERATOR = "DELIVERY_NO_GENERATOR";

    private static final String VOINCE_NO_GENERATOR = "VOINCE_NO_GENERATOR";

    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    private DeliveryPackageService deliveryPackageService;

    @Resource
    private SupplierOrderItemService supplierOrderItemService;

    @Resource
    private PurchaseOrderItemService purchaseOrderItemService;

    @Resource
    private SupplierMaterialService supplierMaterialService;

    @Resource
    private CompanyService companyService;

    @Resource
    private CompanyPurRefService companyPurRefService;

    @Resource
    private MaterialService materialService;

    @Resource
    private GenerateCodeService generateCodeService;

    @Override
    public void addObj(DeliveryOrder t) {
        deliveryOrderMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        deliveryOrderMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(DeliveryOrder t) {
        // A blank id throws before the update, so modifyAndAddHis never writes history for an
        // order it could not update.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        deliveryOrderMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public DeliveryOrder queryObjById(String id) {
        return deliveryOrderMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<DeliveryOrder> queryAllObjByExample(DeliveryOrderExample example) {
        return deliveryOrderMapper.selectByExample(example);
    }

    @Override
    public PageView<DeliveryOrder> queryObjByPage(DeliveryOrderExample example) {
        // The PageView must come on the example; the mapper's page of orders is stored on it and
        // the same object is returned.
        PageView<DeliveryOrder> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(DeliveryOrderExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        deliveryOrderMapper.deleteByExample(example);
    }

    /**
     * Adds nothing to queryObjByPage; the same example and PageView rules hold.
     */
    @Override
    public PageView<DeliveryOrder> queryDeliveryOrderByPage(DeliveryOrderExample example) {
        return queryObjByPage(example);
    }

    @Override
    public PageView<DeliveryOrder> queryHisObjByPage(DeliveryOrderExample example) {
        PageView<DeliveryOrder> pageView = example.getPageView();
        pageView.setQueryResult(deliveryOrderMapper.selectHisByExampleByPage(example));
        return pageView;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void modifyAndAddHis(DeliveryOrder deliveryOrder, String operation) {
        // The update time is stamped here, so every caller's change carries the current time.
        deliveryOrder.setLastUpdateTime(new Date());
        modifyObj(deliveryOrder);
        // Runs inside the same transaction as the update; because rollbackFor is Exception, a
        // failure here, checked or not, also undoes the update, as long as the call comes through
        // the Spring proxy.
        deliveryOrderMapper.insertHis(deliveryOrder.getId(), operation, SpringSecurityUtils.getLoginUserName());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteAndAddHis(String deliveryOrderId, String operation) {
        DeliveryOrder deliveryOrder = deliveryOrderMapper.selectByPrimaryKey(deliveryOrderId);
        // A missing order stops the whole delete before any history row is written.
        if (deliveryOrder == null) {
            throw new CommonException("送货单不存在");
        }
        // The history row is written while the order and its lines still exist, and before
        // anything is deleted.
        deliveryOrderMapper.insertHis(deliveryOrderId, operation, SpringSecurityUtils.getLoginUserName());
        List<DeliveryOrderItem> items = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrderId);
        // Packages are removed line by line, matched on each line's id; each example has one
        // criterion, so the service's empty-criteria check passes.
        for (DeliveryOrderItem item : items) {
            DeliveryPackageExample packageExample = new DeliveryPackageExample();
            packageExample.createCriteria().andDeliveryOrderItemIdEqualTo(item.getId());
            deliveryPackageService.deleteByExample(packageExample);
        }
        // through the service, so that the approval aspect gives the approved quantities back
        deliveryOrderItemService.returnApprovalNum(items);
        // The header goes last, after its packages and lines; any exception on the way rolls back
        // every step, history row included.
        deliveryOrderMapper.deleteByPrimaryKey(deliveryOrderId);
    }

    @Override
    public void modifyByExample(DeliveryOrder deliveryOrder, DeliveryOrderExample example) {
        // At least one criteria group is needed, so an update by example cannot run without a
        // filter.
        Assert.isNotEmpty(example.getOredCriteria(), "更新的条件不能为空");
        deliveryOrderMapper.updateByExampleSelective(deliveryOrder, example);
    }

    @Override
    public DeliveryOrder selectByDno(String deliveryOrderNo) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.createCriteria().andDeliveryOrderNoEqualTo(deliveryOrderNo);
        List<DeliveryOrder> list = deliveryOrderMapper.selectByExample(example);
        // No order clause is set, so if several orders share the number, the row returned is
        // whichever the database lists first; no match gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public DeliveryOrder queryDeliveryOrderId(String id) {
        DeliveryOrder deliveryOrder = deliveryOrderMapper.selectByPrimaryKey(id);
        if (deliveryOrder != null) {
            // Lines come back in numeric item-number order from the item service; a missing order
            // yields null and no line query.
            deliveryOrder.setItems(deliveryOrderItemService.queryByDeliveryOrderId(id));
        }
        return deliveryOrder;
    }

    /**
     * Fills bstae and loggr in place on the given objects, which autoCreateDeliveryOrder needs
     * before it can group its lines.
     */
    @Override
    public void setSupplierOrderItemBstaeAndLoggr(List<SupplierOrderItem> items) {
        if (items == null) {
            return;
        }
        for (SupplierOrderItem item : items) {
            if (item == null) {
                continue;
            }
            // The lookup key is order number plus order line number, and the first row found wins;
            // with no row, the item keeps whatever bstae and loggr it already had.
            List<EkPOItem> ekpoItems = supplierOrderItemService.queryEkPOItem(item.getOrderNo(), item.getOrderItemNo());
            if (!ekpoItems.isEmpty()) {
                item.setBstae(ekpoItems.get(0).getBstae());
                item.setLoggr(ekpoItems.get(0).getLoggr());
            }
        }
    }

    /**
     * Builds an unsaved delivery line from a supplier order line; ids of the order and its
     * numbering are added later by initDeliveryOrderItem.
     */
    @Override
    public DeliveryOrderItem convertDeliveryOrderItem(SupplierOrderItem supplierOrderItem, SupplierOrder supplierOrder) {
        DeliveryOrderItem item = new DeliveryOrderItem();
        item.setProjectId(supplierOrderItem.getProjectId());
        item.setCompanyId(supplierOrderItem.getCompanyId());
        item.setCompanyCode(supplierOrderItem.getSapSupCompanyCode());
        item.setPurOrderItemId(supplierOrderItem.getId());
        item.setPurOrderNo(supplierOrderItem.getOrderNo());
        item.setPurOrderItemNo(supplierOrderItem.getOrderItemNo());
        item.setMaterialNo(supplierOrderItem.getMaterialCode());
        item.setMaterialDesc(supplierOrderItem.getMaterialName());
        item.setCurrency(supplierOrderItem.getCurrency());
        item.setPrice(supplierOrderItem.getPrice());
        // Tax price and price both take the supplier line's price.
        item.setTaxPrice(supplierOrderItem.getPrice());
        item.setQuantity(supplierOrderItem.getQuantity());
        item.setFreezeQuantity(supplierOrderItem.getFreezeQuantity());
        // Starts at the line's whole open amount; both creators in this class replace it with the
        // quantity being shipped.
        item.setDeliveryQuantity(supplierOrderItem.getDeliveryAmount());
        item.setBstae(supplierOrderItem.getBstae());
        if (supplierOrder != null) {
            // Both callers in this class pass null, so this company code stays unset on the lines
            // they build.
            item.setSapPurCompanyCode(supplierOrder.getCompanySapCode());
        }
        MaterialExample materialExample = new MaterialExample();
        materialExample.createCriteria().andMaterialCodeEqualTo(supplierOrderItem.getMaterialCode());
        List<Material> materials = materialService.queryAllObjByExample(materialExample);
        // The first material with the code supplies the id; with no match the material id stays
        // unset.
        if (!materials.isEmpty()) {
            item.setMaterialId(materials.get(0).getId());
        }
        // the purchasing company, and the supplier's buyer there, who hears of the line's delivery plan when it is sent
        Company purCompany = CompanyUtils.getPurCompanyOfCurrentCompany();
        if (purCompany != null) {
            item.setPurCompanyCode(purCompany.getCompanyCode());
            CompanyPurRefExample refExample = new CompanyPurRefExample();
            refExample.createCriteria().andPurCompanyIdEqualTo(purCompany.getId()).andSupCompanyIdEqualTo(supplierOrderItem.getCompanyId());
            List<CompanyPurRef> refs = companyPurRefService.queryAllObjByExample(refExample);
            if (!refs.isEmpty()) {
                item.setUserId(refs.get(0).getUserId());
            }
        }
        return item;
    }

    /**
     * Narrows by company and by version only when they are given, so a null version matches any
     * version; the first match fills the supplier's own number and name, and the same item is
     * returned.
     */
    @Override
    public DeliveryOrderItem setSupplierMaterial(DeliveryOrderItem item, String version) {
        SupplierMaterialExample example = new SupplierMaterialExample();
        SupplierMaterialExample.Criteria criteria = example.createCriteria().andMaterialCodeEqualTo(item.getMaterialNo());
        if (item.getCompanyId() != null) {
            criteria.andCompanyIdEqualTo(item.getCompanyId());
        }
        if (version != null) {
            criteria.andMaterialVersionEqualTo(version);
        }
        List<SupplierMaterial> materials = supplierMaterialService.queryAllObjByExample(example);
        if (!materials.isEmpty()) {
            item.setSupplierMaterialNumber(materials.get(0).getSupplierMaterial());
            item.setSupplierMaterialName(materials.get(0).getSupplierMaterialDesc());
        }
        return item;
    }

    @Override
    public DeliveryOrder initDeliveryOrder(String deliveryOrderNo, List<DeliveryOrderItem> items, Company supCompany) {
        // When no supplier is passed, the current company is used; if that is null as well, the
        // order's company fields stay unset.
        Company company = supCompany == null ? CompanyUtils.currentCompany() : supCompany;
        Date now = new Date();
        DeliveryOrder deliveryOrder = new DeliveryOrder();
        deliveryOrder.setDeliveryOrderNo(deliveryOrderNo);
        deliveryOrder.setProjectId(ProjectUtils.getProjectId());
        // Always starts as a delivery that has not been sent; callers that want an invoice
        // overwrite the type afterwards.
        deliveryOrder.setType(DeliveryTypeEnum.DELIVERY.getValue());
        deliveryOrder.setDeliveryStatus(DeliveryStatusEnum.UN_SENT.getValue());
        deliveryOrder.setIsHk(HKStatusEnum.UN_HK.getValue());
        deliveryOrder.setIsEnable(Constant.YES_INT);
        // not an urgent loading (the Hong Kong receipt reads the flag of every order)
        deliveryOrder.setUrgently(0L);
        if (company != null) {
            deliveryOrder.setCompanyId(company.getId());
            deliveryOrder.setCompanyCode(company.getCompanySapCode());
            deliveryOrder.setCompanyName(company.getCompanyFullName());
        }
        deliveryOrder.setCreateTime(now);
        deliveryOrder.setLastUpdateTime(now);
        // Lines are only attached here; their order id, number and status are copied at save time
        // by initDeliveryOrderItem.
        deliveryOrder.setItems(items);
        return deliveryOrder;
    }

    @Override
    public void initDeliveryOrderItem(DeliveryOrder deliveryOrder, DeliveryOrderItem item) {
        // Copies the order's id, so it has to run after the order is inserted;
        // saveNewDeliveryOrder calls it in that order.
        item.setDeliveryOrderId(deliveryOrder.getId());
        item.setDeliveryOrderNo(deliveryOrder.getDeliveryOrderNo());
        item.setProjectId(deliveryOrder.getProjectId());
        item.setType(deliveryOrder.getType());
        item.setDeliveryStatus(deliveryOrder.getDeliveryStatus());
        item.setIsEnable(Constant.YES_INT);
        // Company id and code from the supplier order line are kept, and the order's values fill
        // in only when the line has none; the company name always comes from the order.
        if (item.getCompanyId() == null) {
            item.setCompanyId(deliveryOrder.getCompanyId());
        }
        if (item.getCompanyCode() == null) {
            item.setCompanyCode(deliveryOrder.getCompanyCode());
        }
        item.setCompanyName(deliveryOrder.getCompanyName());
        // The expected arrival time is copied at save time, so callers must set it on the order
        // before saving; both creators here do.
        item.setExpectArriveTime(deliveryOrder.getExpectArriveTime());
        item.setCreateTime(new Date());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<DeliveryOrder> autoCreateDeliveryOrder(List<MaterialItem> materialItems, String type, Date expectDeliveryTime,
            Date expectArriveTime, boolean isNew, Company supCompany, String channel) {
        Company company = supCompany == null ? CompanyUtils.currentCompany() : supCompany;
        if (company == null) {
            throw new CommonException("未找到供应商");
        }
        // Picks both which order lines count as open (see openOrderItems) and which number
        // sequence the orders draw from.
        boolean invoice = DeliveryTypeEnum.INVOICE.getValue().equals(type);
        // every material is taken from the open order lines, oldest first
        List<SupplierOrderItem> used = new ArrayList<>();
        List<DeliveryOrderItem> lines = new ArrayList<>();
        // Quantities already assigned in this call, keyed by order line id. Nothing is written to
        // the database until the saving loop, so without this map a material listed twice would be
        // able to draw the same open amount twice.
        Map<Object, BigDecimal> taken = new LinkedHashMap<>();
        for (MaterialItem materialItem : materialItems) {
            // A null or non-positive wanted quantity ends the inner loop at once: it produces no
            // lines and raises no error.
            BigDecimal rest = materialItem.getDeliveryQuantity() == null ? BigDecimal.ZERO : materialItem.getDeliveryQuantity();
            for (SupplierOrderItem orderItem : openOrderItems(company, materialItem.getMaterialCode(), invoice)) {
                if (rest.signum() <= 0) {
                    break;
                }
                // Worked case: a material wants 15, and line L1 has 10 open while L2 has 8. L1
                // gives 10 and L2 gives 5, leaving rest at 0. A second request for the same
                // material then sees L1 at 10 minus 10, so it skips L1.
                BigDecimal open = orderItem.getDeliveryAmount().subtract(taken.getOrDefault(orderItem.getId(), BigDecimal.ZERO));
                if (open.signum() <= 0) {
                    continue;
                }
                BigDecimal quantity = rest.min(open);
                DeliveryOrderItem line = convertDeliveryOrderItem(orderItem, null);
                line.setDeliveryQuantity(quantity);
                setSupplierMaterial(line, orderItem.getVersion());
                lines.add(line);
                used.add(orderItem);
                // Lines and used grow together, so index i of lines always came from used.get(i);
                // the grouping loop below relies on that pairing.
                taken.merge(orderItem.getId(), quantity, BigDecimal::add);
                rest = rest.subtract(quantity);
            }
            if (rest.signum() > 0) {
                // Any material that the open lines cannot fully cover throws. Since the method is
                // transactional, no order from this call is kept.
                throw new CommonException(String.format("物料 %s 可发货数量不足", materialItem.getMaterialCode()));
            }
        }
        // lines that SAP books differently go on different delivery orders
        setSupplierOrderItemBstaeAndLoggr(used);
        Map<String, List<DeliveryOrderItem>> groups = new LinkedHashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            SupplierOrderItem orderItem = used.get(i);
            // The key is joined as text, so a null field becomes the word null, and lines that are
            // both null on a field still group together. The LinkedHashMap keeps groups in the
            // order their first line appeared.
            String key = orderItem.getLoggr() + "|" + orderItem.getBstae() + "|" + orderItem.getCurrency() + "|" + orderItem.getOrderType();
            // convertDeliveryOrderItem copied bstae before the EkPO lookup ran, so the line takes
            // the freshly looked-up value here.
            lines.get(i).setBstae(orderItem.getBstae());
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(lines.get(i));
        }
        List<DeliveryOrder> orders = new ArrayList<>();
        for (List<DeliveryOrderItem> items : groups.values()) {
            // Each group draws its own number from the sequence; the type is set again because
            // initDeliveryOrder always starts with a delivery.
            DeliveryOrder deliveryOrder = initDeliveryOrder(nextDeliveryOrderNo(invoice), items, company);
            deliveryOrder.setType(invoice ? DeliveryTypeEnum.INVOICE.getValue() : DeliveryTypeEnum.DELIVERY.getValue());
            deliveryOrder.setExpectDeliveryTime(expectDeliveryTime);
            deliveryOrder.setExpectArriveTime(expectArriveTime);
            if (channel != null) {
                // The channel must be a decimal number: Long.valueOf throws NumberFormatException
                // otherwise, and that rolls back the whole call.
                deliveryOrder.setChannelTag(Long.valueOf(channel));
            }
            // The expected times are set before this call, so the lines copy them when they are
            // saved.
            saveNewDeliveryOrder(deliveryOrder);
            orders.add(deliveryOrder);
        }
        return orders;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public List<DeliveryOrder> createDeliveryOrderByOut(List<DeliveryOrder> deliveryOrders, String type, String system) {
        List<DeliveryOrder> orders = new ArrayList<>();
        boolean invoice = DeliveryTypeEnum.INVOICE.getValue().equals(type);
        // One delivery order per source order, with no grouping by bstae or loggr; any exception
        // rolls back every order already saved in this call.
        for (DeliveryOrder source : deliveryOrders) {
            Assert.isNotEmpty(source.getItems(), "送货单行项不能为空");
            Company company = companyService.queryCompanyByCode(source.getCompanyCode());
            if (company == null) {
                throw new CommonException(String.format("供应商 %s 不存在", source.getCompanyCode()));
            }
            List<DeliveryOrderItem> lines = new ArrayList<>();
            // Reset for each source order, so it only counts earlier lines of the same source
            // order; later source orders see the amounts that saveNewDeliveryOrder has already
            // written.
            Map<Object, BigDecimal> taken = new LinkedHashMap<>();
            for (DeliveryOrderItem sourceItem : source.getItems()) {
                SupplierOrderItemExample example = new SupplierOrderItemExample();
                example.createCriteria().andCompanyIdEqualTo(company.getId()).andOrderNoEqualTo(sourceItem.getPurOrderNo())
                        .andOrderItemNoEqualTo(sourceItem.getPurOrderItemNo()).andIsEnableEqualTo(Constant.YES_INT);
                // Must match an enabled line of this supplier by order number and line number, and
                // the first match is used.
                List<SupplierOrderItem> orderItems = supplierOrderItemService.queryAllObjByExample(example);
                if (orderItems.isEmpty()) {
                    throw new CommonException(String.format("订单号->%s,订单行项号->%s,未找到订单行项",
                            sourceItem.getPurOrderNo(), sourceItem.getPurOrderItemNo()));
                }
                SupplierOrderItem orderItem = orderItems.get(0);
                // The quantity must be positive and no larger than the line's open amount less
                // what this order has already taken. Worked case: open 10 with two lines of 6 and
                // 5 passes 6 (6 ≤ 10) and rejects 5 (5 > 10 − 6 = 4).
                if (sourceItem.getDeliveryQuantity() == null || sourceItem.getDeliveryQuantity().signum() <= 0
                        || orderItem.getDeliveryAmount() == null || sourceItem.getDeliveryQuantity().compareTo(
                                orderItem.getDeliveryAmount().subtract(taken.getOrDefault(orderItem.getId(), BigDecimal.ZERO))) > 0) {
                    throw new CommonException(String.format("订单号->%s,订单行项号->%s,发货数量->%s,超出可发货数量->%s",
                            sourceItem.getPurOrderNo(), sourceItem.getPurOrderItemNo(), sourceItem.getDeliveryQuantity(), orderItem.getDeliveryAmount()));
                }
                DeliveryOrderItem line = convertDeliveryOrderItem(orderItem, null);
                // Shipped quantity, brand, origin and remark come from the caller; everything else
                // is taken from the stored order line.
                line.setDeliveryQuantity(sourceItem.getDeliveryQuantity());
                line.setBrand(sourceItem.getBrand());
                line.setSourceArea(sourceItem.getSourceArea());
                line.setRemark(sourceItem.getRemark());
                setSupplierMaterial(line, orderItem.getVersion());
                lines.add(line);
                taken.merge(orderItem.getId(), sourceItem.getDeliveryQuantity(), BigDecimal::add);
            }
            DeliveryOrder deliveryOrder = initDeliveryOrder(nextDeliveryOrderNo(invoice), lines, company);
            deliveryOrder.setType(invoice ? DeliveryTypeEnum.INVOICE.getValue() : DeliveryTypeEnum.DELIVERY.getValue());
            deliveryOrder.setExpectDeliveryTime(source.getExpectDeliveryTime());
            deliveryOrder.setExpectArriveTime(source.getExpectArriveTime());
            deliveryOrder.setCar(source.getCar());
            deliveryOrder.setDriverName(source.getDriverName());
            deliveryOrder.setIdCard(source.getIdCard());
            deliveryOrder.setExpressCompany(source.getExpressCompany());
            deliveryOrder.setExpressNumber(source.getExpressNumber());
            saveNewDeliveryOrder(deliveryOrder);
            LOGGER.info("外部系统[{}]创建送货单[{}]", system, deliveryOrder.getDeliveryOrderNo());
            orders.add(deliveryOrder);
        }
        return orders;
    }

    @Override
    public void limitInvoiceDelivery(List<String> deliveryOrderIds) {
        // Only writes a log line and throws nothing, so callers always go on; the same holds for
        // the two methods below.
        LOGGER.info("invoice单发货校验通过->{}", deliveryOrderIds);
    }

    @Override
    public void limitCommonDelivery(Boolean autoSend, List<String> deliveryOrderIds) {
        LOGGER.info("送货单发货校验通过,自动发货->{},送货单->{}", autoSend, deliveryOrderIds);
    }

    @Override
    public void limitManualCreateDelivery(DeliveryOrder deliveryOrder) {
        LOGGER.info("手工创建送货单校验通过->{}", deliveryOrder.getDeliveryOrderNo());
    }

    /** the enabled lines of the supplier with something left to deliver of the material, oldest first */
    private List<SupplierOrderItem> openOrderItems(Company company, String materialCode, boolean invoice) {
        SupplierOrderItemExample example = new SupplierOrderItemExample();
        // Invoice orders draw only from lines whose inter type is FOR_HK.
        if (invoice) {
            example.createCriteria().andCompanyIdEqualTo(company.getId()).andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andMaterialCodeEqualTo(materialCode).andIsEnableEqualTo(Constant.YES_INT).andDeliveryAmountGreaterThan(0L)
                    .andInterTypeEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue());
        } else {
            // Each OR group repeats all the filters, because MyBatis example groups are joined
            // with OR and share no conditions.
            example.createCriteria().andCompanyIdEqualTo(company.getId()).andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andMaterialCodeEqualTo(materialCode).andIsEnableEqualTo(Constant.YES_INT).andDeliveryAmountGreaterThan(0L)
                    .andInterTypeNotEqualTo(PurchaseOrderInterTypeEnum.FOR_HK.getValue());
            // In SQL a NULL inter type fails a not-equal test, so lines with no inter type would
            // be dropped without this second group.
            example.or().andCompanyIdEqualTo(company.getId()).andProjectIdEqualTo(ProjectUtils.getProjectId())
                    .andMaterialCodeEqualTo(materialCode).andIsEnableEqualTo(Constant.YES_INT).andDeliveryAmountGreaterThan(0L)
                    .andInterTypeIsNull();
        }
        return supplierOrderItemService.queryAllSupplierOrderItemByMaterial(example);
    }

    /** saves a new order with its lines and books the delivered quantity off the order lines (supplier's and purchaser's) */
    private void saveNewDeliveryOrder(DeliveryOrder deliveryOrder) {
        // The header is inserted first, so initDeliveryOrderItem can copy its id onto each line.
        deliveryOrderMapper.insertSelective(deliveryOrder);
        int itemNo = 1;
        for (DeliveryOrderItem item : deliveryOrder.getItems()) {
            initDeliveryOrderItem(deliveryOrder, item);
            // Numbers the lines as the text 1, 2, 3 in list order, which is why line reads cast
            // the number back to an integer to sort.
            item.setDeliveryOrderItemNo(String.valueOf(itemNo++));
            deliveryOrderItemService.addObj(item);
            // The order line is reloaded for each delivery line instead of reusing the searched
            // object, so two delivery lines on one order line subtract in turn: 10 − 6 = 4, then 4
            // − 4 = 0.
            SupplierOrderItem orderItem = supplierOrderItemService.queryObjById(item.getPurOrderItemId());
            // The change object holds only id, amount and time, so the update by key leaves the
            // line's other columns as they were.
            SupplierOrderItem change = new SupplierOrderItem();
            change.setId(orderItem.getId());
            change.setDeliveryAmount(orderItem.getDeliveryAmount().subtract(item.getDeliveryQuantity()));
            change.setUpdateTime(new Date());
            supplierOrderItemService.modifyObj(change);
            // the purchase order line of the same id books the same quantity
            if (purchaseOrderItemService.queryObjById(orderItem.getId()) != null) {
                PurchaseOrderItem purchaseChange = new PurchaseOrderItem();
                purchaseChange.setId(orderItem.getId());
                purchaseChange.setDeliveryAmount(change.getDeliveryAmount());
                purchaseChange.setUpdateTime(change.getUpdateTime());
                purchaseOrderItemService.modifyObj(purchaseChange);
            }
        }
    }

    /** The next number of the invoice or delivery code rule */
    private String nextDeliveryOrderNo(boolean invoice) {
        return generateCodeService.getNextCode(invoice ? VOINCE_NO_GENERATOR : DELIVERY_NO_GENERATOR);
    }
}
