/*
 * Pulls delivery plans for a list of supplier codes from a SOAP service configured in the
 * service_sap bundle. Each returned row dated today or later becomes a MaterialPlan owned by one
 * fixed purchasing company, and the plans are saved in parallel. importSapMaterialPlans drives the
 * flow: getDataFormSap, then getDefaultCompany, then transform, then PlanToVOConverter grouping,
 * sorting and date completion, and finally importMaterialPlanData. That last step sends one
 * ImportTask per supplier and material group to the shared thread pool and blocks on a
 * per-supplier result queue until every task has reported. It then calls clearMaterialPlans for
 * that supplier. The static companyImportResultQueueMap is shared by all callers and stops two
 * imports for the same supplier code from running at once.
 */
package com.selbelor.huayang.material.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.common.vo.sap.zsrmdel.TableOfZsrmDelSch;
import com.selbelor.huayang.common.vo.sap.zsrmdel.ZsrmDelSch2;
import com.selbelor.huayang.common.vo.sap.zsrmdel.ZsrmDelSchResponse;
import com.selbelor.huayang.material.entity.MaterialPlan;
import com.selbelor.huayang.material.entity.MaterialPlanExample;
import com.selbelor.huayang.material.service.MaterialPlanSapService;
import com.selbelor.huayang.material.service.MaterialPlanService;
import com.selbelor.huayang.material.utils.ImportResult;
import com.selbelor.huayang.material.utils.ImportTask;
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
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

/**
 * 从sap（ZsrmDelSch）导入交货计划：按供应商、物料分组，补齐计划期内的日期，每组交给线程池中的ImportTask保存
 */
@Service("materialPlanSapService")
public class MaterialPlanSapServiceImpl implements MaterialPlanSapService {

    private static Logger log = LoggerFactory.getLogger(MaterialPlanSapServiceImpl.class);
    /**
     * Prepended to every supplier code in the request, so 12345 goes out as 00012345; transform
     * strips leading zeros from the returned Lifnr, so 00012345 is stored as 12345.
     */
    private static final String PREFIX = "000";

    //key 供应商代码 ，key value为queue 值
    private static Map<String, BlockingQueue<ImportResult>> companyImportResultQueueMap = new Hashtable<String, BlockingQueue<ImportResult>>();

    @Resource
    private MaterialPlanService materialPlanService;
    @Resource
    private CompanyService companyService;
    @Resource
    private CompanySapRelationService companySapRelationService;
    /**
     * Runs the ImportTask instances; importMaterialPlanData blocks its own thread until each task
     * it submitted has put an ImportResult on the queue.
     */
    @Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;

    private static String serviceUrl;
    private static String serviceNameSpace;
    private static String serviceMethod;
    private static String username;
    private static String password;

    static {
        // Loaded once at class initialisation; ResourceBundle.getString throws
        // MissingResourceException for an absent key, which fails class loading, so all five keys
        // must exist even when username is left blank.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.zsrmdelsch.url");
        serviceNameSpace = rb.getString("soap.face.zsrmdelsch.ns");
        serviceMethod = rb.getString("soap.face.zsrmdelsch.method");
        username = rb.getString("soap.face.zsrmdelsch.username");
        password = rb.getString("soap.face.zsrmdelsch.password");
    }

    /**
     * Returns the number of plans produced by transform, counted before grouping and completion
     * run. It returns 0 for null or empty customers or when no row survives transform.
     */
    @Override
    public int importSapMaterialPlans(List<Company> customers) throws CloneNotSupportedException {
        if (CollectionUtils.isEmpty(customers)) {
            return 0;
        }
        // 1、从sap获取数据
        Object sapData = getDataFormSap(customers);
        // 2、采购商用固定的"50000000"这家
        Company company = getDefaultCompany();
        // 3、把sap数据转化为交货计划
        List<MaterialPlan> materialPlanList = transform(sapData, company);
        if (CollectionUtils.isEmpty(materialPlanList)) {
            log.debug("【交货计划：要导入的数据为空!】");
            return 0;
        }
        log.info("【交货计划数据导入】从sap数据得到交货计划[{}]条", materialPlanList.size());
        // 4、按供应商、物料分组，排序，补齐计划期内的日期
        Map<String, List<MaterialPlan>> groupPlan = PlanToVOConverter.groupMaterial(materialPlanList);
        groupPlan = PlanToVOConverter.sort(groupPlan);
        // The completion window starts at the current time and spans
        // MaterialPlanConstant.PLAN_DAYS; each converter call's returned map is the one used by
        // the next step.
        groupPlan = PlanToVOConverter.complete(groupPlan, new Date(), MaterialPlanConstant.PLAN_DAYS);
        // 5、导入
        importMaterialPlanData(groupPlan);
        log.info("【交货计划数据导入】结束");
        return materialPlanList.size();
    }

