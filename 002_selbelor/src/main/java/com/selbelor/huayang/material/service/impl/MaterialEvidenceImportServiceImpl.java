/*
 * Fetches material document data from an SAP SOAP service and turns it into voucher records.
 * importSapMaterialEvidence posts the document number and key id with optional Basic
 * authentication, records request and response in a SapLog, and on HTTP 200 hands the parsed
 * response to a shared static executor, which is created lazily under a lock together with a
 * cached default company. The private import chain turns the response's header, line and delivery
 * tables into Voucher, VoucherItem and VoucherDelivery objects, drops vouchers whose numbers
 * already exist, links lines to headers and deliveries to lines, and saves the result through
 * VoucherService. Connection settings are read once from a resource bundle when the class loads.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.log.entity.SapLog;
import com.selbelor.huayang.log.service.SapLogService;
import com.selbelor.huayang.material.service.MaterialEvidenceImportService;
import com.selbelor.huayang.material.vo.sap.evidence.TableOfZsrmMblnrOut;
import com.selbelor.huayang.material.vo.sap.evidence.TableOfZsrmMkpfS;
import com.selbelor.huayang.material.vo.sap.evidence.TableOfZsrmMsegS;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMblnrOut2;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMblnrOutResponse;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMkpfS;
import com.selbelor.huayang.material.vo.sap.evidence.ZsrmMsegS;
import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherExample;
import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.service.VoucherService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring registers this under the bean name materialEvidenceImportService; its injected services
 * are per instance, while the company, executor and connection settings are static and shared by
 * every instance.
 */
@Service("materialEvidenceImportService")
public class MaterialEvidenceImportServiceImpl implements MaterialEvidenceImportService {
    private static Logger log = LoggerFactory.getLogger(MaterialEvidenceImportServiceImpl.class);

    /**
     * Guards creation of the shared executor so that concurrent first calls build only one
     * instance.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * Cached company used to stamp project and purchasing-company fields; it stays null if no
     * company with the fixed code exists, and init repeats the lookup while it is null.
     */
    private static Company defaultCompany = null;
    /**
     * Shared worker that receives each successful SAP response; it is built once in init and
     * stopped when the bean is destroyed.
     */
    private static MaterialEvidenceImportExecutor executor = null;
    @Resource
    private VoucherService voucherService;
    @Resource
    private CompanyService companyService;
    @Resource
    private DeliveryOrderItemService deliveryOrderItemService;
    @Autowired
    private SapLogService sapLogService;
    /**
     * Connection settings for the SAP call, overwritten by the static block below; the namespace
     * and the username are applied to a request only when they are non-empty.
     */
    private static String serviceUrl = "";
    private static String serviceNameSpace = "";
    private static String serviceMethod = "";
    private static String username = "";
    private static String password = "";
    static {
        // Runs once at class load; getString throws MissingResourceException for any absent key,
        // so a missing key in the service_sap bundle fails class initialisation and the bean
        // cannot be created.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.mblnr.url");
        serviceNameSpace = rb.getString("soap.face.mblnr.ns");
        serviceMethod = rb.getString("soap.face.mblnr.method");
        username = rb.getString("soap.face.mblnr.username");
        password = rb.getString("soap.face.mblnr.password");
    }

