/*
 * Recomputes and saves how much lifetime each given mould has used and how much it has left, based
 * on delivered quantities recorded in voucher items. calculate reads a start date from the
 * dictionary once and then handles each mould in turn. A mould is skipped if any of its materials
 * has a per-set output of zero or less. Otherwise, for each of its materials,
 * findMaterialDeliveryQuantity supplies the delivered quantity, which is divided by the per-set
 * output; each material is saved, and then the mould with its totals. Materials not flagged for
 * calculation count toward the mould total only when none of that mould's materials is flagged.
 * Both helpers share one date formatter.
 */
package com.selbelor.huayang.voucher.service.impl;

import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.entity.MouldMaterial;
import com.selbelor.base.mould.master.entity.MouldMaterialExample;
import com.selbelor.base.mould.master.service.MouldCalculateLifeTimeService;
import com.selbelor.base.mould.master.service.MouldMaterialService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.huayang.voucher.entity.VoucherItemExample;
import com.selbelor.huayang.voucher.service.VoucherItemService;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("MouldCalculateLifeTimeService")
public class MouldCalculateLifeTimeServiceImpl implements MouldCalculateLifeTimeService {


    private static final Logger logger= LoggerFactory.getLogger(MouldCalculateLifeTimeServiceImpl.class);
    @Resource
    private MouldMaterialService mouldMaterialService;
    @Resource
    private MouldService mouldService;
    @Resource
    private VoucherItemService voucherItemService;
    /**
     * 系统设置
     */
    private static final String SYSTEM_PROFILE = "system_profile";

    /**
     * 模具初始化时间
     */
    private static final String INITIALIZE_TIME = "mould_initialize_time";

