/*
 * Implements BiddingHeaderService on top of BiddingHeaderMapper and registers it as the Spring
 * bean "biddingHeaderService". Most methods make one mapper call and return its result unchanged.
 * modifyObj first demands an id, queryObjByPage fills the PageView that the example carries, and
 * deleteByExample first checks the example's criteria list. No state is kept beyond the injected
 * mapper.
 */
package com.selbelor.base.bidding.service.impl;

import com.selbelor.base.bidding.dao.BiddingHeaderMapper;
import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingHeaderExample;
import com.selbelor.base.bidding.service.BiddingHeaderService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.Assert;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("biddingHeaderService")
public class BiddingHeaderServiceImpl implements BiddingHeaderService {

    @Resource
    protected BiddingHeaderMapper biddingHeaderMapper;

    @Override
    public void addObj(BiddingHeader t) {
        biddingHeaderMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        biddingHeaderMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(BiddingHeader t) {
        // StringUtils.isBlank is true for null, "" and whitespace such as "  ", so each of these
        // throws NullPointerException before any update is sent.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        biddingHeaderMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public BiddingHeader queryObjById(String id) {
        return biddingHeaderMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<BiddingHeader> queryAllObjByExample(BiddingHeaderExample example) {
        return biddingHeaderMapper.selectByExample(example);
    }

    @Override
    public PageView<BiddingHeader> queryObjByPage(BiddingHeaderExample example) {
        // The example must already carry a PageView, or the next line throws NullPointerException.
        // The same object is filled with the rows and returned.
        PageView<BiddingHeader> pageView = example.getPageView();
        pageView.setQueryResult(biddingHeaderMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(BiddingHeaderExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        biddingHeaderMapper.deleteByExample(example);
    }
}
