/*
 * Pulls monthly purchase forecast rows from an SAP SOAP service for a list of suppliers and stores
 * them, one supplier at a time. getDataFormSap sends the request, transform turns the returned
 * table into PurForecast rows stamped with a fixed local company, and ForecastToVOConverter
 * groups, sorts and completes those rows per supplier and material. Each supplier's materials are
 * then imported in parallel on the shared thread pool. A per-supplier result queue in a static map
 * both collects task results and marks the supplier as busy, so a second import for the same
 * supplier is skipped until the first drains its queue. After each supplier finishes, materials
 * stored earlier but absent from this SAP run are handed to importEmptyPurForecast.
 */
package com.selbelor.huayang.forecast.service.impl;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.forecast.entity.PurForecast;
import com.selbelor.huayang.forecast.entity.PurForecastExample;
import com.selbelor.huayang.forecast.sap.TableOfZsrmFcSch;
import com.selbelor.huayang.forecast.sap.ZsrmFcSch2;
import com.selbelor.huayang.forecast.sap.ZsrmFcSchResponse;
import com.selbelor.huayang.forecast.service.PurForecastSapDataService;
import com.selbelor.huayang.forecast.service.PurForecastService;
import com.selbelor.huayang.forecast.utils.ForecastImportTask;
import com.selbelor.huayang.forecast.utils.ForecastToVOConverter;
import com.selbelor.huayang.forecast.utils.PurForecastConstant;
import com.selbelor.huayang.material.utils.ImportResult;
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
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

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

/**
 * Registered as a Spring bean under an explicit name, so callers that look it up by name must use
 * this exact string.
 */
@Service("PurForecastSapDataService")
@SuppressWarnings("ALL")
public class PurForecastSapDataServiceImpl implements PurForecastSapDataService {

    private static Logger log = LoggerFactory.getLogger(PurForecastSapDataServiceImpl.class);

    /**
     * Prepended to every supplier SAP code written into the request body in getDataFormSap.
     */
    private static final String PREFIX = "000";

    /**
     * Shared "yyyyMM" parser, used both to cut the current date down to its month and to parse
     * each row's Zmonth in transform.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");


    //key 供应商代码 ，key value为queue 值
    private static Map<String, BlockingQueue<ImportResult>> companyImportResultQueueMap = new Hashtable<String, BlockingQueue<ImportResult>>();
    /**
     * A fair lock around reads and writes of the static queue map. An entry in that map means an
     * import for that supplier code is running; removing it frees the supplier for the next run.
     */
    private ReadWriteLock readWriteLock = new ReentrantReadWriteLock(true);

    @Resource
    private PurForecastService purForecastService;
    @Autowired
    private CompanyService companyService;
    @Resource
    protected ThreadPoolTaskExecutor defaultThreadPool;

    /**
     * Filled once at class load from the service_sap bundle; a missing bundle or key makes
     * ResourceBundle throw, which fails initialisation of the whole class.
     */
    private static String serviceUrl;
    private static String serviceNameSpace;
    private static String serviceMethod;
    private static String username;
    private static String password;

    static {
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl = rb.getString("soap.face.zsrmfcsch.url");
        serviceNameSpace = rb.getString("soap.face.zsrmfcsch.ns");
        serviceMethod = rb.getString("soap.face.zsrmfcsch.method");
        username = rb.getString("soap.face.zsrmfcsch.username");
        password = rb.getString("soap.face.zsrmfcsch.password");
    }

    @Override
    public void importAllPurForecast() throws CloneNotSupportedException {}