    /**
     * This formatter is shared by both helpers and works to the day: formatting and then parsing
     * drops the time of day, and dictionary values must be written as year-month-day with dashes.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public void calculate(List<Mould> mouldList) {
        // This value is read once per call, so every mould in the list gets the same value. If the
        // dictionary entry is missing, empty or unparsable, the call throws before any mould is
        // touched.
        Date lastCalculateTime = getMouldLastCalculateTime();
        logger.debug("【上次截止日期为{}】",lastCalculateTime);
        for (Mould mould:mouldList) {
            //若模具存在每套产出数量不大于0的物料，则跳过该模具
            MouldMaterialExample materialExample = new MouldMaterialExample();
            // This check makes sure the division below never gets a divisor of zero, which
            // BigDecimal.divide would reject with an ArithmeticException. Moulds with a negative
            // per-set output are skipped as well.
            materialExample.createCriteria().andMouldIdEqualTo(mould.getId())
                    .andProductMouldQuantityLessThanOrEqualTo(new BigDecimal(0));
            List<MouldMaterial> materialList = mouldMaterialService.queryAllObjByExample(materialExample);
            if(CollectionUtils.isNotEmpty(materialList)){
                continue;
            }
            //是否全部物料都参与寿命计算
            boolean flag = false;
            //判断是否存在参与寿命计算的物料字段
            materialExample.clear();
            // The clear just before this resets the previous condition, so this query filters only
            // on the mould id and the YES flag.
            materialExample.createCriteria().andMouldIdEqualTo(mould.getId())
                    .andIsCalculatedEqualTo(Constant.YES_INT);
            materialList = mouldMaterialService.queryAllObjByExample(materialExample);
            //若不存在，则认定为全部物料都需要参与计算
            if(CollectionUtils.isEmpty(materialList)){
                // When flag is true, no material of this mould is flagged YES, so materials
                // flagged NO are added to the total as well. A material whose flag is neither YES
                // nor NO is never added.
                flag = true;
            }
            //计算模具当前消耗寿命
            materialExample.clear();
            materialExample.createCriteria().andMouldIdEqualTo(mould.getId());
            // This query returns every material of the mould, whatever its flag. If the list is
            // empty, the consumed total stays zero and the remaining lifetime equals the full
            // lifetime.
            materialList = mouldMaterialService.queryAllObjByExample(materialExample);
            BigDecimal mouldConsumedLifetime = BigDecimal.ZERO;
            for(MouldMaterial material : materialList){
                //查询模具对应物料的发货数量
                BigDecimal deliveryQuantity = this.findMaterialDeliveryQuantity(mould,material,lastCalculateTime);
                logger.debug("【模具号为{},物料号为{},发货数量为{}】",mould.getMouldTemporaryCode(),material.getMaterialCode(),deliveryQuantity);
                //模具对应单物料消耗寿命 = 发货数量 / 一套模具可生产出来的产品数量
                BigDecimal consumedLifetime = deliveryQuantity.divide(material.getProductMouldQuantity(),0,BigDecimal.ROUND_HALF_UP);
                //更新模具物料消耗寿命
                material.setMaterialConsumedLifetime(consumedLifetime);
                // Every material's own consumed lifetime is saved, including materials that are
                // not added to the mould total. For example, 250 delivered at 4 per set gives
                // 62.5, which rounds half up to 63.
                mouldMaterialService.modifyObj(material);
                if(Constant.YES_INT.equals(material.getIsCalculated())){
                    //若当前物料需要计算，则计算入当前模具消耗寿命
                    mouldConsumedLifetime = mouldConsumedLifetime.add(consumedLifetime);
                }else if(Constant.NO_INT.equals(material.getIsCalculated())) {
                    //若没有物料标记为参与计算，则不参与计算的物料也计入
                    if (flag) {
                        mouldConsumedLifetime = mouldConsumedLifetime.add(consumedLifetime);
                    }
                }
            }
            //更新模具
            mould.setMouldConsumedLifetime(mouldConsumedLifetime);
            logger.debug("【模具号为{},模具已消耗数量为{}】",mould.getMouldTemporaryCode(),mould.getMouldConsumedLifetime());
            // The remaining lifetime is the full lifetime minus the consumed total, and it can go
            // below zero. For example, a lifetime of 1000 with 63 consumed leaves 937.
            BigDecimal mouldRemainderLifetime = mould.getMouldLifetime().subtract(mouldConsumedLifetime);
            mould.setMouldRemainderLifetime(mouldRemainderLifetime);
            logger.debug("【模具号为{},模具剩余寿命为{}】",mould.getMouldTemporaryCode(),mould.getMouldRemainderLifetime());
            //更新模具
            mouldService.modifyObj(mould);
        }
    }


    /**
     * 每个模具下的物料号为主数据维护的物料号, 根据物料号, 被计算模具供应商id从凭证item表查询物料的发货数量
     */
    private BigDecimal findMaterialDeliveryQuantity(Mould mould,MouldMaterial material, Date lastCalculateTime) {
        Date date = null;
        try{
         // This gives midnight at the start of today, so the query takes only vouchers dated
         // before today.
         date = formatter.parse(formatter.format(new Date()));
        }catch (ParseException e){
            e.printStackTrace();
        }
        //获取凭证的移动类型 101  105  123  161
        List<Integer> mobileType = new ArrayList<>();
        // Only voucher items with one of these four movement types are included in the quantity.
        mobileType.add(new Integer(101));
        mobileType.add(new Integer(105));
        mobileType.add(new Integer(123));
        mobileType.add(new Integer(161));
        //从凭证表获取物料的发货数量
        VoucherItemExample itemExample = new VoucherItemExample();
        // Rows are matched on the mould's supplier company id and the material code. The summing
        // is done by the mapper query behind findMaterialQuantityForMould.
        itemExample.createCriteria()
                .andCompanyIdEqualTo(mould.getSupCompanyId())
                .andMaterialNoEqualTo(material.getMaterialCode())
                .andVoucherDateLessThan(date)
                .andMobileTypeIn(mobileType);
        // calculate uses this value directly as the dividend.
        return voucherItemService.findMaterialQuantityForMould(itemExample);
    }

    /**
     * 获取上次日期
     */
    private Date getMouldLastCalculateTime() {
        Date lastCalculateTime = null;
        // Each of the three failures below throws CommonException, so calculate stops before
        // updating any mould or material.
        DicGroupItem item = DicUtils.getDicGroupItemByCode(SYSTEM_PROFILE, INITIALIZE_TIME);
        if (null == item) {
            throw new CommonException("【模具主数据寿命计算上次截止日期,初始化上次截止时间】查询字典返回为空!");
        }
        String time = item.getValue();
        if (StringUtils.isEmpty(time)) {
            throw new CommonException("【模具主数据寿命计算上次截止日期,初始化上次截止时间】查询到的初始化时间为空,请先初始化字典数据!");
        }
        try {
            // The value is parsed with the shared day-precision formatter.
            lastCalculateTime = formatter.parse(time);
        } catch (ParseException e) {
            throw new CommonException("【模具主数据寿命计算上次截止日期,初始化上次截止时间】时间转换异常,字典设置的初始化时间为 {}", time);
        }
        return lastCalculateTime;
    }


}
