/*
 * Keeps the scan permission records: a paged search, adding and updating a permission, and
 * deleting permissions. Add and update both pass checkPermission before writing. They stamp the
 * current time and the login user name from SpringSecurityUtils, as creator fields on insert and
 * as updater fields on update. Deleting first removes the scan relation rows that link users to
 * those permissions, then the permissions, in one transaction. Refusals surface as CommonException
 * with a message for the page.
 */
package com.selbelor.huayang.scan.service.impl;

import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.scan.dao.TAdayoScanPermissionMapper;
import com.selbelor.huayang.scan.dao.TAdayoScanRelationMapper;
import com.selbelor.huayang.scan.entity.TAdayoScanPermission;
import com.selbelor.huayang.scan.entity.TAdayoScanPermissionExample;
import com.selbelor.huayang.scan.entity.TAdayoScanRelationExample;
import com.selbelor.huayang.scan.service.ScanPermissionService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ScanPermissionServiceImpl implements ScanPermissionService {

    @Resource
    private TAdayoScanPermissionMapper scanPermissionMapper;

    @Resource
    private TAdayoScanRelationMapper scanRelationMapper;

    @Override
    public PageView<TAdayoScanPermission> findByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // The page number and size live in this PageView. It is attached to the example and then
        // receives the mapper's rows, so the caller gets rows and paging data in one object.
        PageView<TAdayoScanPermission> pageView = new PageView<TAdayoScanPermission>(pageNo, pageSize);
        TAdayoScanPermissionExample example = new TAdayoScanPermissionExample();
        CriteriaUtils.addExample(example, wapper);
        example.setPageView(pageView);
        pageView.setQueryResult(scanPermissionMapper.selectByExampleByPage(example));
        return pageView;
    }

    @Override
    public String addPermission(TAdayoScanPermission permission) {
        checkPermission(permission);
        // Any id sent by the caller is cleared before the insert, so the new row's key is not
        // taken from the request.
        permission.setId(null);
        permission.setCreateTime(new Date());
        permission.setCreateUser(SpringSecurityUtils.getLoginUserName());
        scanPermissionMapper.insertSelective(permission);
        return "操作成功";
    }

    @Override
    public String updatePermission(TAdayoScanPermission permission) {
        // A blank id, or an id with no stored row, is reported as already deleted, and the page is
        // told to refresh before trying again.
        if (StringUtils.isBlank(permission.getId()) || scanPermissionMapper.selectByPrimaryKey(permission.getId()) == null) {
            throw new CommonException("数据已删除，请刷新页面后操作");
        }
        checkPermission(permission);
        // The creator fields are nulled so the selective update leaves the stored creator and
        // creation time as they are; only the update stamp is written.
        permission.setCreateTime(null);
        permission.setCreateUser(null);
        permission.setUpdateTime(new Date());
        permission.setUpdateUser(SpringSecurityUtils.getLoginUserName());
        scanPermissionMapper.updateByPrimaryKeySelective(permission);
        return "操作成功";
    }

    /**
     * The code and name are required and the code is unique.
     */
    private void checkPermission(TAdayoScanPermission permission) {
        if (StringUtils.isBlank(permission.getPermissionCode()) || StringUtils.isBlank(permission.getPermissionName())) {
            throw new CommonException("权限编码和名称不能为空");
        }
        TAdayoScanPermissionExample example = new TAdayoScanPermissionExample();
        TAdayoScanPermissionExample.Criteria criteria = example.createCriteria().andPermissionCodeEqualTo(permission.getPermissionCode());
        // On update the row's own id is excluded, so saving a permission with its code unchanged
        // passes. For example, updating id p1 with code SCAN when only p1 holds SCAN counts 0
        // rows.
        if (StringUtils.isNotBlank(permission.getId())) {
            criteria.andIdNotEqualTo(permission.getId());
        }
        if (scanPermissionMapper.countByExample(example) > 0) {
            throw new CommonException("权限编码已存在:" + permission.getPermissionCode());
        }
    }

    /**
     * The permissions are taken from every scan user that had them.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public String deleteByIds(List<TAdayoScanPermission> permissionList) {
        // An empty or null list deletes nothing and still reports success.
        if (CollectionUtils.isNotEmpty(permissionList)) {
            List<String> ids = permissionList.stream().map(TAdayoScanPermission::getId).collect(Collectors.toList());
            TAdayoScanRelationExample relationExample = new TAdayoScanRelationExample();
            relationExample.createCriteria().andPermissionIdIn(ids);
            // Links go before the permissions. With rollbackFor Exception, a failure in either
            // delete undoes both.
            scanRelationMapper.deleteByExample(relationExample);
            TAdayoScanPermissionExample example = new TAdayoScanPermissionExample();
            example.createCriteria().andIdIn(ids);
            scanPermissionMapper.deleteByExample(example);
        }
        return "操作成功";
    }
}
