/*
 * Spring service over two mappers: SupplierOrderItemMapper for supplier order lines and
 * EkPOItemMapper for EkPOItem rows. Besides the pass-through add, delete, modify and query calls
 * on supplier order lines, it offers three extras. These are a listing of lines with a default
 * sort, a projection of the lines into MaterialItem records, and two reads of EkPOItem rows.
 * DeliveryOrderController uses queryAllObjByExample here to find the supplier order line behind a
 * delivery line.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.EkPOItemMapper;
import com.selbelor.base.purchase.dao.SupplierOrderItemMapper;
import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.EkPOItemExample;
import com.selbelor.base.purchase.entity.MaterialItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;
import com.selbelor.base.purchase.service.SupplierOrderItemService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("supplierOrderItemService")
public class SupplierOrderItemServiceImpl implements SupplierOrderItemService {

    @Resource
    protected SupplierOrderItemMapper supplierOrderItemMapper;

    @Resource
    protected EkPOItemMapper ekPOItemMapper;

    @Override
    public void addObj(SupplierOrderItem t) {
        supplierOrderItemMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        supplierOrderItemMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(SupplierOrderItem t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        supplierOrderItemMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public SupplierOrderItem queryObjById(String id) {
        return supplierOrderItemMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<SupplierOrderItem> queryAllObjByExample(SupplierOrderItemExample example) {
        return supplierOrderItemMapper.selectByExample(example);
    }

    @Override
    public PageView<SupplierOrderItem> queryObjByPage(SupplierOrderItemExample example) {
        PageView<SupplierOrderItem> pageView = example.getPageView();
        pageView.setQueryResult(supplierOrderItemMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(SupplierOrderItemExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        supplierOrderItemMapper.deleteByExample(example);
    }

    @Override
    public List<SupplierOrderItem> queryAllSupplierOrderItemByMaterial(SupplierOrderItemExample example) {
        if (example.getOrderByClause() == null) {
            example.setOrderByClause("CREATE_TIME ASC, ORDER_NO ASC, ORDER_ITEM_NO ASC");
        }
        return supplierOrderItemMapper.selectByExample(example);
    }

    @Override
    public List<MaterialItem> querySupplierOrderItemAllMaterial(SupplierOrderItemExample example) {
        // Takes the same kind of example as the line queries, but the mapper returns MaterialItem
        // records instead of whole lines.
        return supplierOrderItemMapper.selectMaterialItemByExample(example);
    }

    @Override
    public List<EkPOItem> queryLoekzItemByExample(EkPOItemExample example) {
        // Adds no condition of its own: the caller's example alone decides which rows come back.
        return ekPOItemMapper.selectByExample(example);
    }

    @Override
    public List<EkPOItem> queryEkPOItem(String orderNo, String orderItemNo) {
        EkPOItemExample example = new EkPOItemExample();
        // The order number is matched on Ebeln and the line number on Ebelp.
        example.createCriteria().andEbelnEqualTo(orderNo).andEbelpEqualTo(orderItemNo);
        return ekPOItemMapper.selectByExample(example);
    }
}
