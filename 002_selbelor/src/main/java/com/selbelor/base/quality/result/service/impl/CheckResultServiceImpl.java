/*
 * Stores check results together with their item and data lines. create and edit fill in header
 * fields and write the header through CheckResultMapper, then call saveLines to swap the stored
 * lines for those on the object, header first and lines second. sendForPur marks given results as
 * sent. The generic CRUD methods use only checkResultMapper.
 */
package com.selbelor.base.quality.result.service.impl;

import com.selbelor.base.quality.result.dao.CheckResultDataMapper;
import com.selbelor.base.quality.result.dao.CheckResultItemMapper;
import com.selbelor.base.quality.result.dao.CheckResultMapper;
import com.selbelor.base.quality.result.entity.CheckResult;
import com.selbelor.base.quality.result.entity.CheckResultData;
import com.selbelor.base.quality.result.entity.CheckResultDataExample;
import com.selbelor.base.quality.result.entity.CheckResultExample;
import com.selbelor.base.quality.result.entity.CheckResultItem;
import com.selbelor.base.quality.result.entity.CheckResultItemExample;
import com.selbelor.base.quality.result.service.CheckResultService;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.project.Project;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.Assert;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("checkResultService")
public class CheckResultServiceImpl implements CheckResultService {

    @Resource
    protected CheckResultMapper checkResultMapper;

    @Resource
    protected CheckResultItemMapper checkResultItemMapper;

    @Resource
    protected CheckResultDataMapper checkResultDataMapper;

    @Override
    public void addObj(CheckResult t) {
        checkResultMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        checkResultMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(CheckResult t) {
        // edit calls modifyObj before saveLines, so a result without an id fails here before any
        // line is deleted.
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        checkResultMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public CheckResult queryObjById(String id) {
        return checkResultMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<CheckResult> queryAllObjByExample(CheckResultExample example) {
        return checkResultMapper.selectByExample(example);
    }

    @Override
    public PageView<CheckResult> queryObjByPage(CheckResultExample example) {
        PageView<CheckResult> pageView = example.getPageView();
        pageView.setQueryResult(checkResultMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public void deleteByExample(CheckResultExample example) {
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        checkResultMapper.deleteByExample(example);
    }

    /**
     * Fills the header from the project, purchasing company and user, stamps the creation time,
     * and sets the record as enabled and unsent. It then inserts the header and stores the lines.
     * saveLines reads checkResult.getId(), which nothing here sets, so the id must be on the
     * object once the insert returns.
     */
    @Override
    public void create(Project project, Company purCompany, User user, CheckResult checkResult) {
        checkResult.setProjectId(project.getId());
        checkResult.setPurCompanyId(purCompany.getId());
        checkResult.setPurCompanyName(purCompany.getCompanyName());
        checkResult.setPurCompanySrmCode(purCompany.getCompanyCode());
        checkResult.setCreateUserId(user.getId());
        checkResult.setCreateUserName(user.getNickName());
        checkResult.setCreateTime(new Date());
        checkResult.setIsEnable(Constant.YES_INT);
        checkResult.setSendStatus(Constant.NO_INT);
        checkResultMapper.insertSelective(checkResult);
        saveLines(checkResult);
    }

    /**
     * Only the update time is stamped. modifyObj writes the non-null header fields and throws on a
     * blank id, then saveLines replaces whichever line lists are present.
     */
    @Override
    public void edit(Project project, Company purCompany, User user, CheckResult checkResult) {
        checkResult.setUpdateTime(new Date());
        modifyObj(checkResult);
        saveLines(checkResult);
    }

    /** The report's items and data as given replace those stored with it (a list not given leaves them). */
    private void saveLines(CheckResult checkResult) {
        // Example: an empty item list deletes every stored item of this result and inserts none,
        // whereas a null list skips both steps.
        if (checkResult.getCheckResultItemList() != null) {
            CheckResultItemExample itemExample = new CheckResultItemExample();
            // The delete matches on the result's id, so it must run before the inserts, or it
            // would remove the new lines too.
            itemExample.createCriteria().andCheckResultIdEqualTo(checkResult.getId());
            checkResultItemMapper.deleteByExample(itemExample);
            for (CheckResultItem item : checkResult.getCheckResultItemList()) {
                // Each line is stamped with the parent id before insert, so lines arriving without
                // it, or with another id, end up under this result.
                item.setCheckResultId(checkResult.getId());
                checkResultItemMapper.insertSelective(item);
            }
        }
        if (checkResult.getCheckResultDataList() != null) {
            CheckResultDataExample dataExample = new CheckResultDataExample();
            dataExample.createCriteria().andCheckResultIdEqualTo(checkResult.getId());
            checkResultDataMapper.deleteByExample(dataExample);
            for (CheckResultData data : checkResult.getCheckResultDataList()) {
                data.setCheckResultId(checkResult.getId());
                checkResultDataMapper.insertSelective(data);
            }
        }
    }

    @Override
    public void sendForPur(Project project, Company purCompany, User user, List<CheckResult> checkResults) {
        // One timestamp is taken for the whole batch, so every result sent in one call gets the
        // same send time.
        Date now = new Date();
        for (CheckResult checkResult : checkResults) {
            // A fresh object carries only the id, send status and send time, so the selective
            // update changes just those columns; an empty list updates nothing.
            CheckResult sent = new CheckResult();
            sent.setId(checkResult.getId());
            sent.setSendStatus(Constant.YES_INT);
            sent.setSendTime(now);
            checkResultMapper.updateByPrimaryKeySelective(sent);
        }
    }
}