    /**
     * Sends one material document lookup to SAP and returns 0 once the response is queued; a
     * non-200 status is logged to SapLog and then raised as a RuntimeException, so callers see
     * either 0 or an exception.
     */
    @Override
    public int importSapMaterialEvidence(String materialEviNo, String keyId) throws InterruptedException {
        log.info("物料凭证导入接口：serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if(!StringUtils.isEmpty(serviceNameSpace)){
            request.setNamespace(serviceNameSpace);
        }
        // Basic authentication is added only when a username is configured; the header value is
        // Base64 of the trimmed username and password joined by a colon, using the platform
        // default charset, e.g. " u " and "p" give "u:p", which encodes as "dTpw".
        if(!StringUtils.isEmpty(username)){
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }

        request.setMethodName(serviceMethod);
        // Both inputs are XML-escaped so characters such as < or & cannot break the SOAP body; the
        // three empty elements are the output tables SAP fills in its response.
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<InMblnr>" + StringEscapeUtils.escapeXml(materialEviNo) + "</InMblnr>");
        sbBuffer.append("<Keyid>" + StringEscapeUtils.escapeXml(keyId) + "</Keyid>");
        sbBuffer.append("<OutDelinf></OutDelinf>");
        sbBuffer.append("<OutMkpf></OutMkpf>");
        sbBuffer.append("<OutMseg></OutMseg>");

        log.info("物料凭证导入接口请求参数-->InMblnr:" + materialEviNo +",Keyid:" + keyId);
        request.setXmlParams(sbBuffer.toString());

        // The log captures the exact body sent, and its response fields are filled on either
        // branch before it is saved.
        SapLog sapLog = new SapLog();
        sapLog.setInterfaceName("物料凭证导入接口");
        sapLog.setRequestTime(new Date());
        sapLog.setRequestData(sbBuffer.toString()); //请求数据


        // Blocks until SAP answers; the body is unmarshalled into ZsrmMblnrOutResponse, whose
        // three tables the import methods below read.
        HttpCallbackResultVO<ZsrmMblnrOutResponse> vo = request.execute(ZsrmMblnrOutResponse.class);

        Assert.isNotNull(vo, "SAP接口返回结果不能为空");
        if (vo.getStatus() == 200) {
            Assert.isNotNull(vo.getResponse(), "SAP接口返回结果");
            Assert.isNotNull(vo.getResult(), "SAP接口返回结果");

            sapLog.setResponseStatus(String.valueOf(vo.getStatus()));
            sapLog.setFinishTime(new Date());
            sapLog.setResponseData(vo.getResponse());
            // Lazy setup on the first successful response: init fetches the default company and
            // creates the executor if either is still missing.
            if(defaultCompany == null || executor == null){
                init();
            }
            // The response is queued with its key id, and the SapLog is saved only after queuing,
            // so an exception while queuing leaves no log row for this call.
            executor.addTask(vo.getResult(),keyId);
            sapLogService.addObj(sapLog);
            return 0;

        }else {
            // Non-200 path: status, reason and error go to the application log and to the SapLog
            // before the exception is thrown, so failed calls are still recorded.
            log.error("-->" + " http status {}", vo.getStatus());
            log.error("-->" + " ReasonPhrase {}", vo.getReasonPhrase());
            log.error("-->" + " error {}", vo.getError());
            sapLog.setResponseStatus(String.valueOf(vo.getStatus()));
            sapLog.setFinishTime(new Date());
            sapLog.setResponseData(vo.getResponse());
            sapLogService.addObj(sapLog);
            throw new RuntimeException("SAP 返回异常");
        }
    }

