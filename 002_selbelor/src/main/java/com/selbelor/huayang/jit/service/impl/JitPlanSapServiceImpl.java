/*
 * Pulls JIT delivery plan rows from an SAP SOAP service for a set of suppliers, turns the rows
 * dated today or later into MaterialPlan records, and hands them to MaterialPlanService in
 * background tasks. importSapJitMaterialPlans drives the flow. getDataFormSap builds and sends the
 * request with connection settings read once from the service_sap bundle, and transform maps each
 * row. PlanToVOConverter then groups, sorts and completes the plans before one import task per
 * group is queued on defaultThreadPool. On each call the purchaser is looked up by company code
 * 50000000, with fallback values when it is not found.
 */
package com.selbelor.huayang.jit.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.jit.service.JitPlanSapService;
import com.selbelor.huayang.jit.vo.TableOfZsrmJitSch;
import com.selbelor.huayang.jit.vo.ZsrmJitSch2;
import com.selbelor.huayang.jit.vo.ZsrmJitSchResponse;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.service.MaterialPlanService;
import com.selbelor.huayang.material.utils.MaterialPlanConstant;
import com.selbelor.huayang.material.utils.PlanToVOConverter;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service("jitPlanSapService")
public class JitPlanSapServiceImpl implements JitPlanSapService {

    private static Logger log = LoggerFactory.getLogger(JitPlanSapServiceImpl.class);
    private static final String PREFIX = "000";
    /**
     * Sent as the InWerks value in every request body.
     */
    private static final String IN_WEEKS = "3010";
    /**
     * Parses each row's Dat00 text into the plan date in transform; being static, one instance is
     * shared by every call.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    @Autowired
    private MaterialPlanService materialPlanService;
    @Autowired
    private CompanyService companyService;
    /**
     * Runs the per-group imports, so importSapJitMaterialPlans returns before the plans are
     * stored.
     */
    @Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;

    private static String serviceUrl;
    private static String serviceNameSpace;
    private static String serviceMethod;
    private static String username;
    private static String password;

    static {
        // Read once when the class loads; a missing service_sap bundle or key throws here, and the
        // class then fails to initialize.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.zsrmjitsch.url");
        serviceNameSpace = rb.getString("soap.face.zsrmjitsch.ns");
        serviceMethod = rb.getString("soap.face.zsrmjitsch.method");
        username = rb.getString("soap.face.zsrmjitsch.username");
        password = rb.getString("soap.face.zsrmjitsch.password");
    }


