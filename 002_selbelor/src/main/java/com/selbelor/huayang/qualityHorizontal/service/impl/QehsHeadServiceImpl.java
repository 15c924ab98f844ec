/*
 * Service for QEHS bill heads. addObj gives each new head the next billNo from the code generator
 * before inserting it. deleteAll soft-deletes a head and every body row sharing its billNo by
 * setting hasEnable to 0 in both tables. The other methods pass straight to QehsHeadMapper.
 */
package com.selbelor.huayang.qualityHorizontal.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.qualityHorizontal.dao.QehsBodyMapper;
import com.selbelor.huayang.qualityHorizontal.dao.QehsHeadMapper;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBody;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBodyExample;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHead;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHeadExample;
import com.selbelor.huayang.qualityHorizontal.service.QehsHeadService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QehsHeadServiceImpl implements QehsHeadService {
    @Resource
    QehsHeadMapper qehsHeadMapper;

    @Resource
    QehsBodyMapper qehsBodyMapper;
    @Resource
    GenerateCodeService generateCodeService;
    @Override
    @Transactional
    public void addObj(QehsHead qehsHead) {
        // Any billNo the caller set is overwritten. Body rows and the log lookups in
        // QehsBodyServiceImpl find this head by that value.
        String code=generateCodeService.getNextCode("QEHS_BILL_NO");

        qehsHead.setBillNo(code);
        qehsHeadMapper.insertSelective(qehsHead);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        qehsHeadMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void modifyObj(QehsHead qehsHead) {
        qehsHeadMapper.updateByPrimaryKeySelective(qehsHead);
    }

    @Override
    public QehsHead queryObjById(String id) {
        return qehsHeadMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<QehsHead> queryAllObjByExample(QehsHeadExample example) {
        // Uses the WithBLOBs select, the same one the body service uses to read optLog, so callers
        // get the log with each head.
        return qehsHeadMapper.selectByExampleWithBLOBs(example);
    }

    @Override
    public PageView<QehsHead> queryObjByPage(QehsHeadExample example) {
        PageView<QehsHead> pageView = example.getPageView();
        List<QehsHead> data = qehsHeadMapper.selectByExampleByPage(example);
        pageView.setQueryResult(data);
        return pageView;
    }

    @Override
    @Transactional
    public void deleteByExample(QehsHeadExample example) {
        qehsHeadMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void addAll(List<QehsHead> list) {
        // Inserts heads as given, with no billNo generated, unlike addObj.
        for (int i = 0; i < list.size(); i++) {
            qehsHeadMapper.insertSelective(list.get(i));
        }
    }

    @Override
    @Transactional
    public void deleteAll(List<QehsHead> list) {
        for(int i=0; i<list.size(); i++){

            QehsHead qehsHead=list.get(i);
            // The caller's object becomes the update record, so every non-null field it holds, not
            // just hasEnable, is written to each head matching its billNo.
            qehsHead.setHasEnable(0);
            //删除表头
            QehsHeadExample example=new QehsHeadExample();
            QehsHeadExample.Criteria criteria = example.createCriteria();
            criteria.andBillNoEqualTo(qehsHead.getBillNo());
            qehsHeadMapper.updateByExampleSelective(qehsHead,example);
            //删除表体
            QehsBody qehsBody=new QehsBody();
            qehsBody.setHasEnable(0);
            QehsBodyExample example2=new QehsBodyExample();
            QehsBodyExample.Criteria criteria2 = example2.createCriteria();
            criteria2.andBillNoEqualTo(qehsHead.getBillNo());
            qehsBodyMapper.updateByExampleSelective(qehsBody,example2);
        }
    }
}
