/*
 * Implements BiddingSupplierService over BiddingSupplierMapper as the Spring bean
 * "biddingSupplierService". addObj, deleteObjById, queryObjById and queryAllObjByExample pass
 * straight through to the mapper. The other three each add one step: the id check in modifyObj,
 * the page filling in queryObjByPage and the criteria check in deleteByExample.
 */
package com.selbelor.base.bidding.service.impl;

import com.selbelor.base.bidding.dao.BiddingSupplierMapper;
import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.bidding.entity.BiddingSupplierExample;
import com.selbelor.base.bidding.service.BiddingSupplierService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("biddingSupplierService")
public class BiddingSupplierServiceImpl implements BiddingSupplierService {

    @Resource
    protected BiddingSupplierMapper biddingSupplierMapper;

    @Override
    public void addObj(BiddingSupplier t) {
        biddingSupplierMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        biddingSupplierMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(BiddingSupplier t) {
        // An id of null, "" or only spaces throws NullPointerException here, so no update is
        // attempted without a key to target.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        biddingSupplierMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public BiddingSupplier queryObjById(String id) {
        return biddingSupplierMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<BiddingSupplier> queryAllObjByExample(BiddingSupplierExample example) {
        return biddingSupplierMapper.selectByExample(example);
    }

    @Override
    public PageView<BiddingSupplier> queryObjByPage(BiddingSupplierExample example) {
        PageView<BiddingSupplier> pageView = example.getPageView();
        // The paged select receives the whole example, page view included. Its rows are stored on
        // that page view rather than in a new object.
        pageView.setQueryResult(biddingSupplierMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(BiddingSupplierExample example) {
        // The criteria list is passed to Assert.isNotEmpty, with a message saying the delete
        // conditions must not be empty, before the mapper's delete runs.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        biddingSupplierMapper.deleteByExample(example);
    }
}
