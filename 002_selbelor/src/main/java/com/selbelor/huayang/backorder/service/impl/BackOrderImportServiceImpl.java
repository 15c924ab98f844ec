/*
 * Pulls one back order from SAP over SOAP, keyed by the notification key and the number, and turns
 * the reply's three tables into rows. OutH gives the heads, OutI the lines and OutI2 the report
 * numbers, and each is matched to a head by yzpzh. initDataFromSap drives the flow:
 * createBackOrder and createItem map the fields, querySupCompanyBySapCode links the supplier by
 * its SAP code, and requestSendToSap makes the call. Everything runs in one transaction, so a bad
 * date or a failed insert inside the loop leaves no partial import and publishes no event.
 */
package com.selbelor.huayang.backorder.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.backorder.dao.BackOrderMapper;
import com.selbelor.huayang.backorder.entity.BackOrder;
import com.selbelor.huayang.backorder.entity.BackOrderItem;
import com.selbelor.huayang.backorder.service.BackOrderImportService;
import com.selbelor.huayang.backorder.vo.sap.ZsrmPoReturnH;
import com.selbelor.huayang.backorder.vo.sap.ZsrmPoReturnI;
import com.selbelor.huayang.backorder.vo.sap.ZsrmPoReturnI2;
import com.selbelor.huayang.backorder.vo.sap.ZsrmPoReturnResponse;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.purchase.entity.ReceiveOrderEventVO;
import com.selbelor.huayang.purchase.event.OrderBackEvent;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads the back order SAP announced (function ZsrmPoReturn, service_sap soap.face.poreturn.*), stores
 * it with its lines and publishes the returned quantities (OrderBackEvent). A back order that is
 * already stored is not stored or published again.
 */
@Service("backOrderImportService")
public class BackOrderImportServiceImpl implements BackOrderImportService {

    private static final Logger LOGGER = LoggerFactory.getLogger(BackOrderImportServiceImpl.class);

    /**
     * The five connection settings are read once, when the class loads, from the service_sap
     * bundle; a missing bundle or key throws at that point, and the class cannot be used.
     */
    private static final String SERVICE_URL;
    private static final String SERVICE_NAME_SPACE;
    private static final String SERVICE_METHOD;
    private static final String USERNAME;
    private static final String PASSWORD;

    static {
        ResourceBundle bundle = ResourceBundle.getBundle("service_sap");
        SERVICE_URL = bundle.getString("soap.face.poreturn.url");
        SERVICE_NAME_SPACE = bundle.getString("soap.face.poreturn.ns");
        SERVICE_METHOD = bundle.getString("soap.face.poreturn.method");
        USERNAME = bundle.getString("soap.face.poreturn.username");
        PASSWORD = bundle.getString("soap.face.poreturn.password");
    }

    @Resource
    private BackOrderMapper backOrderMapper;

    @Resource
    private CompanyService companyService;

