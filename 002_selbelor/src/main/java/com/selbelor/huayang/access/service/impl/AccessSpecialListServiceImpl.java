/*
 * Keeps a special list of people, each identified by name and ID card under a company SRM code,
 * and lets callers page, add and delete entries. Paging and deleting are limited to the caller's
 * own company unless the current company code is 50000000. Adding runs validParam first, which may
 * replace the entry's company code with the caller's own. It then inserts the row and, using that
 * same code, deletes matching access registrations and removes the person from matching access
 * applications whose status is outside three listed statuses. Deleting runs deleteCheck on the
 * same example that the final delete then uses.
 */
package com.selbelor.huayang.access.service.impl;

import cn.hutool.core.collection.ListUtil;
import cn.hutool.core.util.ObjectUtil;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.access.dao.TAdayoAccessApplicationMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessPersonMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessRegMapper;
import com.selbelor.huayang.access.dao.TAdayoAccessSpecialListMapper;
import com.selbelor.huayang.access.entity.TAdayoAccessApplication;
import com.selbelor.huayang.access.entity.TAdayoAccessApplicationExample;
import com.selbelor.huayang.access.entity.TAdayoAccessPerson;
import com.selbelor.huayang.access.entity.TAdayoAccessPersonExample;
import com.selbelor.huayang.access.entity.TAdayoAccessRegExample;
import com.selbelor.huayang.access.entity.TAdayoAccessSpecialList;
import com.selbelor.huayang.access.entity.TAdayoAccessSpecialListExample;
import com.selbelor.huayang.access.enums.AccessStatusEnum;
import com.selbelor.huayang.access.service.AccessSpecialListService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 特殊名单
 **/
@Service
public class AccessSpecialListServiceImpl implements AccessSpecialListService {

    /**
     * Mapper for special list rows, shared by paging, the duplicate check in validParam,
     * deleteCheck and the deletes.
     */
    @Autowired
    TAdayoAccessSpecialListMapper adayoAccessSpecialListMapper;

    @Autowired
    private CompanyService companyService;

    @Autowired
    private CompanyUserRefService companyUserRefService;

