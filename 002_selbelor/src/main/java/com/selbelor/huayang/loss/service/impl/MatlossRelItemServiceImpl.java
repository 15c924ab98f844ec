/*
 * Maintains the line items of a material-loss bill: it soft-deletes them, inserts or updates them,
 * and lists the enabled ones. Each write first looks up the bill's main record by bill number and
 * stops if that record's status is one of three closed states. Saving a line fills in a missing
 * material name and unit price by looking them up with the padded material code, then stores price
 * times quantity as the component price. Deleting only sets the enable flag to 0, and listing
 * keeps only rows whose flag is 1, so deleted lines leave queries but stay in the table.
 */
package com.selbelor.huayang.loss.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.huayang.loss.dao.TAdayoMatlossRelItemMapper;
import com.selbelor.huayang.loss.dao.TAdayoMatlossRelMapper;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRel;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelExample;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelItem;
import com.selbelor.huayang.loss.entity.TAdayoMatlossRelItemExample;
import com.selbelor.huayang.loss.enums.MatlossRelEnum;
import com.selbelor.huayang.loss.service.MatlossRelItemService;
import com.selbelor.huayang.loss.service.MatlossRelService;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MatlossRelItemServiceImpl implements MatlossRelItemService {
    @Resource
    private TAdayoMatlossRelItemMapper itemMapper;

    @Resource
    private TAdayoMatlossRelMapper relMapper;

    @Resource
    private MaterialMapper materialMapper;

    @Resource
    private MatlossRelService matlossRelService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Throws before any write if the item has no bill number, if no main record matches it, or if
     * the main record's status is finished, appeal refused or taken effect. When several main
     * records share the bill number, only the first one returned is checked.
     */
    private void vaildMainStatus(TAdayoMatlossRelItem item) {
        String billNo = item.getBillNo();
        if (StringUtils.isEmpty(billNo)) {
            throw new CommonException("明细对应单号为空，无法操作");
        }

        TAdayoMatlossRelExample example = new TAdayoMatlossRelExample();
        example.createCriteria().andBillNoEqualTo(billNo);

        List<TAdayoMatlossRel> relList = relMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(relList)) {
            String msg = String.format("根据单号->%s，未找到主表信息，无法操作", billNo);
            throw new CommonException(msg);
        }

        TAdayoMatlossRel rel = relList.get(0);

        List<String> allow = Arrays.asList(MatlossRelEnum.IS_FINISH.getValue(),
                MatlossRelEnum.REFUSE_APPEAL.getValue(),
                MatlossRelEnum.TAKE_EFFECT.getValue());
        if (allow.contains(rel.getStatus())) {
            throw new CommonException("单据已完结，无法删除");
        }
    }

    /**
     * Any exception rolls back the whole batch, so a failure partway through leaves no row
     * disabled.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(List<TAdayoMatlossRelItem> adayoMatlossRelItemList) {
        // The list must not be empty. Only the first item's bill is checked, so all items are
        // expected to belong to the same bill.
        TAdayoMatlossRelItem oneItem = adayoMatlossRelItemList.get(0);
        vaildMainStatus(oneItem);
        // One object is reused for every row. A selective update writes only its non-null fields,
        // so just the enable flag changes on each id.
        TAdayoMatlossRelItem update = new TAdayoMatlossRelItem();
        for (TAdayoMatlossRelItem item : adayoMatlossRelItemList) {
            update.setId(item.getId());
            update.setJudgeEnable(0);
            itemMapper.updateByPrimaryKeySelective(update);
        }
        return "操作成功";
    }

    /**
     * Rolls back on any exception, including a failed lookup or a validation error.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addOrUpdateData(TAdayoMatlossRelItem adayoMatlossRelItem) {
        vaildMainStatus(adayoMatlossRelItem);
        if (StringUtils.isEmpty(adayoMatlossRelItem.getLossMaterialCode())) {
            throw new CommonException("物料号为空");
        }
        if (Objects.isNull(adayoMatlossRelItem.getLossNum())) {
            throw new CommonException("数量为空");
        }
        // Rejects only negative quantities. A quantity of zero passes and gives a component price
        // of zero.
        if (BigDecimal.ZERO.compareTo(adayoMatlossRelItem.getLossNum()) > 0) {
            throw new CommonException("数量小于0");
        }

        String materialCode = adayoMatlossRelItem.getLossMaterialCode();
        logger.info("原始料号->{}", materialCode);
        // The padded code is used only for the name and price lookups. The item keeps the code it
        // was given.
        String padMaterialCode = materialMapper.padMaterialCode(materialCode);
        logger.info("填充料号->{}", padMaterialCode);
        // A name the caller supplied is kept. If the lookup finds nothing, the name stays empty
        // and the save still goes ahead.
        if (StringUtils.isEmpty(adayoMatlossRelItem.getLossMaterial())) {
            List<String> materialNameList = materialMapper.getMaterialName(padMaterialCode);
            if (!CollectionUtils.isEmpty(materialNameList)) {
                String materialName = materialNameList.get(0);
                adayoMatlossRelItem.setLossMaterial(materialName);
            }
        }

        // A looked-up price must be above zero, and so must a price the caller supplied.
        if (Objects.isNull(adayoMatlossRelItem.getLossPrice())) {
            BigDecimal unitPrice = matlossRelService.getUnitPrice(padMaterialCode);
            if (BigDecimal.ZERO.compareTo(unitPrice) >= 0) {
                throw new CommonException("获取SAP单价小于等于0");
            }
            adayoMatlossRelItem.setLossPrice(unitPrice);
        } else {
            if (BigDecimal.ZERO.compareTo(adayoMatlossRelItem.getLossPrice()) >= 0) {
                throw new CommonException("单价小于等于0");
            }
        }

        // Worked example: a price of 2.5 times a quantity of 4 stores a component price of 10.0.
        // The product is not rounded.
        BigDecimal all = adayoMatlossRelItem.getLossPrice().multiply(adayoMatlossRelItem.getLossNum());
        adayoMatlossRelItem.setComponentPrice(all);

        // An empty or null id means a new row. Otherwise only the non-null fields are written to
        // the existing row.
        if (StringUtils.isEmpty(adayoMatlossRelItem.getId())) {
            itemMapper.insertSelective(adayoMatlossRelItem);
        } else {
            itemMapper.updateByPrimaryKeySelective(adayoMatlossRelItem);
        }
        return "操作成功";
    }

    @Override
    public List<TAdayoMatlossRelItem> selectAll(QueryParamWapper wapper) {
        TAdayoMatlossRelItemExample example = new TAdayoMatlossRelItemExample();
        TAdayoMatlossRelItemExample.Criteria criteria = example.createCriteria();
        // Soft-deleted rows, whose flag is 0, are left out. The wrapper's conditions are then
        // added to the same example.
        criteria.andJudgeEnableEqualTo(1);
        CriteriaUtils.addExample(example, wapper);
        return itemMapper.selectByExample(example);
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        return null;
    }
}
