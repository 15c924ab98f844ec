package com.selbelor.huayang.checked.service.impl;

import com.selbelor.base.checked.dao.CheckedBillItemMapper;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.checked.entity.CheckedBillItemExample;
import com.selbelor.base.checked.utils.CheckedBillConfirmStatusEnum;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.checked.sap.TableOfZsrmCheckAcc;
import com.selbelor.huayang.checked.sap.ZsrmCheckAcc2;
import com.selbelor.huayang.checked.sap.ZsrmCheckAccResponse;
import com.selbelor.huayang.checked.service.CheckedBillSapImportService;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherDeliveryExample;
import com.selbelor.huayang.voucher.service.VoucherDeliveryService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * sap对账单导入impl
 */
@Service("checkedBillSapImportService")
public class CheckedBillSapImportServiceImpl implements CheckedBillSapImportService {
    private static Logger log = LoggerFactory
            .getLogger(CheckedBillSapImportServiceImpl.class);
    private static final String PREFIX = "000";
    /**
     * SimpleDateFormat is not thread-safe, and this shared static instance is used for every parse
     * in this service.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    @Resource
    private CheckedBillItemMapper checkedBillItemMapper;
    @Resource
    private VoucherDeliveryService voucherDeliveryService;
    @Resource
    private DeliveryOrderService deliveryOrderService;

    private static String serviceUrl;
    private static String serviceNameSpace;
    private static String serviceMethod;
    private static String username;
    private static String password;
    
    
    static {
        // Loaded once per class from service_sap.properties. A missing bundle or key throws during
        // class initialisation and makes the service unusable.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.checked.url");
        serviceNameSpace = rb.getString("soap.face.checked.ns");
        serviceMethod = rb.getString("soap.face.checked.method");
        username = rb.getString("soap.face.checked.username");
        password = rb.getString("soap.face.checked.password");
    }
    @Override
    public List<CheckedBillItem> importSapCheckedBillData(String sapCompanyCode,
            String startDate, String endDate) {
        Object data = getDataFromSap(sapCompanyCode, startDate, endDate);
        List<CheckedBillItem> itemList = transSapDataToCheckedBill(data);
        return itemList;
    }

    /**
     * 从sap获取数据转化符合els数据结构
     * 
     * @param data
     *            sap中获取的数据
     * @return
     */
    public List<CheckedBillItem> transSapDataToCheckedBill(Object data) {
        // Expects the TableOfZsrmCheckAcc returned by getDataFromSap; any other type fails with
        // ClassCastException. That method already rejects a null table or an empty item list.
        TableOfZsrmCheckAcc outData = (TableOfZsrmCheckAcc) data;
        List<CheckedBillItem> billList = new ArrayList<>();

        for (ZsrmCheckAcc2 item : outData.getItem()) {
            CheckedBillItem billItem = new CheckedBillItem();
            billItem.setProjectId(ProjectUtils.getProjectId());
            if (StringUtils.isNotBlank(item.getLifnr())) {
                // Leading zeros are removed so the code matches the unpadded supplier code used in
                // the duplicate check; "0000123" becomes "123". A blank value is left unset.
                billItem.setSupCompanySapCode(item.getLifnr().replaceAll("^0+", ""));
            }
            billItem.setSupCompanyName(item.getSort());
            billItem.setOrderNo(item.getEbeln());
            billItem.setOrderItemNo(item.getEbelp());
            // One unparseable delivery or posting date aborts the whole import, not just this row.
            // A null date string also fails here, since SimpleDateFormat.parse does not accept
            // null.
            try {
                synchronized (formatter) {
                    String finishTime = item.getEindt();// 交货日期
                    billItem.setFinishTime(formatter.parse(finishTime));
                    String postTime = item.getBudat();// 过账日期
                    billItem.setPostingTime(formatter.parse(postTime));
                }
            } catch (ParseException e) {
                throw new SapException("sap的日期格式有误,交货日期为[{}],过账日期[{}]"
                        ,item.getEindt(),item.getBudat());
            }
            billItem.setDeliveryNo(item.getBktxt());
            if (StringUtils.isNotBlank(item.getMatnr())) {
                billItem.setMaterialCode(item.getMatnr().replaceAll("^0+", ""));
            }
            billItem.setMaterialDesc(item.getTxz01());
            billItem.setNetCash(item.getNetpr());
            billItem.setUnit(item.getWaers());
            billItem.setQuantity(item.getBpmng());
            billItem.setExcludingTaxPayment(item.getWrbtr());
            billItem.setTaxRate(item.getKbetr());
            billItem.setTax(item.getSe());
            // The tax-inclusive amount is the net amount plus tax, for example 100.00 + 13.00 =
            // 113.00. It is left unset when either part is missing.
            if(item.getWrbtr()!=null && item.getSe()!=null){
                try{
                    billItem.setIncludingTaxPayment(item.getWrbtr().add(item.getSe()));
                }catch (Exception ex){
                    log.debug("【sap对账单导入接口】不含税金额为[{}],含税金额为[{}]",item.getWrbtr(),item.getSe());
                    throw new CommonException("sap返回的不含税金额或含税金额数据有误,导致计算含税金额出错");
                }
            }
            billItem.setMovementType(item.getBwart());
            billItem.setVoucherNo(item.getBelnr());
            billItem.setVoucherItemNo(item.getBuzei());
            billItem.setCreateTime(new Date());
            // Rows already stored as unconfirmed or confirmed and enabled for the same supplier
            // code and voucher line are dropped, so repeating an import over an overlapping date
            // range adds no duplicates. Rows whose stored copies are in other statuses are
            // imported again.
            boolean flag = isExistInDb(billItem);
            // true:存在重复数据
            if (!flag) {
                // The invoice number is looked up only for rows that will be returned, which saves
                // two queries per skipped duplicate.
                setBillItemReceipt(billItem);
                billList.add(billItem);
            }
        }
        return billList;
    }

