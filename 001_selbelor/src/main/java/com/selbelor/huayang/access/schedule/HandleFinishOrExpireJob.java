/*
 * Moves approved visitor applications to expired or finished, based on their expected arrival time
 * and the entry and exit logs of their people and cars. For each application it loads the people,
 * cars and their logs. From these it derives whether nobody arrived, whether everyone's latest log
 * shows a departure, and the earliest access time. Delivery applications expire once the arrival
 * time plus the validity from getExpirationTimeByParamConfig has passed, or finish when orders and
 * departures are complete or the first arrival day has ended; other reasons change only after the
 * arrival day ends. Each status write is paired with updateOaAccessStatus.
 */
package com.selbelor.huayang.access.schedule;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderExample;
import com.selbelor.base.purchase.utils.DeliveryStatusEnum;
import com.selbelor.huayang.access.dao.AccessCommonMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessApplicationMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessCarMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessCarTimeMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessPersonMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessPersonTimeMapper;
import com.selbelor.huayang.access.entity.TAdayoAccessApplication;
import com.selbelor.huayang.access.entity.TAdayoAccessApplicationExample;
import com.selbelor.huayang.access.entity.TAdayoAccessCar;
import com.selbelor.huayang.access.entity.TAdayoAccessCarExample;
import com.selbelor.huayang.access.entity.TAdayoAccessCarTime;
import com.selbelor.huayang.access.entity.TAdayoAccessCarTimeExample;
import com.selbelor.huayang.access.entity.TAdayoAccessPerson;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonExample;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonTime;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonTimeExample;
import com.selbelor.huayang.access.enums.AccessParamConfigCodeEnum;
import com.selbelor.huayang.access.enums.AccessReasonEnum;
import com.selbelor.huayang.access.enums.AccessStatusEnum;
import com.selbelor.huayang.visitor.dao.AccessParamConfigMapper;
import com.selbelor.huayang.visitor.entity.AccessParamConfig;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class HandleFinishOrExpireJob {

    @Resource
    private TAdayoAccessApplicationMapper applicationMapper;

    @Resource
    private TAdayoAccessPersonMapper personMapper;

    @Resource
    private DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    private TAdayoAccessCarMapper carMapper;

    @Resource
    private TAdayoAccessPersonTimeMapper personTimeMapper;

    @Resource
    private TAdayoAccessCarTimeMapper carTimeMapper;

    @Resource
    private AccessCommonMapper accessCommonMapper;

    @Resource
    private AccessParamConfigMapper paramConfigMapper;

    private static final Logger LOGGER = LoggerFactory.getLogger(HandleFinishOrExpireJob.class);

    /**
     * One transaction covers every application, so an exception rolls back all status changes in
     * this run.
     */
    @Transactional
    public void execute() {
        Date now = new Date();
        LOGGER.info("开始执行处理访客单据过期与结束的定时任务:{}", DateUtil.format(now, "yyyy-MM-dd HH:mm:ss"));
        TAdayoAccessApplicationExample example = new TAdayoAccessApplicationExample();
        // Only applications in status 7 (HUAYANG_APPROVAL_SUCCESS) are examined, so one already
        // marked expired or finished is not touched again.
        example.createCriteria().andStatusEqualTo(AccessStatusEnum.HUAYANG_APPROVAL_SUCCESS.getCode());
        List<TAdayoAccessApplication> applicationList = applicationMapper.selectByExample(example);

        for (TAdayoAccessApplication application : applicationList) {
            //查询访客人员
            TAdayoAccessPersonExample personExample = new TAdayoAccessPersonExample();
            personExample.createCriteria().andAccessIdEqualTo(application.getId());
            List<TAdayoAccessPerson> personList = personMapper.selectByExample(personExample);

            //查询访客车辆
            TAdayoAccessCarExample carExample = new TAdayoAccessCarExample();
            carExample.createCriteria().andAccessIdEqualTo(application.getId());
            List<TAdayoAccessCar> carList = carMapper.selectByExample(carExample);

            //访客是否都没到过
            boolean allPeopleNotArrived = true;
            //访客是否都离开过
            boolean allPeopleLeave = true;

            // Stays at the current time when there are no person logs. Later comparisons of
            // earliest times then effectively fall back to the car time.
            Date personMinAccessTime = new Date();
            if (CollectionUtils.isNotEmpty(personList)) {
                //查询人员出入日志
                List<String> personIds = personList.stream().map(TAdayoAccessPerson::getId).collect(Collectors.toList());
                TAdayoAccessPersonTimeExample personTimeExample = new TAdayoAccessPersonTimeExample();
                personTimeExample.createCriteria().andPersonIdIn(personIds);
                List<TAdayoAccessPersonTime> personTimeList = personTimeMapper.selectByExample(personTimeExample);
                if (CollectionUtils.isNotEmpty(personTimeList)) {
                    allPeopleNotArrived = false;

                    //根据入场时间降序，乘坐人员分组后的最后一次的出入状态
                    Map<String, TAdayoAccessPersonTime> maxAccessTimeGroup = personTimeList.stream().collect(Collectors.groupingBy(TAdayoAccessPersonTime::getPersonId, Collectors.collectingAndThen(Collectors.maxBy(Comparator.comparing(TAdayoAccessPersonTime::getAccessTime)), Optional::get)));
                    // A person counts as gone only when their latest log has accessFlag equal to
                    // 1. One person whose latest log has another flag makes this false.
                    allPeopleLeave = maxAccessTimeGroup.values().stream().allMatch(item -> ObjectUtil.equal(1, item.getAccessFlag()));
                    // The earliest log across all people, not only the earliest per person.
                    TAdayoAccessPersonTime minPersonTime = personTimeList.stream().min(Comparator.comparing(TAdayoAccessPersonTime::getAccessTime)).get();
                    personMinAccessTime = minPersonTime.getAccessTime();
                }
            }

            boolean allCarNotArrived = true;
            boolean allCarLeave = true;
            // Same fallback as the person time: it stays at now when no car logs exist.
            Date carMinAccessTime = new Date();
            if (CollectionUtils.isNotEmpty(carList)) {
                //查询车辆出入日志
                List<String> carIds = carList.stream().map(TAdayoAccessCar::getId).collect(Collectors.toList());
                TAdayoAccessCarTimeExample carTimeExample = new TAdayoAccessCarTimeExample();
                carTimeExample.createCriteria().andCarIdIn(carIds);
                List<TAdayoAccessCarTime> carTimeList = carTimeMapper.selectByExample(carTimeExample);
                if (CollectionUtils.isNotEmpty(carTimeList)) {
                    allCarNotArrived = false;

                    //根据入场时间降序，车辆分组后的最后一次的出入状态
                    Map<String, TAdayoAccessCarTime> maxAccessTimeGroup = carTimeList.stream().collect(Collectors.groupingBy(TAdayoAccessCarTime::getCarId, Collectors.collectingAndThen(Collectors.maxBy(Comparator.comparing(TAdayoAccessCarTime::getAccessTime)), Optional::get)));
                    // Same rule as for people: each car's latest log must have accessFlag 1.
                    allCarLeave = maxAccessTimeGroup.values().stream().allMatch(item -> ObjectUtil.equal(1, item.getAccessFlag()));
                    TAdayoAccessCarTime minCarTime = carTimeList.stream().min(Comparator.comparing(TAdayoAccessCarTime::getAccessTime)).get();
                    carMinAccessTime = minCarTime.getAccessTime();
                }
            }

            // Only id, updateTime and the status set below are filled, so the selective update
            // leaves every other column of the application unchanged.
            TAdayoAccessApplication update = new TAdayoAccessApplication();
            update.setId(application.getId());
            update.setUpdateTime(now);
            //预计到达时间
            Date arrivalTime = application.getArrivalTime();
            //交货 特殊处理
            if (AccessReasonEnum.DELIVERY.getCode().equals(application.getReason())) {
                //人和车都没到，求预计到达时间 + 配置的申请有效期 < 当前时间，则申请过期
                if (allPeopleNotArrived && allCarNotArrived) {
                    // Without an arrival time no expiry can be computed, so the application is
                    // left as it is.
                    if (arrivalTime == null) {
                        LOGGER.warn("处理访客单据过期与结束的定时任务:预计到达时间为空,{}", application.getId());
                        continue;
                    }
                    // For example, an arrival at 10:00 on day D with no config row gives 10:00 on
                    // D+2, and the application expires once now passes that moment.
                    Date expirationTime = getExpirationTimeByParamConfig(arrivalTime);
                    if (expirationTime.getTime() < now.getTime()) {
                        update.setStatus(AccessStatusEnum.ACCESS_EXPIRED.getCode());
                        applicationMapper.updateByPrimaryKeySelective(update);
                        //更新OA状态
                        accessCommonMapper.updateOaAccessStatus(11, application.getId());
                    }
                } else {
                    //查询交货单 交货状态
                    DeliveryOrderExample orderExample = new DeliveryOrderExample();
                    orderExample.createCriteria().andAccessIdEqualTo(application.getId());
                    List<DeliveryOrder> deliveryOrders = deliveryOrderMapper.selectByExample(orderExample);
                    // allMatch is true on an empty list, so a delivery application with no
                    // delivery orders counts as fully received.
                    boolean allReceived = deliveryOrders.stream().allMatch(order -> DeliveryStatusEnum.ALL_RECEIVED.getValue().equals(order.getDeliveryStatus()));
                    //到达时间取车和人员中最早的时间
                    Date minAccessTime = personMinAccessTime.getTime() < carMinAccessTime.getTime() ? personMinAccessTime : carMinAccessTime;

                    //交货状态为全部收货且所有车和人都离开，或最早到达当天已过，则结束单据
                    if ((allReceived && allPeopleLeave && allCarLeave) || DateUtil.endOfDay(minAccessTime).getTime() < now.getTime()) {
                        update.setStatus(AccessStatusEnum.FINISH.getCode());
                        applicationMapper.updateByPrimaryKeySelective(update);
                        //更新OA状态
                        accessCommonMapper.updateOaAccessStatus(12, application.getId());
                    }
                }
                //其它情况
            } else {
                //预计到达时间的数据结束时间小于当前
                if (arrivalTime != null && DateUtil.endOfDay(arrivalTime).getTime() < now.getTime()) {
                    //人和车都没到，申请过期；有人或有车到，申请结束
                    update.setStatus(allPeopleNotArrived && allCarNotArrived ? AccessStatusEnum.ACCESS_EXPIRED.getCode() : AccessStatusEnum.FINISH.getCode());
                    applicationMapper.updateByPrimaryKeySelective(update);

                    //更新OA状态
                    accessCommonMapper.updateOaAccessStatus(allPeopleNotArrived && allCarNotArrived ? 11 : 12, application.getId());
                }
            }
        }

        LOGGER.info("处理访客单据过期与结束的定时任务执行结束");
    }

    //访客申请有效期 查询参数配置的数据 单位为年、月、天或小时，未知单位按年
    public Date getExpirationTimeByParamConfig(Date arrivalTime) {
        // execute checks for a null arrival time before calling, so this exception only reaches
        // other callers.
        if (null == arrivalTime) {
            LOGGER.error("处理访客单据过期与结束的定时任务:预计到达时间为空");
            throw new CommonException("预计到达时间为空");
        }

        //默认2天
        Integer offset = 2;
        // The fallback of 2 days is returned when no config row exists, or when the first row or
        // its value is null.
        DateField dateField = DateField.DAY_OF_YEAR;
        DateTime date = DateUtil.offset(arrivalTime, dateField, offset);

        List<AccessParamConfig> paramConfigs = paramConfigMapper.getAccessParamConfigByCode(AccessParamConfigCodeEnum.SQYXQ.getCode());
        if (CollectionUtils.isEmpty(paramConfigs)) {
            return date;
        }
        AccessParamConfig paramConfig = paramConfigs.get(0);

        if (null == paramConfig || paramConfig.getValue() == null) {
            return date;
        }

        String unit = paramConfig.getUnit();
        //没有值默认天
        if (StringUtils.isBlank(unit)){
            return DateUtil.offsetDay(arrivalTime, paramConfig.getValue());
        }
        // For example, unit "小时" with value 3 gives arrivalTime plus 3 hours. An unrecognised unit
        // such as "周" makes the value count as years.
        switch (unit) {
            case "年":
                dateField = DateField.YEAR;
                break;
            case "月":
                dateField = DateField.MONTH;
                break;
            case "天":
                dateField = DateField.DAY_OF_YEAR;
                break;
            case "小时":
                dateField = DateField.HOUR;
                break;
            default:
                //默认年
                dateField = DateField.YEAR;
        }

        return DateUtil.offset(arrivalTime, dateField, paramConfig.getValue());

    }

    public static void main(String[] args) {
        String unit = null;
        DateField dateField;

        switch (unit) {
            case "年":
                dateField = DateField.YEAR;
                break;
            case "月":
                dateField = DateField.MONTH;
                break;
            case "天":
                dateField = DateField.DAY_OF_YEAR;
                break;
            case "小时":
                dateField = DateField.HOUR;
                break;
            default:
                //默认年
                dateField = DateField.YEAR;
        }

        System.out.println(dateField);
    }

}
