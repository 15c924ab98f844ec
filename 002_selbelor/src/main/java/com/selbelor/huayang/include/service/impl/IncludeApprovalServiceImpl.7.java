package com.selbelor.huayang.include.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.include.Enum.LicenseSourceEnum;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeDateService;
import com.selbelor.huayang.include.util.IncludeCommonUtil;
import com.selbelor.huayang.include.util.RedisKeyUtils;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
import com.selbelor.huayang.include.vo.WholePackVo;
import com.selbelor.huayang.utils.CommonUtils;
import com.selbelor.huayang.utils.DateXUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.cursor.Cursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IncludeApprovalServiceImpl implements IncludeApprovalService {

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;

    @Resource
    private MaterialMapper materialMapper;

    @Resource
    private CompanySapRelationService sapRelationService;

    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;

    @Resource
    private IncludeDateService includeDateService;
    
    @Resource
    private SupplierMaterialService supplierMaterialService;

    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

    /**
     * 临时保存供应商数据CompanySapRelation
     */
    private ThreadLocal<Map<String, CompanySapRelation>> sapRelationMapThreadLocal = new ThreadLocal<>();

    /**
     * 保存物料描述数据
     */
    private ThreadLocal<Map<String, String>> materialNameMapThreadLocal = new ThreadLocal<>();

    /**
     * 需求数量
     */
    private ThreadLocal<Map<String, BigDecimal>> needNumMapThreadLocal = new ThreadLocal<>();

    /**
     * 工厂库存Map
     */
    private ThreadLocal<Map<String, BigDecimal>> stockMapThreadLocal = new ThreadLocal<>();

    /**
     * 在途Map
     */
    private ThreadLocal<Map<String, BigDecimal>> onWayMapThreadLocal = new ThreadLocal<>();

    /**
     * 待上架Map
     */
    private ThreadLocal<Map<String, BigDecimal>> waitOnWayMapThreadLocal = new ThreadLocal<>();

    /**
     * 最小包装量Map
     */
    private ThreadLocal<Map<String, BigDecimal>> minPackMapThreadLocal = new ThreadLocal<>();

    /**
     * 整包量Map
     */
    private ThreadLocal<Map<String, WholePackVo>> wholePackMapThreadLocal = new ThreadLocal<>();
    /**
     * 供应商物料Map
     */
    private ThreadLocal<Map<String, SupplierMaterial>> supplierMaterialMapThreadLocal = new ThreadLocal<>();
    
    /**
     * 物料主数据
     */
    private ThreadLocal<Map<String, Material>> materialMapThreadLocal = new ThreadLocal<>();

    private ThreadLocal<Map<String, String>> holidayMapThreadLocal = new ThreadLocal<>();


    private TAdayoDeliveryLicense getDeliveryLicense(String padMaterialCode, String padSapCode,
                                                             String createUser, Date now, String source) {

        // These maps are populated only by initThreadLocalAndReturn. Calling this method outside
        // that wrapper gives null maps and a NullPointerException at the first lookup.
        Map<String, CompanySapRelation> sapRelationMap = sapRelationMapThreadLocal.get();
        Map<String, String> materialNameMap = materialNameMapThreadLocal.get();
        Map<String, SupplierMaterial> supplierMaterialMap = supplierMaterialMapThreadLocal.get();
        Map<String, Material> materialMap = materialMapThreadLocal.get();

        // Cache keys and stored codes use the values with leading zeros trimmed, while the mapper
        // queries below receive the padded forms.
        String materialCode = CommonUtils.leftTrimZero(padMaterialCode);
        String companySapCode = CommonUtils.leftTrimZero(padSapCode);

        CompanySapRelation sapRelation = sapRelationMap.get(companySapCode);
        if (sapRelation == null) {
            sapRelation = sapRelationService.findBySapSupplierCode(companySapCode);
            if (sapRelation == null) {
                // Only the LOCK source fails hard when the supplier is unknown. Every other source
                // logs the problem and returns null, so a bulk run keeps going past unmatched
                // suppliers.
                if (LicenseSourceEnum.LOCK.getValue().equals(source)) {
                    String msg = String.format("【初始化发货许可】SAP编码->%s无对应数据", companySapCode);
                    throw new CommonException(msg);
                }
                logger.info("【初始化发货许可】SAP编码->{}无对应数据", companySapCode);
                return null;
            }
            // Only successful supplier lookups are cached. A missing supplier is queried again
            // every time it appears.
            sapRelationMap.put(companySapCode, sapRelation);
        }

        String materialName = materialNameMap.get(materialCode);
        if (materialName == null) {
            List<String> materialNameList = materialMapper.getMaterialName(padMaterialCode);
            if (CollectionUtils.isEmpty(materialNameList)) {
                // An empty string is cached for a material with no name, so the lookup is not
                // repeated. It is stored as the license's material name.
                materialName = "";
            } else {
                materialName = materialNameList.get(0);
            }
            materialNameMap.put(materialCode, materialName);
        }

        // 供货计划天数
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);

        String planDayStr = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        long hasPull = matAndSupConfig.getHaspull();
        // A missing plan-day value defaults to one day.
        if (StringUtils.isEmpty(planDayStr)) {
            planDayStr = "1";
        }

        //未维护损耗数量时按0处理
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }

        // A non-numeric plan day is skipped only when hasPull is not 1. When hasPull is 1 a
        // non-numeric value reaches Integer.parseInt below and throws NumberFormatException.
        if (!CommonUtils.isNumeric(planDayStr) && hasPull != 1) {
            return null;
        }
        // 查询是否含有委外需求
        List<NeedVo> needVoList;
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        // Any outsourcing demand for the material switches the demand source to the md04w list.
        // The count is the only thing checked.
        if (count > 0) {
            logger.info("【发货许可数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = this.getWNeedList(padMaterialCode);
        } else {
            needVoList = this.getNeedList(padMaterialCode);
        }
        //供应商物料
        String sapCode_materialCode_key = companySapCode + "_" + materialCode;
        SupplierMaterial supplierMaterial = supplierMaterialMap.get(sapCode_materialCode_key);
        if (supplierMaterial == null) {
        	SupplierMaterialExample supplierMaterialExample = new SupplierMaterialExample();
        	supplierMaterialExample.createCriteria().andMaterialCodeEqualTo(materialCode).andCompanySapCodeEqualTo(companySapCode);
        	List<SupplierMaterial> supplierMaterialList = supplierMaterialService.queryAllObjByExample(supplierMaterialExample);
            if (CollectionUtils.isEmpty(supplierMaterialList)) {
				// An empty SupplierMaterial is cached when no row exists, so the supplier fields
				// set on the license below come out null instead of failing.
				supplierMaterial = new SupplierMaterial();
			} else {
				supplierMaterial = supplierMaterialList.get(0);
			}
            supplierMaterialMap.put(sapCode_materialCode_key, supplierMaterial);
        }
        
//        查询一些物料信息
        Material material = materialMap.get(materialCode);
        if (material == null) {
        	MaterialExample materialExample = new MaterialExample();
        	MaterialExample.Criteria criteria = materialExample.createCriteria();
        	criteria.andMaterialCodeEqualTo(materialCode);
            List<Material> materialList = materialMapper.selectByExample(materialExample);
            if (CollectionUtils.isEmpty(materialList)) {
				// An empty Material is cached when none is found, so the blank-group branch below
				// sets the log group to "NOT".
				material = new Material();
			} else {
				material = materialList.get(0);
			}
            materialMap.put(materialCode, material);
        }
        

        TAdayoDeliveryLicense license = calculateDeliveryLicense(matAndSupConfig, padMaterialCode, padSapCode, needVoList, now, Integer.parseInt(planDayStr), lossAmount, hasPull);
        license.setHaspull(hasPull);
        if(StringUtils.isBlank(material.getLogProGroup())){
            license.setLoggr("NOT");
        }else{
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
        license.setSupModel(supplierMaterial.getSupModel());
        license.setSupplierMaterial(supplierMaterial.getSupplierMaterial());
        license.setSupplierMaterialDesc(supplierMaterial.getMaterialDesc());
        // Each call generates a new id, so the replaced row never keeps its old id.
        license.setId(UUIDGenerator.generateUUID());

        // 已存在同供应商同物料的许可时先删除再插入
        TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
        licenseExample.createCriteria().andCompanySapCodeEqualTo(license.getCompanySapCode())
                .andMaterialCodeEqualTo(license.getMaterialCode());
        // At most one license per supplier and material is kept. Existing rows are deleted and a
        // new one is inserted, but the count and the delete are not atomic with each other.
        Long haveCount = licenseMapper.countByExample(licenseExample);
        if (haveCount.intValue() == 0) {
            licenseMapper.insertSelective(license);
        } else {
            licenseMapper.deleteByExample(licenseExample);
            licenseMapper.insertSelective(license);
        }
        return license;
    }



    @Override
    @Transactional(rollbackFor = Exception.class)
    public void getDeliveryLicenseBySapCode(String sapCode, String createUser) {
        // The cursor is read inside initThreadLocalAndReturn so that every row shares the same
        // caches during one bulk run.
        initThreadLocalAndReturn(str -> {
            Cursor<Map<String, String>> zgemm526;
            // The literal "all" selects every supplier. Any other value filters by that SAP code.
            if ("all".equals(sapCode)) {
                zgemm526 = includeApprovalMapper.getZGEMM526();
            } else {
                zgemm526 = includeApprovalMapper.getZGEMM526BySapCode(sapCode);
            }
            // One timestamp is shared by every row in the run, so all licenses are calculated
            // against the same moment.
            Date now = new Date();
            try {
                zgemm526.forEach(item -> {
                    String padMaterialCode = item.get("MATNR");
                    String padSapCode = item.get("LIFNR");
                    this.getDeliveryLicense(padMaterialCode, padSapCode, createUser, now, "zgemm526");
                });
            } catch (Exception e) {
                logger.error("[初始化发货许可异常]", e);
                throw new CommonException("[初始化发货许可异常]");
            } finally {
                try {
                    // The cursor is closed in finally so the database resource is released even
                    // when a row fails.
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


    @Override
    public void getDeliveryLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode, String createUser) {
        initThreadLocalAndReturn(str -> {
            List<Map<String, String>> zgemm526 = includeApprovalMapper.getZGEMM526BySapCodeAndMaterialCode(sapCode, materialCode);
            Date now = new Date();
            String source;
            // The source records whether the pair appears in the ZGEMM526 data. The license is
            // calculated either way.
            if (CollectionUtils.isNotEmpty(zgemm526)) {
                source = "zgemm526";
            } else {
                source = "unZgemm526";
            }
            String padMaterialCode = materialMapper.padMaterialCode(materialCode);
            String padSapCode = sapRelationService.padSapCode(sapCode);
            this.getDeliveryLicense(padMaterialCode, padSapCode, createUser, now, source);
            return null;
        });
    }


    @Override
    public void refreshLicenseBySapList(List<String> sapList) {
        for (String sapCode : sapList) {
        	String redisKey = null;
        	try {
        		// The Redis key acts as a per-supplier guard and is deleted afterwards even on
        		// failure. It stays null if the judge call throws, so nothing is deleted then.
        		redisKey = RedisKeyUtils.judgeCanCalDeliveryLicense(sapCode);
        		// This is a self-call, so the @Transactional annotation on
        		// getDeliveryLicenseBySapCode is not applied through the Spring proxy here.
        		this.getDeliveryLicenseBySapCode(sapCode, IncludeCommonUtil.getCreateUser());
        	} finally {
        		if (redisKey != null) {
        			RedisKeyUtils.getRedisTemplate().delete(redisKey);
        		}
        	}
        }
    }


    @Override
    public void refreshLicenseBySapCodeAndMaterialCode(String sapCode, String materialCode) {
    	String redisKey = null;
    	try {
    		redisKey = RedisKeyUtils.judgeCanCalDeliveryLicense(sapCode);
    		this.getDeliveryLicenseBySapCodeAndMaterialCode(
    				sapCode, materialCode, IncludeCommonUtil.getCreateUser());
    	} finally {
    		if (redisKey != null) {
    			RedisKeyUtils.getRedisTemplate().delete(redisKey);
    		}
    	}
        
    }


    @Override
    public <T> T initThreadLocalAndReturn(Function<String, T> function) {
        try {
            // Every call replaces all caches with fresh empty maps, including nested calls. A call
            // made from inside the function therefore discards the outer call's cached lookups.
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
            // The holiday map is loaded only when absent. A nested call made while an outer call
            // is running keeps the outer call's map, but the inner call's finally block still
            // clears it.
            if (holidayMapThreadLocal.get() == null) {
                holidayMapThreadLocal.set(includeDateService.getHoliday());
            }
            
            return function.apply(null);
        } finally {
            // These per-call maps are removed here in the finally block, so a pooled thread never
            // reuses another call's cache. The holiday map is also cleared, which forces the next
            // outermost call to reload it. supplierMaterialMapThreadLocal is set above but not
            // removed here.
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


    @Override
    @Transactional(rollbackFor = Exception.class)
    public TAdayoDeliveryLicense getOneDeliveryLicense(
            String material, String sapCode, String createUser, Date now, String source) {
        return initThreadLocalAndReturn(str -> {
            String padMaterialCode = materialMapper.padMaterialCode(material);
            String padSapCode = sapRelationService.padSapCode(sapCode);
            return getDeliveryLicense(padMaterialCode, padSapCode, createUser, now, source);
        });
    }


    @Override
    public void initDeliveryLicense(String sapCode) {
        String msg = "";
        // 要初始化的数据
        includeApprovalMapper.initDeliveryLicenseProcedure(sapCode, msg);
    }


    @Override
    public JSONObject getLicenseByMaterialCodeAndPreDayList(String sapCode, String materialCode, List<Integer> preDayList) {

        // An empty list is rejected because the stock in the result is taken from the first
        // calculated license.
        if (CollectionUtils.isEmpty(preDayList)) {
            throw new CommonException("提前天数未设置");
        }
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        // 查询是否含有委外需求
        List<NeedVo> needVoList;
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        if (count > 0) {
            logger.info("【发货许可数】物料号->{},存在委外需求数量->{},走md04w", materialCode, count);
            needVoList = this.getWNeedList(padMaterialCode);
        } else {
            needVoList = this.getNeedList(padMaterialCode);
        }

        Date now = new Date();
        JSONObject jsonObject = new JSONObject();
        List<TAdayoDeliveryLicense> licenseList = new ArrayList<>();
        BigDecimal stock = BigDecimal.ZERO;
        // This config lookup runs before the thread-local caches are set up. The padded material
        // code is not used for it.
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(sapCode, materialCode);
        // 获取供货计划天数
        String planDayStr = matAndSupConfig.getPlanDay();
        // 当前物料和供应商的损耗数量
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        long hasPull = matAndSupConfig.getHaspull();
        if (StringUtils.isEmpty(planDayStr)) {
            planDayStr = "1";
        }
        if (lossAmount == null) {
            lossAmount = BigDecimal.ZERO;
        }

        // As in getDeliveryLicense, a non-numeric plan day with hasPull equal to 1 continues.
        // Here, though, the plan day itself is never used.
        if (!CommonUtils.isNumeric(planDayStr) && hasPull != 1) {
            return null;
        }
        initThreadLocalAndReturn(str -> {
            for (Integer preDay : preDayList) {
                // 按提前天数计算许可数据
                TAdayoDeliveryLicense license = calculateDeliveryLicense(
                        matAndSupConfig, padMaterialCode, null, needVoList, now, preDay, BigDecimal.ZERO, hasPull);
                licenseList.add(license);
            }
            return 1;
        });

        if (CollectionUtils.isNotEmpty(licenseList)) {
            // Stock comes from the first license only, since every entry is calculated from the
            // same data at the same moment.
            stock = licenseList.get(0).getStockNum();
        }
        jsonObject.put("licenseList", licenseList);
        jsonObject.put("materialCode", materialCode);
        jsonObject.put("stock", stock);
        return jsonObject;
    }


    @Override
    public void initOtherLicense() {
        String msg = "";
        // 要初始化的数据
        includeApprovalMapper.initOtherLicense(msg);
    }


    @Override
    public BigDecimal getNeedNum(List<NeedVo> needVoList, Date date) {
        BigDecimal result = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(needVoList)) {
            return BigDecimal.ZERO;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        for (NeedVo needVo : needVoList) {
            // Rows without a date are skipped. Because of the break below, the rest of the list
            // must be sorted by ascending date.
            if (needVo.getDate() == null) {
                logger.error("[获取需求数]物料->{},需求日期为空,跳过", needVo.getMaterial());
                continue;
            }
            // Dates are compared as yyyyMMdd strings, which sort in date order, so the time of day
            // is ignored. For example, with date 20240105, demands on 0103 and 0105 are summed and
            // the loop stops at 0106.
            String preDate = DateXUtils.format(date, yyyyMMdd);
            String needDate = DateXUtils.format(needVo.getDate(), yyyyMMdd);
            BigDecimal num = needVo.getNum();
            if (needDate.compareTo(preDate) > 0) {
                // 需求时间已经大于预期时间, 结束累计
                break;
            }
            // A null quantity here would throw NullPointerException. Demands dated on the cutoff
            // day itself are included in the sum.
            result = result.add(num);
        }
        return result;
    }
}
