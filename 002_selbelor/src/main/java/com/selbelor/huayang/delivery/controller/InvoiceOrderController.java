/*
 * Serves HTTP endpoints for invoice-type delivery orders. They cover building preview data from
 * purchase order lines, saving, sending singly or in batches, deleting, cancelling, paging through
 * lists and history, printing PDFs and exporting Excel sheets. Most write endpoints wrap the
 * request in a command object, sign it with the current company and login user as purchaser or
 * supplier depending on the caller's side, and pass it to the shared command invoker. Print
 * endpoints fill the posted print objects through setInterTradeData and setPrintCompanyName before
 * rendering. Excel exports load order lines, fill supplier material fields, sometimes split lines
 * per package with dealWith, and then let exportExcel write rows plus a totals row into a stored
 * file that expires after thirty minutes.
 */
package com.selbelor.huayang.delivery.controller;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.RoleContainConfig;
import com.selbelor.base.company.service.CompanyAddressService;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.company.utils.UserUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.entity.user.UserExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.DeleteCommand;
import com.selbelor.base.purchase.command.delivery.PreviewDeliveryOrderCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.base.purchase.service.PurchaseOrderItemService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.base.purchase.utils.DeliveryTypeEnum;
import com.selbelor.base.purchase.web.controller.DeliveryOrderController;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.delivery.command.BatchCancelInvoiceCmd;
import com.selbelor.huayang.delivery.command.NewSendInvoiceCommand;
import com.selbelor.huayang.delivery.command.SaveInvocieCommand;
import com.selbelor.huayang.delivery.command.SendInvoiceCommand;
import com.selbelor.huayang.delivery.entity.DeliveryOrderPrint;
import com.selbelor.huayang.delivery.entity.DeliveryPackagePrint;
import com.selbelor.huayang.delivery.service.ImportCreateInvoiceService;
import com.selbelor.huayang.delivery.service.InvoiceService;
import com.selbelor.huayang.delivery.utils.DeliveryOrderPrintUtils;
import com.selbelor.huayang.delivery.vo.ReceiveGoodDataVo;
import com.selbelor.huayang.loading.service.LoadingPlanService;
import com.selbelor.huayang.qrcode.pojo.K3MaterialCIQ;
import com.selbelor.huayang.qrcode.service.DeliveryPackingService;
import com.google.zxing.WriterException;
import com.itextpdf.text.DocumentException;
import com.qqt.message.client.JsonUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Spring MVC controller mapped under invoiceOrder. It keeps no per-request state of its own, so
 * every endpoint reads the caller's company, user and project from the static CompanyUtils,
 * SpringSecurityUtils and ProjectUtils helpers when it is called.
 */
@Api(value = "invoice单头")
@Controller
@RequestMapping("invoiceOrder")
public class InvoiceOrderController {

    private static Logger logger = LoggerFactory.getLogger(InvoiceOrderController.class);

    /**
     * Runs every command built in this controller: send, save, delete, cancel and preview. For a
     * preview, its Object result is the built DeliveryOrder.
     */
    @Resource
    protected OrderComandInvoker orderComandInvoker;

    /**
     * Supplies the next invoice number after a preview has been built, in both createInvoiceData
     * and createInvoiceDataForPurchase.
     */
    @Resource
    protected GenerateCodeService generateCodeService;

    @Resource
    protected DeliveryOrderService deliveryOrderService;

    @Resource
    protected DeliveryOrderItemService deliveryOrderItemService;

    @Resource
    protected InvoiceService invoiceService;

    @Resource
    protected CompanyService companyService;

    @Resource
    protected CompanySapRelationService companySapRelationService;

    @Resource
    protected CompanyPurRefService companyPurRefService;

    @Resource
    protected CompanyAddressService companyAddressService;

    @Resource
    protected UserService userService;

    @Resource
    protected PurchaseOrderItemService purchaseOrderItemService;

    @Resource
    protected SupplierMaterialService supplierMaterialService;

    @Resource
    protected DeliveryPackageService deliveryPackageService;

    @Resource
    private LoadingPlanService loadingPlanService;

    /**
     * findByPage checks the login user's role codes against this config to decide whether results
     * stay limited to the caller's own company.
     */
    @Resource
    protected RoleContainConfig roleContainConfig;

    /**
     * Used only by findByInvoiceOrder, which looks up K3MaterialCIQ rows by material number to set
     * each line's hasCIQ flag.
     */
    @Resource
    DeliveryPackingService deliveryPackingService;

    @Resource
    protected ImportCreateInvoiceService importCreateInvoiceService;


    @ApiOperation(httpMethod = "POST", value = "小程序收货接口")
    @RequestMapping("front/receiveGoods")
    @ResponseBody
    public ResponseResult<String> receiveGoods(@RequestBody ReceiveGoodDataVo receiveGoodDataVo) {
        // Pass-through endpoint: the service performs the whole receipt, and its String result
        // becomes the success payload.
        return ResponseResult.success(invoiceService.receiveGoods(receiveGoodDataVo));
    }

    @ApiOperation(httpMethod = "POST", value = "导入excel创建invoice单")
    @RequestMapping(value = "service/importExcel")
    @ResponseBody
    public ResponseResult<String> importExcel(MultipartHttpServletRequest request) {
        // The multipart request is passed on whole, so parsing, validation and invoice creation
        // all happen inside the import service.
        return ResponseResult.success(importCreateInvoiceService.importExcel(request));
    }

    @ApiOperation(httpMethod = "GET", value = "导入创建invoice单的excel模板下载")
    @RequestMapping(value = "service/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response) {
        // The template is written straight into the servlet response, which is why this method
        // returns nothing and produces no ResponseResult wrapper.
        importCreateInvoiceService.getImportExcelTemplate(response);
    }

    @ApiOperation(httpMethod = "POST", value = "重建上料清单：入参（invoice单数组），confirm为确认重建已传K3的上料单")
    @RequestMapping(value = "service/rebuildInvoiceList")
    @ResponseBody
    public ResponseResult<Map<String, String>> rebuildInvoiceList(@RequestBody List<DeliveryOrder> deliveryOrderList,
            @RequestParam(required = false, defaultValue = "false") boolean confirm) {
        // confirm is false when the request omits it and is forwarded unchanged. The service's map
        // result is returned as the payload without further processing.
        return ResponseResult.success(invoiceService.rebuildInvoiceList(deliveryOrderList, confirm));
    }