    /**
     * 给对账明细基本信息附上发票号
     * @param billItem
     */
    private void setBillItemReceipt(CheckedBillItem billItem) {
        log.debug("【查询发票号,采购订单号为{},采购订单行号为{},凭证号为{},凭证行号为{},物料号为{}】",billItem.getOrderNo(),billItem.getOrderItemNo()
        ,billItem.getVoucherNo(),billItem.getVoucherItemNo(),billItem.getMaterialCode());
        VoucherDeliveryExample example = new VoucherDeliveryExample();
        example.createCriteria()
                .andVoucherNoEqualTo(billItem.getVoucherNo())
                .andVoucherItemNoEqualTo(billItem.getVoucherItemNo());
        List<VoucherDelivery> list = voucherDeliveryService.queryAllObjByExample(example);
        if(CollectionUtils.isNotEmpty(list)){
            String deliveryOrderNo = list.get(0).getDeliveryOrderNo();
            log.debug("【送货单号为{}】",deliveryOrderNo);
            if(StringUtils.isNotBlank(deliveryOrderNo)){
                DeliveryOrderExample deliveryOrderExample = new DeliveryOrderExample();
                deliveryOrderExample.createCriteria()
                        .andDeliveryOrderNoEqualTo(deliveryOrderNo);
                List<DeliveryOrder> deliveryOrderList = deliveryOrderService.queryAllObjByExample(deliveryOrderExample);
                if(CollectionUtils.isNotEmpty(deliveryOrderList)){
                    billItem.setReceipt(deliveryOrderList.get(0).getInvoiceNo());
                }
            }

        }
    }