    /**
     * 导入sap系统中总厂的jit送货计划
     */
    @Override
    public int importSapJitMaterialPlans(List<Company> companyList)
            throws CloneNotSupportedException {
        // An empty or null supplier list returns 0 without contacting SAP.
        if (CollectionUtils.isEmpty(companyList)) {
            return 0;
        }
        // getDataFormSap throws SapException when the call fails or returns no response, so null
        // here means SAP answered without an OutData table.
        TableOfZsrmJitSch outDatas = getDataFormSap(companyList);
        if (outDatas == null) {
            log.warn("get empty sap data");
            return 0;
        }
        List<ZsrmJitSch2> items = outDatas.getItem();
        if (items == null) {
            return 0;
        }
        // If no company has code 50000000, project "6" and an empty purchaser id are used;
        // otherwise the first matching company supplies both.
        String projectId = "6";
        //采购商用固定的"50000000"这家
        String companyId = "";
        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
        companyCriteria.andCompanyCodeEqualTo("50000000");
        List<Company> tempCompanyList = companyService.queryAllObjByExample(companyExample);
        if (tempCompanyList != null && tempCompanyList.size() > 0) {
            Company c = tempCompanyList.get(0);
            projectId = c.getProjectId();
            companyId = c.getId();
        }
        List<MaterialPlan> materialPlanList = new ArrayList<>();
        for (ZsrmJitSch2 item : items) {
            String planDate = item.getDat00();
            // Rows without a date are skipped, which also keeps transform from parsing a blank
            // date.
            if (StringUtils.isBlank(planDate)) {
                continue;
            }

            // planDate is compared as text against today's "yyyy-MM-dd", so today's own plans and
            // later ones pass.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String today = dateFormat.format(new Date());
            // The text comparison follows calendar order only while Dat00 uses the same
            // zero-padded yyyy-MM-dd layout as today.
            if (planDate.compareTo(today) < 0) {
                // Leading zeros are stripped from the material number for the log line only.
                log.debug(item.getMatnr().replaceAll("^0+", "") + ",日期为：" + item.getDat00() + ",已过期,不会导入");
                continue;
            }

            MaterialPlan materialPlan = transform(item, projectId, companyId);
            materialPlanList.add(materialPlan);
        }

        // When every row was skipped, nothing is queued and 0 is returned.
        if (CollectionUtils.isEmpty(materialPlanList)) {
            log.debug("list中没有数据,可能是返回的数据都是过期数据,不保存");
            return 0;
        }

        //为物料补充完整日期
        Map<String, List<MaterialPlan>> groupPlan = PlanToVOConverter.groupMaterial(materialPlanList);
        groupPlan = PlanToVOConverter.sort(groupPlan);
        groupPlan = PlanToVOConverter.complete(groupPlan, new Date(), MaterialPlanConstant.PLAN_DAYS);

        // Each map entry becomes one task. Exceptions thrown inside a task stay on the pool thread
        // and never reach this caller.
        Iterator<String> iterator = groupPlan.keySet().iterator();
        while (iterator.hasNext()) {
            // The list is final so the anonymous Runnable can capture it; each task gets its own
            // group.
            final List<MaterialPlan> importList = groupPlan.get(iterator.next());
            defaultThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The supplier code and material code for the whole group are read from its
                    // first plan.
                    MaterialPlan plan = importList.get(0);
                    materialPlanService.importMaterialPlan(plan.getSupCompanyCode(), plan.getMaterialCode(), importList);
                }
            });
        }
        // The count is the converted, unexpired rows before completion, and it is returned whether
        // or not the queued imports succeed.
        return materialPlanList.size();
    }

    /**
     * Copies one SAP row into a new MaterialPlan with a fresh UUID, the given project and
     * purchaser ids, and the JIT flag set; null numeric fields become zero.
     */
    private MaterialPlan transform(ZsrmJitSch2 item, String projectId, String companyId) {
        String sapCompanyCode = "";
        if (StringUtils.isNotBlank(item.getLifnr())) {
            // Leading zeros are stripped, e.g. "0000012345" becomes "12345"; a blank supplier
            // number leaves the code as "".
            sapCompanyCode = item.getLifnr().replaceAll("^0+", "");
        }
        MaterialPlan materialPlan = new MaterialPlan();
        materialPlan.setId(UUIDGenerator.generateUUID());
        materialPlan.setProjectId(projectId);
        materialPlan.setPurCompanyId(companyId);
        materialPlan.setSupCompanyCode(sapCompanyCode);
        materialPlan.setSupCompanyName(item.getSname());
        if (StringUtils.isNotBlank(item.getMatnr())) {
            materialPlan.setMaterialCode(item.getMatnr().replaceAll("^0+", ""));
        }
        materialPlan.setMaterialName(item.getMaktx());
        materialPlan.setIsJit(Constant.YES_INT);
        int handleDays = 0;
        if (item.getWebaz() != null) {
            // intValue truncates, so 2.9 becomes 2 handle days.
            handleDays = item.getWebaz().intValue();
        }
        materialPlan.setHandleDays(handleDays);
        int mob = 0;
        // Bstmi supplies both mob, truncated to an int, and the full safe stock amount below.
        if (item.getBstmi() != null) {
            mob = item.getBstmi().intValue();
        }
        materialPlan.setMob(mob);
        BigDecimal safeStock = new BigDecimal(0);
        if (item.getBstmi() != null) {
            safeStock = item.getBstmi();
        }
        materialPlan.setSafeStock(safeStock);
        BigDecimal badStock = new BigDecimal(0);
        if (item.getBlKc() != null) {
            badStock = item.getBlKc();
        }
        materialPlan.setBadMaterialStock(badStock);
        BigDecimal goodStock = new BigDecimal(0);
        if (item.getLpKc() != null) {
            goodStock = item.getLpKc();
        }
        materialPlan.setGoodMaterialStock(goodStock);
        BigDecimal demandStock = new BigDecimal(0);
        if (item.getBdmng() != null) {
            demandStock = item.getBdmng();
        }
        materialPlan.setDemandNum(demandStock);
        BigDecimal supplyStock = new BigDecimal(0);
        if (item.getOKc() != null) {
            supplyStock = item.getOKc();
        }
        materialPlan.setSupplyNum(supplyStock);
        // A date that fails to parse prints a stack trace and leaves the plan date unset, but the
        // plan is still returned.
        try {
            materialPlan.setPlanDate(formatter.parse(item.getDat00()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        materialPlan.setSupRemark(item.getRmk());
        // The row's remark fills both the supplier and purchaser remark.
        materialPlan.setPurRemark(item.getRmk());
        materialPlan.setCreateTime(new Date());
        return materialPlan;
    }

    /**
     * Builds and sends the SOAP call for the given suppliers and returns the response's OutData
     * table; a non-2xx status or an empty response raises SapException.
     */
    private TableOfZsrmJitSch getDataFormSap(List<Company> inLifnrs) {
        log.info("ZsrmJitSchServiceImpl--->serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if (!StringUtils.isEmpty(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        // Basic auth is added only when a username is configured: the header is "Basic " plus the
        // Base64 of the trimmed "username:password".
        if (!StringUtils.isEmpty(username)) {
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        //serviceMethod: 方法名
        request.setMethodName(serviceMethod);
        // 30-second limits apply to connecting, to waiting for a pooled connection and to reading,
        // so a stalled SAP call ends instead of blocking the caller.
        request.setConnectTimeout(30000);
        request.setConnectionRequestTimeout(30000);
        request.setSocketTimeout(30000);

        StringBuffer sbBuffer = new StringBuffer();

        // The body carries the SOAP parameters: an empty InEkgrp, one InLifnr item per supplier,
        // the fixed InWerks value and an empty OutData placeholder.
        sbBuffer.append("<InEkgrp></InEkgrp>");
        sbBuffer.append("<InLifnr>");
        for (Company company : inLifnrs) {
            // Each SAP code is XML-escaped and prefixed with "000", e.g. "12345" is sent as
            // "00012345".
            sbBuffer.append("<item><Lifnr>" + "000" + StringEscapeUtils.escapeXml(company.getCompanySapCode()) + "</Lifnr></item>");
        }
        sbBuffer.append("</InLifnr>");
        sbBuffer.append("<InWerks>" + IN_WEEKS + "</InWerks>");
        sbBuffer.append("<OutData></OutData>");
        request.setXmlParams(sbBuffer.toString());

        HttpCallbackResultVO<ZsrmJitSchResponse> vo = request.execute(ZsrmJitSchResponse.class);
        // Any 2xx status counts as success. A null parsed response still throws, so the caller's
        // null check only ever sees a missing OutData.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            ZsrmJitSchResponse zsrmJitSchResponse = vo.getResult();
            TableOfZsrmJitSch outDatas;
            if (zsrmJitSchResponse == null) {
                throw new SapException("返回空");
            }
            outDatas = zsrmJitSchResponse.getOutData();
            return outDatas;
        }
        // Other statuses are logged with their reason phrase and error text, then raised as a
        // SapException carrying that error.
        log.error("--> http status {}", vo.getStatus());
        log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
        log.error("--> error {}", vo.getError());
        throw new SapException(vo.getError());
    }

}