    @ApiOperation(httpMethod = "POST", value = "新建invoice单列表，新建invoice单，发货。invoice单发货：入参（整个invoice单实体类）")
    @RequestMapping(value = "service/sendDelivery")
    @ResponseBody
    public ResponseResult<String> sendDelivery(@RequestBody DeliveryOrder deliveryOrder) {
        // The posted body is sent as is, without reloading it from storage. Whichever side the
        // current company is on, the sender is recorded as supplier company and supplier user,
        // unlike the batch variants, which check the side.
        SendInvoiceCommand command = new SendInvoiceCommand(deliveryOrder);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "invoice单批量发货：入参（invoice单头id数组）")
    @RequestMapping(value = "service/sendDeliveryForBatch")
    @ResponseBody
    public ResponseResult<String> sendDeliveryForBatch(@RequestBody List<String> deliveryOrderIdList) {
        // A null or empty id list is rejected before any lookup, so an empty request never reaches
        // the invoker.
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            throw new CommonException("invoice单不能为空", "base_canot_be_null", new Object[]{"invoice单"});
        }
        // Each id is loaded and sent in turn. An unknown id or missing dates throws out of the
        // loop after the commands for earlier ids have already been invoked.
        for (String id : deliveryOrderIdList) {
            DeliveryOrder deliveryOrder = deliveryOrderService.queryObjById(id);
            if (deliveryOrder == null) {
                throw new CommonException("没有找到该invoice单", "do_not_exists", new Object[]{"invoice单"});
            }
            // The stored order needs both expected delivery time and expected arrival time. The
            // message starts with the order number so the user can tell which order in the batch
            // stopped the run.
            if (deliveryOrder.getExpectDeliveryTime() == null || deliveryOrder.getExpectArriveTime() == null) {
                throw new CommonException(deliveryOrder.getDeliveryOrderNo() + "预计发货时间或者到达时间不能为空");
            }
            //采购下达计划的公司代码
            deliveryOrder.setCompanyCode(CompanyUtils.currentCompany().getCompanySapCode());
            SendInvoiceCommand command = new SendInvoiceCommand(deliveryOrder);
            //供应商
            if (CompanyUtils.isPurCompany()) {
                command.setPurCompany(CompanyUtils.currentCompany());
                command.setPurUser(SpringSecurityUtils.getLoginUser());
            } else {
                command.setSupCompany(CompanyUtils.currentCompany());
                command.setSupUser(SpringSecurityUtils.getLoginUser());
            }
            orderComandInvoker.invoke(command);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "invoice单批量发货：入参（invoice单头id数组）")
    @RequestMapping(value = {"service/sendDeliveryForBatchNew", "front/sendDeliveryForBatchNew"})
    @ResponseBody
    public ResponseResult<String> sendDeliveryForBatchNew(@RequestBody List<String> deliveryOrderIdList, @RequestParam(required = false, defaultValue = "0") Integer type) {
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            throw new CommonException("invoice单不能为空", "base_canot_be_null", new Object[]{"invoice单"});
        }
        // type 0, the default, is the normal path: the whole id list first goes through
        // limitInvoiceDelivery, and the current company and user sign each command. Any other type
        // only logs a check-based send, skips that limit, and takes the sender from the order
        // itself.
        if (type == 0) {
            deliveryOrderService.limitInvoiceDelivery(deliveryOrderIdList);
        } else {
            logger.info("送货单ID->{}使用核对发货", deliveryOrderIdList);
        }
        for (String id : deliveryOrderIdList) {
            DeliveryOrder deliveryOrder = deliveryOrderService.queryObjById(id);
            if (deliveryOrder == null) {
                throw new CommonException("没有找到该invoice单", "do_not_exists", new Object[]{"invoice单"});
            }
            NewSendInvoiceCommand command = null;
            if (type == 0) {
                // On the normal path the stored company code is replaced by the current company's
                // SAP code before the command is built, as in sendDeliveryForBatch.
                deliveryOrder.setCompanyCode(CompanyUtils.currentCompany().getCompanySapCode());
                command = new NewSendInvoiceCommand(deliveryOrder);
                //供应商
                if (CompanyUtils.isPurCompany()) {
                    command.setPurCompany(CompanyUtils.currentCompany());
                    command.setPurUser(SpringSecurityUtils.getLoginUser());
                } else {
                    command.setSupCompany(CompanyUtils.currentCompany());
                    command.setSupUser(SpringSecurityUtils.getLoginUser());
                }
            } else {
                // On the check path the supplier is the order's own company. The acting user is
                // the one whose login name equals that company's code, not the logged-in caller,
                // and no purchaser fields are set.
                Company company = companyService.queryObjById(deliveryOrder.getCompanyId());
                User user = userService.findByUserLoginName(company.getCompanyCode());
                command = new NewSendInvoiceCommand(deliveryOrder);
                command.setSupCompany(company);
                command.setSupUser(user);
            }

            orderComandInvoker.invoke(command);
        }
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "invoice单保存：入参（整个invoice单实体类）")
    @RequestMapping(value = "service/saveDelivery")
    @ResponseBody
    public ResponseResult<String> saveDelivery(@RequestBody DeliveryOrder deliveryOrder) {
        // limitManualCreateDelivery runs first, on the order exactly as posted, before any command
        // is built or any company or project field is changed.
        deliveryOrderService.limitManualCreateDelivery(deliveryOrder);
        SaveInvocieCommand command = new SaveInvocieCommand(deliveryOrder);
        if (CompanyUtils.isPurCompany()) {
            command.setPurCompany(CompanyUtils.currentCompany());
            command.setPurUser(SpringSecurityUtils.getLoginUser());
            //如果是特殊处理总部代创建的,代的是供应商uuid
            if ("50000000".equals(CompanyUtils.currentCompany().getCompanyCode())) {
                Company company = companyService.queryObjById(deliveryOrder.getCompanyId());
                command.setSupCompany(company);
                command.setSupUser(SpringSecurityUtils.getLoginUser());
            }
        } else {
            command.setSupCompany(CompanyUtils.currentCompany());
            command.setSupUser(SpringSecurityUtils.getLoginUser());
        }
        // The project id is set on the order after the command is built but before it is invoked.
        deliveryOrder.setProjectId(ProjectUtils.getProjectId());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "删除invoice单：入参（invoice单头id数组）")
    @RequestMapping(value = "service/deleteById")
    @ResponseBody
    public ResponseResult<String> deleteById(@RequestBody List<String> deliveryOrderIdList) {
        // Null or empty lists are rejected. Otherwise all ids go to a single DeleteCommand rather
        // than one command per id.
        if (CollectionUtils.isEmpty(deliveryOrderIdList)) {
            throw new CommonException("没有查询到数据", "not_query_to_data");
        }
        orderComandInvoker.invoke(new DeleteCommand(deliveryOrderIdList));
        return ResponseResult.success();
    }


    @ApiOperation(httpMethod = "POST", value = "查询invoice头")
    @RequestMapping(value = "service/findByPage")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPage(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "是否显示全部", defaultValue = "false") @RequestParam(defaultValue = "false", required = false) boolean showAll,
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        // pageNo defaults to 0 and pageSize to 10, and both go straight into PageView with no
        // range check here.
        example.setPageView(new PageView(pageNo, pageSize));
        String companyId = CompanyUtils.currentCompanyId();

        String projectId = ProjectUtils.getProjectId();
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        // Results are always limited to the current project, whatever filters the client sends.
        criteria.andProjectIdEqualTo(projectId);
        List<Role> roles = SpringSecurityUtils.getLoginUserRoleList();
        List<String> rolesStr = roles.stream().map(Role::getRoleCode).collect(Collectors.toList());
        // The company filter is dropped when any of three things holds: the user is a leader
        // according to UserUtils, one of the user's role codes matches roleContainConfig, or
        // showAll is true and the caller is not a supplier company. For example, a supplier
        // sending showAll=true with no special role still sees only its own orders.
        if (!UserUtils.isLeaderOfLoginUser() && !roleContainConfig.isContains(rolesStr) && !(showAll && !CompanyUtils.isSupCompany())) {
            criteria.andCompanyIdEqualTo(companyId);
        }
        // Only enabled records of the invoice type are returned, so other delivery types are
        // excluded.
        criteria.andTypeEqualTo(DeliveryTypeEnum.INVOICE.getValue());
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        // Client filters from the wrapper are added on top of the fixed project, type and enabled
        // conditions. A missing body adds no extra filters.
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        // Newest first by creation time, with last update time breaking ties.
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = this.deliveryOrderService.queryDeliveryOrderByPage(example);
        //完善子项的产地等信息
        DeliveryOrderController.completeItemInfo(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }


    @ApiOperation(httpMethod = "POST", value = "生成invoice单数据：入参（采购订单行id数组）")
    @RequestMapping(value = "service/createInvoiceData")
    @ResponseBody
    public ResponseResult<DeliveryOrder> createInvoiceData(@RequestBody List<String> orderItemIdList) {
        // Fails at once on an empty list of purchase order line ids, before any command is built.
        Assert.isNotEmpty(orderItemIdList, "没有订货单行数据");
        PreviewDeliveryOrderCommand command = new PreviewDeliveryOrderCommand(orderItemIdList);
        // A supplier caller also gets its linked purchaser company set on the command, so the
        // preview has both sides. A purchaser caller leaves the supplier fields empty.
        if (CompanyUtils.isPurCompany()) {
            command.setPurCompany(CompanyUtils.currentCompany());
            command.setPurUser(SpringSecurityUtils.getLoginUser());
        } else {
            command.setSupCompany(CompanyUtils.currentCompany());
            command.setSupUser(SpringSecurityUtils.getLoginUser());
            command.setPurCompany(CompanyUtils.getPurCompanyOfCurrentCompany());
        }
        // The invoker returns Object, and the preview command's result is cast to DeliveryOrder.
        DeliveryOrder deliveryOrder = (DeliveryOrder) orderComandInvoker.invoke(command);

        // A new number is drawn from the named generator on every preview call, before anything is
        // saved, so repeated previews each use up a number.
        String newNo = this.generateCodeService.getNextCode("VOINCE_NO_GENERATOR");
        deliveryOrder.setDeliveryOrderNo(newNo);
        return ResponseResult.success(deliveryOrder);
    }

    @ApiOperation(httpMethod = "GET", value = "通过id查询invoice单头历史")
    @RequestMapping(value = {"service/findHisById"})
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findHisById(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "invoice单头id") String id) {
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        // id comes in as a plain request parameter. A blank value stops the call before any query
        // runs.
        if (StringUtils.isBlank(id)) {
            throw new CommonException("id为空，操作失败", "id_is_blank");
        }
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andIdEqualTo(id);
        // History rows of that one id, most recently updated first, paged through the service's
        // history query.
        example.setOrderByClause("last_update_time DESC");
        PageView<DeliveryOrder> pageData = this.deliveryOrderService.queryHisObjByPage(example);
        return ResponseResult.success(pageData);
    }

    @ApiOperation(httpMethod = "POST", value = "invoice单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/invoicePrint")
    @ResponseBody
    public ResponseResult<List<FileData>> invoicePrint(@RequestBody List<DeliveryOrderPrint> deliveryOrderPrints)
            throws WriterException, IOException, InterruptedException, IllegalAccessException, InvocationTargetException {
        // Builds one PDF per posted print object and returns the files in request order. Any
        // failure stops the whole request.
        List<FileData> fileDataList = new ArrayList<>();
        for (DeliveryOrderPrint deliveryOrderPrint : deliveryOrderPrints) {
            Assert.isNotBlank(deliveryOrderPrint.getId(), "id 不能为空");
            // The stored order is reloaded by id. Its properties are then copied onto the posted
            // print object except items, so header fields come from storage while the client's
            // chosen lines are kept.
            DeliveryOrder deliveryOrder = deliveryOrderService.queryDeliveryOrderId(deliveryOrderPrint.getId());
            if (deliveryOrder != null) {
                logger.info("[送货单打印]打印单号->{}", deliveryOrder.getDeliveryOrderNo());
            }
            // Orders still in UN_SENT status cannot be printed. The first such order fails the
            // whole request, including orders already rendered earlier in the list.
            if (DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus())) {
                throw new CommonException("未发货的送货单，不可打印！");
            }
            BeanUtils.copyProperties(deliveryOrder, deliveryOrderPrint, "items");
            // The company is looked up through the companyId that was just copied from the stored
            // order, not one supplied by the client.
            Company company = companyService.queryObjById(deliveryOrderPrint.getCompanyId());
            // 采购联系人

            String purchasingStaff = company.getPurchasingStaff();
            User user = null;
            // The company's purchasingStaff value is used as a login name. If such a user exists,
            // its nick name and mobile phone are printed; otherwise the raw value is printed as
            // the contact name and no phone is set.
            if (StringUtils.isNotBlank(purchasingStaff)) {
                user = userService.findByUserLoginName(purchasingStaff);
            }
            if (user != null) {
                deliveryOrderPrint.setPurchasePerson(user.getNickName());
                deliveryOrderPrint.setPurchaseTel(user.getMobilePhone());
            } else {
                deliveryOrderPrint.setPurchasePerson(purchasingStaff);
            }
            // The supplier phone is the company telephone, or the company mobile phone when the
            // telephone is blank.
            deliveryOrderPrint.setSupplierTel(
                    StringUtils.defaultIfBlank(company.getTelephone(), company.getMobilephone()));
            deliveryOrderPrint.setSupplierPerson(company.getContacts());
            deliveryOrderPrint.setCompanyName(deliveryOrder.getCompanyName());
            List<DeliveryOrderItem> items = deliveryOrderPrint.getItems();
            // An empty item list on the posted object stops printing with not_query_to_data.
            if (CollectionUtils.isEmpty(items)) {
                throw new CommonException("没有查询到数据", "not_query_to_data");
            }
            // Receipt quantities come from the stored lines, matched by line id, so the printed
            // value reflects storage. A posted line with no matching stored id keeps whatever
            // quantity it arrived with.
            List<DeliveryOrderItem> realItemList = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrderPrint.getId());
            items.forEach(toBePrintedItem -> {
                realItemList.stream().filter(realItem ->
                        realItem.getId().equals(toBePrintedItem.getId())).findAny()
                        .ifPresent(realItem -> toBePrintedItem.setReceiptQuantity(realItem.getReceiptQuantity()));
            });
            // Trade data and company names are filled in before the PDF is built with the INVOICE
            // template key.
            setInterTradeData(deliveryOrderPrint);
            setPrintCompanyName(deliveryOrderPrint);
            FileData fileData = DeliveryOrderPrintUtils.generateDeliveryOrderPdf(deliveryOrderPrint, "INVOICE");
            fileDataList.add(fileData);

        }
        return ResponseResult.success(fileDataList);
    }

    /**
     * The Chinese name is the SAP relation's full name when it is present, otherwise the order's
     * company name. The English name is set only when a relation exists, as an empty string if it
     * is blank, and is left unchanged otherwise.
     */
    private void setPrintCompanyName(DeliveryOrderPrint deliveryOrderPrint) {
        // The print object's companyCode is the lookup key, compared with the relation's SAP
        // supplier code.
        CompanySapRelation sapRelation = findCompanyFullNameBySapCode(deliveryOrderPrint.getCompanyCode());
        if (sapRelation != null) {
            if (StringUtils.isBlank(sapRelation.getCompanyFullName())) {
                deliveryOrderPrint.setSupplierCompanyChinessName(deliveryOrderPrint.getCompanyName());
            } else {
                deliveryOrderPrint.setSupplierCompanyChinessName(sapRelation.getCompanyFullName());
            }
            deliveryOrderPrint.setSupplierCompanyEnglishName(StringUtils.defaultIfBlank(sapRelation.getEnglishCompanyName(), ""));
        } else {
            deliveryOrderPrint.setSupplierCompanyChinessName(deliveryOrderPrint.getCompanyName());
        }
    }


    /**
     * Copies the inter-trade code, description and type from a purchase order line that matches
     * the printed lines and has a non-null inter-trade code.
     */
    private void setInterTradeData(DeliveryOrderPrint deliveryOrderPrint) {
        // 查询原数据
        List<String> orderNoList = new ArrayList<>();
        List<String> orderItemNoList = new ArrayList<>();
        // Order numbers and line numbers go into two separate lists, in item order, and each
        // becomes its own IN condition.
        for (DeliveryOrderItem item : deliveryOrderPrint.getItems()) {
            orderNoList.add(item.getPurOrderNo());
            orderItemNoList.add(item.getPurOrderItemNo());
        }
        PurchaseOrderItemExample example = new PurchaseOrderItemExample();
        // The conditions are an order-number IN list and a line-number IN list. For example, items
        // (PO1,10) and (PO2,20) give order number IN (PO1,PO2) and line number IN (10,20).
        example.createCriteria().andOrderNoIn(orderNoList)
                .andOrderItemNoIn(orderItemNoList).andInterTradeCodeIsNotNull();
        List<PurchaseOrderItem> list = purchaseOrderItemService.queryAllObjByExample(example);
        // When no line matches, the print object's inter-trade fields stay as they were.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // All three fields are taken from the first returned row only, even if several rows carry
        // different values.
        deliveryOrderPrint.setInterTradeCode(list.get(0).getInterTradeCode());
        deliveryOrderPrint.setInterTradeDesc(list.get(0).getInterTradeDesc());
        deliveryOrderPrint.setInterType(list.get(0).getInterType());
    }


    /**
     * Returns the first relation whose SAP supplier code equals the argument, or null when there
     * is none. Further matches are ignored.
     */
    private CompanySapRelation findCompanyFullNameBySapCode(String companySapCode) {
        CompanySapRelationExample example = new CompanySapRelationExample();
        example.createCriteria().andSapSupplierCodeEqualTo(companySapCode);
        List<CompanySapRelation> list = companySapRelationService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }


    @ApiOperation(httpMethod = "POST", value = "packageList打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/packageListPrint")
    @ResponseBody
    public ResponseResult<List<FileData>> packageListPrint(@RequestBody List<DeliveryOrderPrint> deliveryOrderPrints)
            throws WriterException, IOException, InterruptedException, DocumentException {

        logger.info("进入打印packageListPrint");
        // Contact data comes from the current company, not from each order's supplier, and the
        // company is read once before the loop.
        Company company = CompanyUtils.currentCompany();
        List<FileData> fileDataList = new ArrayList<>();
        for (DeliveryOrderPrint deliveryOrderPrint : deliveryOrderPrints) {
            //采购联系人
            String purchasingStaff = company.getPurchasingStaff();
            // The same purchasingStaff-as-login-name lookup as invoicePrint, but through an
            // example query. A blank nick name falls back to the login name and a null phone
            // becomes an empty string; a blank purchasingStaff leaves the purchase fields unset.
            if (StringUtils.isNotBlank(purchasingStaff)) {
                UserExample userExample = new UserExample();
                userExample.createCriteria().andLoginNameEqualTo(purchasingStaff);
                List<User> userInfo = userService.queryAllObjByExample(userExample);
                if (CollectionUtils.isNotEmpty(userInfo)) {
                    if (StringUtils.isBlank(userInfo.get(0).getNickName())) {
                        deliveryOrderPrint.setPurchasePerson(purchasingStaff);
                    } else {
                        deliveryOrderPrint.setPurchasePerson(userInfo.get(0).getNickName());
                    }
                    deliveryOrderPrint.setPurchaseTel(userInfo.get(0).getMobilePhone() == null ? "" : userInfo.get(0).getMobilePhone());
                } else {
                    deliveryOrderPrint.setPurchasePerson(purchasingStaff);
                }
            }
            //供应商名称以及英文名称

            setPrintCompanyName(deliveryOrderPrint);
            //国际贸易数据
            setInterTradeData(deliveryOrderPrint);
            // Supplier phone and contact are the logged-in user's mobile phone and name, not the
            // company's contact fields used in invoicePrint.
            deliveryOrderPrint.setSupplierTel(SpringSecurityUtils.getLoginUser().getMobilePhone());
            deliveryOrderPrint.setSupplierPerson(SpringSecurityUtils.getLoginUserName());
            // The service renders the file from the filled-in print object. The posted object is
            // used as sent, without reloading the stored order.
            FileData fileData = invoiceService.packageListPrint(deliveryOrderPrint);
            fileDataList.add(fileData);
        }
        return ResponseResult.success(fileDataList);
    }

    @ApiOperation(httpMethod = "POST", value = "packageList打印(新):入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/packageListPrint2")
    @ResponseBody
    public ResponseResult<List<FileData>> packageListPrint2(@RequestBody List<DeliveryPackagePrint> deliveryOrderPrints)
            throws WriterException, IOException, InterruptedException, DocumentException {

        logger.info("进入打印packageListPrint（新）");
        // All filling-in and rendering happen in the service, which takes the whole list at once
        // and returns the list of files.
        List<FileData> fileDataList = invoiceService.packageListPrint2(deliveryOrderPrints);
        return ResponseResult.success(fileDataList);
    }


    @ApiOperation(httpMethod = "POST", value = "查询invoice头（采购方）")
    @RequestMapping(value = "service/findByPageForPurchase")
    @ResponseBody
    public ResponseResult<PageView<DeliveryOrder>> findByPageForPurchase(
            @ApiParam(value = "所在页", defaultValue = "0") @RequestParam(defaultValue = "0") int pageNo,
            @ApiParam(value = "每页数量", defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @ApiParam(value = "查询条件,属性名请参考 DeliveryOrder") @RequestBody(required = false) QueryParamWapper wapper) {
        // Same query as findByPage without any company or role restriction: every enabled invoice
        // order in the current project is listed, narrowed only by the wrapper.
        DeliveryOrderExample example = new DeliveryOrderExample();
        example.setPageView(new PageView(pageNo, pageSize));
        String projectId = ProjectUtils.getProjectId();
        DeliveryOrderExample.Criteria criteria = example.createCriteria();
        criteria.andProjectIdEqualTo(projectId);
        criteria.andTypeEqualTo(DeliveryTypeEnum.INVOICE.getValue());
        criteria.andIsEnableEqualTo(Constant.YES_INT);
        if (wapper != null) {
            CriteriaUtils.addCriterion(criteria, wapper);
        }
        example.setOrderByClause("CREATE_TIME DESC,LAST_UPDATE_TIME DESC");
        PageView<DeliveryOrder> pageData = this.deliveryOrderService.queryDeliveryOrderByPage(example);
        //完善子项的产地等信息
        DeliveryOrderController.completeItemInfo(pageData.getQueryResult());
        return ResponseResult.success(pageData);
    }


    @ApiOperation(httpMethod = "POST", value = "生成invoice单数据（采购方）：入参（采购订单行id数组）")
    @RequestMapping(value = "service/createInvoiceDataForPurchase")
    @ResponseBody
    public ResponseResult<DeliveryOrder> createInvoiceDataForPurchase(@RequestBody List<String> orderItemIdList) {
        // Empty input is rejected with not_query_to_data, where createInvoiceData uses Assert.
        if (CollectionUtils.isEmpty(orderItemIdList)) {
            throw new CommonException("没有查询到数据", "not_query_to_data");
        }
        PreviewDeliveryOrderCommand command = new PreviewDeliveryOrderCommand(orderItemIdList);
        // The preview is always built as purchaser, with no supplier set, whatever side the caller
        // belongs to.
        command.setPurCompany(CompanyUtils.currentCompany());
        command.setPurUser(SpringSecurityUtils.getLoginUser());
        DeliveryOrder deliveryOrder = (DeliveryOrder) orderComandInvoker.invoke(command);
        // Uses the same number generator as createInvoiceData, so both endpoints draw from one
        // sequence.
        String newNo = this.generateCodeService.getNextCode("VOINCE_NO_GENERATOR");
        deliveryOrder.setDeliveryOrderNo(newNo);
        return ResponseResult.success(deliveryOrder);
    }


    @ApiOperation(httpMethod = "POST", value = "采购员invoice单发货：入参（整个发货单实体类）")
    @RequestMapping(value = "service/sendInvoiceForPurchase")
    @ResponseBody
    public ResponseResult<String> sendInvoiceForPurchase(@RequestBody DeliveryOrder deliveryOrder) {
        // The body must be present and carry at least one line.
        if (deliveryOrder == null) {
            throw new CommonException("Invoice单不能为空", "base_canot_be_null", new Object[]{"Invoice单"});
        }
        if (CollectionUtils.isEmpty(deliveryOrder.getItems())) {
            throw new CommonException("行数据不存在", "do_not_exists", new Object[]{"行数据"});
        }
        // Project, purchaser company, purchaser user id and user name are written onto the order
        // itself, before and apart from the command fields set below.
        deliveryOrder.setProjectId(ProjectUtils.getProjectId());
        deliveryOrder.setPurCompanyId(CompanyUtils.currentCompanyId());
        deliveryOrder.setPurUserId(SpringSecurityUtils.getLoginUserId());
        deliveryOrder.setPurUserName(SpringSecurityUtils.getLoginUserName());
        SendInvoiceCommand command = new SendInvoiceCommand(deliveryOrder);
        if (CompanyUtils.isPurCompany()) {
            command.setPurCompany(CompanyUtils.currentCompany());
            command.setPurUser(SpringSecurityUtils.getLoginUser());
            // A purchaser caller sends on behalf of the supplier named by the order's companyId.
            // That branch sets no supplier user.
            Company company = companyService.queryObjById(deliveryOrder.getCompanyId());
            command.setSupCompany(company);
        } else {
            command.setSupCompany(CompanyUtils.currentCompany());
            command.setSupUser(SpringSecurityUtils.getLoginUser());
        }
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "送货单管理-批量作废发货。批量撤销发货单：入参（发货单头id数组）")
    @RequestMapping("service/cancellationDeliveryForBatch")
    @ResponseBody
    public ResponseResult<String> cancellationDeliveryForBatch(@RequestBody List<String> invoiceOrderIds) {

        // All ids go to one BatchCancelInvoiceCmd, signed as supplier by the current company and
        // user.
        if (CollectionUtils.isEmpty(invoiceOrderIds)) {
            throw new CommonException("提交数据不能为空", "not_query_to_data");
        }
        BatchCancelInvoiceCmd command = new BatchCancelInvoiceCmd(invoiceOrderIds);
        command.setSupCompany(CompanyUtils.currentCompany());
        command.setSupUser(SpringSecurityUtils.getLoginUser());
        orderComandInvoker.invoke(command);
        return ResponseResult.success();
    }

    @ApiOperation(httpMethod = "POST", value = "通过INVOCIE号查询采购订单行")
    @RequestMapping("service/findByInvoiceOrder")
    @ResponseBody
    public ResponseResult<List<DeliveryOrderItem>> findByInvoiceOrder(@ApiParam("发货单号Id") String invocieNo) {

        // The value is compared with each line's delivery order number. Blank input fails before
        // any query.
        if (StringUtils.isBlank(invocieNo)) {
            throw new CommonException("查询失败,发货号不存在", "do_not_exists", new Object[]{"发货号"});
        }
        DeliveryOrderItemExample example = new DeliveryOrderItemExample();
        DeliveryOrderItemExample.Criteria criteria = example.createCriteria();
        criteria.andDeliveryOrderNoEqualTo(invocieNo);
        List<DeliveryOrderItem> deliveryOrderItems = deliveryOrderItemService.queryAllObjByExample(example);
        Map<String, K3MaterialCIQ> k3MaterialCIQHashMap = new HashMap<>();
        if (CollectionUtils.isNotEmpty(deliveryOrderItems)) {
            deliveryOrderItems.forEach(deliveryOrderItem -> {
                K3MaterialCIQ k3MaterialCIQ;
                if (k3MaterialCIQHashMap.get(deliveryOrderItem.getMaterialNo()) != null) {
                    k3MaterialCIQ = k3MaterialCIQHashMap.get(deliveryOrderItem.getMaterialNo());
                } else {
                    // Looks up CIQ rows by material number. When there are none, the line is
                    // marked -1 and the return skips only to the next line.
                    List<K3MaterialCIQ> k3MaterialCIQs = deliveryPackingService.queryAllObjByMaterialNo(deliveryOrderItem.getMaterialNo());
                    if (CollectionUtils.isEmpty(k3MaterialCIQs)) {
                        deliveryOrderItem.setHasCIQ("-1");
                        return;
                    }
                    // Only the first CIQ row is used.
                    k3MaterialCIQ = k3MaterialCIQs.get(0);
                }
                String cisccode = k3MaterialCIQ.getCisccode();
                // A cisccode of "0" marks the line "0"; any other value, including null, marks it
                // "1". For example, lines with no CIQ row, cisccode 0 and cisccode 5 become -1, 0
                // and 1.
                if ("0".equals(cisccode)) {
                    deliveryOrderItem.setHasCIQ("0");
                } else {
                    deliveryOrderItem.setHasCIQ("1");
                }
            });

        }
        return ResponseResult.success(deliveryOrderItems);
    }

    @ApiOperation(httpMethod = "POST", value = "供应商送货-送货单管理-打印送货单PDF。送货单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/downloadExcel")
    @ResponseBody
    public ResponseResult<FileData> downloadExcel(String queryParams, HttpServletResponse response) {
        // Rejects a blank parameter or an empty JSON object such as "{ }" (only whitespace between
        // the braces), so every export carries at least one client filter.
        if (StringUtils.isBlank(queryParams) || queryParams.matches("\\{\\s*\\}")) {
            throw new CommonException("为了避免导出所有数据过大，请在查询条件中设置时间范围。");
        }
        DeliveryOrderExample example = new DeliveryOrderExample();

        // Fixed conditions: status is anything but UN_SENT, invoice type only, enabled only.
        DeliveryOrderExample.Criteria cri = example.createCriteria().
                andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue()).andTypeEqualTo(DeliveryTypeEnum.INVOICE.getValue()).andIsEnableEqualTo(Constant.YES_INT);
        // Suppliers see only their own orders. Purchasers are not limited by company.
        if (CompanyUtils.isSupCompany()) {
            cri.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        }
        try {
            // queryParams is a JSON string converted into a QueryParamWapper. Any failure in
            // conversion or in building the criteria is reported as a badly formed query.
            QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(example, queryParamWapper);
        } catch (Exception e) {
            throw new CommonException("查询条件格式有误", e);
        }
        List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
        // Header ids feed an IN condition on lines. Lines are sorted by order number, then line
        // number, so each order's rows stay together in the sheet.
        List<String> idList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());

        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderIdIn(idList);
        itemExample.setOrderByClause("DELIVERY_ORDER_NO ASC, DELIVERY_ORDER_ITEM_NO ASC");
        List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);

        // Supplier material fields are filled in before export because the sheet has a
        // supplierMaterialNumber column.
        setSupMaterailCode(itemList);
        FileData fileData;
        try {
            // Write, IO and parse errors become a CommonException that carries the original
            // message and cause.
            fileData = exportExcel(itemList);
        } catch (WriteException | IOException | ParseException e) {
            throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
        }
        return ResponseResult.success(fileData);
    }

    /**
     * Fetches supplier material records for every company and material on the lines in one query,
     * then pairs each line with a record in memory.
     */
    private void setSupMaterailCode(List<DeliveryOrderItem> itemList) {
        List<String> materialCodeList = itemList.stream().map(DeliveryOrderItem::getMaterialNo).collect(Collectors.toList());
        List<String> companyIdList = itemList.stream().map(DeliveryOrderItem::getCompanyId).collect(Collectors.toList());

        SupplierMaterialExample supMaterialExample = new SupplierMaterialExample();
        SupplierMaterialExample.Criteria supMaterialCriteria = supMaterialExample.createCriteria();
        // Company ids and material codes are separate IN lists, so the query can return pairs that
        // no line has. The filter below does the exact pairing.
        supMaterialCriteria.andCompanyIdIn(companyIdList);
        supMaterialCriteria.andMaterialCodeIn(materialCodeList);
        SupplierMaterialService supplierMaterialService = SpringContextHolder.getOneBean(SupplierMaterialService.class);
        List<SupplierMaterial> listSupplierMaterial = supplierMaterialService.queryAllObjByExample(supMaterialExample);
        // With no records, every line is left unchanged.
        if (CollectionUtils.isEmpty(listSupplierMaterial)) {
            return;
        }
        for (DeliveryOrderItem item : itemList) {
            // A record matches only if company id, material code, and the line's companyCode
            // against the record's SAP company code all agree. The first match wins, and lines
            // with no match keep their existing supplier fields.
            SupplierMaterial supplierMaterial = listSupplierMaterial.stream().filter(tmp -> item.getCompanyId().equals(tmp.getCompanyId()) && item.getMaterialNo().equals(tmp.getMaterialCode()) && item.getCompanyCode().equals(tmp.getCompanySapCode())).findAny().orElse(null);
            if (supplierMaterial == null) {
                continue;
            }
            item.setSupplierMaterialName(supplierMaterial.getSupplierMaterialDesc());
            item.setSupplierMaterialNumber(supplierMaterial.getSupplierMaterial());
        }
    }

    /**
     * Computes line prices and column sums, writes the rows through ExcelUtils, adds a styled
     * totals row, and returns the file record after the stream is closed.
     */
    private FileData exportExcel(List<DeliveryOrderItem> itemList) throws IOException, RowsExceededException, WriteException, ParseException {
        for (DeliveryOrderItem item : itemList) {
            //计算总价
            BigDecimal price = item.getTaxPrice().multiply(item.getDeliveryQuantity()).setScale(5, BigDecimal.ROUND_HALF_UP);
            item.setPrice(price);
        }
        // The quantity sum is not rounded. An empty list gives zero through orElse.
        BigDecimal totalQuantity = itemList.stream().map(DeliveryOrderItem::getDeliveryQuantity).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);
        // Price, net weight and gross weight sums are rounded half-up to 3 decimals. For example,
        // prices 3.70368 and 1.00001 sum to 4.70369 and print as 4.704.
        BigDecimal totalPrice = itemList.stream().map(DeliveryOrderItem::getPrice).reduce(BigDecimal::add).orElse(BigDecimal.ZERO).setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal totalNetWeight = itemList.stream().map(DeliveryOrderItem::getTotalNetWeight).reduce(BigDecimal::add).orElse(BigDecimal.ZERO).setScale(3, BigDecimal.ROUND_HALF_UP);
        BigDecimal totalGrossWeight = itemList.stream().map(DeliveryOrderItem::getTotalGrossWeight).reduce(BigDecimal::add).orElse(BigDecimal.ZERO).setScale(3, BigDecimal.ROUND_HALF_UP);
        // Pack quantity is stored as text, so nulls are dropped and the rest are parsed into
        // BigDecimal before summing. For example, "2", null and "3" give 5.
        BigDecimal totalPackQuantit = itemList.stream().map(DeliveryOrderItem::getPackQuantity).filter(q -> q != null).map(BigDecimal::new).reduce(BigDecimal::add).orElse(BigDecimal.ZERO);


        // The file name carries the current time to the minute, so two exports in the same minute
        // get the same name.
        String filename = MessageFormat.format("INVOICE单_{0}", DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm"));
        FileData excel = new FileData();
        excel.setProjectId(ProjectUtils.getProjectId());
        excel.setCompanyId(CompanyUtils.currentCompanyId());
        excel.setFileName(filename + ".xls");
        excel.setFileSuffix("xls");
        excel.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The stored file record expires thirty minutes after creation.
        excel.setExpiryDay(DateUtils.addMinutes(new Date(), 30));
        // The stream comes from the configured file manager for this FileData, so the workbook
        // goes into managed storage rather than the servlet response.
        OutputStream outputStream = FileManagerFactory.getFileManager().createOutputStream(excel);
        // Writes the title row and one row per item into sheet 0, with columns taken from
        // createTitleAndModelKey.
        WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream,
                createTitleAndModelKey(), itemList, "INVOICE单明细", "INVOICE单明细", 0);
        WritableSheet sheet = writableWorkbook.getSheet(0);
        // The totals row index is the item count plus 2. For example, 10 items put the totals in
        // zero-based row 12.
        int indexOfEnd = itemList.size() + 2;
        WritableCellFormat defaultHeadTitleFormat = new WritableCellFormat(
                new WritableFont(WritableFont.createFont("微软雅黑"), 12));
        defaultHeadTitleFormat.setBackground(Colour.GRAY_25);
        defaultHeadTitleFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);

        // Column indices follow createTitleAndModelKey: 5 quantity, 6 net weight, 7 gross weight,
        // 9 pack count and 14 total price.
        Label totalQuantityLabel = new Label(5, indexOfEnd, totalQuantity.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalQuantityLabel);

        Label totalNetLabel = new Label(6, indexOfEnd, totalNetWeight.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalNetLabel);

        Label totalGrossWeightLabel = new Label(7, indexOfEnd, totalGrossWeight.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalGrossWeightLabel);

        Label totalPackQuantityLabel = new Label(9, indexOfEnd, totalPackQuantit.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalPackQuantityLabel);

        Label totalPriceLabel = new Label(14, indexOfEnd, totalPrice.toString(), defaultHeadTitleFormat);
        sheet.addCell(totalPriceLabel);

        Label headLabel = new Label(0, indexOfEnd, "Total:", defaultHeadTitleFormat);
        // The Total label's grey bordered format is replaced with a plain text format. The label
        // fills the cell range merged across columns 0 to 4.
        headLabel.setCellFormat(new WritableCellFormat(NumberFormats.TEXT));
        sheet.mergeCells(0, indexOfEnd, 4, indexOfEnd);

        sheet.addCell(headLabel);
        // The workbook is written first, then the stream is flushed, and both are closed. The
        // returned FileData refers to the stored file.
        writableWorkbook.write();
        outputStream.flush();
        writableWorkbook.close();
        outputStream.close();
        return excel;
    }

    /**
     * The column order here sets the indices that exportExcel uses for its totals row. Inserting
     * or moving a column means updating those indices too.
     */
    private List<TitleAndModelKey> createTitleAndModelKey() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("INVOICE单号", "deliveryOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("INVOICE单行项号", "deliveryOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("PO号", "purOrderNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("行项", "purOrderItemNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料号", "materialNo"));
        TitleAndModelKey deliveryQuantity = ExcelUtils.createTitleAndModelKey("数量(PCS)", "deliveryQuantity");
        // Lines with no quantity print 0 instead of an empty cell.
        deliveryQuantity.setDefaultValue("0");
        titleAndModelKeys.add(deliveryQuantity);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总净重(KG)", "totalNetWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总毛重(KG)", "totalGrossWeight"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("箱号", "caseNo"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("件数", "packQuantity"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("物料名称", "chineseName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商物料描述", "supplierMaterialNumber"));
        TitleAndModelKey packQuantity = ExcelUtils.createTitleAndModelKey("物料规格描述", "materialDesc");
        // Material spec description also prints 0 when it is missing.
        packQuantity.setDefaultValue("0");
        titleAndModelKeys.add(packQuantity);
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("单价", "taxPrice"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("总价", "price"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "userName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("品牌", "brand"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("原产地", "sourceArea"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("备注", "remark"));
        return titleAndModelKeys;
    }

    @ApiOperation(httpMethod = "POST", value = "供应商送货-送货单管理-打印送货单PDF。送货单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/downloadExcelBySelect")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelBySelect(@RequestBody List<String> idList) {
        // Ids are looked up again in the database, with suppliers limited to their own company, so
        // only existing and permitted ids go on. If none remain, the export is refused.
        Assert.isNotEmpty(idList, "送货单数据不能为空");
        DeliveryOrderExample example = new DeliveryOrderExample();
        DeliveryOrderExample.Criteria idCriteria = example.createCriteria().andIdIn(idList);
        if (CompanyUtils.isSupCompany()) {
            idCriteria.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        }
        List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
        idList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());
        Assert.isNotEmpty(idList, "送货单数据不能为空");

        // Every UN_SENT order among the selected ones is listed by number in one error, such as
        // [D1,D2], instead of failing on the first.
        List<String> invalidDeliveryOrderList = deliveryOrderList.stream().filter(deliveryOrder ->
                DeliveryStatusEnum.UN_SENT.getValue().equals(deliveryOrder.getDeliveryStatus()))
                .map(DeliveryOrder::getDeliveryOrderNo).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(invalidDeliveryOrderList)) {
            throw new CommonException(String.format("未发货的送货单，不可打印！ [%s]", StringUtils.join(invalidDeliveryOrderList, ",")));
        }

        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderIdIn(idList);
        // Same line ordering as downloadExcel, so each selected order's rows stay together.
        itemExample.setOrderByClause("DELIVERY_ORDER_NO ASC, DELIVERY_ORDER_ITEM_NO ASC");
        List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);

        setSupMaterailCode(itemList);
        FileData fileData;
        try {
            fileData = exportExcel(itemList);
        } catch (WriteException | IOException | ParseException e) {
            throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
        }
        return ResponseResult.success(fileData);
    }

    @ApiOperation(httpMethod = "POST", value = "结合packageList的execl导出")
    @RequestMapping("service/downloadExcelBySelect2")
    @ResponseBody
    public ResponseResult<FileData> downloadExcelBySelect2(@RequestBody List<DeliveryOrderPrint> deliveryOrderPrints)
            throws WriterException, IOException, InterruptedException, DocumentException {
        logger.info("进入打印downloadExcelBySelect2");
        Company company = CompanyUtils.currentCompany();
        List<FileData> fileDataList = new ArrayList<>();
        List<DeliveryOrderPrint> invalidDeliveryOrderList = deliveryOrderPrints.stream().filter(item ->
                DeliveryStatusEnum.UN_SENT.getValue().equals(item.getDeliveryStatus()))
                .collect(Collectors.toList());
        List<DeliveryOrderItem> itemList = new ArrayList<>();

        // Lines for each posted print object come from findPackageListPrint. Each order's lines
        // get supplier material fields and are split per package by dealWith, then all go into one
        // combined export.
        for (DeliveryOrderPrint deliveryOrderPrint : deliveryOrderPrints) {
            List<DeliveryOrderItem> items = invoiceService.findPackageListPrint(deliveryOrderPrint);
            setSupMaterailCode(items);
            itemList.addAll(dealWith(items));
        }
        FileData fileData;
        try {
            fileData = exportExcel(itemList);
        } catch (WriteException | IOException | ParseException e) {
            throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
        }
        return ResponseResult.success(fileData);
    }

    @ApiOperation(httpMethod = "POST", value = "供应商送货-送货单管理-打印送货单PDF。送货单打印:入参:DeliveryOrderPrint对象包括行项目")
    @RequestMapping("service/downloadExcel2")
    @ResponseBody
    public ResponseResult<FileData> downloadExcel2(String queryParams, HttpServletResponse response) {
        // Same filter guard, fixed conditions and line query as downloadExcel. The difference is
        // that each line is then split into one row per package.
        if (StringUtils.isBlank(queryParams) || queryParams.matches("\\{\\s*\\}")) {
            throw new CommonException("为了避免导出所有数据过大，请在查询条件中设置时间范围。");
        }
        DeliveryOrderExample example = new DeliveryOrderExample();

        DeliveryOrderExample.Criteria cri = example.createCriteria().
                andDeliveryStatusNotEqualTo(DeliveryStatusEnum.UN_SENT.getValue()).andTypeEqualTo(DeliveryTypeEnum.INVOICE.getValue()).andIsEnableEqualTo(Constant.YES_INT);
        if (CompanyUtils.isSupCompany()) {
            cri.andCompanyIdEqualTo(CompanyUtils.currentCompanyId());
        }
        try {
            QueryParamWapper queryParamWapper = JsonUtil.convertValue(queryParams, QueryParamWapper.class);
            CriteriaUtils.addExample(example, queryParamWapper);
        } catch (Exception e) {
            throw new CommonException("查询条件格式有误", e);
        }
        List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(example);
        List<String> idList = deliveryOrderList.stream().map(DeliveryOrder::getId).collect(Collectors.toList());

        DeliveryOrderItemExample itemExample = new DeliveryOrderItemExample();
        itemExample.createCriteria().andDeliveryOrderIdIn(idList);
        itemExample.setOrderByClause("DELIVERY_ORDER_NO ASC, DELIVERY_ORDER_ITEM_NO ASC");
        List<DeliveryOrderItem> itemList = deliveryOrderItemService.queryAllObjByExample(itemExample);

        // Packages are fetched with one query per line, keyed by project, delivery order number
        // and line number.
        for (int i = 0; i < itemList.size(); i++) {
            DeliveryOrderItem deliveryOrderItem = itemList.get(i);
            // 查询出子单
            DeliveryPackageExample deliveryPackageExample = new DeliveryPackageExample();
            deliveryPackageExample.createCriteria().andProjectIdEqualTo(deliveryOrderItem.getProjectId())
                    .andDeliveryOrderNoEqualTo(deliveryOrderItem.getDeliveryOrderNo())
                    .andDeliveryOrderItemNoEqualTo(deliveryOrderItem.getDeliveryOrderItemNo());
            List<DeliveryPackage> packageList = deliveryPackageService.queryAllObjByExample(deliveryPackageExample);
            deliveryOrderItem.setDeliveryPackageLists(packageList);
        }

        setSupMaterailCode(itemList);
        // dealWith runs after setSupMaterailCode so the clones copy the filled
        // supplierMaterialNumber, since the copies carry no company id to match on later.
        List<DeliveryOrderItem> newitemList = new ArrayList<>();
        newitemList.addAll(dealWith(itemList));
        FileData fileData;
        try {
            fileData = exportExcel(newitemList);
        } catch (WriteException | IOException | ParseException e) {
            throw new CommonException(String.format("excel导出失败:%s", e.getMessage()), e);
        }
        return ResponseResult.success(fileData);
    }

    /**
     * Lines without packages pass through unchanged. Each line with packages is replaced by one
     * copy per package, with quantity, weights, pack count and price recomputed from that package.
     */
    private List<DeliveryOrderItem> dealWith(List<DeliveryOrderItem> items) {

        List<DeliveryOrderItem> newItems = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            DeliveryOrderItem item = items.get(i);
            List<DeliveryPackage> packageList = item.getDeliveryPackageLists();
            if (packageList == null || packageList.size() == 0) {
                newItems.add(item);
                continue;
            }
            for (DeliveryPackage pa : packageList) {
                DeliveryOrderItem newitem = Clone(item);
                // Gross weight is the package's gross weight times its package count; for example
                // 2.5 × 4 = 10.0. intValue drops any fraction of the count.
                BigDecimal totalGrossWeight = pa.getGrossWeight().multiply(new BigDecimal(pa.getPackageQuantity().intValue()));
                // Packages with isMerger 1 contribute zero gross weight and a pack count of "0" to
                // the row and to the totals.
                if (pa.getIsMerger() != null && pa.getIsMerger() == 1) {
                    newitem.setTotalGrossWeight(new BigDecimal(0));
                    newitem.setPackQuantity("0");
                } else {
                    newitem.setTotalGrossWeight(totalGrossWeight);
                    newitem.setPackQuantity(pa.getPackageQuantity().toString());
                }
                // Delivered quantity is the package's total quantity cut down to an int.
                newitem.setDeliveryQuantity(new BigDecimal(pa.getTotalQuantity().intValue()));
                // Net weight is the line's single weight times the package quantity, divided by
                // 1000 and rounded half-up to 3 decimals. For example, 250 × 4 = 1000, then /1000
                // = 1.000.
                BigDecimal totalNetWeight = item.getSingleWeight().multiply(new BigDecimal(pa.getTotalQuantity().intValue())).divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP);
                newitem.setTotalNetWeight(totalNetWeight);
                // The price here is not rounded. exportExcel later recomputes it from taxPrice and
                // the same delivery quantity at scale 5.
                BigDecimal price = item.getTaxPrice().multiply(new BigDecimal(pa.getTotalQuantity().intValue()));
                newitem.setPrice(price);
                newItems.add(newitem);
            }
        }
        return newItems;
    }

    //克隆对象
    private DeliveryOrderItem Clone(DeliveryOrderItem item) {
        // Copies only the fields shown in the export columns. Ids, company id, companyCode,
        // singleWeight and the package list stay unset on the copy, so anything matching on those
        // must run on the originals.
        DeliveryOrderItem newItem = new DeliveryOrderItem();
        newItem.setDeliveryOrderNo(item.getDeliveryOrderNo());
        newItem.setDeliveryOrderItemNo(item.getDeliveryOrderItemNo());
        newItem.setPurOrderNo(item.getPurOrderNo());
        newItem.setPurOrderItemNo(item.getPurOrderItemNo());
        newItem.setMaterialNo(item.getMaterialNo());
        newItem.setDeliveryQuantity(item.getDeliveryQuantity());
        newItem.setTotalNetWeight(item.getTotalNetWeight());
        newItem.setTotalGrossWeight(item.getTotalGrossWeight());
        newItem.setPackQuantity(item.getPackQuantity());
        newItem.setChineseName(item.getChineseName());
        newItem.setSupplierMaterialNumber(item.getSupplierMaterialNumber());
        newItem.setMaterialDesc(item.getMaterialDesc());
        newItem.setTaxPrice(item.getTaxPrice());
        newItem.setPrice(item.getPrice());
        newItem.setCompanyName(item.getCompanyName());
        newItem.setUserName(item.getUserName());
        newItem.setBrand(item.getBrand());
        newItem.setSourceArea(item.getSourceArea());
        newItem.setRemark(item.getRemark());
        return newItem;
    }
}
