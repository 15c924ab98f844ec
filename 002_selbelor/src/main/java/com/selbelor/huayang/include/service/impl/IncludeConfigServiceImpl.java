/*
 * Serves supplier delivery-note settings and an over-delivery approval setup, backed by mapper
 * calls and one Redisson lock. Delivery-note settings are read for the current user's company,
 * with unsaved defaults when none exist. They are also listed by page, exported as an xls
 * download, or imported from a single uploaded xls. Export and import share one column layout, so
 * an exported file can be edited and imported again. Amount tiers are checked as a contiguous
 * chain, then replace all tiers of their operation type, and the tier 2 and 3 approvers are copied
 * into key-value config rows. Those key-value rows also drive key lookups, the leader/admin check
 * and a daily serial number generator.
 */
package com.selbelor.huayang.include.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanySapRelationMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoCreateDeliveryConfigMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeAmountMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeConfigMapper;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfig;
import com.selbelor.huayang.include.entity.TAdayoCreateDeliveryConfigExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeAmount;
import com.selbelor.huayang.include.entity.TAdayoIncludeAmountExample;
import com.selbelor.huayang.include.entity.TAdayoIncludeConfig;
import com.selbelor.huayang.include.entity.TAdayoIncludeConfigExample;
import com.selbelor.huayang.include.service.IncludeConfigService;
import com.selbelor.huayang.include.vo.BaseVo;
import com.selbelor.huayang.include.vo.ConfigVo;
import com.selbelor.huayang.include.vo.DeliveryConfigVo;
import com.selbelor.huayang.utils.DateXUtils;
import com.google.common.collect.Lists;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import jxl.write.WritableWorkbook;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Service
public class IncludeConfigServiceImpl implements IncludeConfigService {

    @Resource
    private CompanyMapper companyMapper;
    @Resource
    private TAdayoIncludeConfigMapper configMapper;
    @Resource
    private TAdayoIncludeAmountMapper amountMapper;
    @Resource
    private TAdayoCreateDeliveryConfigMapper deliveryConfigMapper;
    @Resource
    private RedissonClient redissonClient;
    @Resource
    private CompanySapRelationMapper sapRelationMapper;

    private static final Field[] FIELD_MAPPING = BaseVo.class.getDeclaredFields();

    private static Logger logger = LoggerFactory.getLogger(IncludeConfigServiceImpl.class);

    /**
     * Gives an eight-digit year-month-day string, so getSequence can parse two dates as ints and a
     * later calendar day always compares as the larger number.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd");

    /**
     * Fills a fresh, unsaved settings object: the three creation switches and the verify switch
     * get 0, plan lock and the new delivery license get 1. The column titles read 0 as available
     * and 1 as unavailable.
     */
    private void setDefaultValue(TAdayoCreateDeliveryConfig config) {
        config.setManualCreateDisable(0);
        config.setAutoLimitCreateDisable(0);
        config.setAutoCreateDisable(0);
        config.setVerifyDeliveryDisable(0);
        config.setPlanLock(1);
        config.setDeliveryLicenseNew(1);
    }