    @Override
    public int importSapPurForecasts(List<Company> companyList) throws CloneNotSupportedException {
        if (CollectionUtils.isEmpty(companyList))
            return 0;
        // 1、从sap获取数据
        Object sapData = getDataFormSap(companyList);
        // 2、获取当前企业信息
        Company company = getDefaultCompany();
        log.info("【采购预测数据导入】2、获取当前企业信息[{}]", company.getCompanyFullName());
        // 3、把sap数据转化为采购预测数据
        List<PurForecast> purForecastList = transform(sapData, company);
        // The list is empty when every SAP row had a blank or past month, so nothing is grouped or
        // imported.
        if (CollectionUtils.isEmpty(purForecastList)) {
            log.debug("【采购预测：要导入的数据为空!】");
            return 0;
        }
        log.info("【采购预测数据导入】3、把sap数据转化为采购预测数据，得到采购预测数据为。。。。。。。[{}]条", purForecastList.size());
        // 4、开始导入采购预测数据
        // 4.1、整理采购预测数据，获取采购计划物料
        Map<String, List<PurForecast>> groupPlan = ForecastToVOConverter.groupMaterial(purForecastList);
        log.info("【采购预测数据导入】4.1、整理采购预测数据，获取采购预测物料[{}]条", groupPlan.size());
        // 4.2、采购预测数据排序
        groupPlan = ForecastToVOConverter.sort(groupPlan);
        log.info("【采购预测数据导入】4.2、采购预测数据排序");
        // 4.3、补齐后面的月份的数据
        try {
            // Formatting to "yyyyMM" and parsing back drops the day and time, leaving midnight on
            // the first day of the current month as the starting month for completion.
            Date nowPlanMonth = formatter.parse(formatter.format(new Date()));
            groupPlan = ForecastToVOConverter.complete(groupPlan, nowPlanMonth, PurForecastConstant.PLAN_MONTH);
        } catch (ParseException e) {
            // If parsing fails the groups stay sorted but are not completed, and the import still
            // goes ahead.
            e.printStackTrace();
        }

        // 4.4、开始导入采购预测数据
        importPurForecastData(groupPlan);
        log.info("【采购预测数据导入】结束");
        return purForecastList.size();
    }

    /**
     * Suppliers are processed one after another; only the materials of a single supplier run in
     * parallel. For each supplier it submits one task per material that has rows, blocks until
     * that many results come back, and then clears materials SAP no longer sends.
     */
    private void importPurForecastData(Map<String, List<PurForecast>> groupPlan) throws CloneNotSupportedException {
        long startAll = System.currentTimeMillis();
        Map<String, List<String>/*物料编码的集合*/> companyAndMaterialMap = groupMaterialSapCodeGroupByCompanyCode(groupPlan);
        log.debug("【采购预测数据导入】5.1 需要导入采购预测数据的供应商有[{}]个", companyAndMaterialMap.size());

        Iterator<String> companySapCodeIterator = companyAndMaterialMap.keySet().iterator();
        while (companySapCodeIterator.hasNext()) {
            String companySapCode = companySapCodeIterator.next();
            long startForSingleCompany = System.currentTimeMillis();
            // A queue already present means another call is still importing this supplier, so it
            // is skipped entirely, including its clearing step.
            if (isInProgress(companySapCode)) {
                log.warn("【采购预测数据导入】供应商[{}]的交货计划，之前的导入进程没完成，无法重复导入", companySapCode);
                continue;
            }
            List<String> materialSapCodeList = companyAndMaterialMap.get(companySapCode);
            log.debug("【采购预测数据导入】开始导入供应商[{}]，采购预测数据[{}]条", companySapCode, materialSapCodeList.size());
            BlockingQueue<ImportResult> resultQueue = getImportResultQueue(companySapCode);
            int threadSize = 0;
            for (int i = 0; i < materialSapCodeList.size(); i++) {
                String materialSapCode = materialSapCodeList.get(i);
                // Materials with no grouped rows are skipped and not counted in threadSize, so the
                // wait below expects exactly the tasks actually submitted.
                List<PurForecast> materialPlanData = groupPlan.get(ForecastToVOConverter.getKey(companySapCode, materialSapCode));
                if (CollectionUtils.isEmpty(materialPlanData)) {
                    continue;
                }
                ImportResult progress = new ImportResult();
                progress.setCompanySapCode(companySapCode);
                progress.setMaterialSapCode(materialSapCode);
                // waitUntilFinish counts one taken result per submitted task, so the import
                // depends on every task putting its ImportResult into resultQueue; a task that
                // never does leaves the wait blocked.
                defaultThreadPool.execute(new ForecastImportTask(progress, materialPlanData, resultQueue));
                threadSize++;
            }
            //等待线程完成
            waitUntilFinish(threadSize, companySapCode, resultQueue);
            log.debug("【采购预测数据导入】结束导入供应商[{}],[{}]条物料交货计划,耗时[{}]ms",
                    companySapCode,
                    materialSapCodeList.size(),
                    System.currentTimeMillis() - startForSingleCompany);

            // Runs only after all of this supplier's tasks have reported, so stored materials are
            // compared against the full SAP material list for it.
            clearPurForecasts(companySapCode, companyAndMaterialMap.get(companySapCode));
        }
        log.debug("【采购预测数据导入】结束导入所有的供应商，共有供应商[{}]个,耗时[{}]ms",
                companyAndMaterialMap.size(),
                System.currentTimeMillis() - startAll);
    }

