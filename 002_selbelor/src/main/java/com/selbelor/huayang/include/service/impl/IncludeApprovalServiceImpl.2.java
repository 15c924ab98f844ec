package com.selbelor.huayang.include.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.huayang.include.config.Config;
import com.selbelor.huayang.include.dao.TAdayoDeliveryLicenseMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeMatService;
import com.selbelor.huayang.include.service.IncludeStockService;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.LicenseLockVo;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
import com.selbelor.huayang.include.vo.WholePackVo;
import com.selbelor.huayang.restCloud.service.RestCloudService;
import com.selbelor.huayang.utils.DateXUtils;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class IncludeApprovalServiceImpl implements IncludeApprovalService {

    @Resource
    private TAdayoIncludeApprovalMapper includeApprovalMapper;
    @Resource
    private MaterialMapper materialMapper;
    @Resource
    private RedissonClient redissonClient;
    @Resource
    private IncludeStockService stockService;
    @Resource
    private TAdayoDeliveryLicenseMapper licenseMapper;
    @Resource
    private RestCloudService restCloudService;
    @Resource
    private IncludeMatService includeMatService;

    // 判断匹配的正则表达式
    private static Pattern yyyyMMddPattern = Pattern.compile("^\\d{8}$");
    private static Pattern yyyy_MM_dd_Pattern = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})$");
    private static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

    @Override
    public void setOverInfo(DataVo dataVo) {
        String companySrmCode = dataVo.getCompanySrmCode();
        String materialCode = dataVo.getMaterialCode();
        BigDecimal sendNum = dataVo.getSendNum();
        String companySapCode = dataVo.getCompanySapCode();
        String planDay = dataVo.getPlanDay();
        BigDecimal lossAmount = dataVo.getLossAmount();
        // 数据校验
        if (StringUtils.isEmpty(companySrmCode)) {
            throw new CommonException("SRM编码不能为空");
        }
        if (StringUtils.isEmpty(companySapCode)) {
            throw new CommonException("SAP编码不能为空");
        }
        if (StringUtils.isEmpty(materialCode)) {
            throw new CommonException("料号不能为空");
        }
        if (sendNum == null) {
            throw new CommonException("发货数量不能为空");
        }
        if (BigDecimal.ZERO.compareTo(sendNum) >= 0) {
            throw new CommonException("发货数量不能小于等于0");
        }
        // 锁定料号和供应商
        String materialAndSrmCode = materialCode + "_" + companySrmCode;
        // The lock key combines the material code and the SRM code, so concurrent calls for the
        // same material and supplier run one at a time while other pairs proceed in parallel.
        RLock rLock = redissonClient.getLock(Config.APPROVAL_LOCK_KEY + materialAndSrmCode);

        try {
            // 上锁以后50秒自动解锁
            rLock.lock(50, TimeUnit.SECONDS);

            // 锁住供应商和工厂后，同步一下证照占用临时表和证照表，保证使用的是最新的数据
            this.refreshLicenseBySapCodeAndMaterialCode(companySapCode, materialCode);

            // 在更新的基础上 锁住同供应商的证照，占用额度
            TAdayoDeliveryLicenseExample licenseExample = new TAdayoDeliveryLicenseExample();
            licenseExample.createCriteria().andMaterialCodeEqualTo(materialCode)
                    .andCompanySapCodeEqualTo(companySapCode);
            List<LicenseLockVo> licenseLockVoList = licenseMapper.selectLockByExample(licenseExample);
            BigDecimal lockNum = BigDecimal.ZERO;
            BigDecimal allowCreateNum = BigDecimal.ZERO;
            BigDecimal adviceNum = BigDecimal.ZERO;
            // 已创建交货单数量
            BigDecimal createDeliveryNum = BigDecimal.ZERO;
            // 待送货占用额度
            BigDecimal awaitDeliveryNum = BigDecimal.ZERO;
            BigDecimal computeLicenseNum = BigDecimal.ZERO;

            // With no license lock row, every quota figure stays at zero rather than null, so the
            // later arithmetic and comparisons never see null from this source.
            if (CollectionUtils.isNotEmpty(licenseLockVoList)) {
                allowCreateNum = licenseLockVoList.get(0).getAllowCreateNum();
                lockNum = licenseLockVoList.get(0).getLockNum();
                adviceNum = licenseLockVoList.get(0).getAdviceNum();
                createDeliveryNum = licenseLockVoList.get(0).getCreateDeliveryNum();
                awaitDeliveryNum = licenseLockVoList.get(0).getAwaitDeliveryNum();
                computeLicenseNum = licenseLockVoList.get(0).getComputeLicenseNum();
            }
            dataVo.setLockNum(lockNum);
            dataVo.setAllowCreateNum(allowCreateNum);
            dataVo.setAdviceNum(adviceNum);
            dataVo.setCreateDeliveryNum(createDeliveryNum);
            dataVo.setAwaitDeliveryNum(awaitDeliveryNum);
            dataVo.setComputeLicenseNum(computeLicenseNum);

            // 未传入时取配置的提前天数和损耗比
            MatAndSupConfigVo matAndSupConfig = this.getMatAndSupConfig(companySapCode, materialCode);
            // A caller-supplied plan day or loss ratio wins; the configured value fills in only
            // what was left empty or null.
            if (StringUtils.isEmpty(planDay)) {
                planDay = matAndSupConfig.getPlanDay();
            }
            if (lossAmount == null) {
                lossAmount = matAndSupConfig.getLossAmount();
            }

            dataVo.setPlanDay(planDay);
            dataVo.setLossAmount(lossAmount);

            // 在途库存
            BigDecimal onWayNum = this.getOnWayNum(materialCode);
            dataVo.setOnWayNum(onWayNum);

            // 未投料数
            BigDecimal awaitUse = this.getAwaitUse(materialCode);
            dataVo.setAwaitUse(awaitUse);

            // 待接收数
            BigDecimal awaitApproval = this.getAwaitApproval(materialCode);
            dataVo.setAwaitApproval(awaitApproval);

            // 本次超交
            BigDecimal overNum = BigDecimal.ZERO;

            // 如果提前天数=x，则本次超交是0。证照占用额度可增加的值是0，无需审批。
            if ("x".equalsIgnoreCase(planDay)) {
                dataVo.setOverNum(overNum);
                dataVo.setApproval(false);
                dataVo.setDeductionValue(BigDecimal.ZERO);
                dataVo.setMsg("【无需审批】提前天数为x");
                logger.info("[审批数据]供应商->{},物料号->{},提前天数为x,无需审批", companySapCode, materialCode);
                return;
            }

            // 获取料号
            logger.info("[审批数据]原始料号->{}", materialCode);
            // Stock and demand lookups from here on use the padded material code, while the
            // on-way, await and unapproved figures above use the raw code.
            String padMaterialCode = materialMapper.padMaterialCode(materialCode);
            logger.info("[审批数据]填充料号->{}", padMaterialCode);
            // 库存
            BigDecimal stock = stockService.getStockByPadMaterialCode(padMaterialCode);
            dataVo.setStock(stock);

            // 未审批交货
            BigDecimal unApprovalDelivery = this.getUnApprovalDelivery(materialCode);
            dataVo.setUnApprovalDelivery(unApprovalDelivery);

            // 判断此物料号，是否存在委外需求，如果存在委外需求，那么执行MD04W
            Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
            Date now = new Date();
            List<NeedVo> needVoList;
            List<NeedVo> baugrList;
            // With outsourcing demand, the shortage calculation uses the MD04W list, but the baugr
            // total still comes from the plain MD04 list. Without it, both use the same MD04 list.
            if (count > 0) {
                logger.info("【供应商库存判断】物料号->{},存在委外需求数量->{},执行MD04W", materialCode, count);
                needVoList = this.getWNeedList(padMaterialCode);
                baugrList = this.getNeedList(padMaterialCode);
            } else {
                logger.info("【供应商库存判断】物料号->{},不存在委外需求,执行MD04", materialCode);
                // 获取需求列表
                needVoList = this.getNeedList(padMaterialCode);
                baugrList = needVoList;
            }

            dataVo.setNeedVoList(needVoList);

            // baugr数量
            Date overThreeMonth = DateUtils.addDays(now, 90);
            BigDecimal baugrNum = this.getBaugrNum(baugrList, overThreeMonth);
            dataVo.setMaterialUniversal(baugrNum.toString());

            // MD04-供应商缺料数量
            BigDecimal planNum = this.getPlanNumByPreDayWithNegate(needVoList, stock, now, Integer.valueOf(planDay));
            dataVo.setPlanNum(planNum);
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],SAP欠料数[{}]",
                    companySapCode, materialCode, planNum);

            // The starting plan figure measures demand against stock plus in-transit quantity, not
            // stock alone as in the plan number above.
            String startPlanNum = this.getStartPlanNum(needVoList, stock.add(onWayNum));
            dataVo.setFbkv1(startPlanNum);

            // 物料信息-单价
            BigDecimal unitPrice = includeMatService.getUnitPrice(padMaterialCode);
            dataVo.setUnitPrice(unitPrice);

            // 物料信息-最小包装
            BigDecimal minPack = this.getMinPack(padMaterialCode);
            dataVo.setMinPack(minPack);

            // 预计使用日期
            BigDecimal quantity = sendNum.add(dataVo.getOnWayNum()).add(dataVo.getStock());
            String consumptionDateStr = this.getConsumptionDate(needVoList, quantity);
            dataVo.setConsumptionDate(consumptionDateStr);

            // 获取最终计划
            DataVo finalPlan = this.getFinalPlan(planNum, lossAmount, onWayNum, minPack);
            BigDecimal supFinalPlanNum = finalPlan.getSupFinalPlanNum();
            BigDecimal finalPlanNum = finalPlan.getFinalPlanNum();
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],供方计划数[{}],购方计划数[{}]",
                    companySapCode, materialCode, supFinalPlanNum, finalPlanNum);

            // 净需求
            BigDecimal pureNeed = this.getPureNeed(planNum, onWayNum);
            dataVo.setPureNeed(pureNeed);
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],finalPlanNum[{}],sendNum[{}],awaitUse[{}]," +
                            "awaitApproval[{}],allowCreateNum[{}],pureNeed[{}],lossAmount[{}]",
                    companySapCode, materialCode, finalPlanNum, sendNum, awaitUse, awaitApproval, allowCreateNum, pureNeed, lossAmount);

            DataVo startAndTotalOverNum = this.getStartAndTotalOverNum(finalPlanNum, unitPrice, sendNum, awaitUse, awaitApproval, allowCreateNum, pureNeed, lossAmount);
            BigDecimal totalNum = startAndTotalOverNum.getTotalNum();
            BigDecimal totalOverPayment = startAndTotalOverNum.getTotalOverPayment();
            BigDecimal startOverNum = startAndTotalOverNum.getStartOverNum();
            BigDecimal startOverPayment = startAndTotalOverNum.getStartOverPayment();
            logger.info("【供应商库存判断】MD04-供应商[{}],料号[{}],totalNum[{}],totalOverPayment[{}]," +
                            "startOverNum[{}],startOverPayment[{}]",
                    companySapCode, materialCode, totalNum, totalOverPayment, startOverNum, startOverPayment);
            dataVo.setHaveErrorMsg(startAndTotalOverNum.getHaveErrorMsg());

            // 整包需求
            WholePackVo wholePackVo = this.getWholePackNum(companySapCode, materialCode);
            BigDecimal wholePack = wholePackVo.getWholePackNum();
            Boolean existWholePack = wholePackVo.getExistWholePack();

            // 算法计算出的整包需求
            DataVo calWholePackPlan = this.getWholePackPlan(Integer.valueOf(planDay), needVoList, stock, lossAmount, onWayNum, minPack, now, wholePack);
            BigDecimal purWholePackPlanNum = calWholePackPlan.getPurWholePackPlanNum();
            BigDecimal supWholePackPlanNum = calWholePackPlan.getSupWholePackPlanNum();

            dataVo.setFinalPlanNum(finalPlanNum);
            dataVo.setSupFinalPlanNum(supFinalPlanNum);
            // The current over-delivery also seeds the final over-delivery figures, so before any
            // later change, final equals start.
            dataVo.setOverNum(startOverNum);
            dataVo.setStartOverNum(startOverNum);
            dataVo.setStartOverPayment(startOverPayment);
            dataVo.setFinalOverNum(startOverNum);
            dataVo.setFinalOverPayment(startOverPayment);
            dataVo.setTotalNum(totalNum);
            dataVo.setTotalOverPayment(totalOverPayment);
            dataVo.setWholePack(wholePack);
            dataVo.setExistWholePack(existWholePack);
            dataVo.setPurWholePackPlanNum(purWholePackPlanNum);
            dataVo.setSupWholePackPlanNum(supWholePackPlanNum);

            // 证照占用额度可增加的值
            DataVo calculateDeductionValue = this.calculateAllowCreateDeductionValue(sendNum, awaitUse, pureNeed);
            dataVo.setDeductionValue(calculateDeductionValue.getDeductionValue());

            // Approval is needed only when the current over-delivery is strictly positive; exactly
            // zero counts as no approval.
            if (startOverNum.compareTo(BigDecimal.ZERO) > 0) {
                dataVo.setApproval(true);
                dataVo.setMsg("[需审批]当次超交大于0");
            } else {
                dataVo.setApproval(false);
                dataVo.setMsg("[无需审批]当次超交小于0");
            }

            // The 3-day, 7-day and month-end forecasts are clamped at zero, so a negative forecast
            // is stored as 0.
            BigDecimal overThree = this.getPlanNumByPreDayWithNegate(needVoList, stock, now, 3);
            // 预测提前3天超交
            BigDecimal forecastThreeNum = this.getForecastNum(overThree, allowCreateNum, lossAmount, onWayNum, dataVo);
            if (BigDecimal.ZERO.compareTo(forecastThreeNum) > 0) {
                dataVo.setOverTen1(BigDecimal.ZERO);
            } else {
                dataVo.setOverTen1(forecastThreeNum);
            }

            BigDecimal overTen = this.getPlanNumByPreDayWithNegate(needVoList, stock, now, 7);
            BigDecimal forecastSevenNum = this.getForecastNum(overTen, allowCreateNum, lossAmount, onWayNum, dataVo);
            if (BigDecimal.ZERO.compareTo(forecastSevenNum) > 0) {
                dataVo.setOverTen(BigDecimal.ZERO);
            } else {
                dataVo.setOverTen(forecastSevenNum);
            }

            Date overMonthDay = DateXUtils.getCurrentMonthLastday();
            BigDecimal overMonth = this.getPlanNumByDateWithNegate(needVoList, stock, overMonthDay);
            BigDecimal forecastMonthNum = this.getForecastNum(overMonth, allowCreateNum, lossAmount, onWayNum, dataVo);
            if (BigDecimal.ZERO.compareTo(forecastMonthNum) > 0) {
                dataVo.setOverMonth(BigDecimal.ZERO);
            } else {
                dataVo.setOverMonth(forecastMonthNum);
            }

            // The next-month shortage is negated before reuse, because getStartAndTotalOverNum is
            // fed it as the buyer plan quantity in place of finalPlanNum. Only its total is kept.
            BigDecimal nextMonthPlanNum = this.getPlanNumByDateWithNegate(needVoList, stock, DateXUtils.getNextMonthLastDay(now));
            nextMonthPlanNum = nextMonthPlanNum.negate();
            DataVo nextMonthTotal = this.getStartAndTotalOverNum(nextMonthPlanNum, unitPrice, sendNum, awaitUse, awaitApproval, allowCreateNum, pureNeed, lossAmount);
            BigDecimal nextMonthTotalNum = nextMonthTotal.getTotalNum();
            dataVo.setNextMonthTotalNum(nextMonthTotalNum);
        } catch (Exception e) {
            logger.error("获取超交信息失败", e);
            throw new CommonException(e.getMessage());
        } finally {
            // 释放锁
            rLock.unlock();
        }
    }

    @Override
    public List<NeedVo> getWNeedList(String padMaterialCode) {
        // 创建一个格式化器，指定所需的格式
        DateTimeFormatter df = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.US);

        List<NeedVo> needVoList = new ArrayList<>();
        JSONObject md04W = restCloudService.getZSRMMD04W(Arrays.asList(padMaterialCode));
        // The loop fails with a null pointer if the response has no OUT_DATA array.
        List<JSONObject> mdpsxW = md04W.getJSONArray("OUT_DATA").toJavaList(JSONObject.class);
        for (JSONObject item : mdpsxW) {
            BigDecimal menge3 = item.getBigDecimal("MENGE3");
            BigDecimal menge4 = item.getBigDecimal("MENGE4");
            Integer nlfzt = item.getInteger("NLFZT");
            // Auto-unboxing throws a NullPointerException when NLFZT is absent.
            Boolean flag = nlfzt == 1;
            // NLFZT不为1时，正数量置为0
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
                if (yyyyMMddPattern.matcher(datuv2Str).matches()) {
                    try {
                        // The shared static SimpleDateFormat is not thread-safe, so calls for
                        // different material and supplier pairs that run in parallel can corrupt
                        // each other's parse.
                        dat00 = yyyyMMdd.parse(datuv2Str);
                    } catch (ParseException e) {
                        String msg = String.format("MD04W日期格式转换错误->%s", e.getMessage());
                        throw new CommonException(msg);
                    }
                } else if (yyyy_MM_dd_Pattern.matcher(datuv2Str).matches()) {
                    // For strings like "2024-01-05", hutool parses the date. Any other non-null
                    // format falls through to the US-locale pattern.
                    dat00 = DateUtil.parse(datuv2Str);
                } else {
                    dat00 = DateXUtils.parse(datuv2Str, df);
                }
            }
            NeedVo needVo = new NeedVo();
            // A missing DATUV2 leaves the demand date null.
            needVo.setDate(dat00);
            // The stored number is the negated sum, so requirements reported as negatives become
            // positive demand. A missing MENGE3 or MENGE4 throws here.
            needVo.setNum(menge3.add(menge4).negate());
            needVo.setMaterial(padMaterialCode);
            needVoList.add(needVo);
        }
        return needVoList;
    }
}
