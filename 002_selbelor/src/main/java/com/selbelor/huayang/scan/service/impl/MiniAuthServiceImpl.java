/*
 * Manages records of mini-program authorizations and a configuration password through two mapper
 * DAOs. Paging builds a query example from the request's filter wrapper and lets the DAO fill one
 * page. Status changes load the stored record first, reject a repeat of its current enable or
 * disable state, and append a timestamped entry naming the logged-in user to the record's JSON
 * history. Deletion removes every record whose id is in the given list, and the password change
 * stores an MD5 hex digest in the config row keyed "HK_REC".
 */
package com.selbelor.huayang.scan.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.dao.TAdayoMiniAuthDao;
import com.selbelor.huayang.scan.dao.TAdayoMiniConfigMapper;
import com.selbelor.huayang.scan.entity.TAdayoMiniAuth;
import com.selbelor.huayang.scan.entity.TAdayoMiniAuthExample;
import com.selbelor.huayang.scan.entity.TAdayoMiniConfig;
import com.selbelor.huayang.scan.entity.TAdayoMiniConfigExample;
import com.selbelor.huayang.scan.service.MiniAuthService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.DigestUtils;
import org.springframework.util.StringUtils;

@Service
public class MiniAuthServiceImpl implements MiniAuthService {

    @Resource
    private TAdayoMiniAuthDao miniAuthDao;


    @Resource
    private TAdayoMiniConfigMapper tAdayoMiniConfigMapper;


    /**
     * Formats the timestamp that starts each history entry written by updateStatus, for example
     * "2024-01-01 08:00:00".
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public PageView<TAdayoMiniAuth> findByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // The page view is attached to the example so the DAO can apply the limit, then it
        // receives the rows, so the same object carries both paging input and result.
        PageView<TAdayoMiniAuth> pageView = new PageView(pageNo, pageSize);
        TAdayoMiniAuthExample tAdayoMiniAuthExample = new TAdayoMiniAuthExample();
        CriteriaUtils.addExample(tAdayoMiniAuthExample, wapper);
        tAdayoMiniAuthExample.setPageView(pageView);
        List<TAdayoMiniAuth> tAdayoMiniAuthList = miniAuthDao.selectByExampleByPage(tAdayoMiniAuthExample);
        pageView.setQueryResult(tAdayoMiniAuthList);
        return pageView;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateStatus(TAdayoMiniAuth tAdayoMiniAuth, Integer status) {
        User user = SpringSecurityUtils.getLoginUser();
        // The stored record supplies the old status and the existing history, so a missing row is
        // rejected before anything is written.
        TAdayoMiniAuth tAdayoMiniAuthOld = miniAuthDao.selectByPrimaryKey(tAdayoMiniAuth.getId());
        if (tAdayoMiniAuthOld == null) {
            throw new CommonException("数据已删除，请刷新页面后操作");
        }
        // openId is read from the incoming object rather than the stored one, so the caller must
        // send it.
        String openId = tAdayoMiniAuth.getOpenId();
        if (openId == null) {
            throw new CommonException("openId不存在");
        }
        Integer statusOld = tAdayoMiniAuthOld.getStatus();
        StringBuilder detail = new StringBuilder();
        detail.append(simpleDateFormat.format(new Date())).append(" ").append(user.getNickName()).append(" ");
        // Only 0 (disable) and 1 (enable) are checked for repeats and described in the history, so
        // any other value still gets written with an entry holding just the time and the user
        // name.
        switch (status) {
            case 0: {
                if (statusOld == 0) {
                    throw new CommonException("已禁用，请勿重复操作");
                }
                detail.append("执行禁用操作");
                break;
            }
            case 1: {
                if (statusOld == 1) {
                    throw new CommonException("已启用，请勿重复操作");
                }
                detail.append("执行启用操作");
                break;
            }
            default: {
                break;
            }
        }
        // Only id, status and detail are set on temp, so the selective update leaves the record's
        // other columns as stored.
        TAdayoMiniAuth temp = new TAdayoMiniAuth();
        String details = tAdayoMiniAuthOld.getDetail();
        JSONArray jsonArray;
        // A null detail column starts a new array; otherwise the entry is appended to the parsed
        // array, so the history grows one entry per call.
        if (details != null) {
            jsonArray = JSONObject.parseArray(details);
            jsonArray.add(detail);
        } else {
            jsonArray = new JSONArray();
            jsonArray.add(detail);
        }
        temp.setId(tAdayoMiniAuth.getId());
        temp.setStatus(status);
        temp.setDetail(jsonArray.toJSONString());
        miniAuthDao.updateByPrimaryKeySelective(temp);
        return "操作成功";
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteByIds(List<TAdayoMiniAuth> datas) {
        // A null or empty list deletes nothing but still reports success.
        if (!org.apache.commons.collections.CollectionUtils.isEmpty(datas)) {
            List<String> ids = datas.stream().map(TAdayoMiniAuth::getId).collect(Collectors.toList());
            if (!org.apache.commons.collections.CollectionUtils.isEmpty(ids)) {
                TAdayoMiniAuthExample tAdayoMiniAuthExample = new TAdayoMiniAuthExample();
                // All ids go into one IN condition, so the whole batch is removed by a single
                // delete.
                tAdayoMiniAuthExample.createCriteria().andIdIn(ids);
                miniAuthDao.deleteByExample(tAdayoMiniAuthExample);
            }
        }
        return "操作成功";
    }

    @Override
    public String changeHkReceiptPass(String password) {
        // Null or empty input is rejected first, then anything under six characters, so "12345"
        // fails and "123456" passes.
        if (StringUtils.isEmpty(password)) {
            throw new CommonException("密码不能为空");
        } else if (password.length() < 6) {
            throw new CommonException("密码长度不能小于6");
        }
        TAdayoMiniConfigExample configExample = new TAdayoMiniConfigExample();
        configExample.createCriteria().andKeyEqualTo("HK_REC");
        List<TAdayoMiniConfig> configList = tAdayoMiniConfigMapper.selectByExample(configExample);
        if (CollectionUtils.isEmpty(configList)) {
            throw new CommonException("未找到相关信息，无法修改");
        }
        // Only the first row matching "HK_REC" is updated if several exist.
        TAdayoMiniConfig config = configList.get(0);
        // The password is stored as a 32-character hex MD5 digest of its bytes in the platform
        // default charset, not as plain text.
        password = DigestUtils.md5DigestAsHex(password.getBytes());
        TAdayoMiniConfig temp = new TAdayoMiniConfig();
        temp.setId(config.getId());
        temp.setValue(password);
        tAdayoMiniConfigMapper.updateByPrimaryKeySelective(temp);
        return "操作成功";

    }
}