    @Autowired
    private TAdayoAccessRegMapper accessRegMapper;
    @Autowired
    private TAdayoAccessApplicationMapper accessApplicationMapper;
    @Autowired
    private TAdayoAccessPersonMapper accessPersonMapper;

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // The PageView carries pageNo and pageSize into the example so that selectByExampleByPage
        // can page; the same PageView then receives the rows and is returned.
        PageView<TAdayoAccessSpecialList> pageView = new PageView<>(pageNo, pageSize);
        TAdayoAccessSpecialListExample example = new TAdayoAccessSpecialListExample();
        example.setPageView(pageView);
        Company company = CompanyUtils.currentCompany();
        TAdayoAccessSpecialListExample.Criteria criteria = example.createCriteria();
        // Only a current company code other than 50000000 limits rows to that company's SRM code;
        // under 50000000 every company's rows are visible.
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanySrmCodeEqualTo(company.getCompanyCode());
        }
        // Filters from wapper are added to the same criteria, so they are ANDed with the company
        // filter.
        CriteriaUtils.addCriterion(criteria, wapper);
        List<TAdayoAccessSpecialList> list = adayoAccessSpecialListMapper.selectByExampleByPage(example);
        pageView.setQueryResult(list);
        return pageView;
    }

    /**
     * The insert and both follow-up deletions commit or roll back together; a CommonException from
     * validParam stops the method before any write.
     */
    @Override
    @Transactional
    public void add(TAdayoAccessSpecialList specialList) {
        // 参数校验
        User loginUser = SpringSecurityUtils.getLoginUser();
        Company company = CompanyUtils.currentCompany();
        // validParam can overwrite companySrmCode with the caller's company code, so the insert
        // and both deletions below use the corrected code.
        validParam(specialList, loginUser, company);
        specialList.setId(UUIDGenerator.generateUUID());
        specialList.setCreateTime(new Date());
        specialList.setCreateName(loginUser.getNickName());
        specialList.setCreateLoginName(loginUser.getLoginName());
        adayoAccessSpecialListMapper.insert(specialList);

        // 通行记录删除
        TAdayoAccessRegExample example = new TAdayoAccessRegExample();
        // Deletes every access registration row whose nick name, ID card and company code equal
        // the new entry's values.
        example.createCriteria().andNickNameEqualTo(specialList.getName())
                .andIdCardEqualTo(specialList.getIdCard())
                .andCompanyCodeEqualTo(specialList.getCompanySrmCode());
        accessRegMapper.deleteByExample(example);
        // 开通人员限制
        TAdayoAccessPersonExample personExample = new TAdayoAccessPersonExample();
        personExample.createCriteria().andNickNameEqualTo(specialList.getName())
                .andIdCardEqualTo(specialList.getIdCard())
                .andCompanyCodeEqualTo(specialList.getCompanySrmCode());
        // Each matching person row carries the accessId of the application it belongs to.
        List<TAdayoAccessPerson> accessPersonList = accessPersonMapper.selectByExample(personExample);
        if (CollectionUtils.isNotEmpty(accessPersonList)) {
            // Duplicate application ids are collapsed; for example, person rows pointing to A, A
            // and B give [A, B].
            List<String> accessIdList = accessPersonList.stream().map(TAdayoAccessPerson::getAccessId).distinct().collect(Collectors.toList());
            TAdayoAccessApplicationExample applicationExample = new TAdayoAccessApplicationExample();
            applicationExample.createCriteria().andIdIn(accessIdList);
            List<TAdayoAccessApplication> applicationList = accessApplicationMapper.selectByExample(applicationExample);
            // Applications in these three statuses keep their person rows, and applications in any
            // other status lose them. For example, with A in FINISH and B in another status,
            // targetAccessIds is [B], so only person rows with accessId B are deleted.
            ArrayList<Integer> statusList = ListUtil.toList(AccessStatusEnum.HUAYANG_APPROVAL_SUCCESS.getCode(), AccessStatusEnum.FINISH.getCode(),AccessStatusEnum.ACCESS_EXPIRED.getCode());
            List<String> targetAccessIds = applicationList.stream().filter(item -> !statusList.contains(item.getStatus())).map(TAdayoAccessApplication::getId).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(targetAccessIds)) {
                List<String> personIds = accessPersonList.stream().filter(item -> targetAccessIds.contains(item.getAccessId())).map(TAdayoAccessPerson::getId).collect(Collectors.toList());
                // Clearing drops the name, ID card and company criteria used by the earlier
                // select, so the delete matches only the listed person ids.
                personExample.clear();
                personExample.createCriteria().andIdIn(personIds);
                accessPersonMapper.deleteByExample(personExample);
            }
        }
    }

    /**
     * The example is built before deleteCheck, so the check reads exactly the rows that the delete
     * will remove.
     */
    @Override
    public void delete(List<String> ids) {
        TAdayoAccessSpecialListExample example = new TAdayoAccessSpecialListExample();
        TAdayoAccessSpecialListExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(ids);

        // 删除前校验
        deleteCheck(ids, example);

        adayoAccessSpecialListMapper.deleteByExample(example);
    }

    /**
     * Throws if ids is null or empty. For a company code other than 50000000, the login user name
     * must equal the company code, and the selected rows must carry exactly one SRM code, the
     * caller's own. Rows from companies X and Y give a set of size 2 and are rejected, and ids
     * that match no row give an empty set and are also rejected.
     */
    private void deleteCheck(List<String> ids, TAdayoAccessSpecialListExample example) {
        if (CollectionUtils.isEmpty(ids)) {
            throw new CommonException("ids不能为空");
        }
        Company company = CompanyUtils.currentCompany();
        String loginUserName = SpringSecurityUtils.getLoginUserName();
        if (!"50000000".equals(company.getCompanyCode())) {
            if (!ObjectUtil.equal(loginUserName, company.getCompanyCode())) {
                throw new CommonException("只有主账号有操作权限");
            }
            List<TAdayoAccessSpecialList> specialLists = adayoAccessSpecialListMapper.selectByExample(example);
            Set<String> companyCodeSet = specialLists.stream().map(TAdayoAccessSpecialList::getCompanySrmCode).collect(Collectors.toSet());
            if (companyCodeSet.size() != 1 || !companyCodeSet.contains(company.getCompanyCode())) {
                throw new CommonException("供应商只能操作自己名下的行项");
            }
        }
    }

    /**
     * Checks run in order and the first failure throws: required fields, the ID card pattern, then
     * permission and company code, then duplicates.
     */
    private void validParam(TAdayoAccessSpecialList specialList, User loginUser, Company company) {
        if (null == specialList) {
            throw new CommonException("请求参数不能为空");
        }
        if (StringUtils.isBlank(specialList.getCompanySrmCode())) {
            throw new CommonException("供应商SRM代码不能为空");
        }
        if (StringUtils.isBlank(specialList.getName())) {
            throw new CommonException("姓名不能为空");
        }
        if (StringUtils.isBlank(specialList.getIdCard())) {
            throw new CommonException("身份证号不能为空");
        }
        String idCardRegexp = "[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$|^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)";
        // String.matches requires the whole ID card string to match the pattern, not just a part
        // of it.
        if (!specialList.getIdCard().matches(idCardRegexp)) {
            throw new CommonException("身份证号不符合规则");
        }
        if (null == specialList.getType()) {
            throw new CommonException("名单类型不能为空");
        }
        if (StringUtils.isBlank(specialList.getReason())) {
            throw new CommonException("判定理由不能为空");
        }
        // 权限校验
        if (!"50000000".equals(company.getCompanyCode())) {
            // Outside 50000000, only the account whose login name equals the company code may add
            // entries.
            if (!ObjectUtil.equal(loginUser.getLoginName(), company.getCompanyCode())) {
                throw new CommonException("只有主账号有操作权限");
            }
            // The supplied code is replaced with the caller's own, so that account can only add
            // entries under its own company.
            specialList.setCompanySrmCode(company.getCompanyCode());
        } else {
            // Under 50000000 the supplied code is kept as given and passed to the company lookup.
            companyService.getCompanyBySrmCode(specialList.getCompanySrmCode());
        }
        // 名单校验
        TAdayoAccessSpecialListExample example = new TAdayoAccessSpecialListExample();
        TAdayoAccessSpecialListExample.Criteria criteria = example.createCriteria();
        criteria.andCompanySrmCodeEqualTo(specialList.getCompanySrmCode());
        criteria.andNameEqualTo(specialList.getName());
        criteria.andIdCardEqualTo(specialList.getIdCard());
        List<TAdayoAccessSpecialList> list = adayoAccessSpecialListMapper.selectByExample(example);
        if (!list.isEmpty()) {
            throw new CommonException("已存在相同记录");
        }

    }
}