    /**
     * Reads the map under the read lock; any non-null queue counts as an import in progress.
     */
    private boolean isInProgress(String companySapCode) {
        readWriteLock.readLock().lock();
        BlockingQueue<ImportResult> resultQueue = companyImportResultQueueMap.get(companySapCode);
        readWriteLock.readLock().unlock();
        return resultQueue != null;
    }

    /**
     * Returns the existing queue if one is present; otherwise it stores a fresh unbounded
     * LinkedBlockingDeque under the write lock and returns that entry.
     */
    private BlockingQueue<ImportResult> getImportResultQueue(String companySapCode) {
        if (isInProgress(companySapCode)) {
            return companyImportResultQueueMap.get(companySapCode);
        }
        readWriteLock.writeLock().lock();
        companyImportResultQueueMap.put(companySapCode, new LinkedBlockingDeque<>());
        readWriteLock.writeLock().unlock();
        return companyImportResultQueueMap.get(companySapCode);
    }

    /**
     * Dropping the entry is what lets isInProgress report false for this supplier again.
     */
    private void removeImportResultQueue(String companySapCode) {
        readWriteLock.writeLock().lock();
        companyImportResultQueueMap.remove(companySapCode);
        readWriteLock.writeLock().unlock();
    }

    /**
     * Takes one result per submitted task and counts down whether the task succeeded or not;
     * failures are only logged, never rethrown. With threadSize 0 it returns at once, and in every
     * case it removes the supplier's queue at the end.
     */
    private void waitUntilFinish(int threadSize, String companySapCode, BlockingQueue<ImportResult> resultQueue) {
        while (threadSize != 0) {
            ImportResult progress = null;
            String key = null;
            try {
                progress = resultQueue.take();
                // The key is built only for the log line; the loop does not use it otherwise.
                key = PlanToVOConverter.getKey(progress.getCompanySapCode(), progress.getMaterialSapCode());
                log.info("把交货计划[{}]从队列取出来", key);
            } catch (InterruptedException e) {
                log.error("【严重】从队列取交货计划失败", e);
            }
            if (!progress.isSuccess()) {
                log.error("导入交货计划失败", progress.getFailError());
            }
            threadSize--;
        }

        removeImportResultQueue(companySapCode);
    }

