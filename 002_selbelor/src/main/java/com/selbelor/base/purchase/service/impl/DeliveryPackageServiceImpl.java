/*
 * Spring service that gives delivery packages the usual add, delete, modify and query operations
 * by passing each call straight to DeliveryPackageMapper, plus one lookup of the packages under a
 * delivery order line. MatchServiceImpl uses that lookup to total package quantities per line, so
 * its result feeds the quantity check there.
 */
package com.selbelor.base.purchase.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.purchase.dao.DeliveryPackageMapper;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;
import com.selbelor.base.purchase.service.DeliveryPackageService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("deliveryPackageService")
public class DeliveryPackageServiceImpl implements DeliveryPackageService {

    @Resource
    protected DeliveryPackageMapper deliveryPackageMapper;

    @Override
    public void addObj(DeliveryPackage t) {
        deliveryPackageMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        deliveryPackageMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(DeliveryPackage t) {
        // An update needs the primary key: a null, empty or whitespace-only id throws
        // NullPointerException before the mapper is called, so no update without a key is
        // attempted.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        deliveryPackageMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public DeliveryPackage queryObjById(String id) {
        return deliveryPackageMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<DeliveryPackage> queryAllObjByExample(DeliveryPackageExample example) {
        return deliveryPackageMapper.selectByExample(example);
    }

    @Override
    public PageView<DeliveryPackage> queryObjByPage(DeliveryPackageExample example) {
        // The example must already carry a PageView; that same object receives the page's rows and
        // is returned, so callers read paging settings and results from one place.
        PageView<DeliveryPackage> pageView = example.getPageView();
        pageView.setQueryResult(deliveryPackageMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(DeliveryPackageExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        deliveryPackageMapper.deleteByExample(example);
    }

    @Override
    public List<DeliveryPackage> queryByDeliveryOrderItemId(String deliveryOrderItemId) {
        DeliveryPackageExample example = new DeliveryPackageExample();
        // No order clause is set, so packages come back in whatever order the database yields.
        example.createCriteria().andDeliveryOrderItemIdEqualTo(deliveryOrderItemId);
        return deliveryPackageMapper.selectByExample(example);
    }
}
