/*
 * Computes delivery-license quantities for each supplier SAP code and material pair, and stores
 * one license row per pair. Each calculation gathers inclusion parameters, demand lines from the
 * MD04 or MD04W REST call, stock, in-transit amounts and pack sizes. It turns them into a
 * shortage-driven plan quantity rounded to minimum packs and whole packs; the batch path also
 * fills day-offset fields with per-day quantities through reflection. Lookups are cached in
 * per-thread maps that initThreadLocalAndReturn creates and then clears, so the private
 * calculators must only run inside its callback, where those maps exist.
 */
package com.selbelor.huayang.include.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.daoConf.DaoConfig;
import com.selbelor.huayang.include.Enum.ConfigEnum;
import com.selbelor.huayang.include.Enum.LicenseSourceEnum;
import com.selbelor.huayang.include.Enum.SupAndMatStatusEnum;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeAmountMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeMatMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludePackMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeSupMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeMat;
import com.selbelor.huayang.include.entity.TAdayoIncludeMatExample;
import com.selbelor.huayang.include.entity.TAdayoIncludePack;
import com.selbelor.huayang.include.entity.TAdayoIncludePackExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeSup;
import com.selbelor.huayang.include.entity.TAdayoIncludeSupExample;
import com.selbelor.huayang.include.service.IncludeApprovalService3;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.service.IncludeDateService;
import com.selbelor.huayang.include.service.IncludeMatService;
import com.selbelor.huayang.include.service.IncludeParameterService;
import com.selbelor.huayang.include.service.IncludeStockService;
import com.selbelor.huayang.include.util.IncludeCommonUtil;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.include.vo.ApprovalDetail;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
import com.selbelor.huayang.include.vo.WholePackVo;
import com.selbelor.huayang.restCloud.service.RestCloudService;
import com.selbelor.huayang.utils.CommonUtils;
import com.selbelor.huayang.utils.DateXUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.activiti.engine.HistoryService;
import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.cursor.Cursor;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 发货许可
 */
@Service
public class IncludeApprovalService3Impl implements IncludeApprovalService3 {
    /**
     * Mapper behind the zgemm526 source rows, the init procedure, the outsourcing-need count and
     * the in-transit and waiting-in-transit sums used in the calculations below.
     */
    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;
    /**
     * Reads material-level inclusion parameters; getMatAndSupConfig prefers these over the
     * supplier-level ones.
     */
    @Resource
    private TAdayoIncludeMatMapper includeMatMapper;
    /**
     * Supplier-level inclusion parameters, consulted only when no approved, enabled material-level
     * row exists for the pair.
     */
    @Resource
    private TAdayoIncludeSupMapper includeSupMapper;
    @Resource
    private IncludeConfigService configService;
    @Resource
    private CompanyMapper companyMapper;
    @Resource
    private CompanyService companyService;
    @Resource
    private MaterialMapper materialMapper;
    @Resource
    private RedissonClient redissonClient;
    /**
     * Source of approved whole-pack counts per supplier and material, read by getWholePackNum.
     */
    @Resource
    private TAdayoIncludePackMapper includePackMapper;
    @Resource
    private RepositoryService repositoryService;
    @Resource
    private TaskService taskService;
    @Resource
    private HistoryService historyService;
    @Resource
    private RuntimeService runtimeService;
    @Resource
    private UserService userService;
    @Resource
    private ProcessEngineConfiguration processEngineConfiguration;
    /**
     * Supplies stock by padded material code; each result is cached per run in
     * stockMapThreadLocal.
     */
    @Resource
    private IncludeStockService stockService;
    /**
     * Resolves supplier SAP codes to company relations, pads SAP codes, and returns the emnfr
     * value that decides which latest-delivery-date rule applies.
     */
    @Resource
    private CompanySapRelationService sapRelationService;
    /**
     * Reads and writes the license table, and sums the uncreated in-transit quantity over a list
     * of SAP codes.
     */
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;
    /**
     * Remote calls that return MD04 and MD04W demand JSON for a list of padded material codes.
     */
    @Resource
    private RestCloudService restCloudService;
    /**
     * Provides the holiday map keyed by yyyyMMdd strings and shifts dates by a day count; every
     * horizon date and latest date in this class goes through it.
     */
    @Resource
    private IncludeDateService includeDateService;
    @Resource
    private IncludeMatService includeMatService;
    @Resource
    private TAdayoIncludeAmountMapper includeAmountMapper;
    @Resource
    private SupplierMaterialService supplierMaterialService;
    /**
     * Holds the day count used for the latest delivery date when emnfr marks Hong Kong delivery; a
     * null value aborts that calculation with CommonException.
     */
    @Resource
    private DaoConfig daoConfig;
    /**
     * Returns parameters A, B and C as strings; the whole-pack rules parse them into numbers each
     * time they are used.
     */
    @Resource
    private IncludeParameterService includeParameterService;


