/*
 * Maintains field configurations for each data type: soft deleting a list, adding or updating one
 * after checking it, and listing the active ones, either whole or by page. Adding reuses a deleted
 * row of the same data type and key instead of inserting another. A unique-constraint violation on
 * the database is turned into a readable message. Both write methods stamp the logged-in user's
 * login name and fail when no user is logged in.
 */
package com.selbelor.huayang.fieldConf.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fieldConf.dao.TAdayoFieldConfMapper;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConf;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldConfExample;
import com.selbelor.huayang.fieldConf.service.FieldConfService;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Field configurations are soft deleted like the options (FieldSelectServiceImpl): judgeEnable
 * "1" is active, "0" deleted. A field key goes into the dynamic-field SQL as a column alias, so
 * it is a letter followed by letters or digits.
 */
@Service
public class FieldConfServiceImpl implements FieldConfService {

    @Resource
    private TAdayoFieldConfMapper fieldConfMapper;

    /**
     * Marks every listed id inactive in one transaction. The user is checked before the list, and
     * an id that matches no row changes nothing and raises no error.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(List<TAdayoFieldConf> fieldConfList) {
        User user = loginUser();
        if (CollectionUtils.isEmpty(fieldConfList)) {
            throw new CommonException("操作数据不能为空");
        }
        Date now = new Date();
        for (TAdayoFieldConf conf : fieldConfList) {
            TAdayoFieldConf temp = new TAdayoFieldConf();
            temp.setId(conf.getId());
            temp.setJudgeEnable("0");
            temp.setUpdateDate(now);
            temp.setUpdateUser(user.getLoginName());
            fieldConfMapper.updateByPrimaryKeySelective(temp);
        }
        return "操作成功";
    }

    @Override
    public String addOrUpdateData(TAdayoFieldConf conf) {
        User user = loginUser();
        if (conf == null) {
            throw new CommonException("数据不能为空");
        }
        if (StringUtils.isEmpty(conf.getDataType())) {
            throw new CommonException("数据类型不能为空");
        }
        if (StringUtils.isEmpty(conf.getFieldKey())) {
            throw new CommonException("字段编码不能为空");
        }
        // The key needs at least two characters: 'a1' passes, while 'a' and '1a' fail.
        if (!Pattern.matches("^[A-Za-z][A-Za-z0-9]+$", conf.getFieldKey())) {
            throw new CommonException("字段编码格式错误，字母开头，数字和字母混合");
        }
        if (StringUtils.isEmpty(conf.getFieldName())) {
            throw new CommonException("字段名称不能为空");
        }
        try {
            // on adding, a deleted configuration of the same data type and key is enabled again
            TAdayoFieldConfExample example = new TAdayoFieldConfExample();
            example.createCriteria().andDataTypeEqualTo(conf.getDataType()).andFieldKeyEqualTo(conf.getFieldKey())
                    .andJudgeEnableEqualTo("0");
            List<TAdayoFieldConf> deleted = fieldConfMapper.selectByExample(example);
            // Three cases. With no id and no deleted match, the configuration is inserted. With an
            // id, that row is updated selectively, even if a deleted match exists. With no id but
            // a deleted match, the deleted row takes the new values and is enabled again.
            if (CollectionUtils.isEmpty(deleted) || StringUtils.isNotEmpty(conf.getId())) {
                if (StringUtils.isEmpty(conf.getId())) {
                    conf.setCreateDate(new Date());
                    conf.setCreateUser(user.getLoginName());
                    fieldConfMapper.insertSelective(conf);
                } else {
                    conf.setUpdateDate(new Date());
                    conf.setUpdateUser(user.getLoginName());
                    fieldConfMapper.updateByPrimaryKeySelective(conf);
                }
            } else {
                conf.setJudgeEnable("1");
                conf.setCreateDate(new Date());
                conf.setCreateUser(user.getLoginName());
                conf.setId(deleted.get(0).getId());
                // updateByPrimaryKey writes every column, so fields the caller left null are
                // cleared on the revived row. Its create date and user are reset as for a new row.
                fieldConfMapper.updateByPrimaryKey(conf);
            }
            return "操作成功";
        } catch (Exception e) {
            // The duplicate message is given only when the constraint violation is the direct
            // cause. Any other failure is rethrown with its message alone.
            if (e.getCause() instanceof SQLIntegrityConstraintViolationException) {
                throw new CommonException(String.format("数据类型->%s，字段编码->%s,已存在,无法操作", conf.getDataType(),
                        conf.getFieldKey()));
            }
            throw new CommonException(e.getMessage());
        }
    }

    @Override
    public List<TAdayoFieldConf> getAllFieldsConfigByDataType(String dataType) {
        TAdayoFieldConfExample example = new TAdayoFieldConfExample();
        // Only active configurations of the data type are returned.
        example.createCriteria().andJudgeEnableEqualTo("1").andDataTypeEqualTo(dataType);
        return fieldConfMapper.selectByExample(example);
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        PageView pageView = new PageView(pageNo, pageSize);
        TAdayoFieldConfExample example = new TAdayoFieldConfExample();
        example.setPageView(pageView);
        // Starts from the active-only filter and then lets CriteriaUtils add the wrapper's
        // conditions to the same example.
        example.createCriteria().andJudgeEnableEqualTo("1");
        CriteriaUtils.addExample(example, wapper);
        pageView.setQueryResult(fieldConfMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * Shared check for both write methods. It runs before the input is checked, so a call without
     * a logged-in user fails on the user first.
     */
    private User loginUser() {
        User user = SpringSecurityUtils.getLoginUser();
        if (user == null) {
            throw new CommonException("未获取到当前操作人信息，无法操作");
        }
        return user;
    }
}