    /**
     * 导入所有关联了sap编码的供应商的交货计划
     */
    @Override
    public void importAllMaterialPlan() throws CloneNotSupportedException {
        // Reads every relation row through an empty example and keeps each non-blank
        // SapSupplierCode once, in first-seen order. Each code is wrapped in a Company that
        // carries only that code, which is the only field getDataFormSap reads.
        List<CompanySapRelation> relations = companySapRelationService.queryAllObjByExample(new CompanySapRelationExample());
        List<String> sapCodes = new ArrayList<>();
        List<Company> companyList = new ArrayList<>();
        for (CompanySapRelation relation : relations) {
            if (StringUtils.isBlank(relation.getSapSupplierCode()) || sapCodes.contains(relation.getSapSupplierCode())) {
                continue;
            }
            sapCodes.add(relation.getSapSupplierCode());
            Company company = new Company();
            company.setCompanySapCode(relation.getSapSupplierCode());
            companyList.add(company);
        }
        // An empty relation table gives an empty list, for which importSapMaterialPlans returns 0
        // without calling the service.
        importSapMaterialPlans(companyList);
    }

    /**
     * Builds a SOAP request from the bundle settings, sends one InLifnr item per customer and
     * returns the OutData of the parsed response. A non-2xx status or an empty body raises
     * SapException.
     */
    @Override
    public Object getDataFormSap(List<Company> customers) {
        log.info("ZsrmDelSchServiceImpl--->serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        if (StringUtils.isNotBlank(username)) {
            // With a non-blank username this sends HTTP Basic auth: username and password are
            // trimmed, joined by a colon, Base64-encoded from the platform-default bytes of
            // getBytes, and placed after "Basic ".
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        // All three timeouts are 30000 ms, giving 30 seconds each for connecting, getting a pooled
        // connection and waiting on the socket.
        request.setConnectTimeout(30000);
        request.setConnectionRequestTimeout(30000);
        request.setSocketTimeout(30000);

        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<InLifnr>");
        for (Company company : customers) {
            // Supplier codes are XML-escaped so characters such as & or < cannot break the request
            // body.
            sbBuffer.append("<item><Lifnr>" + PREFIX + StringEscapeUtils.escapeXml(company.getCompanySapCode()) + "</Lifnr></item>");
        }
        sbBuffer.append("</InLifnr>");
        sbBuffer.append("<OutData></OutData>");
        request.setXmlParams(sbBuffer.toString());

        HttpCallbackResultVO<ZsrmDelSchResponse> vo = request.execute(ZsrmDelSchResponse.class);
        // Only statuses 200 through 299 count as success; any other status is logged with its
        // reason phrase and error and turned into SapException.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            ZsrmDelSchResponse zsrmDelSchResponse = vo.getResult();
            if (zsrmDelSchResponse == null) {
                throw new SapException("返回空");
            }
            return zsrmDelSchResponse.getOutData();
        }
        log.error("--> http status {}", vo.getStatus());
        log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
        log.error("--> error {}", vo.getError());
        throw new SapException(vo.getError());
    }