    /**
     * Formats passed to DateUtils.parseDate when getStartPlanNum's yyyyMMdd result is turned back
     * into a Date.
     */
    private static String[] yyyyMMddStr = {"yyyyMMdd"};
    private static final Field[] ApprovalDetailFields = ApprovalDetail.class.getDeclaredFields();
    /**
     * Demand dates arrive as eight digits, as yyyy-MM-dd, or as the US text form built in the
     * need-list methods; these two patterns choose the parser for the first two forms.
     */
    private static Pattern yyyyMMddPattern = Pattern.compile("^\\d{8}$");
    private static Pattern yyyy_MM_dd_Pattern = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})$");
    /**
     * One shared formatter parses eight-digit demand dates and builds holiday-map keys, so holiday
     * lookups match only when the map uses the same yyyyMMdd strings.
     */
    private static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    /**
     * Captures the non-blank text between a pair of braces through lookbehind and lookahead, so
     * '{code}' yields 'code'.
     */
    private static Pattern pattern = Pattern.compile("(?<=\\{)\\S+(?=\\})");
    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalService3Impl.class);

    /**
     * Per-run caches, each filled on first use. The SAP relation is keyed by trimmed SAP code;
     * material name and material by trimmed material code; stock and minimum pack by padded
     * material code; the need sum by padded material code plus the horizon date's toString;
     * supplier material and whole pack by 'sapCode_materialCode'.
     */
    private ThreadLocal<Map<String, CompanySapRelation>> sapRelationMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, String>> materialNameMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> needNumMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> stockMapThreadLocal = new ThreadLocal<>();
    /**
     * In-transit and waiting-in-transit sums are queried with a supplier code but keyed by trimmed
     * material code alone. Within one run, the first value fetched for a material is therefore
     * returned for every later supplier of that material.
     */
    private ThreadLocal<Map<String, BigDecimal>> onWayMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> waitOnWayMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, BigDecimal>> minPackMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, WholePackVo>> wholePackMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, SupplierMaterial>> supplierMaterialMapThreadLocal = new ThreadLocal<>();
    private ThreadLocal<Map<String, Material>> materialMapThreadLocal = new ThreadLocal<>();
    /**
     * Holiday dates keyed by yyyyMMdd; a present key marks a non-working day, and
     * calculateDeliveryLicense gives a zero quantity for such days.
     */
    private ThreadLocal<Map<String, String>> holidayMapThreadLocal = new ThreadLocal<>();

    /**
     * Hands initialisation for the given SAP code to a database procedure; no calculation happens
     * on the Java side.
     */
    @Override
    public void initDeliveryLicense(String sapCode) {
        String msg = "";
        includeApprovalMapper.initDeliveryLicenseProcedure(sapCode, msg);
    }

    /**
     * Recomputes licenses for every zgemm526 row when sapCode is the literal 'all', and only for
     * that SAP code otherwise. Each MATNR/LIFNR pair goes through getDeliveryLicense, which
     * deletes and reinserts that pair's row. Any failure is logged and rethrown as
     * CommonException. Because it is thrown from inside a Function it is unchecked, so Spring
     * rolls the transaction back and the rows already written in this run are undone.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void getDeliveryLicenseBySapCode(String sapCode, String createUser) {
        initThreadLocalAndReturn(unused -> {
            // A MyBatis Cursor fetches rows as the loop advances instead of loading the whole
            // result, so it has to be read inside this transaction and closed afterwards.
            Cursor<Map<String, String>> zgemm526;
            if ("all".equals(sapCode)) {
                zgemm526 = includeApprovalMapper.getZGEMM526();
            } else {
                zgemm526 = includeApprovalMapper.getZGEMM526BySapCode(sapCode);
            }
            // One timestamp for the whole batch, so every pair is measured against the same day
            // and can reuse need-sum cache keys built from dates derived from it.
            Date now = new Date();
            try {
                for (Map<String, String> item : zgemm526) {
                    String padMaterialCode = item.get("MATNR");
                    String padSapCode = item.get("LIFNR");
                    String source = "zgemm526";
                    this.getDeliveryLicense(padMaterialCode, padSapCode, createUser, now, source, 3);
                }
            } catch (Exception e) {
                logger.error("[初始化发货许可异常]", e);
                throw new CommonException("[初始化发货许可异常]");
            } finally {
                // The close runs whether or not the loop failed; if closing throws, its
                // CommonException replaces any exception raised by the loop.
                try {
                    if (zgemm526.isOpen()) {
                        zgemm526.close();
                        logger.info("[初始化发货许可异常]关闭zgemm526游标成功");
                    }
                } catch (IOException e) {
                    logger.error("[初始化发货许可异常]关闭游标失败", e);
                    throw new CommonException("[初始化发货许可异常]关闭游标失败");
                }
            }
            return null;
        });
    }

    /**
     * Runs the function with fresh cache maps bound to the current thread, then removes them in
     * finally so a pooled thread does not carry one run's lookups into the next. Every entry point
     * that computes licenses goes through here. The holiday map is loaded only when the thread has
     * none yet. The callback's String argument is always null.
     */
    @Override
    public <T> T initThreadLocalAndReturn(Function<String, T> function) {
        try {
            sapRelationMapThreadLocal.set(new HashMap<>());
            materialNameMapThreadLocal.set(new HashMap<>());
            needNumMapThreadLocal.set(new HashMap<>());
            stockMapThreadLocal.set(new HashMap<>());
            onWayMapThreadLocal.set(new HashMap<>());
            waitOnWayMapThreadLocal.set(new HashMap<>());
            minPackMapThreadLocal.set(new HashMap<>());
            wholePackMapThreadLocal.set(new HashMap<>());
            supplierMaterialMapThreadLocal.set(new HashMap<>());
            materialMapThreadLocal.set(new HashMap<>());
            // 判断是否需要初始化节假日数据，防止重复初始化
            if (holidayMapThreadLocal.get() == null){
                holidayMapThreadLocal.set(includeDateService.getHoliday());
            }
            return function.apply(null);
        } finally {
            sapRelationMapThreadLocal.remove();
            materialNameMapThreadLocal.remove();
            needNumMapThreadLocal.remove();
            stockMapThreadLocal.remove();
            onWayMapThreadLocal.remove();
            waitOnWayMapThreadLocal.remove();
            minPackMapThreadLocal.remove();
            wholePackMapThreadLocal.remove();
            materialMapThreadLocal.remove();
            holidayMapThreadLocal.remove();
        }
    }

    /**
     * Builds and stores the license for one pair in the batch path. It resolves the company
     * relation, material name and inclusion parameters, and uses MD04W demand when outsourcing
     * need exists or MD04 otherwise. It then computes quantities with calculateDeliveryLicense,
     * fills the descriptive columns and replaces any stored rows for the pair. It returns null and
     * writes nothing when the SAP code has no relation and the source is not LOCK, or when the
     * plan day is non-numeric and the material is not pulled.
     */
    private TAdayoDeliveryLicense getDeliveryLicense(String padMaterialCode, String padSapCode, String createUser, Date now, String source, int type) {
        Map<String, CompanySapRelation> sapRelationMap = sapRelationMapThreadLocal.get();
        Map<String, String> materialNameMap = materialNameMapThreadLocal.get();
        Map<String, SupplierMaterial> supplierMaterialMap = supplierMaterialMapThreadLocal.get();
        Map<String, Material> materialMap = materialMapThreadLocal.get();

        // Caches and stored rows use the codes with leading zeros trimmed, while the remote and
        // mapper lookups below still receive the padded forms.
        String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
        String companySapCode = CommonUtils.leftTrimZero(padSapCode);

        CompanySapRelation sapRelation = sapRelationMap.get(companySapCode);
        if (sapRelation == null) {
            sapRelation = sapRelationService.findBySapSupplierCode(companySapCode);
            if (sapRelation == null) {
                // Only the LOCK source treats a missing relation as fatal; for zgemm526 and other
                // sources the pair is logged and skipped.
                if (LicenseSourceEnum.LOCK.getValue().equals(source)) {
                    String msg = String.format("【初始化发货许可】SAP编码->%s无对应数据", companySapCode);
                    throw new CommonException(msg);
                } else {
                    logger.info("【初始化发货许可】SAP编码->{}无对应数据", companySapCode);
                    return null;
                }
            }
            sapRelationMap.put(companySapCode, sapRelation);
        }
        String materialName = materialNameMap.get(materialCode);
        // A material without a name is cached as an empty string, so the lookup is not repeated
        // within the run and the license gets an empty name.
        if (materialName == null) {
            List<String> materialNameList = materialMapper.getMaterialName(padMaterialCode);
            if (CollectionUtils.isEmpty(materialNameList)) {
                materialName = "";
            } else {
                materialName = materialNameList.get(0);
            }
            materialNameMap.put(materialCode, materialName);
        }

        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);
        String planDayStr = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        long hasPull = matAndSupConfig.getHaspull();

        // An empty plan day counts as one day, and a missing loss amount counts as zero.
        if (StringUtils.isEmpty(planDayStr)) {
            planDayStr = "1";
        }
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }
        // getMatAndSupConfig yields a plan day of 'x' when print-order days are x; unless the
        // material is pulled, such a pair gets no license and no row is written.
        if (!CommonUtils.isNumeric(planDayStr) && hasPull != 1) {
            return null;
        }
        // A positive outsourcing-need count switches the demand source to MD04W. Both lists feed
        // the same calculation, in which a positive line quantity counts as requirement.
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        List<NeedVo> needVoList;
        if (count > 0) {
            logger.info("【发货许可数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = getWNeedList(padMaterialCode);
        } else {
            needVoList = getNeedList(padMaterialCode);
        }
        String sapCode_materialCode_key = companySapCode + "_" + materialCode;
        // When no supplier-material row exists, an empty placeholder is cached, so the license's
        // model and supplier-material columns stay null.
        SupplierMaterial supplierMaterial = supplierMaterialMap.get(sapCode_materialCode_key);
        if (supplierMaterial == null) {
            SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();
            supplierMaterialExample.createCriteria().andMaterialCodeEqualTo(materialCode)
                    .andCompanySapCodeEqualTo(companySapCode);
            List<SupplierMaterial> supplierMaterialList = supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
            if (CollectionUtils.isEmpty(supplierMaterialList)) {
                supplierMaterial = new SupplierMaterial();
            } else {
                supplierMaterial = supplierMaterialList.get(0);
            }
            supplierMaterialMap.put(sapCode_materialCode_key, supplierMaterial);
        }
        Material material = materialMap.get(materialCode);
        // The material is only needed for its logistics group; an empty placeholder is cached when
        // none is found.
        if (material == null) {
            MaterialExample materialExample = new MaterialExample();
            MaterialExample.Criteria criteria = materialExample.createCriteria();
            criteria.andMaterialCodeEqualTo(materialCode);
            List<Material> materialList = materialMapper.selectByExample(materialExample);
            if (CollectionUtils.isEmpty(materialList)) {
                material = new Material();
            } else {
                material = materialList.get(0);
            }
            materialMap.put(materialCode, material);
        }
        // 计算发货许可
        TAdayoDeliveryLicense license = calculateDeliveryLicense(matAndSupConfig, padMaterialCode, padSapCode, needVoList,
                now, Integer.parseInt(planDayStr), lossAmount, hasPull);
        // The pull flag, loss amount and descriptive columns are set after the calculation, which
        // fills only quantities, dates and pack figures.
        license.setHaspull(hasPull);
        if (StringUtils.isBlank(material.getLogProGroup())) {
            // A blank logistics group is stored as the marker 'NOT'.
            license.setLoggr("NOT");
        } else {
            license.setLoggr(material.getLogProGroup());
        }
        license.setLossNum(lossAmount);
        license.setCompanySapCode(companySapCode);
        license.setCompanyCode(sapRelation.getCompanyCode());
        license.setCompanyName(sapRelation.getCompanyFullName());
        license.setCompanyId(sapRelation.getCompanyId());
        license.setMaterialName(materialName);
        license.setCreateUser(createUser);
        license.setCreateDate(new Date());
        license.setFbkv2(source);
        license.setMaterialCode(materialCode);
        // 供应商物料信息
        license.setSupModel(supplierMaterial.getSupModel());
        license.setSupplierMaterial(supplierMaterial.getSupplierMaterial());
        license.setSupplierMaterialDesc(supplierMaterial.getMaterialDesc());
        // 请使用UUID
        license.setId(UUIDGenerator.generateUUID());
        // 先查数据库是否存在license，存在则删除再插入，不存在则直接插入。
        TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
        licenseExample.createCriteria()
                .andCompanySapCodeEqualTo(license.getCompanySapCode())
                .andMaterialCodeEqualTo(license.getMaterialCode());
        // Counting first and then deleting all matches leaves the pair with exactly one row,
        // carrying the new UUID and this run's values; nothing from an older row survives.
        Long haveCount = licenseMapper.countByExample(licenseExample);
        if (haveCount == 0) {
            licenseMapper.insertSelective(license);
        } else {
            licenseMapper.deleteByExample(licenseExample);
            licenseMapper.insertSelective(license);
        }
        return license;
    }

    /**
     * Multi-day variant without holiday handling. Today's quantity comes from calculateLicenseNum
     * at the plan-day horizon. Each d-field holds the change from the previously processed field's
     * cumulative quantity, which may be negative. For pulled materials without a shortage, today's
     * quantity is forced to zero, yet the d-fields are still computed from the original plan days.
     */
    private TAdayoDeliveryLicense calculateDeliveryLicense2(MatAndSupConfigVo matAndSupConfig, String padMaterialCode, String padSapCode, List<NeedVo> needVoList,
                                                           Date now, Integer preDayInteger, BigDecimal lossAmount, long hasPull) {
        Map<String, BigDecimal> needNumMap = needNumMapThreadLocal.get();
        Map<String, BigDecimal> stockMap = stockMapThreadLocal.get();
        Map<String, BigDecimal> onWayMap = onWayMapThreadLocal.get();
        Map<String, BigDecimal> waitOnWayMap = waitOnWayMapThreadLocal.get();
        Map<String, BigDecimal> minPackMap = minPackMapThreadLocal.get();
        Map<String, WholePackVo> wholePackMap = wholePackMapThreadLocal.get();

        String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
        String companySapCode = null;
        String emnfr = null;

        if (padSapCode != null) {
            // padSapCode为null时，不存在供应商sap编码和整包数
            companySapCode = CommonUtils.leftTrimZero(padSapCode);
            emnfr = sapRelationService.getEmnfrByPadSapCode(padSapCode);
        }
        BigDecimal stock = stockMap.get(padMaterialCode);
        if (stock == null) {
            stock = stockService.getStockByPadMaterialCode(padMaterialCode);
            stockMap.put(padMaterialCode, stock);
        }
        // Keeps the original plan days so the day loop offsets from them even after a shortage
        // replaces preDayInteger with the maximum-stock horizon.
        Integer preDayIntegerLong = preDayInteger;
        Date preDate = null;
        Integer pullPreDayInerger = preDayInteger;
        // Pulled materials check for shortage at minimum-stock plus adjust days. For example,
        // minStockDay 3 and adjustDay 1 give a horizon four days from now, as shifted by
        // includeDateService.
        if (hasPull == 1) {
            // 勾选拉动物料，预留天数变为最小库存天数+调整天数
            BigDecimal minStockDayBd = new BigDecimal(matAndSupConfig.getMinStockDay());
            BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
            BigDecimal calDay = minStockDayBd.add(adjustDayBd);
            preDate = includeDateService.getDateByPreDay(now, calDay.intValue());
        } else {
            preDate = includeDateService.getDateByPreDay(now, preDayInteger);
        }
        // The need sum is the cumulative demand up to the horizon date. Its key uses
        // Date.toString, so only identical instants reuse an entry, as happens in a batch that
        // shares one now.
        String needNumKey = padMaterialCode + "_" + preDate;
        BigDecimal needNum = needNumMap.get(needNumKey);
        if (needNum == null) {
            needNum = getNeedNum(needVoList, preDate);
            needNumMap.put(needNumKey, needNum);
        }
        boolean pullLicenseZeroflag = false;
        // Shortage means stock below the cumulative need up to the minimum-stock horizon. A
        // shortage moves the horizon to maximum-stock plus adjust days; otherwise today's quantity
        // stays zero.
        if (hasPull == 1) {
            // 配置了拉动物料，存在缺货证明时允许产生发货许可；不存在缺货表明时，发货许可值应为0
            if (stock.compareTo(needNum) < 0) {
                // 缺货行为，计算发货许可数
                BigDecimal maxStockDayBd = new BigDecimal(matAndSupConfig.getMaxStockDay());
                BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
                BigDecimal calDay = maxStockDayBd.add(adjustDayBd);
                pullPreDayInerger = calDay.intValue();
                preDayInteger = pullPreDayInerger;
                preDate = includeDateService.getDateByPreDay(now, pullPreDayInerger);
            } else {
                // 不缺货，则不需计算发货许可数
                pullLicenseZeroflag = true;
            }
        }
        BigDecimal onWayNum = onWayMap.get(materialCode);
        if (onWayNum == null) {
            onWayNum = getOnWayNum2(materialCode, companySapCode);
            onWayMap.put(materialCode, onWayNum);
        }
        BigDecimal waitOnWayNum = waitOnWayMap.get(materialCode);
        if (waitOnWayNum == null) {
            waitOnWayNum = getWaitOnWayNum(materialCode, companySapCode);
            waitOnWayMap.put(materialCode, waitOnWayNum);
        }
        BigDecimal minPack = minPackMap.get(padMaterialCode);
        if (minPack == null) {
            minPack = getMinPack(padMaterialCode);
            minPackMap.put(padMaterialCode, minPack);
        }
        TAdayoDeliveryLicense license = new TAdayoDeliveryLicense();
        BigDecimal wholePackNum;
        if (companySapCode != null) {
            String sapCode_materialCode_key = companySapCode + "_" + materialCode;
            WholePackVo wholePackVo = wholePackMap.get(sapCode_materialCode_key);
            if (wholePackVo == null) {
                wholePackVo = getWholePackNum(companySapCode, materialCode);
                if (wholePackVo == null) {
                    wholePackVo = new WholePackVo();
                }
                wholePackMap.put(sapCode_materialCode_key, wholePackVo);
            }
            wholePackNum = wholePackVo.getWholePackNum();
        } else {
            wholePackNum = new BigDecimal(1);
        }
        Class<? extends TAdayoDeliveryLicense> clazz = license.getClass();
        Field[] fields = clazz.getDeclaredFields();
        // Selects fields named 'd' plus one to three word characters, such as d1, d30 or d90. They
        // are processed in the order getDeclaredFields returns them, and each stored value is
        // relative to the field processed before it.
        List<Field> fieldList = Arrays.stream(fields).filter(field -> field.getName().matches("d\\w{1,3}")).collect(Collectors.toList());
        BigDecimal todayLicenseNum = BigDecimal.ZERO;
        if (!pullLicenseZeroflag) {
            todayLicenseNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDayInteger, now);
        }
        BigDecimal calcNum = todayLicenseNum;
        BigDecimal total = todayLicenseNum;
        for (Field field : fieldList) {
            try {
                field.setAccessible(true);
                String name = field.getName();
                // 字段序号换算为偏移天数
                Integer addValue = name.length() > 1 ? Integer.parseInt(name.substring(1)) : 0;
                if (addValue > 30 && addValue <= 80) {
                    addValue = addValue + 6;
                } else if (addValue > 80) {
                    addValue = addValue + 29;
                }
                Integer preDay = preDayIntegerLong + addValue;
                // 计算本日发货许可数
                BigDecimal licenseDNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDay, now);
                // Stores the increment over the previous cumulative quantity. If today gives 100
                // and the d1 horizon gives 150, d1 gets 50; total therefore ends equal to the last
                // cumulative quantity.
                BigDecimal saveNum = licenseDNum.subtract(calcNum);
                field.set(license, saveNum);
                total = total.add(saveNum);
                calcNum = licenseDNum;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        license.setTotal(total);
        // 最迟送达时间计算
        // 取库存加在途被需求扣减至负数的首个需求日期
        if (companySapCode != null && BigDecimal.ZERO.compareTo(todayLicenseNum) != 0) {
            String startPlanNum = getStartPlanNum(needVoList, stock.add(onWayNum));
            if (!"无".equals(startPlanNum)) {
                try {
                    Date date = DateUtils.parseDate(startPlanNum, yyyyMMddStr);
                    if ("交香港".equals(emnfr)) {
                        Integer hkLatesDate = daoConfig.getDeliveryLicenseHKLatesDate();
                        if (hkLatesDate == null) {
                            throw new CommonException("未配置交香港提前天数");
                        }
                        Date latesDate = includeDateService.getDateByPreDay(date, hkLatesDate);
                        license.setLatesDate(latesDate);
                        license.setFbkv1("1");
                    } else {
                        Date latesDate = includeDateService.getDateByPreDay(date, -1);
                        license.setLatesDate(latesDate);
                        license.setFbkv1("0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    logger.error("最迟送达时间无法转换->{}", startPlanNum);
                }
            }
        }
        // For pulled materials with a positive quantity, today's date overrides the latest date
        // computed above.
        if (hasPull == 1 && todayLicenseNum.compareTo(BigDecimal.ZERO) > 0) {
            // 勾选了拉动物料，如果存在缺货表明，最晚送达日期为当日
            license.setLatesDate(now);
        }
        license.setLicenseNum(todayLicenseNum);
        license.setStockNum(stock);
        license.setOnWayNum(onWayNum);
        license.setWaitOnWayNum(waitOnWayNum);
        license.setMinNum(minPack);
        license.setNeedNum(needNum);
        if (hasPull == 1) {
            license.setPreDay(new BigDecimal(pullPreDayInerger));
        } else {
            license.setPreDay(new BigDecimal(preDayInteger));
        }
        license.setPreDay(new BigDecimal(preDayInteger));
        license.setWholeNum(wholePackNum);
        license.setPreDate(preDate);
        logger.info("[初始化发货许可],物料[{}],许可数[{}],需求数[{}],提前天数[{}],提前天数日期[{}],库存[{}],在途[{}],待点发货[{}],最小包装[{}],整包数[{}],是否拉动物料[{}]",
                padMaterialCode, license.getLicenseNum(), license.getNeedNum(), license.getPreDay(), license.getPreDate(), license.getStockNum(),
                license.getOnWayNum(), license.getWaitOnWayNum(), license.getMinNum(), license.getWholeNum(), hasPull);
        return license;
    }

    /**
     * Batch calculation with working-day handling. Today's quantity is zero on a holiday.
     * Otherwise, pulled materials get a quantity only when stock is below the need at the
     * minimum-stock horizon, and that quantity is computed at the maximum-stock horizon; other
     * materials use the plan days. Each d-field then holds how far that day's quantity exceeds the
     * highest quantity so far, never negative. Stock and in-transit stay at today's values for
     * every future day; only the demand cutoff moves.
     */
    private TAdayoDeliveryLicense calculateDeliveryLicense(MatAndSupConfigVo matAndSupConfig, String padMaterialCode, String padSapCode, List<NeedVo> needVoList,
                                                           Date now, Integer preDayInteger, BigDecimal lossAmount, long hasPull) {
        Map<String, BigDecimal> needNumMap = needNumMapThreadLocal.get();
        Map<String, BigDecimal> stockMap = stockMapThreadLocal.get();
        Map<String, BigDecimal> onWayMap = onWayMapThreadLocal.get();
        Map<String, BigDecimal> waitOnWayMap = waitOnWayMapThreadLocal.get();
        Map<String, BigDecimal> minPackMap = minPackMapThreadLocal.get();
        Map<String, WholePackVo> wholePackMap = wholePackMapThreadLocal.get();
        Map<String, CompanySapRelation> sapRelationMap = sapRelationMapThreadLocal.get();
        Map<String, String> holidayMap = holidayMapThreadLocal.get();
        // 线程内无节假日数据时直接查询
        if (holidayMap == null){
            holidayMap = includeDateService.getHoliday();
        }
        String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
        String companySapCode = null;
        String emnfr = null;

        if (padSapCode != null) {
            // padSapCode为null时，不存在供应商sap编码和整包数
            companySapCode = CommonUtils.leftTrimZero(padSapCode);
            emnfr = sapRelationService.getEmnfrByPadSapCode(padSapCode);
        }
        BigDecimal stock = stockMap.get(padMaterialCode);
        if (stock == null) {
            stock = stockService.getStockByPadMaterialCode(padMaterialCode);
            stockMap.put(padMaterialCode, stock);
        }
        Date preDate = null;
        if (hasPull == 1) {
            // 勾选拉动物料，预留天数变为最小库存天数+调整天数
            BigDecimal minStockDayBd = new BigDecimal(matAndSupConfig.getMinStockDay());
            BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
            BigDecimal calDay = minStockDayBd.add(adjustDayBd);
            preDate = includeDateService.getDateByPreDay(now, calDay.intValue());
        } else {
            preDate = includeDateService.getDateByPreDay(now, preDayInteger);
        }
        String needNumKey = padMaterialCode + "_" + preDate;
        BigDecimal needNum = needNumMap.get(needNumKey);
        if (needNum == null) {
            needNum = getNeedNum(needVoList, preDate);
            needNumMap.put(needNumKey, needNum);
        }
        BigDecimal onWayNum = onWayMap.get(materialCode);
        if (onWayNum == null) {
            onWayNum = getOnWayNum2(materialCode, companySapCode);
            onWayMap.put(materialCode, onWayNum);
        }
        BigDecimal waitOnWayNum = waitOnWayMap.get(materialCode);
        if (waitOnWayNum == null) {
            waitOnWayNum = getWaitOnWayNum(materialCode, companySapCode);
            waitOnWayMap.put(materialCode, waitOnWayNum);
        }
        // The relation is read from the cache that getDeliveryLicense filled under the same
        // trimmed SAP code. Uncreated in-transit is stored on the license but does not enter the
        // quantity.
        CompanySapRelation sapRelation = sapRelationMap.get(companySapCode);
        BigDecimal uncreatedOnWayNum = getUncreatedOnWayNum(materialCode, sapRelation);
        BigDecimal minPack = minPackMap.get(padMaterialCode);
        if (minPack == null) {
            minPack = getMinPack(padMaterialCode);
            minPackMap.put(padMaterialCode, minPack);
        }
        BigDecimal wholePackNum;
        // Without a supplier code the whole pack is 1; with one, the approved pack count is used,
        // or 1 when none is configured.
        if (companySapCode != null) {
            String sapCode_materialCode_key = companySapCode + "_" + materialCode;
            WholePackVo wholePackVo = wholePackMap.get(sapCode_materialCode_key);
            if (wholePackVo == null) {
                wholePackVo = getWholePackNum(companySapCode, materialCode);
                if (wholePackVo == null) {
                    wholePackVo = new WholePackVo();
                }
                wholePackMap.put(sapCode_materialCode_key, wholePackVo);
            }
            wholePackNum = wholePackVo.getWholePackNum();
        } else {
            wholePackNum = new BigDecimal(1);
        }
        // T+0的计算发货许可数
        BigDecimal todayLicenseNum = BigDecimal.ZERO;
        // 判断是否为营业日，不是则发货许可数为0
        if (holidayMap.get(yyyyMMdd.format(now)) == null) {
            if (hasPull == 1) {
                // 配置了拉动物料，存在缺货证明时允许产生发货许可；不存在缺货表明时，发货许可值应为0
                if (stock.compareTo(needNum) < 0) {
                    // 缺货行为，计算发货许可数
                    BigDecimal maxStockDayBd = new BigDecimal(matAndSupConfig.getMaxStockDay());
                    BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
                    BigDecimal calDay = maxStockDayBd.add(adjustDayBd);
                    // preDayInteger is overwritten here, so after a shortage the stored preDay
                    // reports the maximum-stock horizon.
                    preDayInteger = calDay.intValue();
                    todayLicenseNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDayInteger, now);
                }
            } else {
                // 计算 T+0 发货许可数
                todayLicenseNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDayInteger, now);
            }
        }
        TAdayoDeliveryLicense license = new TAdayoDeliveryLicense();
        Class<? extends TAdayoDeliveryLicense> clazz = license.getClass();
        Field[] fields = clazz.getDeclaredFields();
        List<Field> fieldList = Arrays.stream(fields).filter(field -> field.getName().matches("d\\w{1,3}")).collect(Collectors.toList());
        BigDecimal total = todayLicenseNum;
        for (Field field : fieldList) {
            try {
                field.setAccessible(true);
                String name = field.getName();
                // 字段序号换算为偏移天数
                Integer addValue = name.length() > 1 ? Integer.parseInt(name.substring(1)) : 0;
                if (addValue > 30 && addValue <= 80) {
                    addValue = addValue + 6;
                } else if (addValue > 80) {
                    addValue = addValue + 29;
                }
                // Future days use calendar offsets from now; for example, d3 checks now plus three
                // days against the holiday map, and a holiday leaves licenseDNum at zero.
                Date dNow = DateUtils.addDays(now, addValue);
                Integer preDay = preDayInteger;
                // 计算 T+X 天发货许可数
                BigDecimal licenseDNum = BigDecimal.ZERO;
                // 判断是否为营业日，不是则发货许可数为0
                if (holidayMap.get(yyyyMMdd.format(dNow)) == null) {
                    // For pulled materials, the minimum-stock horizon serves as the shortage test.
                    // Only if its quantity exceeds the running total is the quantity recomputed at
                    // the maximum-stock horizon; otherwise the day stays zero.
                    if (hasPull == 1) {
                        // 配置了拉动物料，存在缺货证明时允许产生发货许可；不存在缺货表明时，发货许可值应为0
                        BigDecimal maxStockDayBd = new BigDecimal(matAndSupConfig.getMaxStockDay());
                        BigDecimal minStockDayBd = new BigDecimal(matAndSupConfig.getMinStockDay());
                        BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
                        BigDecimal calDay = minStockDayBd.add(adjustDayBd);
                        preDay = calDay.intValue();
                        BigDecimal flagLicenseNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDay, dNow);
                        if (flagLicenseNum.compareTo(total) > 0) {
                            preDay = maxStockDayBd.add(adjustDayBd).intValue();
                            licenseDNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDay, dNow);
                        }
                    } else {
                        licenseDNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDay, dNow);
                    }
                }
                // The increment is clamped at zero and added to total, so total is the running
                // maximum. With total 100, a day giving 80 stores 0, and a day giving 150 stores
                // 50 and lifts total to 150.
                BigDecimal saveNum = licenseDNum.subtract(total);
                saveNum = saveNum.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : saveNum;
                field.set(license, saveNum);
                total = total.add(saveNum);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        license.setTotal(total);
        // 最迟送达时间计算
        // 取库存加在途被需求扣减至负数的首个需求日期
        if (companySapCode != null && BigDecimal.ZERO.compareTo(todayLicenseNum) != 0) {
            String startPlanNum = getStartPlanNum(needVoList, stock.add(onWayNum));
            if (!"无".equals(startPlanNum)) {
                try {
                    Date date = DateUtils.parseDate(startPlanNum, yyyyMMddStr);
                    if ("交香港".equals(emnfr)) {
                        Integer hkLatesDate = daoConfig.getDeliveryLicenseHKLatesDate();
                        if (hkLatesDate == null) {
                            throw new CommonException("未配置交香港提前天数");
                        }
                        Date latesDate = includeDateService.getDateByPreDay(date, hkLatesDate);
                        license.setLatesDate(latesDate);
                        license.setFbkv1("1");
                    } else {
                        Date latesDate = includeDateService.getDateByPreDay(date, -1);
                        license.setLatesDate(latesDate);
                        license.setFbkv1("0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    logger.error("最迟送达时间无法转换->{}", startPlanNum);
                }
            }
        }
        if (hasPull == 1 && todayLicenseNum.compareTo(BigDecimal.ZERO) > 0) {
            // 勾选了拉动物料，如果存在缺货表明，最晚送达日期为当日
            license.setLatesDate(now);
        }
        license.setLicenseNum(todayLicenseNum);
        license.setStockNum(stock);
        license.setOnWayNum(onWayNum);
        license.setWaitOnWayNum(waitOnWayNum);
        license.setUncreatedOnWayNum(uncreatedOnWayNum);
        license.setMinNum(minPack);
        license.setNeedNum(needNum);
        // preDay reports the horizon used for today's quantity, while preDate stays the first
        // horizon's date, which is the minimum-stock one for pulled materials.
        license.setPreDay(new BigDecimal(preDayInteger));
        license.setWholeNum(wholePackNum);
        license.setPreDate(preDate);
        logger.info("[初始化发货许可],物料[{}],许可数[{}],需求数[{}],提前天数[{}],提前天数日期[{}],库存[{}],在途[{}],待点发货[{}],最小包装[{}],整包数[{}],是否拉动物料[{}]",
                padMaterialCode, license.getLicenseNum(), license.getNeedNum(), license.getPreDay(), license.getPreDate(), license.getStockNum(),
                license.getOnWayNum(), license.getWaitOnWayNum(), license.getMinNum(), license.getWholeNum(), hasPull);
        return license;
    }

    /**
     * Sums uncreated in-transit over every enabled SAP code of the relation's company, not just
     * this supplier. Blank and duplicate codes are dropped; a company with none left throws, and a
     * null sum becomes zero.
     */
    private BigDecimal getUncreatedOnWayNum(String materialCode, CompanySapRelation sapRelation) {
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria().andCompanyCodeEqualTo(sapRelation.getCompanyCode())
                .andIsEnableEqualTo(Constant.YES_INT);
        List<CompanySapRelation> sapRelationList = sapRelationService.queryAllObjByExample(sapRelationExample);
        List<String> sapCodeList = sapRelationList.stream()
                .map(CompanySapRelation::getSapSupplierCode).distinct()
                .filter(StringUtils::isNotBlank)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(sapCodeList)) {
            String msg = String.format("根据SRM编码->%s, 查询sap编码为空", sapRelation.getCompanyCode());
            throw new CommonException(msg);
        }
        BigDecimal uncreatedOnWayNum = licenseMapper.getUncreatedOnWayNum(sapCodeList, materialCode);
        return uncreatedOnWayNum == null ? BigDecimal.ZERO : uncreatedOnWayNum;
    }

    /**
     * Takes the first approved pack row for the pair; without one, the whole pack is 1 and
     * existWholePack is false. It never returns null.
     */
    private WholePackVo getWholePackNum(String companySapCode, String materialCode) {
        TAdayoIncludePackExample packExample = new TAdayoIncludePackExample();
        packExample.createCriteria()
                .andCompanySapCodeEqualTo(companySapCode)
                .andMaterialCodeEqualTo(materialCode)
                .andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode());
        List<TAdayoIncludePack> packList = includePackMapper.selectByExample(packExample);
        WholePackVo wholePackVo = new WholePackVo();
        if (!CollectionUtils.isEmpty(packList)) {
            wholePackVo.setWholePackNum(packList.get(0).getWholePackNum());
            wholePackVo.setExistWholePack(true);
        } else {
            // 整包数没有配置取1
            wholePackVo.setWholePackNum(new BigDecimal(1));
            wholePackVo.setExistWholePack(false);
        }
        return wholePackVo;
    }

    /**
     * Turns demand into a license quantity. The plan quantity is demand up to the horizon minus
     * stock; getFinalPlan then subtracts in-transit and rounds to minimum packs. Only a positive
     * supplier plan moves on to the whole-pack step. There, the purchaser figure wins when the
     * supplier figure exceeds it by more than parameter C and by more than whole pack times
     * parameter B. Example: supplier 50, purchaser 30, C 10, B 0.5, whole pack 25: the gap of 20
     * beats both 10 and 12.5, giving 30; with B 1 the gap is not above 25, giving 50.
     */
    private BigDecimal calculateLicenseNum(List<NeedVo> needVoList, BigDecimal wholePackNum, BigDecimal stock, BigDecimal lossAmount, BigDecimal onWayNum,
                                            BigDecimal minPack, Integer preDayInteger, Date now) {
        BigDecimal planNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, preDayInteger);
        DataVo finalPlan = getFinalPlan(planNum, lossAmount, onWayNum, minPack);
        BigDecimal supFinalPlanNum = finalPlan.getSupFinalPlanNum();
        BigDecimal licenseNum;
        // 供方计划数大于0时按整包计算：供方与购方整包计划数之差超过参数C且超过整包数×参数B时取购方整包计划数，否则取供方整包计划数
        if (supFinalPlanNum.compareTo(BigDecimal.ZERO) > 0) {
            // 获取整包的计划数
            DataVo wholePackPlan = getWholePackPlan(preDayInteger, needVoList, stock, lossAmount, onWayNum, minPack, now, wholePackNum);
            BigDecimal supWholePackPlanNum = wholePackPlan.getSupWholePackPlanNum();
            BigDecimal purWholePackPlanNum = wholePackPlan.getPurWholePackPlanNum();
            // Both parameters are fetched and parsed on every call; a non-numeric value makes the
            // BigDecimal constructor throw NumberFormatException.
            BigDecimal paramsC = new BigDecimal(includeParameterService.getIncludeParameter(ConfigEnum.PARAMSC.getCode()));
            BigDecimal paramsB = new BigDecimal(includeParameterService.getIncludeParameter(ConfigEnum.PARAMSB.getCode()));
            if (supWholePackPlanNum.subtract(purWholePackPlanNum).compareTo(paramsC) > 0) {
                if (supWholePackPlanNum.subtract(purWholePackPlanNum).compareTo(wholePackNum.multiply(paramsB)) > 0) {
                    licenseNum = purWholePackPlanNum;
                } else {
                    licenseNum = supWholePackPlanNum;
                }
            }
            else {
                licenseNum = supWholePackPlanNum;
            }
        } else {
            licenseNum = BigDecimal.ZERO;
        }
        // Negative results become zero, so a license is never negative.
        if (BigDecimal.ZERO.compareTo(licenseNum) > 0) {
            licenseNum = BigDecimal.ZERO;
        }
        return licenseNum;
    }

    @Override
    public BigDecimal getPlanNumByPreDayWithNegate(List<NeedVo> needVoList, BigDecimal stock, Date now, int preDay) {
        Date preDate = includeDateService.getDateByPreDay(now, preDay);
        return getPlanNumByDateWithNegate(needVoList, stock, preDate);
    }

    /**
     * Guards a single-pair refresh with a Redis key obtained per SAP code. The key is deleted in
     * finally only when it was obtained, so if obtaining it throws, a key already present is left
     * in place.
     */
    @Override
    public void refreshLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode) {
        String redisKey = null;
        try {
            // 按SAP编码获取redis锁key
            redisKey = RedisKeyUtils.judgeCanCalDeliveryLicense(sapCode);
            // 根据SAP编码，物料号刷新发货许可
            getDeliveryLicenseBySapCodeAndMaterialCode(sapCode, materialCode, IncludeCommonUtil.getCreateUser());
        } finally {
            if (redisKey != null) {
                // 删除发货许可redis锁key
                RedisKeyUtils.getRedisTemplate().delete(redisKey);
            }
        }
    }

    @Override
    public void getDeliveryLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode, String createUser) {
        initThreadLocalAndReturn(unused -> {
            List<Map<String, String>> zgemm526 = includeApprovalMapper.getZGEMM526BySapCodeAndMaterialCode(sapCode, materialCode);
            Date now = new Date();
            String source;
            if (CollectionUtils.isNotEmpty(zgemm526)) {
                source = "zgemm526";
            } else {
                source = "unZgemm526";
            }
            String padMaterialCode = materialMapper.padMaterialCode(materialCode);
            String padSapCode = sapRelationService.padSapCode(sapCode);
            // 初始化发货许可计算
            this.getDeliveryLicenseByActiveCrossing(padMaterialCode, padSapCode, createUser, now, source);
            return null;
        });
    }

    /**
     * 重新计算发货许可表
     *
     * @param padMaterialCode
     * @param padSapCode
     * @param now
     */
    private TAdayoDeliveryLicense getDeliveryLicenseByActiveCrossing(String padMaterialCode, String padSapCode, String createUser, Date now, String source) {
        // Single-pair counterpart of getDeliveryLicense: the same lookups and skip rules, but
        // quantities come from calculateDeliveryLicenseForOneDay, and a stored row is updated
        // rather than replaced.
        Map<String, CompanySapRelation> sapRelationMap = sapRelationMapThreadLocal.get();
        Map<String, String> materialNameMap = materialNameMapThreadLocal.get();
        Map<String, SupplierMaterial> supplierMaterialMap = supplierMaterialMapThreadLocal.get();
        Map<String, Material> materialMap = materialMapThreadLocal.get();

        String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
        String companySapCode = CommonUtils.leftTrimZero(padSapCode);

        CompanySapRelation sapRelation = sapRelationMap.get(companySapCode);
        if (sapRelation == null) {
            sapRelation = sapRelationService.findBySapSupplierCode(companySapCode);
            if (sapRelation == null) {
                if (LicenseSourceEnum.LOCK.getValue().equals(source)) {
                    String msg = String.format("【初始化发货许可】SAP编码->%s无对应数据", companySapCode);
                    throw new CommonException(msg);
                } else {
                    logger.info("【初始化发货许可】SAP编码->{}无对应数据", companySapCode);
                    return null;
                }
            }
            sapRelationMap.put(companySapCode, sapRelation);
        }
        String materialName = materialNameMap.get(materialCode);
        if (materialName == null) {
            List<String> materialNameList = materialMapper.getMaterialName(padMaterialCode);
            if (CollectionUtils.isEmpty(materialNameList)) {
                materialName = "";
            } else {
                materialName = materialNameList.get(0);
            }
            materialNameMap.put(materialCode, materialName);
        }

        // 实时获取纳入参数
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);
        String planDayStr = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        long hasPull = matAndSupConfig.getHaspull();

        if (StringUtils.isEmpty(planDayStr)) {
            planDayStr = "1";
        }
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }
        if (!CommonUtils.isNumeric(planDayStr) && hasPull != 1) {
            return null;
        }
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        List<NeedVo> needVoList;
        if (count > 0) {
            logger.info("【发货许可数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = getWNeedList(padMaterialCode);
        } else {
            needVoList = getNeedList(padMaterialCode);
        }
        String sapCode_materialCode_key = companySapCode + "_" + materialCode;
        // 供应商物料信息
        SupplierMaterial supplierMaterial = supplierMaterialMap.get(sapCode_materialCode_key);
        if (supplierMaterial == null) {
            SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();
            supplierMaterialExample.createCriteria().andMaterialCodeEqualTo(materialCode)
                    .andCompanySapCodeEqualTo(companySapCode);
            List<SupplierMaterial> supplierMaterialList = supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
            if (CollectionUtils.isEmpty(supplierMaterialList)) {
                supplierMaterial = new SupplierMaterial();
            } else {
                supplierMaterial = supplierMaterialList.get(0);
            }
            supplierMaterialMap.put(sapCode_materialCode_key, supplierMaterial);
        }
        // 物流管理组
        Material material = materialMap.get(materialCode);
        if (material == null) {
            MaterialExample materialExample = new MaterialExample();
            MaterialExample.Criteria criteria = materialExample.createCriteria();
            criteria.andMaterialCodeEqualTo(materialCode);
            List<Material> materialList = materialMapper.selectByExample(materialExample);
            if (CollectionUtils.isEmpty(materialList)) {
                material = new Material();
            } else {
                material = materialList.get(0);
            }
            materialMap.put(materialCode, material);
        }
        // 计算发货许可
        TAdayoDeliveryLicense license = calculateDeliveryLicenseForOneDay(matAndSupConfig, padMaterialCode, padSapCode, needVoList,
                now, Integer.parseInt(planDayStr), lossAmount, hasPull);
        license.setHaspull(hasPull);
        if (StringUtils.isBlank(material.getLogProGroup())) {
            license.setLoggr("NOT");
        } else {
            // 获取物流管理组
            license.setLoggr(material.getLogProGroup());
        }
        license.setLossNum(lossAmount);
        license.setCompanySapCode(companySapCode);
        license.setCompanyCode(sapRelation.getCompanyCode());
        license.setCompanyName(sapRelation.getCompanyFullName());
        license.setCompanyId(sapRelation.getCompanyId());
        license.setMaterialName(materialName);
        license.setCreateUser(createUser);
        license.setCreateDate(new Date());
        license.setFbkv2(source);
        license.setMaterialCode(materialCode);
        // 供应商物料信息
        license.setSupModel(supplierMaterial.getSupModel());
        license.setSupplierMaterial(supplierMaterial.getSupplierMaterial());
        license.setSupplierMaterialDesc(supplierMaterial.getMaterialDesc());
        // 已存在则更新，不存在则插入
        TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
        licenseExample.createCriteria()
                .andCompanySapCodeEqualTo(license.getCompanySapCode())
                .andMaterialCodeEqualTo(license.getMaterialCode());
        // Without a stored row the license is inserted. Otherwise, only the fields copied by
        // setValue change on the first stored row, and updateByExample writes that row's values to
        // every row matching the pair.
        List<TAdayoDeliveryLicense> licenseList = licenseMapper.selectByExample(licenseExample);
        if (licenseList.size() == 0) {
            licenseMapper.insertSelective(license);
        } else {
            TAdayoDeliveryLicense tAdayoDeliveryLicense = licenseList.get(0);
            setValue(tAdayoDeliveryLicense, license);
            licenseMapper.updateByExample(tAdayoDeliveryLicense, licenseExample);
        }
        return license;
    }

    /**
     * Copies license quantity, stock, in-transit, minimum pack, need, preDay, whole pack and
     * preDate. Waiting-in-transit, latest date, fbkv1, total, d-fields and descriptive columns
     * keep their stored values.
     */
    private void setValue(TAdayoDeliveryLicense tAdayoDeliveryLicense, TAdayoDeliveryLicense license) {
        tAdayoDeliveryLicense.setLicenseNum(license.getLicenseNum());
        tAdayoDeliveryLicense.setStockNum(license.getStockNum());
        tAdayoDeliveryLicense.setOnWayNum(license.getOnWayNum());
        tAdayoDeliveryLicense.setMinNum(license.getMinNum());
        tAdayoDeliveryLicense.setNeedNum(license.getNeedNum());
        tAdayoDeliveryLicense.setPreDay(license.getPreDay());
        tAdayoDeliveryLicense.setWholeNum(license.getWholeNum());
        tAdayoDeliveryLicense.setPreDate(license.getPreDate());
    }

    /**
     * Today-only calculation for the refresh path, with no holiday check and no day fields. Pulled
     * materials without a shortage at the minimum-stock horizon get zero; with a shortage, the
     * maximum-stock horizon is used and reported as preDay. Non-pulled materials use the plan
     * days.
     */
    private TAdayoDeliveryLicense calculateDeliveryLicenseForOneDay(MatAndSupConfigVo matAndSupConfig, String padMaterialCode, String padSapCode, List<NeedVo> needVoList,
                                                                    Date now, int preDayInteger, BigDecimal lossAmount, long hasPull) {
        Map<String, BigDecimal> needNumMap = needNumMapThreadLocal.get();
        Map<String, BigDecimal> stockMap = stockMapThreadLocal.get();
        Map<String, BigDecimal> onWayMap = onWayMapThreadLocal.get();
        Map<String, BigDecimal> waitOnWayMap = waitOnWayMapThreadLocal.get();
        Map<String, BigDecimal> minPackMap = minPackMapThreadLocal.get();
        Map<String, WholePackVo> wholePackMap = wholePackMapThreadLocal.get();

        String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
        String companySapCode = null;
        String emnfr = null;

        if (padSapCode != null) {
            // padSapCode为null时，不存在供应商sap编码和整包数
            companySapCode = CommonUtils.leftTrimZero(padSapCode);
            emnfr = sapRelationService.getEmnfrByPadSapCode(padSapCode);
        }
        BigDecimal stock = stockMap.get(padMaterialCode);
        if (stock == null) {
            stock = stockService.getStockByPadMaterialCode(padMaterialCode);
            stockMap.put(padMaterialCode, stock);
        }
        Date preDate = null;
        Integer pullPreDayInerger = preDayInteger;
        if (hasPull == 1) {
            // 勾选拉动物料，预留天数变为最小库存天数+调整天数
            BigDecimal minStockDayBd = new BigDecimal(matAndSupConfig.getMinStockDay());
            BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
            BigDecimal calDay = minStockDayBd.add(adjustDayBd);
            preDate = includeDateService.getDateByPreDay(now, calDay.intValue());
        } else {
            preDate = includeDateService.getDateByPreDay(now, preDayInteger);
        }
        String needNumKey = padMaterialCode + "_" + preDate;
        BigDecimal needNum = needNumMap.get(needNumKey);
        if (needNum == null) {
            // 预留天数日期需求数
            needNum = getNeedNum(needVoList, preDate);
            needNumMap.put(needNumKey, needNum);
        }
        boolean pullLicenseZeroflag = false;
        if (hasPull == 1) {
            // 配置了拉动物料，存在缺货证明时允许产生发货许可；不存在缺货表明时，发货许可值应为0
            if (stock.compareTo(needNum) < 0) {
                // 缺货行为，计算发货许可数
                BigDecimal maxStockDayBd = new BigDecimal(matAndSupConfig.getMaxStockDay());
                BigDecimal adjustDayBd = new BigDecimal(matAndSupConfig.getAdjustDay());
                BigDecimal calDay = maxStockDayBd.add(adjustDayBd);
                pullPreDayInerger = calDay.intValue();
                preDayInteger = pullPreDayInerger;
                preDate = includeDateService.getDateByPreDay(now, pullPreDayInerger);
            } else {
                // 不缺货，则不需计算发货许可数
                pullLicenseZeroflag = true;
            }
        }
        BigDecimal onWayNum = onWayMap.get(materialCode);
        if (onWayNum == null) {
            onWayNum = getOnWayNum2(materialCode, companySapCode);
            onWayMap.put(materialCode, onWayNum);
        }
        BigDecimal waitOnWayNum = waitOnWayMap.get(materialCode);
        if (waitOnWayNum == null) {
            waitOnWayNum = getWaitOnWayNum(materialCode, companySapCode);
            waitOnWayMap.put(materialCode, waitOnWayNum);
        }

        BigDecimal minPack = minPackMap.get(padMaterialCode);
        if (minPack == null) {
            minPack = getMinPack(padMaterialCode);
            minPackMap.put(padMaterialCode, minPack);
        }
        TAdayoDeliveryLicense license = new TAdayoDeliveryLicense();
        BigDecimal wholePackNum;
        if (companySapCode != null) {
            String sapCode_materialCode_key = companySapCode + "_" + materialCode;
            WholePackVo wholePackVo = wholePackMap.get(sapCode_materialCode_key);
            if (wholePackVo == null) {
                wholePackVo = getWholePackNum(companySapCode, materialCode);
                if (wholePackVo == null) {
                    wholePackVo = new WholePackVo();
                }
                wholePackMap.put(sapCode_materialCode_key, wholePackVo);
            }
            wholePackNum = wholePackVo.getWholePackNum();
        } else {
            wholePackNum = new BigDecimal(1);
        }
        // T+0的计算发货许可数
        BigDecimal licenseNum = BigDecimal.ZERO;
        if (!pullLicenseZeroflag) {
            licenseNum = calculateLicenseNum(needVoList, wholePackNum, stock, lossAmount, onWayNum, minPack, preDayInteger, now);
        }
        // 最迟送达时间计算
        // 取库存加在途被需求扣减至负数的首个需求日期
        if (companySapCode != null && BigDecimal.ZERO.compareTo(licenseNum) != 0) {
            // 库存加在途
            String startPlanNum = getStartPlanNum(needVoList, stock.add(onWayNum));
            if (!"无".equals(startPlanNum)) {
                try {
                    Date date = DateUtils.parseDate(startPlanNum, yyyyMMddStr);
                    if ("交香港".equals(emnfr)) {
                        Integer hkLatesDate = daoConfig.getDeliveryLicenseHKLatesDate();
                        if (hkLatesDate == null) {
                            throw new CommonException("未配置交香港提前天数");
                        }
                        Date latesDate = includeDateService.getDateByPreDay(date, hkLatesDate);
                        license.setLatesDate(latesDate);
                        license.setFbkv1("1");
                    } else {
                        Date latesDate = includeDateService.getDateByPreDay(date, -1);
                        license.setLatesDate(latesDate);
                        license.setFbkv1("0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    logger.error("最迟送达时间无法转换->{}", startPlanNum);
                }
            }
        }
        if (hasPull == 1 && licenseNum.compareTo(BigDecimal.ZERO) > 0) {
            // 勾选了拉动物料，如果存在缺货表明，最晚送达日期为当日
            license.setLatesDate(now);
        }
        license.setLicenseNum(licenseNum);
        license.setStockNum(stock);
        license.setOnWayNum(onWayNum);

        license.setWaitOnWayNum(waitOnWayNum);
        license.setMinNum(minPack);
        license.setNeedNum(needNum);
        // pullPreDayInerger still holds the plan days when a pulled material has no shortage, so
        // preDay then shows the plan days while preDate is the minimum-stock horizon.
        if (hasPull == 1) {
            license.setPreDay(new BigDecimal(pullPreDayInerger));
        } else {
            license.setPreDay(new BigDecimal(preDayInteger));
        }
        license.setWholeNum(wholePackNum);
        license.setPreDate(preDate);
        logger.info("[初始化发货许可],物料[{}],许可数[{}],需求数[{}],提前天数[{}],提前天数日期[{}],库存[{}],在途[{}],待点发货[{}],最小包装[{}],整包数[{}],是否拉动物料[{}]",
                padMaterialCode, license.getLicenseNum(), license.getNeedNum(), license.getPreDay(), license.getPreDate(), license.getStockNum(),
                license.getOnWayNum(), license.getWaitOnWayNum(), license.getMinNum(), license.getWholeNum(), hasPull);
        return license;
    }

    /**
     * 获取整包供方计划数、整包收货计划数
     *
     * @param preDay
     * @param needVoList
     * @param stock
     * @param lossAmount
     * @param onWayNum
     * @param minPack
     * @param now
     * @param wholePack  整包数
     * @return purWholePackPlanNum 收货计划数 supWholePackPlanNum 可能的发货量
     */
    private DataVo getWholePackPlan(Integer preDay, List<NeedVo> needVoList, BigDecimal stock, BigDecimal lossAmount, BigDecimal onWayNum, BigDecimal minPack, Date now, BigDecimal wholePack) {
        // Both whole-pack figures reuse getFinalPlan. Every input must be non-null and the whole
        // pack non-zero; otherwise CommonException is thrown before any parameter is read.
        if (needVoList == null) {
            throw new CommonException("需求列表为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (stock == null) {
            throw new CommonException("库存为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (lossAmount == null) {
            throw new CommonException("备损为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (onWayNum == null) {
            throw new CommonException("在途为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (minPack == null) {
            throw new CommonException("最小包装为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (wholePack == null) {
            throw new CommonException("整包数为空，无法计算整包购方计划数、整包供方计划数");
        }
        if (BigDecimal.ZERO.compareTo(wholePack) == 0) {
            throw new CommonException("整包数为0，无法计算整包购方计划数、整包供方计划数");
        }
        // Parameter A is a day count. The purchaser figure is the larger of the final plans at
        // parameter A days and at the horizon, so it never falls below the parameter A plan.
        Integer paramsA = new Integer(includeParameterService.getIncludeParameter(ConfigEnum.PARAMSA.getCode()));
        BigDecimal paramsAPlanNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, paramsA);
        DataVo paramsAFinalPlan = getFinalPlan(paramsAPlanNum, lossAmount, onWayNum, minPack);
        BigDecimal paramsAFinalPlanNum = paramsAFinalPlan.getFinalPlanNum();
        BigDecimal planNum = getPlanNumByPreDayWithNegate(needVoList, stock, now, preDay);
        DataVo finalPlan = getFinalPlan(planNum, lossAmount, onWayNum, minPack);
        BigDecimal finalPlanNum = finalPlan.getFinalPlanNum();
        BigDecimal purWholePackPlanNum;
        if (finalPlanNum.compareTo(paramsAFinalPlanNum) > 0) {
            purWholePackPlanNum = finalPlanNum;
        } else {
            purWholePackPlanNum = paramsAFinalPlanNum;
        }
        // Dividing with scale 0 and rounding mode 0 (BigDecimal.ROUND_UP) rounds away from zero. A
        // plan of 30 with a whole pack of 25 becomes 50, and -30 becomes -50.
        BigDecimal supWholePackPlanNum = finalPlanNum.divide(wholePack, 0, 0).multiply(wholePack);
        DataVo wholePackPlan = new DataVo();
        wholePackPlan.setPurWholePackPlanNum(purWholePackPlanNum);
        wholePackPlan.setSupWholePackPlanNum(supWholePackPlanNum);
        return wholePackPlan;
    }

    /**
     * Requires exactly one minimum-pack value; none or several throw. A zero is replaced by 1, so
     * later divisions by the minimum pack cannot fail.
     */
    private BigDecimal getMinPack(String padMaterialCode) {
        List<BigDecimal> minPackList = materialMapper.getMinPack(padMaterialCode);
        if (CollectionUtils.isEmpty(minPackList)) {
            String msg = String.format("物料号->%s,无最小包装", padMaterialCode);
            throw new CommonException(msg);
        }
        if (minPackList.size() != 1) {
            String msg = String.format("物料号->%s,最小包装数量存在多个", padMaterialCode);
            throw new CommonException(msg);
        }
        BigDecimal minPack = minPackList.get(0);
        if (BigDecimal.ZERO.compareTo(minPack) == 0) {
            minPack = new BigDecimal("1");
        }
        return minPack;
    }

    /**
     * Builds demand lines from MD04W OUT_DATA. Each line's quantity is the negated sum of MENGE3
     * and MENGE4, so -20 and -5 give 25. Unless NLFZT is 1, positive quantities are first reset to
     * zero, so only negative entries count. A missing DATUV2 leaves the date null, which the
     * summing methods log and skip.
     */
    @Override
    public List<NeedVo> getWNeedList(String padMaterialCode) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.US);
        List<NeedVo> needVoList = new ArrayList<>();
        JSONObject md04W = restCloudService.getZSRMMD04W(Arrays.asList(padMaterialCode));
        List<JSONObject> mdpsxW = md04W.getJSONArray("OUT_DATA").toJavaList(JSONObject.class);
        for (JSONObject item : mdpsxW) {
            BigDecimal menge3 = item.getBigDecimal("MENGE3");
            BigDecimal menge4 = item.getBigDecimal("MENGE4");
            Integer nlfzt = item.getInteger("NLFZT");
            Boolean flag = nlfzt == 1;
            if (!flag) {
                if (BigDecimal.ZERO.compareTo(menge3) < 0) {
                    menge3 = BigDecimal.ZERO;
                }
                if (BigDecimal.ZERO.compareTo(menge4) < 0) {
                    menge4 = BigDecimal.ZERO;
                }
            }
            String datuv2Str = item.getString("DATUV2");
            Date dat00 = null;
            if (datuv2Str != null) {
                // Eight-digit strings go through the shared SimpleDateFormat, yyyy-MM-dd through
                // Hutool's DateUtil, and anything else through DateXUtils with the US pattern; a
                // parse error on the first form throws CommonException.
                if (yyyyMMddPattern.matcher(datuv2Str).matches()) {
                    try {
                        dat00 = yyyyMMdd.parse(datuv2Str);
                    } catch (ParseException e) {
                        String msg = String.format("MD04W日期格式转换错误->%s", e.getMessage());
                        throw new CommonException(msg);
                    }
                } else if (yyyy_MM_dd_Pattern.matcher(datuv2Str).matches()) {
                    dat00 = DateUtil.parse(datuv2Str);
                } else {
                    dat00 = DateXUtils.parse(datuv2Str, df);
                }
            }
            NeedVo needVo = new NeedVo();
            needVo.setDate(dat00);
            needVo.setNum(menge3.add(menge4).negate());
            needVo.setMaterial(padMaterialCode);
            needVoList.add(needVo);
        }
        return needVoList;
    }


    /**
     * Builds demand lines from MD04 ET_MDPSX. It keeps rows whose PLUMI is '-' or whose DEL12
     * starts with 108 or 120, and skips rows without DAT00 or MNG01. It returns null, not an empty
     * list, when the call returns null.
     */
    @Override
    public List<NeedVo> getNeedList(String padMaterialCode) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.US);
        List<NeedVo> needVoList = new ArrayList<>();
        JSONObject md04 = restCloudService.getMD04(Arrays.asList(padMaterialCode));
        if (md04 == null) {
            return null;
        }
        List<JSONObject> mdpsx = md04.getJSONArray("ET_MDPSX").toJavaList(JSONObject.class);
        for (JSONObject item : mdpsx) {
            String plumi = item.getString("PLUMI");
            boolean flag1 = "-".equals(plumi);
            String del12 = item.getString("DEL12");
            boolean flag2 = (del12 != null) && (del12.startsWith("108") || del12.startsWith("120"));
            if (!flag1 && !flag2) {
                continue;
            }
            NeedVo needVo = new NeedVo();
            String dat00Str = item.getString("DAT00");
            String mng01Str = item.getString("MNG01");
            String baugr = item.getString("BAUGR");
            if (dat00Str == null || mng01Str == null) {
                continue;
            }
            BigDecimal mng01;
            // For DEL12 rows, PLUMI is prefixed as the sign and the result negated: '+' and '30'
            // give -30, while '-' and '30' give 30. Rows kept only because PLUMI is '-' use MNG01
            // unchanged.
            if (flag2) {
                String temp = plumi + mng01Str;
                mng01 = new BigDecimal(temp).negate();
            } else {
                mng01 = new BigDecimal(mng01Str);
            }
            Date dat00;
            if (yyyyMMddPattern.matcher(dat00Str).matches()) {
                try {
                    dat00 = yyyyMMdd.parse(dat00Str);
                } catch (ParseException e) {
                    String msg = String.format("MD04日期格式转换错误->%s", e.getMessage());
                    throw new CommonException(msg);
                }
            } else if (yyyy_MM_dd_Pattern.matcher(dat00Str).matches()) {
                dat00 = DateUtil.parse(dat00Str);
            } else {
                dat00 = DateXUtils.parse(dat00Str, df);
            }
            needVo.setDate(dat00);
            needVo.setNum(mng01);
            needVo.setBaugr(baugr);
            needVo.setMaterial(padMaterialCode);
            needVoList.add(needVo);
        }
        return needVoList;
    }

    /**
     * Subtracts in-transit from the plan and rounds away from zero to whole minimum packs. The
     * supplier figure leaves out loss; the final figure adds it. Example: plan 23, loss 3,
     * in-transit 5, minimum pack 10: the supplier figure 18 rounds to 20, and the final figure 21
     * rounds to 30. Null inputs or a zero minimum pack throw.
     */
    @Override
    public DataVo getFinalPlan(BigDecimal planNum, BigDecimal lossAmount, BigDecimal onWayNum, BigDecimal minPack) {
        if (planNum == null) {
            throw new CommonException("SAP欠料数为空，无法计算供方计划数、购方计划数");
        }
        if (lossAmount == null) {
            throw new CommonException("备损为空，无法计算供方计划数、购方计划数");
        }
        if (onWayNum == null) {
            throw new CommonException("在途数量为空，无法计算供方计划数、购方计划数");
        }
        if (minPack == null) {
            throw new CommonException("最小包装为空，无法计算供方计划数、购方计划数");
        }
        if (BigDecimal.ZERO.compareTo(minPack) == 0) {
            throw new CommonException("最小包装为0，无法计算供方计划数、购方计划数");
        }
        DataVo finalPlan = new DataVo();
        BigDecimal supFinalPlanNum = planNum.subtract(onWayNum);
        supFinalPlanNum = supFinalPlanNum.divide(minPack, 0, 0);
        supFinalPlanNum = supFinalPlanNum.multiply(minPack);
        BigDecimal finalPlanNum = planNum.add(lossAmount).subtract(onWayNum);
        finalPlanNum = finalPlanNum.divide(minPack, 0, 0);
        finalPlanNum = finalPlanNum.multiply(minPack);
        finalPlan.setFinalPlanNum(finalPlanNum);
        finalPlan.setSupFinalPlanNum(supFinalPlanNum);
        return finalPlan;
    }

    /**
     * Returns demand up to and including the date, minus stock: positive means shortage, negative
     * surplus. With stock 100 and lines of 30, 50 and 40 on three days, cutting at day two gives
     * -20 and at day three gives 20. An empty or null list returns 0, not the negated stock.
     */
    @Override
    public BigDecimal getPlanNumByDateWithNegate(List<NeedVo> needVoList, BigDecimal stock, Date date) {
        BigDecimal planNum = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(needVoList)) {
            return planNum;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        for (NeedVo needVo : needVoList) {
            String preDate = DateXUtils.format(date, yyyyMMdd);
            if (needVo.getDate() == null) {
                String msg = String.format("[需求日期为空]料号->%s，数量->%s", needVo.getMaterial(), needVo.getNum());
                logger.error(msg);
                continue;
            }
            String needDate = DateXUtils.format(needVo.getDate(), yyyyMMdd);
            BigDecimal num = needVo.getNum();
            // Dates compare as yyyyMMdd strings, which sort like the dates themselves. The loop
            // stops at the first line dated after the cutoff, so lines must be in ascending order,
            // and the cutoff day itself is included.
            if (needDate.compareTo(preDate) > 0) {
                break;
            }
            planNum = planNum.add(num);
        }
        return stock.subtract(planNum).negate();
    }

    /**
     * Cumulative demand up to and including the date, without stock. It follows the same ordering
     * and null-date rules as getPlanNumByDateWithNegate and returns zero for an empty or null
     * list.
     */
    @Override
    public BigDecimal getNeedNum(List<NeedVo> needVoList, Date date) {
        BigDecimal result = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(needVoList)) {
            return BigDecimal.ZERO;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        for (NeedVo needVo : needVoList) {
            if (needVo.getDate() == null) {
                logger.error("[获取需求数]物料->{},需求日期为空,跳过", needVo.getMaterial());
                continue;
            }
            String preDate = DateXUtils.format(date, yyyyMMdd);
            String needDate = DateXUtils.format(needVo.getDate(), yyyyMMdd);
            BigDecimal num = needVo.getNum();
            if (needDate.compareTo(preDate) > 0) {
                break;
            }
            result = result.add(num);
        }
        return result;
    }


    /**
     * In-transit queried by material code only; a null result becomes zero.
     */
    private BigDecimal getOnWayNum(String materialCode) {
        BigDecimal onWayNum = includeApprovalMapper.getOnWayNum(materialCode);
        if (onWayNum == null) {
            onWayNum = BigDecimal.ZERO;
        }
        return onWayNum;
    }

    /**
     * In-transit for the material and SAP code; a null result becomes zero so the arithmetic below
     * never sees null.
     */
    private BigDecimal getOnWayNum2(String materialCode, String sapCode) {
        BigDecimal onWayNum = includeApprovalMapper.getOnWayNum2(materialCode, sapCode);
        if (onWayNum == null) {
            onWayNum = BigDecimal.ZERO;
        }
        return onWayNum;
    }

    /**
     * Waiting-in-transit for the material and SAP code, with a null result turned into zero; it is
     * stored on the license but does not enter the quantity.
     */
    private BigDecimal getWaitOnWayNum(String materialCode, String sapCode) {
        BigDecimal onWayNum = includeApprovalMapper.getWaitOnWayNum(materialCode, sapCode);
        if (onWayNum == null) {
            onWayNum = BigDecimal.ZERO;
        }
        return onWayNum;
    }

    /**
     * Resolves the pair's inclusion parameters. An approved, enabled material-level row wins, then
     * the supplier-level row; with neither, the plan day is 1 and loss is 0. More than one row at
     * a level throws. The plan day is print-order days plus receiving days (2 and 3 give '5'), or
     * 'x' when print-order days is x in any case, and then loss stays 0. The pull flag and
     * stock-day settings come only from the material level and otherwise default to 0.
     */
    private MatAndSupConfigVo getMatAndSupConfig(String companySapCode, String materialCode) {
        String planDay = "1";
        BigDecimal lossAmount = BigDecimal.ZERO;
        TAdayoIncludeMatExample matExample = new TAdayoIncludeMatExample();
        matExample.createCriteria()
                .andIsEnableEqualTo(1L)
                .andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode())
                .andCompanySapCodeEqualTo(companySapCode)
                .andMaterialCodeEqualTo(materialCode);
        List<TAdayoIncludeMat> includeMatList = includeMatMapper.selectByExample(matExample);
        // 默认false
        long hasPull = 0;
        // 默认0
        String maxStockDay = "0";
        String minStockDay = "0";
        String adjustDay = "0";
        if (CollectionUtils.isEmpty(includeMatList)) {
            TAdayoIncludeSupExample supExample = new TAdayoIncludeSupExample();
            supExample.createCriteria()
                    .andIsEnableEqualTo(1L)
                    .andStatusEqualTo(SupAndMatStatusEnum.APPROVED.getCode())
                    .andCompanySapCodeEqualTo(companySapCode);
            List<TAdayoIncludeSup> includeSupList = includeSupMapper.selectByExample(supExample);
            if (CollectionUtils.isEmpty(includeSupList)) {
                planDay = "1";
                lossAmount = BigDecimal.ZERO;
            } else {
                if (includeSupList.size() > 1) {
                    String msg = String.format("【供应商SAP编码->%s】供应商级纳入参数存在多条数据", companySapCode);
                    logger.error(msg);
                    throw new CommonException(msg);
                }
                TAdayoIncludeSup includeSup = includeSupList.get(0);
                if ("x".equalsIgnoreCase(includeSup.getPrintOrderDay())) {
                    planDay = "x";
                } else {
                    BigDecimal temp1 = new BigDecimal(includeSup.getPrintOrderDay());
                    BigDecimal temp2 = new BigDecimal(includeSup.getReceivingDay());
                    planDay = temp1.add(temp2).toString();
                    lossAmount = new BigDecimal(includeSup.getLossAmount());
                }
            }
        } else {
            if (includeMatList.size() > 1) {
                String msg = String.format("【供应商SAP编码->%s,料号->%s】料号级纳入参数存在多条数据", companySapCode, materialCode);
                logger.error(msg);
                throw new CommonException(msg);
            }
            TAdayoIncludeMat includeMat = includeMatList.get(0);
            hasPull = includeMat.getHaspull();
            maxStockDay = includeMat.getMaxStockDay();
            minStockDay = includeMat.getMinStockDay();
            adjustDay = includeMat.getAdjustDay();

            if ("x".equalsIgnoreCase(includeMat.getPrintOrderDay())) {
                planDay = "x";
            } else {
                BigDecimal temp1 = new BigDecimal(includeMat.getPrintOrderDay());
                BigDecimal temp2 = new BigDecimal(includeMat.getReceivingDay());
                planDay = temp1.add(temp2).toString();
                lossAmount = new BigDecimal(includeMat.getLossAmount());
            }
        }
        MatAndSupConfigVo configVo = new MatAndSupConfigVo();
        configVo.setPlanDay(planDay);
        configVo.setLossAmount(lossAmount);
        configVo.setHaspull(hasPull);
        configVo.setMaxStockDay(maxStockDay);
        configVo.setMinStockDay(minStockDay);
        configVo.setAdjustDay(adjustDay);
        return configVo;
    }

    /**
     * Subtracts each demand line from quantity in list order and returns the yyyyMMdd date of the
     * first line that drives it below zero, or '无' if none does. With 70 and lines of 30 then 50,
     * the balance goes to 40 then -10, so the second line's date is returned; landing exactly on
     * zero does not count.
     */
    private String getStartPlanNum(List<NeedVo> needVoList, BigDecimal quantity) {
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        if (CollectionUtils.isNotEmpty(needVoList)) {
            for (NeedVo needVo : needVoList) {
                quantity = quantity.subtract(needVo.getNum());
                if (BigDecimal.ZERO.compareTo(quantity) > 0) {
                    return DateXUtils.format(needVo.getDate(), yyyyMMdd);
                }
            }
        }
        return "无";
    }
}