    @Override
    public TAdayoCreateDeliveryConfig getCreateDeliveryConfig() {
        Company company = CompanyUtils.getCompanyOfCurrentUser();
        if (company == null) {
            TAdayoCreateDeliveryConfig config = new TAdayoCreateDeliveryConfig();
            setDefaultValue(config);
            return config;
        }
        TAdayoCreateDeliveryConfigExample example = new TAdayoCreateDeliveryConfigExample();
        example.createCriteria().andCompanyCodeEqualTo(company.getCompanyCode());
        List<TAdayoCreateDeliveryConfig> list = deliveryConfigMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(list)) {
            TAdayoCreateDeliveryConfig config = new TAdayoCreateDeliveryConfig();
            setDefaultValue(config);
            return config;
        }
        return list.get(0);
    }

    @Override
    public void exportDeliveryConfigExcel(Boolean showAll, DeliveryConfigVo deliveryConfigVo) {
        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // thread, so this only works inside a web request.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpServletResponse httpResponse = attributes.getResponse();

        TAdayoCreateDeliveryConfigExample example = getDeliveryConfigExample(showAll, deliveryConfigVo);

        // No PageView is set on this example, unlike getCreateDeliveryConfigByPage, so the whole
        // filtered result is exported.
        List<TAdayoCreateDeliveryConfig> deliveryConfigList = deliveryConfigMapper.selectByExampleAll(example);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();

        try {
            // reset clears any buffered headers and body, so the attachment headers below are the
            // only ones sent; it must run before getOutputStream.
            httpResponse.reset();
            StringBuffer header = new StringBuffer("attachment;");
            // The file name is URL-encoded so its non-ASCII characters survive inside the
            // Content-Disposition header.
            header.append("filename=\"" + URLEncoder.encode("配置.xls", "UTF-8") + "\";");
            httpResponse.setHeader("Content-Disposition", header.toString());
            httpResponse.setCharacterEncoding("UTF-8");
            httpResponse.setContentType("application/vnd.ms-excel");

            OutputStream outputStream = httpResponse.getOutputStream();
            WritableWorkbook writableWorkbook = ExcelUtils.exportDataToExcel(outputStream, titleAndModelKeys, deliveryConfigList, "配置", null, 0);
            // The workbook must be written before the stream is flushed and closed. Any failure in
            // this block, including header or stream errors, is logged and replaced by one generic
            // CommonException.
            writableWorkbook.write();
            outputStream.flush();
            writableWorkbook.close();
            outputStream.close();
        } catch (Exception e) {
            logger.error("导出excel失败", e);
            throw new CommonException("导出excel失败");
        }
    }

    /**
     * Accepts exactly one uploaded file: an empty map and a map with two or more entries are both
     * rejected. The loop therefore runs once, leaving that single file in the variable. The suffix
     * check is case-sensitive, so a name ending in ".XLS" is refused.
     */
    private MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        Set<String> fileKeySet = fileMap.keySet();
        Iterator<String> keyIterator = fileKeySet.iterator();
        MultipartFile file = null;
        while (keyIterator.hasNext()) {
            file = fileMap.get(keyIterator.next());
        }
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }

    @Override
    public String importDeliveryConfigExcel(MultipartHttpServletRequest request) {
        Map<String, MultipartFile> fileMap = request.getFileMap();
        MultipartFile file = vaildFile(fileMap);
        List<TitleAndModelKey> titleAndModelKeys = createExcelHeaderColumn();
        try {
            // Reads rows using the same column layout as the export, mapping each title to the
            // entity property named beside it.
            List<TAdayoCreateDeliveryConfig> list = ExcelUtils.importExcelDataToMap(file.getInputStream(), 0, 1, 0, titleAndModelKeys, TAdayoCreateDeliveryConfig.class);
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("导入数据不能为空");
            }
            if (CollectionUtils.isEmpty(list)) {
                throw new CommonException("数据不能为空");
            }
            // Splits the rows into sublists of at most 200, each sent as its own
            // insertOrUpdateBatch call; for example, 450 rows become calls of 200, 200 and 50.
            List<List<TAdayoCreateDeliveryConfig>> listList = Lists.partition(list, 200);
            for (List<TAdayoCreateDeliveryConfig> item : listList) {
                updateCreateDeliveryConfig(item);
            }
            return "操作成功";
        } catch (Exception e) {
            logger.error("excel导入失败", e);
            // Every exception is re-wrapped with only its message kept, including the
            // CommonException from the empty-list check above.
            throw new CommonException(e.getMessage());
        }
    }

    /**
     * Builds the shared filter for export and paging. Supplier codes arrive as one string
     * separated by single spaces. SAP codes and SRM codes are mutually exclusive, and passing both
     * is rejected.
     */
    private TAdayoCreateDeliveryConfigExample getDeliveryConfigExample(Boolean showAll, DeliveryConfigVo deliveryConfigVo) {
        QueryParamWapper wapper = deliveryConfigVo.getWapper();
        String sapCodeListStr = deliveryConfigVo.getSapCodeList();
        String srmCodeListStr = deliveryConfigVo.getSrmCodeList();

        if (StringUtils.isNotEmpty(sapCodeListStr) && StringUtils.isNotEmpty(srmCodeListStr)) {
            throw new CommonException("查询时供应商SRM编码和SAP编码不能同时出现");
        }
        TAdayoCreateDeliveryConfigExample example = new TAdayoCreateDeliveryConfigExample();
        TAdayoCreateDeliveryConfigExample.Criteria criteria = example.createCriteria();
        if (StringUtils.isNotEmpty(sapCodeListStr)) {
            List<String> sapCodeList = Arrays.asList(sapCodeListStr.split(" "));
            CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
            // SAP codes are not stored on the settings table, so they are first translated into
            // company codes through the SAP relation table.
            sapRelationExample.createCriteria().andSapSupplierCodeIn(sapCodeList);
            List<CompanySapRelation> sapRelationList = sapRelationMapper.selectByExample(sapRelationExample);
            if (CollectionUtils.isNotEmpty(sapRelationList)) {
                List<String> companyCodeList = sapRelationList.stream().filter(item -> StringUtils.isNotEmpty(item.getCompanyCode())).map(item -> {
                    return item.getCompanyCode();
                }).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(companyCodeList)) {
                    criteria.andCompanyCodeIn(companyCodeList);
                } else {
                    // Adding IS NULL and IS NOT NULL on the same column can never match, so SAP
                    // codes with no mapped company return an empty result instead of dropping the
                    // filter.
                    criteria.andCompanyCodeIsNull().andCompanyCodeIsNotNull();
                }
            } else {
                // Same empty-result condition, for when no relation row matches any given SAP
                // code.
                criteria.andCompanyCodeIsNull().andCompanyCodeIsNotNull();
            }
        }
        if (StringUtils.isNotEmpty(srmCodeListStr)) {
            List<String> srmCodeList = Arrays.asList(srmCodeListStr.split(" "));
            // SRM codes are company codes already, so they filter the settings rows directly.
            criteria.andCompanyCodeIn(srmCodeList);
        }
        // The generic query wrapper conditions are added on top of the supplier-code criteria
        // built above.
        CriteriaUtils.addExample(example, wapper);
        return example;
    }

    @Override
    public PageView getCreateDeliveryConfigByPage(int pageNo, int pageSize, Boolean showAll, DeliveryConfigVo deliveryConfigVo) {

        TAdayoCreateDeliveryConfigExample example = getDeliveryConfigExample(showAll, deliveryConfigVo);
        PageView pageView = new PageView(pageNo, pageSize);
        example.setPageView(pageView);
        List<TAdayoCreateDeliveryConfig> deliveryConfigList = deliveryConfigMapper.selectByExampleByPage(example);
        if (!CollectionUtils.isEmpty(deliveryConfigList)) {
            for (TAdayoCreateDeliveryConfig config : deliveryConfigList) {
                if (config.getAutoCreateDisable() == null) {
                    config.setAutoCreateDisable(0);
                }
                if (config.getManualCreateDisable() == null) {
                    config.setManualCreateDisable(0);
                }
                if (config.getAutoLimitCreateDisable() == null) {
                    config.setAutoLimitCreateDisable(0);
                }
            }
        }

        pageView.setQueryResult(deliveryConfigList);
        return pageView;
    }

    /**
     * The order of this list is the column order of the exported sheet. Import maps columns by
     * this same list, so changing a title or property name affects both directions.
     */
    private List<TitleAndModelKey> createExcelHeaderColumn() {
        List<TitleAndModelKey> titleAndModelKeys = new ArrayList<>();
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商名称", "companyName"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SRM编码", "companyCode"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("手动建送货单（0、可用 1、不可用）", "manualCreateDisable"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("自动建送货单（0、可用 1、不可用）", "autoCreateDisable"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("自动（含超交限制）建送货单（0、可用 1、不可用）", "autoLimitCreateDisable"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计划锁定（0、可用 1、不可用）", "planLock"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("核验后发货（0、可用 1、不可用）", "verifyDeliveryDisable"));
        titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("发货许可数（新）（0、可用 1、不可用）", "deliveryLicenseNew"));
        return titleAndModelKeys;
    }

    @Override
    public int updateCreateDeliveryConfig(List<TAdayoCreateDeliveryConfig> list) {
        return deliveryConfigMapper.insertOrUpdateBatch(list);
    }

    @Override
    public List<Director> getPurList() {
        List<Director> directorList = configMapper.getAllUser();
        List<Director> result = new ArrayList<>();
        Director director = new Director();
        director.setId(Config.PUR_USER_KEY);
        director.setLoginName(Config.PUR_USER_KEY);
        director.setNickName("采购担当");
        result.add(director);
        result.addAll(directorList);
        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String saveConfig(ConfigVo configVo) {
        // Validation runs first and also stamps each row's update date and user before the rows
        // are inserted.
        vaild(configVo);
        TAdayoIncludeAmountExample amountExample = new TAdayoIncludeAmountExample();
        amountExample.createCriteria().andOperationTypeEqualTo(configVo.getOperationType());
        List<TAdayoIncludeAmount> amountList = configVo.getAmountList();
        // Every existing tier of this operation type is deleted, so the submitted list fully
        // replaces the stored tiers instead of merging with them.
        amountMapper.deleteByExample(amountExample);
        for (TAdayoIncludeAmount amount : amountList) {
            //重新设置操作类型
            amount.setOperationType(configVo.getOperationType());
            // intValue drops the fractional part, so a sequence number of 2.7 counts as tier 2.
            // Tier 2's approver is saved under the manager key and tier 3's under the leader key;
            // other tiers touch no config key.
            BigDecimal sequence = amount.getSequenceNo();
            if (sequence.intValue() == 2) {
                configMapper.updateByKey(Config.PUR_MANAGER_KEY, amount.getApprovalUser());
            }
            if (sequence.intValue() == 3) {
                configMapper.updateByKey(Config.PUR_LEADER_KEY, amount.getApprovalUser());
            }
            amountMapper.insertSelective(amount);
        }
        return "操作成功";
    }

    @Override
    public ConfigVo getConfig(String operationType) {
        TAdayoIncludeAmountExample example = new TAdayoIncludeAmountExample();
        TAdayoIncludeAmountExample.Criteria criteria = example.createCriteria();
        criteria.andOperationTypeEqualTo(operationType);
        List<TAdayoIncludeAmount> amountList = amountMapper.selectByExample(example);
        ConfigVo configVo = new ConfigVo();
        configVo.setAmountList(amountList);
        return configVo;
    }

    @Override
    public String selectByKey(String key) {
        TAdayoIncludeConfig config = configMapper.selectByKey(key);
        if (config == null) {
            String msg = String.format("【获取配置】未获取到键->%s的值", key);
            throw new CommonException(msg);
        } else {
            return config.getValue();
        }
    }

    @Override
    public Boolean isLeaderOrAdmin() {
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            return false;
        }
        if ("admin".equals(user.getLoginName())) {
            return true;
        }
        TAdayoIncludeConfigExample example = new TAdayoIncludeConfigExample();
        example.createCriteria().andKeyLike("system%");
        List<TAdayoIncludeConfig> configList = configMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(configList)) {
            return false;
        }
        configList = configList.stream().filter(item -> user.getLoginName().equals(item.getValue())).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(configList)) {
            return true;
        }
        return false;
    }

    @Override
    public String getSequence() {
        RLock rLock = redissonClient.getLock(Config.SEQ_LOCK_KEY);
        try {
            rLock.lock(50, TimeUnit.SECONDS);
            //从配置表拿到当前流水号
            TAdayoIncludeConfig config = configMapper.selectByKey(Config.INCLUDE_SEQ_KEY);
            if (config == null) {
                throw new CommonException("[超交审批]数据库序号获取失败");
            }
            Date nowDate = new Date();
            String nowDateStr = DateXUtils.format(nowDate, DATE_TIME_FORMATTER);
            String seqDateStr = DateXUtils.format(config.getCreateDate(), DATE_TIME_FORMATTER);
            int nowDateInt = Integer.parseInt(nowDateStr);
            int seqDateInt = Integer.parseInt(seqDateStr);
            String dateStr;
            int serial;
            //若当前日期>校验日期 则流水号重置
            if (nowDateInt > seqDateInt) {
                config.setCreateDate(nowDate);
                config.setValue("1");
                configMapper.updateByPrimaryKeySelective(config);
                serial = 1;
                dateStr = nowDateStr;
            } else {
                //否则流水号在原基础上+1  若超过99999 则报错
                serial = Integer.parseInt(config.getValue()) + 1;
                dateStr = seqDateStr;
                // The limit matches the five-digit padding: 99999 is the last serial that fits.
                if (serial > 99999) {
                    throw new CommonException("[超交审批] 当天序号已用完");
                }
                config.setValue(String.valueOf(serial));
                configMapper.updateByPrimaryKeySelective(config);
            }
            String serialStr = StringUtils.leftPad(String.valueOf(serial), 5, "0");
            String prefix = dateStr + serialStr;
            return prefix;
        } catch (Exception e) {
            logger.error("[超交审批] 获取序列号失败");
            throw new CommonException(e.getMessage());
        } finally {
            rLock.unlock();
        }
    }

    /**
     * Rows must form contiguous ascending ranges that start at 0. Each end must be above 0 and
     * above its start, and each start must equal the previous row's end. For example, [0,100] then
     * [100,500] passes, while [0,100] then [150,500] fails on row 2. Row numbers in messages are
     * 1-based.
     */
    private void vaild(ConfigVo configVo) {
        List<TAdayoIncludeAmount> amountList = configVo.getAmountList();
        if (CollectionUtils.isEmpty(amountList)) {
            throw new CommonException("金额配置无行项");
        }
        BigDecimal minEnd = BigDecimal.ZERO;
        User user = SpringSecurityUtils.getLoginUser();
        for (int i = 0; i < amountList.size(); i++) {
            amountList.get(i).setUpdateDate(new Date());
            amountList.get(i).setUpdateUser(user.getLoginName());

            BigDecimal startAmount = amountList.get(i).getStartAmount();
            BigDecimal endAmount = amountList.get(i).getEndAmount();
            BigDecimal quantity = amountList.get(i).getQuantity();
            BigDecimal consumptionRatio = amountList.get(i).getConsumptionRatio();
            String approvalUser = amountList.get(i).getApprovalUser();

            if (quantity == null) {
                String msg = String.format("第%s行，数量不能为空", i + 1);
                throw new CommonException(msg);
            }
            if (consumptionRatio == null) {
                String msg = String.format("第%s行，次月消化比例不能为空", i + 1);
                throw new CommonException(msg);
            }
            if (StringUtils.isEmpty(approvalUser)) {
                String msg = String.format("第%s行，审批人不能为空", i + 1);
                throw new CommonException(msg);
            }
            if (startAmount == null) {
                String msg = String.format("第%s行，开始金额为空", i + 1);
                throw new CommonException(msg);
            }
            if (endAmount == null) {
                String msg = String.format("第%s行，结束金额为空", i + 1);
                throw new CommonException(msg);
            }
            if (BigDecimal.ZERO.compareTo(startAmount) > 0) {
                String msg = String.format("第%s行，开始金额不能小于0", i + 1);
                throw new CommonException(msg);
            }
            if (BigDecimal.ZERO.compareTo(endAmount) >= 0) {
                String msg = String.format("第%s行，结束金额不能小于等于0", i + 1);
                throw new CommonException(msg);
            }
            if (endAmount.compareTo(startAmount) <= 0) {
                String msg = String.format("第%s行，结束金额小于等于开始金额", i + 1);
                throw new CommonException(msg);
            }
            // The less-than check comes before the not-equal check, so a start below the previous
            // end gets the more specific message. The not-equal check then catches gaps, such as
            // 150 after 100.
            if (startAmount.compareTo(minEnd) < 0) {
                String msg = String.format("第%s行，开始金额小于上一级结束金额（%s）", i + 1, minEnd.toString());
                throw new CommonException(msg);
            }
            if (startAmount.compareTo(minEnd) != 0) {
                String msg = String.format("第%s行，开始金额不等于上一级结束金额（%s）", i + 1, minEnd.toString());
                throw new CommonException(msg);
            }
            // This row's end becomes the required start of the next row; minEnd begins at 0, so
            // the first row must start at exactly 0.
            minEnd = endAmount;
        }
    }
}