    /**
     * Splits each "supplier-material" group key into supplier code (index 0) and material code
     * (index 1) and collects distinct material codes per supplier. For example, keys for supplier
     * A with materials M1 and M2, plus a repeat of A with M1, give A mapped to [M1, M2].
     */
    private Map<String, List<String>/*物料编码的集合*/> groupMaterialSapCodeGroupByCompanyCode(Map<String/*供应商编码-物料编码*/, List<PurForecast>> groupPlan) {
        Map<String, List<String>> companyAndMaterialMap = new Hashtable<>();
        Iterator<String> keyIterator = groupPlan.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String[] companyAndMaterialCode = ForecastToVOConverter.getCompanySapCodeAndMaterialSapCode(key);
            List<String> materialCodeList = companyAndMaterialMap.get(companyAndMaterialCode[0]);
            if (materialCodeList == null) {
                materialCodeList = new ArrayList<>();
                companyAndMaterialMap.put(companyAndMaterialCode[0], materialCodeList);
            }
            if (materialCodeList.contains(companyAndMaterialCode[1])) {
                continue;
            }
            materialCodeList.add(companyAndMaterialCode[1]);
        }
        return companyAndMaterialMap;
    }

    @Override
    public List<PurForecast> transform(Object sapData, Company company) {
        // Expects the TableOfZsrmFcSch returned by getDataFormSap; any other object fails this
        // cast with ClassCastException.
        TableOfZsrmFcSch sapPurForecastData = (TableOfZsrmFcSch) sapData;

        // A new formatter per call holds the current month as text for the expiry check below.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
        String date = dateFormat.format(new Date());
        List<PurForecast> purForecastList = new ArrayList<>();
        for (ZsrmFcSch2 item : sapPurForecastData.getItem()) {
            String planDate = item.getZmonth();
            // Rows without a month are dropped silently, before any conversion can fail on them.
            if (StringUtils.isBlank(planDate))
                continue;
            // Both sides are compared as text: date is "yyyyMM" and Zmonth is parsed below as
            // "yyyyMM". Any row that sorts before the current month string is skipped as expired.
            if (date.compareTo(planDate) > 0) {
                log.debug(item.getMatnr().replaceAll("^0+", "") + ",日期为：" + item.getZmonth() + ",已过期,不会导入");
                continue;
            }
            // Every kept row gets the project id and id of the same company passed in, which
            // importSapPurForecasts takes from getDefaultCompany.
            PurForecast purForecast = transform(item, company.getProjectId(), company.getId());
            purForecastList.add(purForecast);
        }
        return purForecastList;
    }

    @Override
    public PurForecast transform(ZsrmFcSch2 item, String projectId, String companyId) {

        // Leading zeros are stripped from the supplier number, so "0000123" becomes "123"; a blank
        // supplier number leaves the code as an empty string.
        String sapCompanyCode = "";
        if (StringUtils.isNotBlank(item.getLifnr()))
            sapCompanyCode = item.getLifnr().replaceAll("^0+", "");
        PurForecast purForecast = new PurForecast();
        purForecast.setId(UUIDGenerator.generateUUID());
        purForecast.setProjectId(projectId);
        purForecast.setPurCompanyId(companyId);
        purForecast.setSupCompanyCode(sapCompanyCode);
        purForecast.setSupCompanyName(item.getSname());
        if (StringUtils.isNotBlank(item.getMatnr()))
            purForecast.setMaterialCode(item.getMatnr().replaceAll("^0+", ""));
        purForecast.setMaterialName(item.getMaktx());
        purForecast.setMaterialDesc(item.getMaktx2());
        // Safety stock, good stock, in-transit quantity and forecast quantity each default to zero
        // when SAP sends null, so these fields are never null on the result.
        BigDecimal safeStock = new BigDecimal(0);
        if ( item.getEisbe() != null){
            safeStock = item.getEisbe();
        }
        purForecast.setSafeStock(safeStock);
        BigDecimal goodStock = new BigDecimal(0);
        if (item.getKcs() != null){
            goodStock = item.getKcs();
        }
        purForecast.setGoodMaterialStock(goodStock);
        // Lead time is stored as text and stays unset when SAP omits it.
        if (item.getPlifz() != null)
            purForecast.setPurLt(item.getPlifz()+"");
        BigDecimal onwayQuantity = new BigDecimal(0);
        if (item.getZts() != null){
            onwayQuantity = item.getZts();
        }
        purForecast.setOnwayQuantity(onwayQuantity);
        BigDecimal fc = new BigDecimal(0);
        if (item.getFc() != null){
            fc = item.getFc();
        }
        purForecast.setPlanNum(fc);
        try {
            String planDate = item.getZmonth();
            // A month that does not match "yyyyMM" is rethrown as SapException, which aborts the
            // whole transform call rather than skipping the row.
            purForecast.setPlanDate(formatter.parse(planDate));
        } catch (ParseException e) {
            throw new SapException("SAP中交货排期的日期格式有误,sap日期返回日期为[" + item.getZmonth() + "]");
        }
        // Each row gets a new UUID and creation time at conversion, so converting the same SAP
        // data twice yields different ids.
        purForecast.setCreateTime(new Date());
        purForecast.setIsEnabled(Constant.YES_INT);
        return purForecast;
    }

    /**
     * Looks up the company by a fixed company code and uses the first match; when no company
     * matches it throws CommonException, which stops the import before any conversion.
     */
    private Company getDefaultCompany() {
        CompanyExample companyExample = new CompanyExample();
        CompanyExample.Criteria companyCriteria = companyExample.createCriteria();
        companyCriteria.andCompanyCodeEqualTo("50000000");
        List<Company> tempCompanyList = companyService.queryAllObjByExample(companyExample);
        if (CollectionUtils.isEmpty(tempCompanyList))
            throw new CommonException("找不到示例公司的企业信息");
        return tempCompanyList.get(0);
    }

    /**
     * Builds and sends one SOAP call for all given suppliers and returns the response's output
     * table.
     */
    @Override
    public Object getDataFormSap(List<Company> companList) {
        //sap连接配置
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }
        if (StringUtils.isNotBlank(username)) {
            // Basic authentication is added only when a username is configured. Both values are
            // trimmed, joined with a colon and Base64 encoded, using the platform default charset
            // for the bytes.
            String src = username.trim() + ":" + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }
        request.setMethodName(serviceMethod);
        // Connect, connection-request and socket timeouts are each 600000 ms, that is ten minutes.
        request.setConnectTimeout(600000);
        request.setConnectionRequestTimeout(600000);
        request.setSocketTimeout(600000);

        // The body lists one Lifnr item per supplier, each prefixed and XML-escaped, followed by
        // an empty OutData element.
        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append("<InLifnr>");
        for (Company company : companList) {
            sbBuffer.append("<item><Lifnr>" + PREFIX + StringEscapeUtils.escapeXml(company.getCompanySapCode()) + "</Lifnr></item>");
        }
        sbBuffer.append("</InLifnr>");
        sbBuffer.append("<OutData></OutData>");

        request.setXmlParams(sbBuffer.toString());

        log.info("purchase_forecast start sending to --->serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod + "\nbody -->" + sbBuffer.toString());
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZsrmFcSchResponse> vo = request.execute(ZsrmFcSchResponse.class);
        long endTime = System.currentTimeMillis();
        log.info("purchase_forecast end sending --->serviceUrl:" + serviceUrl + ",serviceMethod:" + serviceMethod + ",cost[" + (endTime - startTime) + "]ms");

        // Only a 2xx status is accepted. A null response or an empty item list also throws
        // SapException, so callers never receive an empty table.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            ZsrmFcSchResponse zsrmFcSchResponse = vo.getResult();
            if (zsrmFcSchResponse == null)
                throw new SapException("返回空");
            TableOfZsrmFcSch outDatas = zsrmFcSchResponse.getOutData();
            if (outDatas == null || CollectionUtils.isEmpty(outDatas.getItem()))
                throw new SapException("sap返回的数据为空");
            log.info("【采购预测数据导入】1、从sap获取数据[{}]条", outDatas.getItem().size());
            return outDatas;
        } else {
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            throw new SapException("500,SAP网络异常");
        }

    }

    /**
     * Fetches the material codes already stored for this supplier, removes every code that SAP
     * delivered in this run, and passes the rest to importEmptyPurForecast. For example, stored
     * [M1, M2, M3] and SAP codes [M1, M3] leave [M2]; with nothing stored it returns without
     * calling the service.
     */
    private void clearPurForecasts(String companySapCode, List<String> codeFromSap) throws CloneNotSupportedException {
        PurForecastExample example = new PurForecastExample();
        // The lookup goes through a PageView of (1, 2000), so the stored codes compared here are
        // the ones that single page returns.
        example.setPageView(new PageView(1, 2000));
        example.createCriteria().andSupCompanyCodeEqualTo(companySapCode);
        List<String> materialSapCodeList = purForecastService.findMaterialCodeListByPage(example).getQueryResult();
        if (CollectionUtils.isEmpty(materialSapCodeList))
            return;
        Iterator<String> codeFromSapIterator = codeFromSap.iterator();
        while (codeFromSapIterator.hasNext()) {
            // List.remove(Object) removes only the first matching entry, once for each code SAP
            // sent.
            materialSapCodeList.remove(codeFromSapIterator.next());
        }
        purForecastService.importEmptyPurForecast(companySapCode, materialSapCodeList);
    }

}