    /**
     * HySapService passes the key of SAP's notification and the back order number (param1).
     *
     * @return the number of back orders stored
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int initDataFromSap(String keyId, String backOrderNo) {
        // null comes back when the HTTP status is not 2xx; that case and a reply without heads
        // both stop the import with SapException, which rolls back.
        ZsrmPoReturnResponse response = requestSendToSap(keyId, backOrderNo);
        if (response == null) {
            throw new SapException("SAP结果为空");
        }
        if (response.getOutH() == null || CollectionUtils.isEmpty(response.getOutH().getItem())) {
            throw new SapException("退货单抬头为空");
        }
        // A missing line or report table counts as empty, so a head may be stored with no lines.
        List<ZsrmPoReturnI> lines = response.getOutI() == null ? Collections.emptyList() : response.getOutI().getItem();
        List<ZsrmPoReturnI2> reports = response.getOutI2() == null ? Collections.emptyList() : response.getOutI2().getItem();
        int total = 0;
        List<ReceiveOrderEventVO> returned = new ArrayList<>();
        for (ZsrmPoReturnH head : response.getOutH().getItem()) {
            // A number that is already stored is skipped and not counted; because the count runs
            // in this transaction after the earlier inserts, a number repeated within one reply is
            // stored only once.
            if (backOrderMapper.countByBackOrderNo(head.getYzpzh()) > 0) {
                LOGGER.info("退货单[{}]已经导入，不再导入", head.getYzpzh());
                continue;
            }
            BackOrder backOrder = createBackOrder(head, reports);
            // StringUtils.equals is null-safe, so a head whose number is null takes the lines
            // whose number is also null.
            List<BackOrderItem> items = lines.stream().filter(line -> StringUtils.equals(line.getYzpzh(), head.getYzpzh()))
                    .map(line -> createItem(backOrder, line)).collect(Collectors.toList());
            backOrderMapper.insert(backOrder);
            if (!items.isEmpty()) {
                backOrderMapper.insertItems(items);
            }
            LOGGER.info("导入退货单[{}]，供应商[{}]，共有行[{}]条", backOrder.getBackOrderNo(), backOrder.getSupCompanySapCode(), items.size());
            // Every stored line adds its document date, supplier id, material code and quantity;
            // the supplier id is null when no company matched the SAP code.
            items.forEach(item -> returned.add(new ReceiveOrderEventVO(backOrder.getDocumentDate(), backOrder.getSupCompanyId(),
                    item.getMaterialCode(), item.getQuantity())));
            // total counts stored heads, not lines: with heads A and B in the reply and A already
            // stored, the call returns 1.
            total++;
        }
        if (!returned.isEmpty()) {
            // One event carries the lines of every head stored in this call and is published
            // before the transaction commits; a call that stored no lines publishes nothing.
            SpringContextHolder.getApplicationContext().publishEvent(new OrderBackEvent(returned));
        }
        return total;
    }

    private BackOrder createBackOrder(ZsrmPoReturnH head, List<ZsrmPoReturnI2> reports) {
        BackOrder backOrder = new BackOrder();
        backOrder.setId(UUIDGenerator.generateUUID());
        backOrder.setBackOrderNo(head.getYzpzh());
        backOrder.setDocumentDate(parseDate(head.getBldat()));
        backOrder.setCreateUserName(head.getCname());
        backOrder.setStatus(head.getStatus());
        // Leading zeros are stripped, so 0000012345 becomes 12345, while an all-zero code becomes
        // an empty string, which the lookup below treats as blank.
        backOrder.setSupCompanySapCode(StringUtils.isBlank(head.getLifnr()) ? null : head.getLifnr().replaceAll("^0+", ""));
        Company supCompany = querySupCompanyBySapCode(backOrder.getSupCompanySapCode());
        if (supCompany != null) {
            backOrder.setSupCompanyId(supCompany.getId());
        }
        backOrder.setSupCompanyName(head.getSortl());
        backOrder.setRemark(head.getBktxt());
        // The report numbers of the matching OutI2 rows, with blanks dropped, are joined with
        // commas, so R1 and R2 give R1,R2; when there are none, the empty result is stored as
        // null.
        String reportNo = reports.stream().filter(report -> StringUtils.equals(report.getYzpzh(), head.getYzpzh()))
                .map(ZsrmPoReturnI2::getJcbgbh).filter(StringUtils::isNotBlank).collect(Collectors.joining(","));
        backOrder.setReportNo(StringUtils.defaultIfEmpty(reportNo, null));
        backOrder.setCreateTime(new Date());
        return backOrder;
    }

    private BackOrderItem createItem(BackOrder backOrder, ZsrmPoReturnI line) {
        BackOrderItem item = new BackOrderItem();
        item.setId(UUIDGenerator.generateUUID());
        item.setBackOrderId(backOrder.getId());
        item.setBackOrderNo(line.getYzpzh());
        item.setBackOrderItemNo(line.getYzpzxm());
        item.setOrderNo(line.getEbeln());
        item.setOrderItemNo(line.getEbelp());
        // Zeros are stripped from the material code as for the supplier code, but this test is for
        // null only, so an empty code stays empty.
        item.setMaterialCode(line.getMatnr() == null ? null : line.getMatnr().replaceAll("^0+", ""));
        item.setMaterialDesc(line.getTxz01());
        item.setQuantity(line.getMenge());
        item.setUnit(line.getMeins());
        item.setStorageLocation(line.getLgort());
        item.setRemark(line.getRemark());
        return item;
    }

    private Date parseDate(String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        try {
            // yyyy-MM-dd and yyyyMMdd are tried in turn; text that matches neither throws
            // SapException, which aborts the whole import.
            return DateUtils.parseDate(text, new String[] {"yyyy-MM-dd", "yyyyMMdd"});
        } catch (ParseException e) {
            throw new SapException("SAP日期格式错误：" + text);
        }
    }

    private Company querySupCompanyBySapCode(String sapCode) {
        // A blank code, including one that was all zeros before stripping, looks nothing up.
        if (StringUtils.isBlank(sapCode)) {
            return null;
        }
        CompanyExample example = new CompanyExample();
        example.createCriteria().andCompanySapCodeEqualTo(sapCode);
        List<Company> companyList = companyService.queryAllObjByExample(example);
        if (CollectionUtils.isEmpty(companyList)) {
            LOGGER.warn("sap编码[{}]在srm系统没有记录", sapCode);
            return null;
        }
        // When several companies share the code, the first one returned is used.
        return companyList.get(0);
    }

    private ZsrmPoReturnResponse requestSendToSap(String keyId, String backOrderNo) {
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(SERVICE_URL);
        request.setMethodName(SERVICE_METHOD);
        if (StringUtils.isNotBlank(SERVICE_NAME_SPACE)) {
            request.setNamespace(SERVICE_NAME_SPACE);
        }
        // Basic authentication is added only when a user name is configured; both parts are
        // trimmed and then Base64-encoded as user:password in the platform's default charset.
        if (StringUtils.isNotBlank(USERNAME)) {
            String src = USERNAME.trim() + ":" + PASSWORD.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        // The LinkedHashMap keeps the parameters in this order in the request, and the three
        // output tables are sent as empty values.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("InYzpzh", backOrderNo);
        params.put("Keyid", keyId);
        params.put("OutH", "");
        params.put("OutI", "");
        params.put("OutI2", "");
        request.setPairParams(params);
        HttpCallbackResultVO<ZsrmPoReturnResponse> vo = request.execute(ZsrmPoReturnResponse.class);
        // Any status from 200 to 299 counts as success; a status such as 500 has its status,
        // reason and error logged and yields null, which the caller turns into SapException.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            return vo.getResult();
        }
        LOGGER.error("--> http status {}", vo.getStatus());
        LOGGER.error("--> ReasonPhrase {}", vo.getReasonPhrase());
        LOGGER.error("--> error {}", vo.getError());
        return null;
    }
}
