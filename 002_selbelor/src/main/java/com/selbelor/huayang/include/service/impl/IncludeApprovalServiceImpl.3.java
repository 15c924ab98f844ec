package com.selbelor.huayang.include.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.huayang.include.dao.TAdayoIncludeApprovalMapper;
import com.selbelor.huayang.include.service.IncludeApprovalService;
import com.selbelor.huayang.include.service.IncludeDateService;
import com.selbelor.huayang.include.service.IncludeStockService;
import com.selbelor.huayang.include.vo.DataVo;
import com.selbelor.huayang.include.vo.MatAndSupConfigVo;
import com.selbelor.huayang.include.vo.NeedVo;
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
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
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
    private IncludeStockService stockService;

    @Resource
    private RestCloudService restCloudService;

    @Resource
    private IncludeDateService includeDateService;

    private static Pattern yyyyMMddPattern = Pattern.compile("^\\d{8}$");

    private static Pattern yyyy_MM_dd_Pattern = Pattern.compile("^(\\d{4})-(\\d{2})-(\\d{2})$");

    private static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");


    private static Logger logger = LoggerFactory.getLogger(IncludeApprovalServiceImpl.class);

    @Override
    public List<NeedVo> getNeedList(String padMaterialCode) {
        DateTimeFormatter df = DateTimeFormatter.ofPattern("MMM d, yyyy hh:mm:ss a", Locale.US);
        List<NeedVo> needVoList = new ArrayList<>();
        JSONObject md04 = restCloudService.getMD04(Arrays.asList(padMaterialCode));
        // A null MD04 reply yields null rather than an empty list. Callers such as
        // getPlanNumByDateWithNegate treat null the same as empty and return zero.
        if(md04==null){
            return null;
        }
        List<JSONObject> mdpsx = md04.getJSONArray("ET_MDPSX").toJavaList(JSONObject.class);
        for (JSONObject item :mdpsx){
            String plumi = item.getString("PLUMI");
            boolean flag1 = "-".equals(plumi);
            String del12 = item.getString("DEL12");
            // Rows with PLUMI "-" are outflows. Rows whose DEL12 starts with 108 or 120 are also
            // kept whatever their PLUMI.
            boolean flag2 = del12!=null && (del12.startsWith("108") || del12.startsWith("120"));
            if(flag1||flag2){
                NeedVo needVo = new NeedVo();
                String dat00Str = item.getString("DAT00");
                String mng01Str = item.getString("MNG01");
                String baugr = item.getString("BAUGR");
                // Rows without a date or quantity are dropped silently, so they never reach the
                // plan totals.
                if(dat00Str==null||mng01Str==null){
                    continue;
                }
                BigDecimal mng01 ;
                if(flag2){
                    // For the DEL12-matched rows the PLUMI sign is glued onto the quantity before
                    // parsing and then negated. A PLUMI that is not a sign character, or is null
                    // (giving the text "null"), makes BigDecimal throw NumberFormatException.
                    String temp = plumi+mng01Str;
                    mng01 = new BigDecimal(temp).negate();
                }else {
                    mng01 = new BigDecimal(mng01Str);
                }
                Date dat00;
                // Three date forms are accepted in turn: eight digits, yyyy-MM-dd, and otherwise
                // the US text form held in df, e.g. "Jan 5, 2024 01:00:00 PM".
                if(yyyyMMddPattern.matcher(dat00Str).matches()){
                    try {
                        // yyyyMMdd is a shared static SimpleDateFormat. That class is not
                        // thread-safe, so concurrent calls into this service can corrupt each
                        // other's parse.
                        dat00=yyyyMMdd.parse(dat00Str);
                    } catch (ParseException e) {
                        String msg = String.format("MD04日期格式转换错误->%s",e.getMessage());
                        throw new CommonException(msg);
                    }
                }else if(yyyy_MM_dd_Pattern.matcher(dat00Str).matches()){
                    dat00 = DateUtil.parse(dat00Str);
                }
                else {
                    dat00 = DateXUtils.parse(dat00Str,df);
                }

                needVo.setDate(dat00);
                needVo.setNum(mng01);
                needVo.setBaugr(baugr);
                needVo.setMaterial(padMaterialCode);
                needVoList.add(needVo);

            }
        }
        return needVoList;
    }


    /**
     * 计算总计划数
     * @param needVoList
     * @param stock
     * @return
     */
    private BigDecimal getPlanNumAllWithNegate(List<NeedVo> needVoList, BigDecimal stock) {
        BigDecimal planNum = BigDecimal.ZERO;
        if(CollectionUtils.isEmpty(needVoList)){
            return planNum;
        }
        for (NeedVo needVo : needVoList){
            BigDecimal num = needVo.getNum();
            planNum = planNum.add(num);
        }
        // Same formula as getPlanNumByDateWithNegate, but over every need with no date cut-off.
        return stock.subtract(planNum).negate();
    }

    @Override
    public BigDecimal getPlanNumByPreDayWithNegate(List<NeedVo> needVoList, BigDecimal stock, Date now, int preDay) {
        Date preDate = includeDateService.getDateByPreDay(now, preDay);
        return getPlanNumByDateWithNegate(needVoList, stock, preDate);
    }

    @Override
    public BigDecimal getPlanNumByDateWithNegate(List<NeedVo> needVoList, BigDecimal stock, Date date) {
        BigDecimal planNum = BigDecimal.ZERO;
        if(CollectionUtils.isEmpty(needVoList)){
            return planNum;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");

        for (NeedVo needVo : needVoList){
            String preDate = DateXUtils.format(date, yyyyMMdd);
            // A need without a date is logged and skipped rather than stopping the whole total.
            if(needVo.getDate()==null){
                String msg = String.format("[需求日期为空]料号->%s，数量->%s", needVo.getMaterial(), needVo.getNum());
                logger.error(msg);
                continue;
            }
            String needDate = DateXUtils.format(needVo.getDate(), yyyyMMdd);
            BigDecimal num = needVo.getNum();
            // Dates are compared as yyyyMMdd strings, which sort the same as the dates. The loop
            // stops at the first need after the cut-off date instead of skipping it, so the list
            // must already be in ascending date order or later rows are never counted.
            if(needDate.compareTo(preDate)>0){
                break;
            }
            planNum = planNum.add(num);
        }

        // Returns (needs up to date) minus stock; e.g. stock 100, needs -30 and -50 give planNum
        // -80, and the result is -(100 - (-80)) = -180. The sign of each need therefore decides
        // whether it adds to or reduces the shortage.
        return stock.subtract(planNum).negate();
    }

    @Override
    public DataVo getFinalPlanByMaterialCodeAndSapCode(String materialCode, String companySapCode, Date now) {
        //获取物料与供应商配置
        MatAndSupConfigVo matAndSupConfig = getMatAndSupConfig(companySapCode, materialCode);
        String planDay = matAndSupConfig.getPlanDay();
        BigDecimal lossAmount = matAndSupConfig.getLossAmount();
        logger.info("[获取计划数]原始料号->{}",materialCode);
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        logger.info("[获取计划数]填充料号->{}",padMaterialCode);

        BigDecimal onWayNum = getOnWayNum(materialCode);

        BigDecimal minPack = getMinPack(padMaterialCode);
        BigDecimal stock = stockService.getStockByPadMaterialCode(padMaterialCode);
        Integer count = includeApprovalMapper.getOutsourcingNeed(padMaterialCode);
        List<NeedVo> needVoList;
        // A positive outsourcing-need count switches the need source to getWNeedList. A null count
        // from the mapper would throw on unboxing here.
        if (count > 0) {
            needVoList = getWNeedList(padMaterialCode);
        } else {
            needVoList = getNeedList(padMaterialCode);
        }
        // planDay comes from the supplier config as text. A null or non-numeric value throws
        // NumberFormatException before any calculation.
        BigDecimal planNum = getPlanNumByPreDayWithNegate(needVoList,stock,now,Integer.valueOf(planDay));

        return getFinalPlan(planNum,lossAmount,onWayNum,minPack);
    }



    /**
     * 计算到达日期之间的用料批次数量
     *
     * @param needVoList
     * @param date
     * @return
     */
    private BigDecimal getBaugrNum(List<NeedVo> needVoList, Date date) {
        BigDecimal baugrNum = BigDecimal.ZERO;
        if (CollectionUtils.isEmpty(needVoList)) {
            return baugrNum;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        String dateStr = DateXUtils.format(date, yyyyMMdd);
        // Counts distinct BAUGR values among needs dated on or before the given day. Needs with an
        // empty BAUGR are ignored. A need with a null date reaches the format call unfiltered.
        Map<String, List<NeedVo>> stringListMap = needVoList.stream().filter(item -> {
            if (StringUtils.isEmpty(item.getBaugr())) {
                return false;
            }
            if (dateStr.compareTo(DateXUtils.format(item.getDate(), yyyyMMdd)) >= 0) {
                return true;
            }
            return false;
        }).collect(Collectors.groupingBy(item -> item.getBaugr()));
        return new BigDecimal(stringListMap.size());
    }


    /**
     * 获取预测消耗时间
     *
     * @param needVoList
     * @param quantity
     * @return
     */
    private String getConsumptionDate(List<NeedVo> needVoList, BigDecimal quantity) {
        if (CollectionUtils.isEmpty(needVoList)) {
            String consumptionDateStr = String.format("无需求，%s无法消耗完", quantity);
            return consumptionDateStr;
        }
        DateTimeFormatter yyyyMMdd = DateTimeFormatter.ofPattern("yyyyMMdd");
        for (NeedVo needVo : needVoList) {
            // Subtracts each need in list order and returns the date of the first need that brings
            // the quantity to zero or below. This assumes positive need numbers reduce the
            // quantity.
            quantity = quantity.subtract(needVo.getNum());
            if (BigDecimal.ZERO.compareTo(quantity) >= 0) {
                return DateXUtils.format(needVo.getDate(), yyyyMMdd);
            }
        }

        String consumptionDateStr = String.format("%s无法消耗完", quantity);
        return consumptionDateStr;
    }

    /**
     * 计算预测的累计超交数量
     *
     * @param planNum          SAP欠料数量
     * @param allowCreateNum   缩短后，到货时可建单数量
     * @param lossAmount       备损
     * @return
     */
    private BigDecimal getForecastNum(BigDecimal planNum, BigDecimal allowCreateNum, BigDecimal lossAmount, BigDecimal onWayNum, DataVo temp) {
        temp.getLossAmount();

        // Plan figures come from temp's loss, on-way and pack values, while pureNeed and the
        // over-delivery use the lossAmount and onWayNum arguments, so both sources must agree.
        DataVo finalPlan = getFinalPlan(planNum, temp.getLossAmount(), temp.getOnWayNum(), temp.getMinPack());
        BigDecimal finalPlanNum = finalPlan.getFinalPlanNum();
        //纯交货需求：SAP欠料数量-在途数
        BigDecimal pureNeed = getPureNeed(planNum, onWayNum);
        DataVo dataVo = getStartAndTotalOverNum(finalPlanNum, temp.getUnitPrice(), temp.getSendNum(), temp.getAwaitUse(), temp.getAwaitApproval(),
                allowCreateNum,pureNeed,lossAmount);

        //累计超交数量
        BigDecimal totalNum = dataVo.getTotalNum();
        return totalNum;
    }

    /**
     * 供方发货数量满足交货多下去的抵扣量
     *
     * @param sendNum
     * @param awaitUse
     * @return
     */
    private DataVo calculateAllowCreateDeductionValue(BigDecimal sendNum, BigDecimal awaitUse, BigDecimal pureNeed) {
        BigDecimal deductionValue;
        // The deduction is awaitUse capped at sendNum - pureNeed; e.g. send 500, need 300,
        // awaitUse 250 gives 200.
        if (awaitUse.compareTo(sendNum.subtract(pureNeed)) > 0) {
            deductionValue = sendNum.subtract(pureNeed);
        } else {
            deductionValue = awaitUse;
        }
        DataVo dataVo = new DataVo();
        dataVo.setDeductionValue(deductionValue);
        return dataVo;
    }

    /**
     * 供方发货数量小于交货多下去的抵扣量
     *
     * @param finalPlanNum
     * @param sendNum
     * @param awaitUse
     * @return
     */
    private DataVo calculateDeductionValue(BigDecimal finalPlanNum, BigDecimal sendNum, BigDecimal awaitUse) {
        if (awaitUse == null) {
            throw new CommonException("待消耗超交为空，无法计算抵扣值");
        }
        if (sendNum == null) {
            throw new CommonException("发货数为空，无法计算抵扣值");
        }
        if (finalPlanNum == null) {
            throw new CommonException("购方计划数为空，无法计算抵扣值");
        }

        BigDecimal deductionValue = sendNum.subtract(finalPlanNum);
        // Only positive results are replaced by zero, so the deduction is always zero or negative;
        // e.g. send 80 with plan 100 gives -20.
        if (BigDecimal.ZERO.compareTo(deductionValue) < 0) {
            deductionValue = BigDecimal.ZERO;
        }
        DataVo dataVo = new DataVo();
        dataVo.setDeductionValue(deductionValue);
        return dataVo;
    }


    /**
     * 计算纯交货需求
     * @param planNum
     * @param onWayNum
     * @return
     */
    private BigDecimal getPureNeed(BigDecimal planNum, BigDecimal onWayNum) {
        if (planNum == null) {
            throw new CommonException("SAP欠料数为空，无法计算纯交货需求");
        }
        if (onWayNum == null) {
            throw new CommonException("在途为空，无法计算纯交货需求");
        }
        return planNum.subtract(onWayNum);
    }


    /**
     * 从纯交货需求中计算当次超交和累计超交
     *
     * @param finalPlanNum   计算结果
     * @param unitPrice      移动平均价
     * @param sendNum        发货数
     * @param awaitUse       待消耗超交
     * @param awaitApproval  待审批超交
     * @param allowCreateNum 后移后，到货时可建单数量
     * @param pureNeed       纯交货需求
     * @param lossAmount     供方备损
     * @return
     */
    private DataVo getStartAndTotalOverNum(BigDecimal finalPlanNum, BigDecimal unitPrice, BigDecimal sendNum, BigDecimal awaitUse, BigDecimal awaitApproval,
                                           BigDecimal allowCreateNum, BigDecimal pureNeed,BigDecimal lossAmount) {
        if (awaitApproval == null) {
            throw new CommonException("待审批超交为空，当次超交和累计超交计算无法执行");
        }
        if (finalPlanNum == null) {
            throw new CommonException("购方计划数为空，无法计算当次超交和累计超交");
        }
        if (unitPrice == null) {
            throw new CommonException("移动平均价为空，无法计算当次超交和累计超交");
        }
        if (sendNum == null) {
            throw new CommonException("发货数为空，无法计算当次超交和累计超交");
        }
        if (awaitUse == null) {
            throw new CommonException("待消耗超交为空，无法计算当次超交和累计超交");
        }
        if (allowCreateNum == null) {
            throw new CommonException("允许建单数为空，无法计算当次超交和累计超交");
        }
        DataVo dataVo = new DataVo();

        // 累计超交 = 发货数 - 纯交货需求 - 备损
        BigDecimal totalOverNum = sendNum.subtract(pureNeed).subtract(lossAmount);

        // 当次超交（实超值）
        BigDecimal startOverNum;
        // When sending no more than allowCreateNum, the current over-delivery is zero or negative;
        // e.g. send 80, allow 100 gives -20.
        if(sendNum.compareTo(allowCreateNum) <= 0){
            startOverNum = sendNum.subtract(allowCreateNum);
        }else{//sendNum>allowCreateNum
            // If the allowed quantity cannot cover the loss plus pending over-delivery, those are
            // taken off the pure need instead; e.g. send 500, need 300, awaitUse 50, loss 20,
            // allow 60 gives 130.
            if(allowCreateNum.compareTo(lossAmount.add(awaitUse)) < 0){
                // sendNum > allowCreateNum && allowCreateNum < lossAmount+awaitUse  实超值 = 发货数-纯交货需求-待消耗超交-备损
                startOverNum = sendNum.subtract(pureNeed).subtract(awaitUse).subtract(lossAmount);
            }else{
                // sendNum > allowCreateNum && allowCreateNum >= lossAmount+awaitUse  实超值 = 发货数-允许建单数
                startOverNum = sendNum.subtract(allowCreateNum);
            }
        }

        // Rounding mode 4 is ROUND_HALF_UP, applied to three decimal places.
        BigDecimal totalOverPayment = totalOverNum.multiply(unitPrice).setScale(3, 4);
        BigDecimal startOverPayment = startOverNum.multiply(unitPrice).setScale(3, 4);
        dataVo.setTotalNum(totalOverNum);
        dataVo.setTotalOverPayment(totalOverPayment);
        dataVo.setStartOverNum(startOverNum);
        dataVo.setStartOverPayment(startOverPayment);

        //判断是否有待审超交，如果存在待审超交，则需要完成后处理才能继续建单
        if (BigDecimal.ZERO.compareTo(awaitApproval) != 0) {
            dataVo.setHaveErrorMsg("超交且有待审超交，审批完才能继续建单");
            return dataVo;
        }

        return dataVo;
    }

    /**
     * 供方计划数和购方计划数获取
     *
     * @param planNum
     * @param lossAmount
     * @param onWayNum
     * @param minPack
     * @return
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
        // A zero pack size would make the divisions below throw ArithmeticException, so it is
        // rejected first with a readable message.
        if (BigDecimal.ZERO.compareTo(minPack) == 0) {
            throw new CommonException("最小包装为0，无法计算供方计划数、购方计划数");
        }
        DataVo finalPlan = new DataVo();
        //SAP欠料数-在途数量
        BigDecimal supFinalPlanNum = planNum.subtract(onWayNum);
        // Divides with rounding mode 0 (BigDecimal.ROUND_UP) at scale 0, so any remainder rounds
        // away from zero to a whole number of packs; e.g. 250 / 100 gives 3, times 100 gives 300.
        // A negative shortage rounds down in value, e.g. -250 becomes -300.
        supFinalPlanNum = supFinalPlanNum.divide(minPack, 0, 0);
        supFinalPlanNum = supFinalPlanNum.multiply(minPack);

        //(SAP欠料数+备损-在途数量)/最小包装(向上取整)*最小包装
        BigDecimal finalPlanNum = planNum.add(lossAmount).subtract(onWayNum);
        // Same round-up-to-whole-packs step, after adding the loss allowance; e.g. plan 250, loss
        // 20, on-way 0, pack 100: 270 / 100 rounds to 3, giving 300.
        finalPlanNum = finalPlanNum.divide(minPack, 0, 0);
        finalPlanNum = finalPlanNum.multiply(minPack);

        finalPlan.setFinalPlanNum(finalPlanNum);
        finalPlan.setSupFinalPlanNum(supFinalPlanNum);

        return finalPlan;
    }

}
