/*
 * Service for the body rows of a QEHS bill, each naming a supplier company and a billNo that links
 * it to a head row. Single-row methods pass straight to QehsBodyMapper. The batch methods also
 * touch the head: addAll fills the SQE from the first director and logs each added supplier.
 * modifyAllObj updates each row, logs deletions and sends, then recomputes each touched head's
 * state from its enabled rows. The head's optLog is a JSON array of timestamped strings, parsed
 * and rewritten whole for every entry, and each batch runs in one transaction.
 */
package com.selbelor.huayang.qualityHorizontal.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.huayang.qualityHorizontal.dao.QehsBodyMapper;
import com.selbelor.huayang.qualityHorizontal.dao.QehsHeadMapper;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBody;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsBodyExample;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVO;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsDetailVOExample;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHead;
import com.selbelor.huayang.qualityHorizontal.pojo.QehsHeadExample;
import com.selbelor.huayang.qualityHorizontal.service.QehsBodyService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QehsBodyServiceImpl implements QehsBodyService {
    @Resource
    QehsHeadMapper qehsHeadMapper;

    @Resource
    QehsBodyMapper qehsBodyMapper;
    /**
     * Used only by addAll to look up the company's directors.
     */
    @Resource
    CompanyMapper companyMapper;

    @Override
    @Transactional
    public void addObj(QehsBody qehsBody) {
        qehsBodyMapper.insertSelective(qehsBody);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        qehsBodyMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void modifyObj(QehsBody qehsBody) {
        qehsBodyMapper.updateByPrimaryKeySelective(qehsBody);
    }

    @Override
    public QehsBody queryObjById(String id) {
        return qehsBodyMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<QehsBody> queryAllObjByExample(QehsBodyExample example) {
        return qehsBodyMapper.selectByExample(example);
    }

    @Override
    public PageView<QehsBody> queryObjByPage(QehsBodyExample example) {
        // The PageView travels inside the example, so the caller's paging settings reach the query
        // and the same object comes back holding the rows.
        PageView<QehsBody> pageView = example.getPageView();
        List<QehsBody> data = qehsBodyMapper.selectByExampleByPage(example);
        pageView.setQueryResult(data);
        return pageView;
    }

    @Override
    @Transactional
    public void deleteByExample(QehsBodyExample example) {
        qehsBodyMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void addAll(List<QehsBody> list) {
        // One formatter per call stamps every log entry in this batch to the second, since
        // SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < list.size(); i++) {
            QehsBody qehsBody=list.get(i);
            String billNo = qehsBody.getBillNo();

            // 获取负责人
            List<Director> directors = companyMapper.selectDirectorByCompanyId("1004", qehsBody.getCompanyId());
            // 默认指定第一个负责人
            if (!CollectionUtils.isEmpty(directors)){
                // Only the first director returned is applied to the row's SQE. With no directors,
                // the row is inserted without one.
                Director director = directors.get(0);
                qehsBody.setSqe(director.getId());
                qehsBody.setSqe(director.getNickName());
            }

            // The insert runs before the head lookup, in the same transaction, so a failing lookup
            // below also undoes this row.
            qehsBodyMapper.insertSelective(qehsBody);
            //根据billNo查找对应的QehsHead，并且存日志
            QehsHeadExample example = new QehsHeadExample();
            QehsHeadExample.Criteria criteria = example.createCriteria();
            criteria.andBillNoEqualTo(billNo);
            // Expects at least one head with this billNo, and only the first match is used. With
            // none, get(0) throws and @Transactional rolls back every row inserted so far in this
            // call.
            List<QehsHead> qehsHeads = qehsHeadMapper.selectByExampleWithBLOBs(example);

            //获得日志的数组
            JSONArray arr = JSONObject.parseArray(qehsHeads.get(0).getOptLog());
            // Entry format is the timestamp, a space, then 添加供应商: and the company name, appended
            // after the existing entries.
            arr.add(sdf.format(new Date())+" 添加供应商:"+qehsBody.getCompanyName());

            // A fresh record holding only id, optLog and possibly state lets the selective update
            // leave the head's other columns as they are.
            QehsHead record = new QehsHead();
            record.setId(qehsHeads.get(0).getId());
            qehsHeads.get(0).setOptLog(JSONObject.toJSONString(arr));
            record.setOptLog(qehsHeads.get(0).getOptLog());
            //如果其状态为1，更改为未发送
            if(qehsHeads.get(0).getState()==1){
                // Adding a supplier moves a head in state 1 back to NOT_SEND. Heads in any other
                // state keep it.
                record.setState(QehsHead.Status.NOT_SEND.code);
            }
            qehsHeadMapper.updateByPrimaryKeySelective(record);

        }
    }

    @Override
    @Transactional
    public void deleteAll(List<QehsBody> data) {
        // Soft delete: each row gets a new object with only id and hasEnable = 0, so no other
        // column changes. Unlike modifyAllObj, no head log or state is written here.
        for(int i=0; i<data.size(); i++){
            QehsBody qehsBody=new QehsBody();
            qehsBody.setHasEnable(0);
            qehsBody.setId(data.get(i).getId());
            qehsBodyMapper.updateByPrimaryKeySelective(qehsBody);
        }
    }

    @Override
    public PageView<QehsDetailVO> queryAllObjByPage(QehsDetailVOExample example) {
        // Same pattern as queryObjByPage, but over the joined VO rows.
        PageView<QehsDetailVO> pageView=example.getPageView();
        pageView.setQueryResult(qehsBodyMapper.selectVOByExampleByPage(example));
        return pageView;
    }

    @Override
    public List<QehsDetailVO> queryAllObjByExample(QehsDetailVOExample example) {

        return qehsBodyMapper.selectVOByExample(example);
    }

    @Override
    @Transactional
    public void modifyAllObj(List<QehsBody> data) {
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Collects each distinct billNo so that every head is recomputed once after all rows are
        // written, however many rows share it.
        HashSet<String> billNoSet=new HashSet<>();

        for(int i=0;i<data.size();i++){

            QehsBody qehsBody=data.get(i);
            String billNo = qehsBody.getBillNo();
            billNoSet.add(qehsBody.getBillNo());
            // Clearing billNo before the selective update keeps the row's link to its head from
            // being rewritten. The local billNo still drives the lookups below, but the caller's
            // object loses its billNo.
            qehsBody.setBillNo(null);
            qehsBodyMapper.updateByPrimaryKeySelective(qehsBody);

            //如果是删除操作，添加日志
            if(qehsBody.getHasEnable()!=null&&qehsBody.getHasEnable()==0){
                //根据billNo查找对应的QehsHead，并且存日志
                QehsHeadExample example = new QehsHeadExample();
                QehsHeadExample.Criteria criteria = example.createCriteria();
                criteria.andBillNoEqualTo(billNo);
                // Same head lookup as addAll. A missing head throws and rolls back the whole
                // batch.
                List<QehsHead> qehsHeads = qehsHeadMapper.selectByExampleWithBLOBs(example);

                //获得日志的数组
                JSONArray arr = JSONObject.parseArray(qehsHeads.get(0).getOptLog());
                arr.add(sdf.format(new Date())+" 删除供应商:"+qehsBody.getCompanyName());

                QehsHead record = new QehsHead();
                record.setId(qehsHeads.get(0).getId());
                qehsHeads.get(0).setOptLog(JSONObject.toJSONString(arr));
                record.setOptLog(qehsHeads.get(0).getOptLog());
                qehsHeadMapper.updateByPrimaryKeySelective(record);
            }

            // Checked apart from the deletion branch, so a row both disabled and set to state 2
            // logs two entries. The second lookup re-reads the optLog the first update just wrote.
            if(qehsBody.getState()!=null&&qehsBody.getState()==2){
                //根据billNo查找对应的QehsHead，并且存日志
                QehsHeadExample example = new QehsHeadExample();
                QehsHeadExample.Criteria criteria = example.createCriteria();
                criteria.andBillNoEqualTo(billNo);
                List<QehsHead> qehsHeads = qehsHeadMapper.selectByExampleWithBLOBs(example);

                //获得日志的数组
                JSONArray arr = JSONObject.parseArray(qehsHeads.get(0).getOptLog());
                arr.add(sdf.format(new Date())+" 发送供应商:"+qehsBody.getCompanyName());

                QehsHead record = new QehsHead();
                record.setId(qehsHeads.get(0).getId());
                qehsHeads.get(0).setOptLog(JSONObject.toJSONString(arr));
                record.setOptLog(qehsHeads.get(0).getOptLog());
                qehsHeadMapper.updateByPrimaryKeySelective(record);
            }
        }

        //修改Head信息

        Iterator<String> iterator = billNoSet.iterator();
        // Runs after every row is written, so the state read here already reflects this batch.
        while(iterator.hasNext()){
            String billNo=iterator.next();
            QehsDetailVOExample example = new QehsDetailVOExample();
            QehsDetailVOExample.Criteria criteria = example.createCriteria();
            criteria.andBillNoEqualTo(billNo);
            // Only rows with hasEnable 1 count, so rows disabled above drop out. If none remain,
            // the head is left untouched.
            criteria.andHasEnableEqualTo(1);
            List<QehsDetailVO> list = qehsBodyMapper.selectVOByExample(example);
            if(!CollectionUtils.isEmpty(list)){

                List<Integer> stateList = list.stream().map(QehsBody::getState).collect(Collectors.toList());
                //根据表体状态设置表头状态
                QehsHead record = new QehsHead();
                QehsHeadExample qehsHeadExample = new QehsHeadExample();
                QehsHeadExample.Criteria criteria1 = qehsHeadExample.createCriteria();
                criteria1.andBillNoEqualTo(billNo);
                //按优先级取表体中存在的状态作为表头状态
                if(stateList.contains(QehsHead.Status.PUR_CONFIRM.code)){
                    // States are taken by priority: PUR_CONFIRM, then SUP_CONFIRM, then NOT_SEND,
                    // then CLOSE. For example, enabled rows in SUP_CONFIRM and CLOSE give the head
                    // SUP_CONFIRM, so a head closes only when no row holds one of the first three.
                    // With no match, the record carries no fields.
                    record.setState(QehsHead.Status.PUR_CONFIRM.code);
                }else if(stateList.contains(QehsHead.Status.SUP_CONFIRM.code)){
                    record.setState(QehsHead.Status.SUP_CONFIRM.code);
                }else if(stateList.contains(QehsHead.Status.NOT_SEND.code)){
                    record.setState(QehsHead.Status.NOT_SEND.code);
                }else if(stateList.contains(QehsHead.Status.CLOSE.code)){
                    // Closing also appends a 自动关闭 entry, read fresh from the head here so entries
                    // logged above are kept.
                    record.setState(QehsHead.Status.CLOSE.code);
                    QehsHeadExample qehsHeadExample1 = new QehsHeadExample();
                    QehsHeadExample.Criteria qcriteria = qehsHeadExample1.createCriteria();
                    qcriteria.andBillNoEqualTo(billNo);
                    List<QehsHead> qehsHeads = qehsHeadMapper.selectByExampleWithBLOBs(qehsHeadExample1);

                    JSONArray arr = JSONObject.parseArray(qehsHeads.get(0).getOptLog());
                    arr.add(sdf.format(new Date())+" 自动关闭");
                    qehsHeads.get(0).setOptLog(JSONObject.toJSONString(arr));
                    record.setOptLog(qehsHeads.get(0).getOptLog());
                }
                // Updates by billNo rather than id, so every head row with this billNo receives
                // the state and log.
                qehsHeadMapper.updateByExampleSelective(record,qehsHeadExample);

            }
        }




    }

}