    /**
     * 把sap的交货计划转换为MaterialPlan，过期的计划不导入；customer是采购商
     */
    @Override
    public List<MaterialPlan> transform(Object planListObject, Company customer) {
        List<MaterialPlan> materialPlanList = new ArrayList<>();
        // The argument is expected to be the TableOfZsrmDelSch that getDataFormSap returns; any
        // other type fails the cast with ClassCastException, while null yields an empty list.
        TableOfZsrmDelSch outDatas = (TableOfZsrmDelSch) planListObject;
        if (outDatas == null) {
            log.warn("get empty sap data");
            return materialPlanList;
        }
        // Dates are compared as yyyy-MM-dd strings, which are zero-padded from year down to day,
        // so string order matches calendar order. A row dated today is kept and one dated
        // yesterday is skipped, and rows with a blank Dat00 are skipped as well.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (ZsrmDelSch2 item : outDatas.getItem()) {
            String planDate = item.getDat00();
            if (StringUtils.isBlank(planDate)) {
                continue;
            }
            if (planDate.compareTo(today) < 0) {
                log.debug(item.getMatnr() + ",日期为：" + item.getDat00() + ",已过期,不会导入");
                continue;
            }
            // Every kept row gets the purchasing company's projectId as its project and the
            // company's id as its purchaser.
            materialPlanList.add(transform(item, customer.getProjectId(), customer.getId()));
        }
        return materialPlanList;
    }

    /**
     * Maps one row field by field, and numeric quantities default to zero when absent. Codes lose
     * their leading zeros, so Matnr 000501 becomes 501. A blank Matnr leaves MaterialCode unset,
     * while a blank Lifnr stores an empty string.
     */
    private MaterialPlan transform(ZsrmDelSch2 item, String projectId, String companyId) {
        MaterialPlan materialPlan = new MaterialPlan();
        materialPlan.setId(UUIDGenerator.generateUUID());
        materialPlan.setProjectId(projectId);
        materialPlan.setPurCompanyId(companyId);
        if (StringUtils.isNotBlank(item.getLifnr())) {
            materialPlan.setSupCompanyCode(item.getLifnr().replaceAll("^0+", ""));
        } else {
            materialPlan.setSupCompanyCode("");
        }
        materialPlan.setSupCompanyName(item.getSname());
        if (StringUtils.isNotBlank(item.getMatnr())) {
            materialPlan.setMaterialCode(item.getMatnr().replaceAll("^0+", ""));
        }
        materialPlan.setMaterialName(item.getMaktx());
        materialPlan.setMaterialDesc(item.getMaktx2());
        materialPlan.setIsJit(Constant.NO_INT);
        // intValue drops any fraction of Webaz and Bstmi, so 2.7 becomes 2.
        materialPlan.setHandleDays(item.getWebaz() == null ? 0 : item.getWebaz().intValue());
        materialPlan.setMob(item.getBstmi() == null ? 0 : item.getBstmi().intValue());
        materialPlan.setSafeStock(zeroIfNull(item.getEisbe()));
        materialPlan.setBadMaterialStock(zeroIfNull(item.getBlKc()));
        materialPlan.setGoodMaterialStock(zeroIfNull(item.getLpKc()));
        materialPlan.setDemandNum(zeroIfNull(item.getBdmng()));
        materialPlan.setSupplyNum(zeroIfNull(item.getOKc()));
        materialPlan.setOnwayQuantity(zeroIfNull(item.getZtKc()));
        try {
            // A Dat00 that does not parse as yyyy-MM-dd aborts the whole transform with
            // SapException, so one bad row stops the run before anything is saved.
            materialPlan.setPlanDate(new SimpleDateFormat("yyyy-MM-dd").parse(item.getDat00()));
        } catch (ParseException e) {
            throw new SapException("SAP中交货计划的日期格式有误,sap日期返回日期为[" + item.getDat00() + "]");
        }
        // The same Rmk value fills both the supplier and the purchaser remark.
        materialPlan.setSupRemark(item.getRmk());
        materialPlan.setPurRemark(item.getRmk());
        materialPlan.setCreateTime(new Date());
        materialPlan.setIsEnabled(Constant.YES_INT);
        return materialPlan;
    }

    private static BigDecimal zeroIfNull(BigDecimal value) {
        return value == null ? new BigDecimal(0) : value;
    }

    /**
     * Looks up the company whose code is the literal 50000000 and returns the first match. If
     * there is none it throws CommonException, which importSapMaterialPlans only reaches after the
     * remote call has been made.
     */
    private Company getDefaultCompany() {
        CompanyExample companyExample = new CompanyExample();
        companyExample.createCriteria().andCompanyCodeEqualTo("50000000");
        List<Company> tempCompanyList = companyService.queryAllObjByExample(companyExample);
        if (CollectionUtils.isEmpty(tempCompanyList)) {
            throw new CommonException("找不到示例公司的企业信息");
        }
        return tempCompanyList.get(0);
    }

    /**
     * 每个供应商的每个物料一个ImportTask，等这个供应商的任务都完成后，sap没有再返回的物料置为不生效
     */
    private void importMaterialPlanData(Map<String, List<MaterialPlan>> groupPlan) throws CloneNotSupportedException {
        // First inverts the group keys into a map from supplier code to its distinct material
        // codes, splitting each key with PlanToVOConverter. The later lookup rebuilds the key with
        // getKey, so splitting and getKey must round-trip.
        Map<String, List<String>> companyAndMaterialMap = new Hashtable<>();
        for (String key : groupPlan.keySet()) {
            String[] companyAndMaterialCode = PlanToVOConverter.getCompanySapCodeAndMaterialSapCode(key);
            List<String> materialCodeList = companyAndMaterialMap.get(companyAndMaterialCode[0]);
            if (materialCodeList == null) {
                materialCodeList = new ArrayList<>();
                companyAndMaterialMap.put(companyAndMaterialCode[0], materialCodeList);
            }
            if (!materialCodeList.contains(companyAndMaterialCode[1])) {
                materialCodeList.add(companyAndMaterialCode[1]);
            }
        }
        Iterator<String> companySapCodeIterator = companyAndMaterialMap.keySet().iterator();
        while (companySapCodeIterator.hasNext()) {
            String companySapCode = companySapCodeIterator.next();
            BlockingQueue<ImportResult> resultQueue = new LinkedBlockingDeque<>();
            // 同一个供应商上一次的导入没有结束，不重复导入
            if (companyImportResultQueueMap.putIfAbsent(companySapCode, resultQueue) != null) {
                log.warn("【交货计划数据导入】供应商[{}]的交货计划，之前的导入进程没完成，无法重复导入", companySapCode);
                continue;
            }
            List<String> materialSapCodeList = companyAndMaterialMap.get(companySapCode);
            // threadSize counts only submitted tasks, so a group with an empty plan list adds
            // nothing to wait for.
            int threadSize = 0;
            try {
                for (String materialSapCode : materialSapCodeList) {
                    List<MaterialPlan> planList = groupPlan.get(PlanToVOConverter.getKey(companySapCode, materialSapCode));
                    if (CollectionUtils.isEmpty(planList)) {
                        continue;
                    }
                    ImportResult progress = new ImportResult();
                    progress.setCompanySapCode(companySapCode);
                    progress.setMaterialSapCode(materialSapCode);
                    defaultThreadPool.execute(new ImportTask(progress, planList, resultQueue));
                    threadSize++;
                }
                //等待线程完成
                waitUntilFinish(threadSize, resultQueue);
            } finally {
                // The queue leaves the map even if execute throws, for example
                // TaskRejectedException from a full pool, so a failed run does not block later
                // imports of the same supplier.
                companyImportResultQueueMap.remove(companySapCode);
            }
            // Runs after waitUntilFinish returns for this supplier, using the material codes that
            // came back in this response.
            clearMaterialPlans(companySapCode, materialSapCodeList);
        }
    }

    /**
     * Takes exactly threadSize results off the queue, blocking on each take; failed results are
     * logged but still counted. On interrupt it restores the thread's interrupt flag and returns
     * without waiting for the remaining tasks.
     */
    private void waitUntilFinish(int threadSize, BlockingQueue<ImportResult> resultQueue) {
        while (threadSize != 0) {
            try {
                ImportResult progress = resultQueue.take();
                if (!progress.isSuccess()) {
                    log.error("导入交货计划失败", progress.getFailError());
                }
            } catch (InterruptedException e) {
                log.error("【严重】从队列取交货计划失败", e);
                Thread.currentThread().interrupt();
                return;
            }
            threadSize--;
        }
    }

    /**
     * 本地有而sap这次没有返回的物料，置为不生效
     */
    private void clearMaterialPlans(String companySapCode, List<String> codeFromSap) throws CloneNotSupportedException {
        // Reads the first page, at most 2000 entries, of this supplier's stored material codes and
        // copies it into a new list so removeAll leaves the returned list alone. It then subtracts
        // the codes returned this time and passes the rest to importEmptyMaterailPlan; stored A,
        // B, C with B, C returned leaves A.
        MaterialPlanExample example = new MaterialPlanExample();
        example.setPageView(new PageView<String>(1, 2000));
        example.createCriteria().andSupCompanyCodeEqualTo(companySapCode);
        List<String> materialSapCodeList = materialPlanService.findMaterialCodeListByPage(example).getQueryResult();
        if (CollectionUtils.isEmpty(materialSapCodeList)) {
            return;
        }
        materialSapCodeList = new ArrayList<>(materialSapCodeList);
        materialSapCodeList.removeAll(codeFromSap);
        materialPlanService.importEmptyMaterailPlan(companySapCode, materialSapCodeList);
    }
}
