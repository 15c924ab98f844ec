/*
 * Maintains head entries keyed by project name. Create and update both reject a project name
 * already used by a different head. Delete refuses while any relation row still points at one of
 * the selected heads. The paged query builds its criteria from the query wrapper and returns the
 * rows inside the same PageView that carried the page settings.
 */
package com.selbelor.huayang.harmfulReport.service.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportHeadMapper;
import com.selbelor.huayang.harmfulReport.dao.TAdayoHarmfulReportRelMapper;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportHead;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportHeadExample;
import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportRelExample;
import com.selbelor.huayang.harmfulReport.service.TAdayoHarmfulReportHeadService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class TAdayoHarmfulReportHeadServiceImpl implements TAdayoHarmfulReportHeadService {

    @Resource
    private TAdayoHarmfulReportHeadMapper harmfulReportHeadMapper;

    @Resource
    private TAdayoHarmfulReportRelMapper harmfulReportRelMapper;

    private static String REPORT_NAME = "有害物质报告台账";

    /**
     * The PageView is attached to the example before the criteria are added. The same object then
     * carries the result list back to the caller.
     */
    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        TAdayoHarmfulReportHeadExample example = new TAdayoHarmfulReportHeadExample();
        PageView pageView = new PageView();
        pageView.setPageNo(pageNo);
        pageView.setPageSize(pageSize);
        example.setPageView(pageView);
        CriteriaUtils.addExample(example, wapper);
        List<TAdayoHarmfulReportHead> list = harmfulReportHeadMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * Requires a logged-in user. Rejects a project name that any head already has, then inserts a
     * head with the fixed report name and a BOM count of zero.
     */
    @Override
    public String addData(String projectName) {
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("未登录");
        }
        TAdayoHarmfulReportHeadExample headExample = new TAdayoHarmfulReportHeadExample();
        headExample.createCriteria().andProjectNameEqualTo(projectName);
        List<TAdayoHarmfulReportHead> headList = harmfulReportHeadMapper.selectByExample(headExample);
        if (!CollectionUtils.isEmpty(headList)) {
            throw new CommonException("机型已存在，无法新增机型");
        }
        TAdayoHarmfulReportHead harmfulReportHead = new TAdayoHarmfulReportHead();
        harmfulReportHead.setReportName(REPORT_NAME);
        harmfulReportHead.setBomNum(0L);
        harmfulReportHead.setProjectName(projectName);
        harmfulReportHead.setCreateUser(user.getNickName());
        harmfulReportHead.setCreateUserId(user.getId());
        harmfulReportHeadMapper.insertSelective(harmfulReportHead);
        return "操作成功";
    }

    /**
     * All or nothing: if any selected head has a relation row, none of them are deleted.
     */
    @Override
    public String deleteData(List<TAdayoHarmfulReportHead> headList) {
        if (CollectionUtils.isEmpty(headList)) {
            throw new CommonException("数据不存在，无法删除");
        }
        List<String> ids = headList.stream().map(item -> item.getId()).collect(Collectors.toList());
        TAdayoHarmfulReportRelExample relExample = new TAdayoHarmfulReportRelExample();
        relExample.createCriteria().andHeadIdIn(ids);
        int count = harmfulReportRelMapper.selectCountByExample(relExample);
        if (count != 0 ) {
            throw new CommonException("存在BOM关联,请解除BOM关联后操作");
        }
        TAdayoHarmfulReportHeadExample headExample = new TAdayoHarmfulReportHeadExample();
        headExample.createCriteria().andIdIn(ids);
        harmfulReportHeadMapper.deleteByExample(headExample);
        return "操作成功";
    }

    /**
     * For each head, the update fails only when a different id already holds the same project
     * name. Example: renaming head A to head B's name throws, while saving A under its own name
     * passes because A alone matches. Heads are processed in list order, each checked and updated
     * before the next.
     */
    @Override
    public String updateData(List<TAdayoHarmfulReportHead> headList) {
        for (TAdayoHarmfulReportHead reportHead : headList) {
            String projectName = reportHead.getProjectName();
            TAdayoHarmfulReportHeadExample headExample = new TAdayoHarmfulReportHeadExample();
            headExample.createCriteria().andProjectNameEqualTo(projectName);
            List<TAdayoHarmfulReportHead> tempList = harmfulReportHeadMapper.selectByExample(headExample);
            if (tempList.stream().anyMatch(item -> !item.getId().equals(reportHead.getId()))) {
                throw new CommonException("机型已存在，无法执行修改操作");
            }
            // Selective update by primary key, so fields left null keep their stored values.
            harmfulReportHeadMapper.updateByPrimaryKeySelective(reportHead);
        }
        return "操作成功";
    }
}
