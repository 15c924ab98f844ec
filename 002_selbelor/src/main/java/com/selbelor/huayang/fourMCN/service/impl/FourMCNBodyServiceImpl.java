/*
 * Serves 4M change body rows by passing each call to FourMCNBodyMapper. Every write method runs in
 * a Spring transaction, and the batch methods issue one mapper statement per list item.
 * modifyAllObj is the one method with logic of its own. For each item it loads the stored row,
 * extends the stored JSON log, and writes the item back with a selective update. The log value
 * sent in with an item is therefore never the one that gets saved.
 */
package com.selbelor.huayang.fourMCN.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.fourMCN.dao.FourMCNBodyMapper;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBody;
import com.selbelor.huayang.fourMCN.pojo.FourMCNBodyExample;
import com.selbelor.huayang.fourMCN.service.FourMCNBodyService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * @desc   FourMCN表体：一个 4M 变更的对策条目
 */
@Service
public class FourMCNBodyServiceImpl implements FourMCNBodyService {

    @Resource
    FourMCNBodyMapper fourMCNBodyMapper;

    @Override
    @Transactional
    public void addObj(FourMCNBody fourMCNBody) {
        fourMCNBodyMapper.insertSelective(fourMCNBody);
    }

    @Override
    @Transactional
    public void deleteObjById(String id) {
        fourMCNBodyMapper.deleteByPrimaryKey(id);
    }

    @Override
    @Transactional
    public void modifyObj(FourMCNBody fourMCNBody) {
        // Selective update: null fields on the argument keep their stored values.
        fourMCNBodyMapper.updateByPrimaryKeySelective(fourMCNBody);
    }

    @Override
    public FourMCNBody queryObjById(String id) {
        return fourMCNBodyMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<FourMCNBody> queryAllObjByExample(FourMCNBodyExample example) {
        return fourMCNBodyMapper.selectByExample(example);
    }

    @Override
    public PageView<FourMCNBody> queryObjByPage(FourMCNBodyExample example) {
        PageView<FourMCNBody> pageView = example.getPageView();
        return pageView.setQueryResult(fourMCNBodyMapper.selectByExampleByPage(example));
    }

    @Override
    @Transactional
    public void deleteByExample(FourMCNBodyExample example) {
        fourMCNBodyMapper.deleteByExample(example);
    }

    @Override
    @Transactional
    public void addAll(List<FourMCNBody> list) {
        for (FourMCNBody fourMCNBody : list) {
            fourMCNBodyMapper.insertSelective(fourMCNBody);
        }
    }

    /**
     * 保存页面提交的条目（状态、文件、说明等非空字段），并在每条的操作日志后追加 "时间 操作人 按钮"
     * @param btn 页面上按下的按钮名称
     */
    @Override
    @Transactional
    public void modifyAllObj(List<FourMCNBody> list, String btn) {
        // Both values are read once before the loop, so every item saved in one call gets the same
        // user name and the same timestamp.
        String nickName = SpringSecurityUtils.getLoginUser().getNickName();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (FourMCNBody fourMCNBody : list) {
            FourMCNBody stored = fourMCNBodyMapper.selectByPrimaryKey(fourMCNBody.getId());
            // A missing id throws here, so items after it in the list are not updated.
            if (stored == null) {
                throw new CommonException("条目不存在，无法更新");
            }
            // A null or empty stored log starts a new array; otherwise the stored array is parsed,
            // so a stored log of two entries holds three after the add below.
            JSONArray optlog = StringUtils.isEmpty(stored.getOptlog()) ? new JSONArray() : JSONObject.parseArray(stored.getOptlog());
            optlog.add(time + " " + nickName + " " + btn);
            fourMCNBody.setOptlog(optlog.toJSONString());
            fourMCNBodyMapper.updateByPrimaryKeySelective(fourMCNBody);
        }
    }

    @Override
    @Transactional
    public void deleteObjByIds(List<FourMCNBody> list) {
        // Only each item's id is used; its other fields are ignored.
        for (FourMCNBody fourMCNBody : list) {
            fourMCNBodyMapper.deleteByPrimaryKey(fourMCNBody.getId());
        }
    }
}
