/*
 * Keeps scan users and the scan permissions each one holds. Users are found by page and added as
 * enabled with a unique name. They are switched between disabled and enabled, and each switch is
 * appended to a JSON log in the user's detail field. A user is deleted together with its
 * permission links. getPermission returns every permission plus the ids the user holds, and
 * addPermission replaces that set wholesale. The links live in the scan relation table, which the
 * delete path and addPermission clear by user id before anything else is written.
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
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.scan.dao.TAdayoScanPermissionMapper;
import com.selbelor.huayang.scan.dao.TAdayoScanRelationMapper;
import com.selbelor.huayang.scan.dao.TAdayoScanUserMapper;
import com.selbelor.huayang.scan.entity.TAdayoScanPermissionExample;
import com.selbelor.huayang.scan.entity.TAdayoScanRelation;
import com.selbelor.huayang.scan.entity.TAdayoScanRelationExample;
import com.selbelor.huayang.scan.entity.TAdayoScanUser;
import com.selbelor.huayang.scan.entity.TAdayoScanUserExample;
import com.selbelor.huayang.scan.service.ScanUserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ScanUserServiceImpl implements ScanUserService {

    @Resource
    private TAdayoScanUserMapper scanUserMapper;

    @Resource
    private TAdayoScanPermissionMapper scanPermissionMapper;

    @Resource
    private TAdayoScanRelationMapper scanRelationMapper;

    @Override
    public PageView<TAdayoScanUser> findByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        PageView<TAdayoScanUser> pageView = new PageView<TAdayoScanUser>(pageNo, pageSize);
        TAdayoScanUserExample example = new TAdayoScanUserExample();
        CriteriaUtils.addExample(example, wapper);
        example.setPageView(pageView);
        pageView.setQueryResult(scanUserMapper.selectByExampleByPage(example));
        return pageView;
    }

    /**
     * A new user is enabled; the user name is required and unique.
     */
    @Override
    public String addUser(TAdayoScanUser user) {
        if (StringUtils.isBlank(user.getUserName())) {
            throw new CommonException("用户名不能为空");
        }
        TAdayoScanUserExample example = new TAdayoScanUserExample();
        example.createCriteria().andUserNameEqualTo(user.getUserName());
        // Any existing row with the same name blocks the add, whatever that row's status.
        if (CollectionUtils.isNotEmpty(scanUserMapper.selectByExample(example))) {
            throw new CommonException("用户已存在:" + user.getUserName());
        }
        // The id and detail from the request are discarded and status is forced to 1, so a new
        // user starts enabled with an empty log.
        user.setId(null);
        user.setStatus(1);
        user.setDetail(null);
        user.setCreateTime(new Date());
        user.setCreateUser(SpringSecurityUtils.getLoginUserName());
        scanUserMapper.insertSelective(user);
        return "操作成功";
    }

    /**
     * Disables (0) or enables (1) the user and adds who did it when to the user's detail log.
     */
    @Override
    public String updateStatus(TAdayoScanUser user, Integer status) {
        TAdayoScanUser old = scanUserMapper.selectByPrimaryKey(user.getId());
        if (old == null) {
            throw new CommonException("数据已删除，请刷新页面后操作");
        }
        // Only 0 and 1 are accepted. Null, 2 or -1 are refused before the login user is read.
        if (status == null || (status != 0 && status != 1)) {
            throw new CommonException("状态不正确");
        }
        // Asking for the status the user already has is refused. A stored null status equals
        // neither 0 nor 1, so such a user can be set either way.
        if (status.equals(old.getStatus())) {
            throw new CommonException(status == 0 ? "已禁用，请勿重复操作" : "已启用，请勿重复操作");
        }
        User loginUser = SpringSecurityUtils.getLoginUser();
        // Each log entry is the time in yyyy-MM-dd HH:mm:ss form, the operator's nick name and the
        // action text, separated by spaces.
        String detail = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + loginUser.getNickName()
                + " " + (status == 0 ? "执行禁用操作" : "执行启用操作");
        // The detail column is read as a JSON array of these strings. With no detail yet, the
        // first switch stores a one-element array.
        JSONArray details = old.getDetail() == null ? new JSONArray() : JSONObject.parseArray(old.getDetail());
        details.add(detail);
        // A fresh object with only id, status and detail set keeps the selective update from
        // rewriting the user's other columns.
        TAdayoScanUser temp = new TAdayoScanUser();
        temp.setId(old.getId());
        temp.setStatus(status);
        temp.setDetail(details.toJSONString());
        scanUserMapper.updateByPrimaryKeySelective(temp);
        return "操作成功";
    }

    /**
     * The users go with their permissions.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteByIds(List<TAdayoScanUser> userList) {
        // Relation rows for these user ids go first and the user rows after, in one transaction
        // rolled back on any exception. An empty or null list does nothing.
        if (CollectionUtils.isNotEmpty(userList)) {
            List<String> ids = userList.stream().map(TAdayoScanUser::getId).collect(Collectors.toList());
            TAdayoScanRelationExample relationExample = new TAdayoScanRelationExample();
            relationExample.createCriteria().andUserIdIn(ids);
            scanRelationMapper.deleteByExample(relationExample);
            TAdayoScanUserExample example = new TAdayoScanUserExample();
            example.createCriteria().andIdIn(ids);
            scanUserMapper.deleteByExample(example);
        }
        return "操作成功";
    }

    /**
     * Every permission ("permissions") and the ids of those the user has ("checked").
     */
    @Override
    public JSONObject getPermission(String userId) {
        TAdayoScanPermissionExample permissionExample = new TAdayoScanPermissionExample();
        // Permissions come back sorted by code, ascending.
        permissionExample.setOrderByClause("PERMISSION_CODE ASC");
        TAdayoScanRelationExample relationExample = new TAdayoScanRelationExample();
        relationExample.createCriteria().andUserIdEqualTo(userId);
        // checked lists the permission ids from this user's relation rows, in the order the mapper
        // returns them.
        List<String> checked = scanRelationMapper.selectByExample(relationExample).stream()
                .map(TAdayoScanRelation::getPermissionId).collect(Collectors.toList());
        JSONObject result = new JSONObject();
        result.put("permissions", scanPermissionMapper.selectByExample(permissionExample));
        result.put("checked", checked);
        return result;
    }

    /**
     * Replaces the user's permissions with those in idList.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String addPermission(List<String> idList, String userId) {
        // The user must exist before any link is removed, so an unknown id changes nothing.
        if (StringUtils.isBlank(userId) || scanUserMapper.selectByPrimaryKey(userId) == null) {
            throw new CommonException("用户不存在");
        }
        TAdayoScanRelationExample relationExample = new TAdayoScanRelationExample();
        relationExample.createCriteria().andUserIdEqualTo(userId);
        // All current links go first, so a null or empty idList leaves the user with no
        // permissions.
        scanRelationMapper.deleteByExample(relationExample);
        if (CollectionUtils.isNotEmpty(idList)) {
            List<TAdayoScanRelation> relations = new ArrayList<>();
            // The LinkedHashSet drops repeated ids and keeps first-seen order. For example, [a, b,
            // a] yields two relations, a then b, each with its own generated UUID.
            for (String permissionId : new LinkedHashSet<>(idList)) {
                TAdayoScanRelation relation = new TAdayoScanRelation();
                relation.setId(UUIDGenerator.generateUUID());
                relation.setUserId(userId);
                relation.setPermissionId(permissionId);
                relations.add(relation);
            }
            // The batch insert runs in the same transaction as the delete, so if it fails the
            // rollback restores the user's old links.
            scanRelationMapper.insertBatch(relations);
        }
        return "操作成功";
    }
}
