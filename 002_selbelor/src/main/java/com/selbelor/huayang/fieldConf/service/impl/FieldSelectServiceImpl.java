/*
 * Maintains selectable options per field key without deleting rows: judgeEnable "1" marks a live
 * option and "0" a removed one. Write paths require the logged-in user from SpringSecurityUtils
 * and stamp its login name with the current time, and reads filter on "1". Saving first looks for
 * a disabled row with the same key and code, so a re-added code reuses that row's id.
 */
package com.selbelor.huayang.fieldConf.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.fieldConf.dao.TAdayoFieldSelectMapper;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelect;
import com.selbelor.huayang.fieldConf.entity.TAdayoFieldSelectExample;
import com.selbelor.huayang.fieldConf.service.FieldSelectService;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class FieldSelectServiceImpl implements FieldSelectService {

    @Resource
    private TAdayoFieldSelectMapper selectMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteData(List<TAdayoFieldSelect> adayoPpapSelectList) {
        User user =  SpringSecurityUtils.getLoginUser();
        if( user == null){
            throw new CommonException("未获取到当前操作人信息，无法操作");
        }
        if( CollectionUtils.isEmpty(adayoPpapSelectList)){
            throw new CommonException("操作数据不能为空");
        }
        // A single timestamp is shared by the whole batch, so every row disabled in one call gets
        // the same updateDate.
        Date now = new Date();
        for(TAdayoFieldSelect select : adayoPpapSelectList){
            // A fresh record holding only the id, flag, and audit values is sent, so none of the
            // caller's other fields are passed to the update; the returned row count is ignored.
            TAdayoFieldSelect temp = new TAdayoFieldSelect();
            temp.setId(select.getId());
            temp.setJudgeEnable("0");
            temp.setUpdateDate(now);
            temp.setUpdateUser(user.getLoginName());
            selectMapper.updateByPrimaryKeySelective(temp);
        }
        return "操作成功";
    }

    @Override
    public String addOrUpdateData(TAdayoFieldSelect adayoPpapSelect) {
        User user =  SpringSecurityUtils.getLoginUser();
        if( user == null){
            throw new CommonException("未获取到当前操作人信息，无法操作");
        }
        if( adayoPpapSelect == null){
            throw new CommonException("数据不能为空");
        }
        if( StringUtils.isEmpty(adayoPpapSelect.getFieldKey())){
            throw new CommonException("字段编码不能为空");
        }
        if( StringUtils.isEmpty(adayoPpapSelect.getFieldCode())){
            throw new CommonException("选择项编码不能为空");
        }
        // The code must start with a letter followed by at least one letter or digit: "A1" and
        // "ab" pass, while "A", "1A", and "A_1" fail. The check runs on the raw value, so
        // surrounding spaces fail too.
        Boolean flag = Pattern.matches("^[A-Za-z][A-Za-z0-9]+$",adayoPpapSelect.getFieldCode());
        if( !flag){
            throw new CommonException("字段编码格式错误，字母开头，数字和字母混合");
        }
        if( StringUtils.isEmpty(adayoPpapSelect.getFieldValue())){
            throw new CommonException("选择项值不能为空");
        }

        try {
            String fieldCode = adayoPpapSelect.getFieldCode();
            String fieldKey = adayoPpapSelect.getFieldKey();
            // The trimmed values are used only for the lookup below; the saved record keeps the
            // values exactly as sent.
            fieldCode = fieldCode.trim();
            fieldKey = fieldKey.trim();
            // a disabled entry with the same key and code is re-enabled instead of inserting a duplicate
            TAdayoFieldSelectExample selectExample = new TAdayoFieldSelectExample();
            selectExample.createCriteria().andFieldKeyEqualTo(fieldKey).andFieldCodeEqualTo( fieldCode).andJudgeEnableEqualTo("0");
            List<TAdayoFieldSelect> selectList = selectMapper.selectByExample(selectExample);
            // With no disabled match, an empty id means a new option and any other id updates that
            // row.
            if(CollectionUtils.isEmpty(selectList)){
                if( StringUtils.isEmpty( adayoPpapSelect.getId())){
                    adayoPpapSelect.setCreateDate(new Date());
                    adayoPpapSelect.setCreateUser(user.getLoginName());
                    selectMapper.insertSelective(adayoPpapSelect);
                }else {
                    adayoPpapSelect.setUpdateDate(new Date());
                    adayoPpapSelect.setUpdateUser(user.getLoginName());
                    selectMapper.updateByPrimaryKeySelective(adayoPpapSelect);
                }
            }else {
                // Reviving a disabled row: its id is reused and a selective update writes the
                // request's fields over it. An edited row given by id is disabled in its place.
                String editedId = adayoPpapSelect.getId();
                // Reviving sets the flag to "1" and restarts createDate and createUser as if the
                // option were new; if several disabled rows share the key and code, the first
                // returned is reused.
                adayoPpapSelect.setJudgeEnable("1");
                adayoPpapSelect.setCreateDate(new Date());
                adayoPpapSelect.setCreateUser(user.getLoginName());
                adayoPpapSelect.setId(selectList.get(0).getId());
                selectMapper.updateByPrimaryKeySelective(adayoPpapSelect);
                // This is skipped when no id was sent or when the sent id is the revived row
                // itself, so editing disabled row X back to its own key and code leaves X enabled.
                if (StringUtils.isNotEmpty(editedId) && !editedId.equals(adayoPpapSelect.getId())) {
                    TAdayoFieldSelect edited = new TAdayoFieldSelect();
                    edited.setId(editedId);
                    edited.setJudgeEnable("0");
                    edited.setUpdateDate(new Date());
                    edited.setUpdateUser(user.getLoginName());
                    selectMapper.updateByPrimaryKeySelective(edited);
                }
            }
            return "操作成功";
        }catch(Exception e){
            // Only a direct cause of this type is recognised, and the message shows the key and
            // code as sent, untrimmed.
            if(e.getCause() instanceof SQLIntegrityConstraintViolationException) {
                String msg = String.format("字段编码->%s，选择编码->%s,已存在,无法操作", adayoPpapSelect.getFieldKey(),adayoPpapSelect.getFieldCode());
                throw new CommonException(msg);
            }
            // Any other failure is rethrown passing on only its message.
            throw  new CommonException(e.getMessage());
        }
    }

    @Override
    public List<TAdayoFieldSelect> getSelectDataByFieldKey(String fieldKey) {
        TAdayoFieldSelectExample example = new TAdayoFieldSelectExample();
        // Only enabled options are returned, matched on the exact key given.
        example.createCriteria().andJudgeEnableEqualTo("1").andFieldKeyEqualTo(fieldKey);
        return  selectMapper.selectByExample(example);
    }

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        PageView pageView = new PageView(pageNo, pageSize);
        TAdayoFieldSelectExample example = new TAdayoFieldSelectExample();
        // The same PageView goes into the example for the paged query and then carries the rows
        // back, so the caller gets the paging values and the results in one object.
        example.setPageView(pageView);
        TAdayoFieldSelectExample.Criteria criteria = example.createCriteria();
        criteria.andJudgeEnableEqualTo("1");
        CriteriaUtils.addExample(example,wapper);
        List<TAdayoFieldSelect> list = selectMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

}