    /**
     * The company lookup runs outside the lock and may repeat on concurrent calls, while the
     * executor is created with a re-check inside the lock. An exception while building it is
     * printed and not rethrown, and the finally block always releases the lock.
     */
    private void init() {
        if(defaultCompany == null){
            defaultCompany = getDefaultCompany();
        }
        if(executor == null){
            try{
                lock.lock();
                // Second check: another thread may have created the executor between the unguarded
                // check and acquiring the lock.
                if(executor == null){
                    executor = new MaterialEvidenceImportExecutor(defaultCompany);
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                lock.unlock();
            }
        }

    }

    /**
     * Called by the container on shutdown; it does nothing if no successful call ever created the
     * executor.
     */
    @PreDestroy
    private void stop(){
        if(executor == null){
            return;
        }
        executor.stop();
    }

    /**
     * Queries companies by the fixed company code and takes the first match, or returns null when
     * none exist.
     */
    private Company getDefaultCompany(){
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanyCodeEqualTo("50000000");
        List<Company> companyList = companyService.queryAllObjByExample(companyExample);
        if(CollectionUtils.isEmpty(companyList)){
            return null;
        }
        return companyList.get(0);
    }

    /**
     * Sends the same request as importSapMaterialEvidence but returns the raw response text, with
     * no SapLog, assertions or queuing.
     */
    public HttpCallbackResultVO<String> test(String materialEviNo, String keyId){
        log.info("物料凭证导入接口：serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if(!StringUtils.isEmpty(serviceNameSpace)){
            request.setNamespace(serviceNameSpace);
        }
        if(!StringUtils.isEmpty(username)){
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }

        request.setMethodName(serviceMethod);
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<InMblnr>" + StringEscapeUtils.escapeXml(materialEviNo) + "</InMblnr>");
        sbBuffer.append("<Keyid>" + StringEscapeUtils.escapeXml(keyId) + "</Keyid>");
        sbBuffer.append("<OutDelinf></OutDelinf>");
        sbBuffer.append("<OutMkpf></OutMkpf>");
        sbBuffer.append("<OutMseg></OutMseg>");
        request.setXmlParams(sbBuffer.toString());
        HttpCallbackResultVO<String> vo = request.execute(String.class);
        return vo;

    }

    /**
     * Converts one SAP response into vouchers and saves them. A missing response, header table,
     * parsed header list or line list ends the import without saving anything, while a missing
     * delivery table still lets vouchers and lines be saved.
     */
    private void importVouch(ZsrmMblnrOutResponse result) {
        if(result == null){
            return;
        }
        TableOfZsrmMblnrOut outDeliveryInfo = result.getOutDelinf();
        TableOfZsrmMkpfS outMaterialEviHeader = result.getOutMkpf();
        TableOfZsrmMsegS outMaterialEviBody = result.getOutMseg();

        if(outMaterialEviHeader == null){
            return;
        }
        List<Voucher> voucherList = null;
        try {
            // Header dates are parsed by strict format and a ParseException is rethrown as
            // CommonException, so one malformed date aborts the whole response. Each parse call
            // here queries the default company again instead of using the cached field.
            voucherList = parseVoucher(getDefaultCompany(),outMaterialEviHeader);
        } catch (ParseException e) {
            throw new CommonException(e);
        }

        if(CollectionUtils.isEmpty(voucherList)){
            return;
        }

        // 去除重复的
        cleanVoucher(voucherList);

        // Lines come from the full body table, so lines belonging to vouchers removed as
        // duplicates are still parsed and linked to deliveries, though no remaining voucher holds
        // them.
        List<VoucherItem> voucherItems = parseVoucherItem(getDefaultCompany(),outMaterialEviBody);

        if(CollectionUtils.isEmpty(voucherItems)){
            return;
        }

        List<VoucherDelivery> voucherDeliverieList = parseVoucherDeliveryList(getDefaultCompany(),outDeliveryInfo);

        // handleData links the objects in place; only voucherList is passed to importVoucher, so
        // lines and deliveries reach it only through the vouchers.
        handleData(voucherList, voucherItems, voucherDeliverieList);

        voucherService.importVoucher(voucherList);
    }

    /**
     * Removes vouchers whose number already exists in storage, with one query per voucher;
     * vouchers repeated within the same response are compared only with stored rows, not with each
     * other.
     */
    private void cleanVoucher(List<Voucher> voucherList) {
        //去除重复的
        List<Voucher> removeList = new ArrayList<>();
        for(Voucher voucher:voucherList){
            VoucherExample example = new VoucherExample();
            example.createCriteria().andVoicherNoEqualTo(voucher.getVoicherNo());
            if(CollectionUtils.isNotEmpty(voucherService.queryAllObjByExample(example))){
                removeList.add(voucher);
            }
        }
        voucherList.removeAll(removeList);
    }

    /**
     * Order matters: lines must first receive their header's dates and user so the second loop can
     * copy those values on to deliveries. A voucher with no matching lines gets an empty list.
     */
    private void handleData(List<Voucher> voucherList, List<VoucherItem> voucherItems, List<VoucherDelivery> voucherDeliverieList) {
        for(Voucher voucher:voucherList){
            voucher.setItems(findVoucherItems(voucher, voucherItems));
        }

        for(VoucherItem voucherItem:voucherItems){
            voucherItem.setVoucherDeliveryList(findVoucherDelivery(voucherItem,voucherDeliverieList));
        }

    }

    /**
     * Matches deliveries to a line by purchase order number and item number, compared null-safely
     * so two nulls count as equal. Matching deliveries are changed in place, so a delivery
     * matching several lines keeps the last line's values and appears in each line's list. Returns
     * null for an empty delivery list, otherwise a possibly empty list.
     */
    private List<VoucherDelivery> findVoucherDelivery(VoucherItem voucherItem, List<VoucherDelivery> voucherDeliverieList) {
        if(CollectionUtils.isEmpty(voucherDeliverieList)){
            return null;
        }
        List<VoucherDelivery> temp = new ArrayList<>();
        for(VoucherDelivery voucherDelivery:voucherDeliverieList){
            if(StringUtils.equals(voucherItem.getPurOrderNo(),voucherDelivery.getPurOrderNo()) && StringUtils.equals(voucherItem.getPurOrderItemNo(),voucherDelivery.getPurOrderItemNo())){
                voucherDelivery.setMobileType(voucherItem.getMobileType());
                voucherDelivery.setPostTime(voucherItem.getPostTime());
                voucherDelivery.setVoucherDate(voucherItem.getVoucherDate());
                voucherDelivery.setVoucherYear(voucherItem.getVoucherYear());

                voucherDelivery.setCreateTime(voucherItem.getCreateTime());
                voucherDelivery.setLastUpdateTime(voucherItem.getLastUpdateTime());
                voucherDelivery.setLastUpdateUser(voucherItem.getLastUpdateUser());
                temp.add(voucherDelivery);
            }
        }
        return temp;
    }

    /**
     * Collects the lines whose voucher number equals the header's and copies the header's posting
     * date, document date, year, create time and last-update fields onto each; null numbers on
     * both sides also match.
     */
    private List<VoucherItem> findVoucherItems(Voucher voucher, List<VoucherItem> voucherItems) {
        if(CollectionUtils.isEmpty(voucherItems)){
            return null;
        }
        List<VoucherItem> temp = new ArrayList<>();
        for(VoucherItem voucherItem:voucherItems){
            if(StringUtils.equals(voucher.getVoicherNo(),voucherItem.getVoucherNo())){
                voucherItem.setPostTime(voucher.getPostTime());
                voucherItem.setVoucherDate(voucher.getVoucherDate());
                voucherItem.setVoucherYear(voucher.getVoucherYear());

                voucherItem.setCreateTime(voucher.getCreateTime());
                voucherItem.setLastUpdateTime(voucher.getLastUpdateTime());
                voucherItem.setLastUpdateUser(voucher.getLastUpdateUser());
                temp.add(voucherItem);
            }
        }
        return temp;
    }

    /**
     * Builds one Voucher per header row, stamped with the given company; date strings use
     * yyyy-MM-dd and a blank string leaves its field unset. Returns null, not an empty list, when
     * the table is missing or empty.
     */
    private List<Voucher> parseVoucher(Company company, TableOfZsrmMkpfS outMaterialEviHeader) throws ParseException {
        if(outMaterialEviHeader == null || CollectionUtils.isEmpty(outMaterialEviHeader.getItem())){
            return null;
        }
        List<Voucher> list = new ArrayList<>();
        for(ZsrmMkpfS headerItem:outMaterialEviHeader.getItem()){
            Voucher voucher = new Voucher();
            voucher.setProjectId(company.getProjectId());
            voucher.setPurCompanyId(company.getId());
            voucher.setPurCompanyCode(company.getCompanyCode());
            voucher.setPurCompanyName(company.getCompanyFullName());

            voucher.setVoicherNo(headerItem.getMblnr());
            if((StringUtils.isNotBlank(headerItem.getBudat()))){
                voucher.setPostTime(DateUtils.parseDate(headerItem.getBudat(), new String[]{ "yyyy-MM-dd" }));
            }

            if((StringUtils.isNotBlank(headerItem.getBldat()))){
                voucher.setVoucherDate(DateUtils.parseDate(headerItem.getBldat(), new String[]{ "yyyy-MM-dd" }));
            }

            if((StringUtils.isNotBlank(headerItem.getAedat()))){
                voucher.setLastUpdateTime(DateUtils.parseDate(headerItem.getAedat(), new String[]{ "yyyy-MM-dd" }));
            }

            // cputm is a time of day parsed as HH:mm:ss; the create time it sets is replaced by
            // the current time a few lines below.
            if((StringUtils.isNotBlank(headerItem.getCputm()))){
                voucher.setCreateTime(DateUtils.parseDate(headerItem.getCputm(), new String[]{ "HH:mm:ss" }));
            }
            voucher.setVoucherYear(headerItem.getMjahr());
            voucher.setLastUpdateUser(headerItem.getUsnam());
            voucher.setCreateTime(new Date());
            list.add(voucher);
        }

        return list;
    }



    /**
     * Builds one VoucherItem per body row with the company's fields and the current time as create
     * time; returns null when the table is missing or empty.
     */
    private List<VoucherItem> parseVoucherItem(Company purCompany, TableOfZsrmMsegS outMaterialEviBody) {
        if(outMaterialEviBody == null || CollectionUtils.isEmpty(outMaterialEviBody.getItem())){
            return null;
        }
        List<VoucherItem> voucherItemList = new ArrayList<>();
        for(ZsrmMsegS bodyItem:outMaterialEviBody.getItem()){
            VoucherItem voucherItem = new VoucherItem();
            voucherItem.setVoucherNo(bodyItem.getMblnr());
            voucherItem.setVoucherItemNo(bodyItem.getZeile());
            // The movement type is parsed as an integer, so "0101" becomes 101 and a non-numeric
            // value throws NumberFormatException, aborting the import; a blank value leaves it
            // unset.
            if(StringUtils.isNotBlank(bodyItem.getBwart())){
                voucherItem.setMobileType(Integer.parseInt(bodyItem.getBwart()));
            }
            // Leading zeros are stripped from the material number, e.g. "000000000012345" becomes
            // "12345".
            voucherItem.setMaterialNo(bodyItem.getMatnr().replaceAll("^0+", ""));
            voucherItem.setMaterialDesc(bodyItem.getMaktx());
            voucherItem.setFactory(bodyItem.getWerks());
            voucherItem.setWarehouseCode(bodyItem.getLgort());

            voucherItem.setPurOrderNo(bodyItem.getEbeln());
            voucherItem.setPurOrderItemNo(bodyItem.getEbelp());
            voucherItem.setWbs(bodyItem.getPsPspPnr());  //WBS元素
            voucherItem.setStockFlag(bodyItem.getSobkz()); //特殊库存标识

            // A missing quantity becomes zero, so the line's quantity is never left null.
            if(bodyItem.getMenge() != null){
                voucherItem.setQuantity(bodyItem.getMenge());
            }else{
                voucherItem.setQuantity(BigDecimal.ZERO);
            }

            voucherItem.setPurCompanyId(purCompany.getId());
            voucherItem.setPurCompanyCode(purCompany.getCompanyCode());
            voucherItem.setPurCompanyName(purCompany.getCompanyFullName());
            voucherItem.setProjectId(purCompany.getProjectId());

            voucherItem.setCreateTime(new Date());

            voucherItemList.add(voucherItem);
        }


        return voucherItemList;
    }

    /**
     * Builds one VoucherDelivery per delivery row. Rows naming both a delivery order and an item
     * are enriched from the stored delivery order item, rows with both numbers but no stored item
     * are dropped, and rows lacking either number are kept without enrichment.
     */
    private List<VoucherDelivery> parseVoucherDeliveryList(Company company, TableOfZsrmMblnrOut outDeliveryInfo) {
        if(outDeliveryInfo == null || CollectionUtils.isEmpty(outDeliveryInfo.getItem())){
            return null;
        }
        List<ZsrmMblnrOut2> deliveryInfoItems = outDeliveryInfo.getItem();
        List<VoucherDelivery> voucherDeliverieList = new ArrayList<>();
        VoucherDelivery voucherDelivery;
        for(ZsrmMblnrOut2 deliveryInfoItem:deliveryInfoItems){
            voucherDelivery = new VoucherDelivery();
            voucherDelivery.setDeliveryOrderNo(deliveryInfoItem.getDelno());
            // Leading zeros are stripped, so a padded item number such as "00010" is queried below
            // as "10".
            voucherDelivery.setDeliveryOrderItemNo(deliveryInfoItem.getDelnoitem().replaceAll("^0+", ""));
            if(deliveryInfoItem.getQty() != null){
                voucherDelivery.setQuantity(deliveryInfoItem.getQty());
            }else{
                voucherDelivery.setQuantity(BigDecimal.ZERO);
            }

            voucherDelivery.setProjectId(company.getProjectId());
            voucherDelivery.setPurCompanyId(company.getId());
            voucherDelivery.setPurCompanyCode(company.getCompanyCode());
            voucherDelivery.setPurCompanyName(company.getCompanyFullName());
            voucherDelivery.setCreateTime(new Date());
            if(StringUtils.isNotBlank(voucherDelivery.getDeliveryOrderNo()) && StringUtils.isNotBlank(voucherDelivery.getDeliveryOrderItemNo())){
                DeliveryOrderItemExample example = new DeliveryOrderItemExample();
                example.createCriteria().andDeliveryOrderNoEqualTo(voucherDelivery.getDeliveryOrderNo()).andDeliveryOrderItemNoEqualTo(voucherDelivery.getDeliveryOrderItemNo());
                List<DeliveryOrderItem> deliveryOrderItemList = deliveryOrderItemService.queryAllObjByExample(example);
                if(CollectionUtils.isEmpty(deliveryOrderItemList)){
                    continue;
                }
                DeliveryOrderItem deliveryOrderItem = deliveryOrderItemList.get(0);
                // An item already fully received stops the whole import with SapException, so one
                // re-received delivery rejects the entire response, including vouchers from other
                // rows.
                if(DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(deliveryOrderItem.getDeliveryStatus())){
                    log.warn("送货单已经收货，不能重复收货。头[" + voucherDelivery.getDeliveryOrderNo()+"]，行[ " + voucherDelivery.getDeliveryOrderItemNo() +"]");
                    throw new SapException("送货单已经收货，不能重复收货。头[" + voucherDelivery.getDeliveryOrderNo()+"]，行[ " + voucherDelivery.getDeliveryOrderItemNo()+"]");
                }
                voucherDelivery.setDeliveryOrderItem(deliveryOrderItem);
                voucherDelivery.setCompanyId(deliveryOrderItem.getCompanyId());
                voucherDelivery.setCompanyName(deliveryOrderItem.getCompanyName());
                // The purchase order number and item come from the stored delivery item;
                // findVoucherDelivery matches on these two, so deliveries that were not enriched
                // keep them null.
                voucherDelivery.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());
                voucherDelivery.setPurOrderNo(deliveryOrderItem.getPurOrderNo());
                voucherDelivery.setCompanyId(deliveryOrderItem.getCompanyId());
                voucherDelivery.setCompanyName(deliveryOrderItem.getCompanyName());
                voucherDelivery.setPurCompanyCode(deliveryOrderItem.getPurCompanyCode());
                voucherDelivery.setPurCompanyName(deliveryOrderItem.getPurCompanyName());
            }
            voucherDeliverieList.add(voucherDelivery);
        }
        return voucherDeliverieList;
    }

}
