/*
 * Turns a qualified supplier of a purchasing company into a bounded one. changeSupplierStatus runs
 * four private steps in sequence. Two checks come first: the supplier company must exist, and it
 * must hold the QUALIFIED partner role towards the purchasing company. Then the partner rows are
 * rewritten with the BOUNDED role code, name and remark. Last, the UserRole rows of the supplier's
 * first linked user are pointed at the role whose code is the BOUNDED user role code.
 */
package com.selbelor.huayang.supplier.service.impl;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.service.UserRoleService;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPartnerExample;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.CompanyUserRefExample;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.supplier.service.ChangeSupplierStatusService;
import com.selbelor.huayang.supplier.vo.ChangeSupplierStatusVO;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("ChangeSupplierStatusService")
public class ChangeSupplierStatusServiceImpl
  implements ChangeSupplierStatusService
{

  @Resource
  private CompanyPartnerMapper companyPartnerMapper;

  @Resource
  private CompanyService companyService;

  @Resource
  private RoleService roleService;

  @Resource
  private CompanyUserRefService companyUserRefService;

  @Resource
  private UserRoleService userRoleService;

  /**
   * Both checks throw CommonException before any write. A missing supplier, or one not currently
   * qualified for purCompany, therefore leaves the partner rows and user roles untouched.
   */
  @Override
  @Transactional
  public void changeSupplierStatus(ChangeSupplierStatusVO vo, Company purCompany)
  {
    isExistSupplierCompany(vo);

    isQualifiedSupplier(vo, purCompany);

    changeSupplierCompanyStatus(vo, purCompany);

    changeSupplierAuthority(vo, purCompany);
  }

  private void isExistSupplierCompany(ChangeSupplierStatusVO vo)
  {
    Company company = this.companyService.queryObjById(vo.getSupCompanyId());
    if (null == company)
      throw new CommonException("该供应商不存在!");
  }

  private void isQualifiedSupplier(ChangeSupplierStatusVO vo, Company purCompany)
  {
    CompanyPartnerExample example = new CompanyPartnerExample();
    // Counts partner rows linking purCompany to the supplier with the QUALIFIED code. Any other
    // current role, including one that is already BOUNDED, gives zero and the change is refused.
    example.createCriteria().andCompanyIdEqualTo(purCompany.getId()).andPartnerCompanyIdEqualTo(vo.getSupCompanyId()).andPartnerRoleCodeEqualTo(PartnerRoleEnum.QUALIFIED.getCode());
    if (this.companyPartnerMapper.countByExample(example) <= 0)
      throw new CommonException("只可以把合格供应商改为受限供应商!");
  }

  private void changeSupplierCompanyStatus(ChangeSupplierStatusVO vo, Company purCompany)
  {
    CompanyPartnerExample example = new CompanyPartnerExample();
    // The filter has no role condition, so every partner row between these two companies receives
    // the BOUNDED code, name and remark.
    example.createCriteria().andCompanyIdEqualTo(purCompany.getId()).andPartnerCompanyIdEqualTo(vo.getSupCompanyId());
    CompanyPartner companyPartner = new CompanyPartner();
    companyPartner.setPartnerRoleCode(PartnerRoleEnum.BOUNDED.getCode());
    companyPartner.setPartnerRoleName(PartnerRoleEnum.BOUNDED.getName());
    companyPartner.setRemark(vo.getRemark());
    this.companyService.updatePartnerRole(companyPartner, example);
  }

  private void changeSupplierAuthority(ChangeSupplierStatusVO vo, Company purCompany)
  {
    RoleExample roleExample = new RoleExample();
    // Looks up roles whose code equals the BOUNDED user role code. If none exists, the method ends
    // without touching any user's roles.
    roleExample.createCriteria().andRoleCodeEqualTo(PartnerRoleEnum.BOUNDED.getUserRoleCode());
    List<Role> list = this.roleService.queryAllObjByExample(roleExample);
    if (CollectionUtils.isNotEmpty(list))
    {
      CompanyUserRefExample companyUserExample = new CompanyUserRefExample();
      companyUserExample.createCriteria().andCompanyIdEqualTo(vo.getSupCompanyId());
      List<CompanyUserRef> companyUserRef = this.companyUserRefService.queryAllObjByExample(companyUserExample);
      UserRoleExample userRoleExample = new UserRoleExample();
      // Only the user of the first company-user link found for the supplier is changed, so the
      // supplier must have at least one link. Every UserRole row of that user is rewritten.
      userRoleExample.createCriteria().andUserIdEqualTo(companyUserRef.get(0).getUserId());
      List<UserRole> userRole = this.userRoleService.queryAllObjByExample(userRoleExample);
      // For each user role, every matching Role is written in turn. With two matching roles the
      // row is saved twice and ends with the second role's id and the latest create time.
      for (UserRole ur : userRole)
        for (Role role : list)
        {
          ur.setRoleId(role.getId());
          ur.setCreateTime(new Date());
          this.userRoleService.modifyObj(ur);
        }
    }
  }
}