    /**
     * 判断对账单详细信息是否存在数据库 true:存在,false:不存在
     * 
     * @param item
     * @return
     */
    private boolean isExistInDb(CheckedBillItem item) {
        log.debug(
                "【sap对账单导入接口】sap对账单信息行,供应商sap编码为[{}],送货单号为[{}],物料凭证编号为[{}],物料凭证行项为[{}]",
                new Object[] { item.getSupCompanySapCode(),
                        item.getDeliveryNo(), item.getVoucherNo(),
                        item.getVoucherItemNo() });
        List<Integer> statusList = new ArrayList<>();
        statusList.add(CheckedBillConfirmStatusEnum.STATUS_UN_CONFIRM
                .getStatus());
        statusList.add(CheckedBillConfirmStatusEnum.STATUS_CONFIRM.getStatus());
        CheckedBillItemExample example = new CheckedBillItemExample();
        example.createCriteria()
                .andSupCompanySapCodeEqualTo(item.getSupCompanySapCode())
                .andVoucherNoEqualTo(item.getVoucherNo())
                .andVoucherItemNoEqualTo(item.getVoucherItemNo())
                .andConfirmStatusIn(statusList)
                .andIsEnableEqualTo(Constant.YES_INT);
        boolean flag = false;
        if (checkedBillItemMapper.countByExample(example) > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * 从sap获取数据
     * 
     * @param sapCompanyCode
     *            公司sap代码
     * @param startDate
     *            开始时间
     * @param endDate
     *            结束时间
     * @return sap数据
     */
    private Object getDataFromSap(String sapCompanyCode, String startDate,
                                  String endDate) {
        log.debug("【sap对账单导入接口】对账开始时间为[{}],结束时间为[{}]", startDate, endDate);
        log.debug("【sap对账单导入接口】serviceUrl为[{}]", serviceUrl);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if(StringUtils.isNotBlank(serviceNameSpace)){
            request.setNamespace(serviceNameSpace);
        }

        // Basic authentication is added only when a username is configured. With a username
        // present, the password key must also be present, or trim() throws.
        if (!StringUtils.isEmpty(username)) {
            //定义认证用户名和密码
            String src = username.trim() + ":" + password.trim();
            // Encodes with the platform default charset, so non-ASCII credentials depend on the
            // JVM setting.
            String encoding =new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }

        request.setMethodName(serviceMethod);
        StringBuffer sbBuffer = new StringBuffer();
        // An empty OutData element is sent along with the period and supplier parameters. The
        // values are XML-escaped because they are concatenated straight into the SOAP body.
        sbBuffer.append("<OutData></OutData>");
        sbBuffer.append("<PBegin>" + StringEscapeUtils.escapeXml(startDate) + "</PBegin>");
        sbBuffer.append("<PEnd>" + StringEscapeUtils.escapeXml(endDate) + "</PEnd>");
        // The supplier code is sent with a fixed "000" prefix, while imported supplier codes have
        // all leading zeros stripped; code "1234" goes out as "0001234" and comes back stored as
        // "1234". The caller passes the code without that padding.
        sbBuffer.append("<PLifnr>" + PREFIX + StringEscapeUtils.escapeXml(sapCompanyCode) + "</PLifnr>");
        request.setXmlParams(sbBuffer.toString());
        log.debug("【sap对账单导入接口】请求参数为[{}]", sbBuffer.toString());
        log.debug("【sap对账单导入接口】开始调用sap接口");
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZsrmCheckAccResponse> vo = request.execute(ZsrmCheckAccResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【sap对账单导入接口】结束调用sap接口,用时为[{}]", endTime - startTime);
        // Any status outside 2xx is reported to the caller as a generic SAP server error; the
        // details are only logged.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            log.debug("【sap对账单导入接口】返回结果为", vo.getResult());
            ZsrmCheckAccResponse respone = vo.getResult();
            if (respone == null) {
                log.debug("对账单访问SAP,返回数据为空");
                throw new CommonException("未找到此时间段[" + startDate + "-" + endDate + "]的SAP过账信息,请跟采购负责人确认!");
            }
            TableOfZsrmCheckAcc outData = respone.getOutData();
            // An empty result is treated as an error, not an empty list, so callers never get an
            // empty import from this path.
            if (outData == null || CollectionUtils.isEmpty(outData.getItem())) {
                log.debug("SAP返回的对账单信息为空!");
                throw new CommonException("未找到此时间段[" + startDate + "-" + endDate + "]的SAP过账信息,请跟采购负责人确认2!");
            }
            log.info("【sap对账单导入接口】1、从sap获取数据[{}]条", outData.getItem().size());
            return outData;
        } else {
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            throw new CommonException("500 SAP Internal Server Error");
        }
    }

}
