/*
 * Tests the supplier lookups of the company module inside a transaction that Spring rolls back
 * after each test, so the inserted companies, users and links do not persist. The supplier helper
 * creates a company with a random code and links it to company C0001 as a partner under a given
 * role. The first test checks that the partner query keeps only partners whose role is in the
 * requested list. The second test builds a department, a buyer, the buyer's membership of C0001
 * and a purchasing link to the supplier. It then checks the director lookup by department code and
 * the list of companies for that user.
 */
package com.selbelor.base.company.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.company.dao.CompanyMapper;
import com.selbelor.base.company.dao.CompanyPartnerMapper;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.entity.CompanyExample;
import com.selbelor.base.company.entity.CompanyPartner;
import com.selbelor.base.company.entity.CompanyPurRef;
import com.selbelor.base.company.entity.CompanyUserRef;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.company.entity.dto.Director;
import com.selbelor.base.company.service.CompanyPurRefService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.company.service.DepartmentService;
import com.selbelor.base.company.utils.PartnerRoleEnum;
import com.selbelor.base.core.dao.user.UserMapper;
import com.selbelor.base.core.entity.user.User;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/** The supplier lookups that the jobs rest on: partners by role, and the buyers of a supplier by department. */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class CompanyServiceImplTest {

    @Resource
    private CompanyService companyService;
    @Resource
    private CompanyMapper companyMapper;
    @Resource
    private CompanyPartnerMapper companyPartnerMapper;
    @Resource
    private CompanyUserRefService companyUserRefService;
    @Resource
    private CompanyPurRefService companyPurRefService;
    @Resource
    private DepartmentService departmentService;
    @Resource
    private UserMapper userMapper;

    @Test
    void partnersOfThePurchasingCompanyByRole() {
        Company qualified = supplier(PartnerRoleEnum.QUALIFIED);
        Company eliminated = supplier(PartnerRoleEnum.ELIMINATE);
        // Two or-criteria make the example match either company id, so the only filtering left for
        // the service to do is by role.
        CompanyExample example = new CompanyExample();
        example.or().andIdEqualTo(qualified.getId());
        example.or().andIdEqualTo(eliminated.getId());

        // ELIMINATE is not in the role list, so only the qualified supplier should come back; no
        // supplier here has the BOUNDED role.
        List<Company> partners = companyService.querySapPartnerByExample("C0001", example,
                Arrays.asList(PartnerRoleEnum.QUALIFIED.getCode(), PartnerRoleEnum.BOUNDED.getCode()));

        assertEquals(Arrays.asList(qualified.getId()), partners.stream().map(Company::getId).collect(Collectors.toList()));
    }

    @Test
    void buyersOfASupplierInADepartment() {
        Company supplier = supplier(PartnerRoleEnum.QUALIFIED);
        Department purchasing = new Department();
        purchasing.setDepartmentCode("1003");
        departmentService.addObj(purchasing);
        User buyer = new User();
        // Eight characters of a random UUID keep the login name from clashing with users already
        // in the database.
        buyer.setLoginName("b" + UUID.randomUUID().toString().substring(0, 8));
        userMapper.insertSelective(buyer);
        // The buyer needs both a membership of C0001 in department 1003 and a purchasing link to
        // the supplier before the director lookup can find them.
        CompanyUserRef member = new CompanyUserRef();
        member.setCompanyId("C0001");
        member.setUserId(buyer.getId());
        member.setDepartmentId(purchasing.getId());
        companyUserRefService.addObj(member);
        CompanyPurRef ref = new CompanyPurRef();
        ref.setPurCompanyId("C0001");
        ref.setSupCompanyId(supplier.getId());
        ref.setUserId(buyer.getId());
        companyPurRefService.addObj(ref);

        // The lookup is keyed by department code and supplier id; the same supplier under code
        // 1004 returns nothing, which shows the department code filters the result.
        List<Director> directors = companyMapper.selectDirectorByCompanyId("1003", supplier.getId());
        assertEquals(1, directors.size());
        assertEquals(buyer.getLoginName(), directors.get(0).getLoginName());
        assertTrue(companyMapper.selectDirectorByCompanyId("1004", supplier.getId()).isEmpty());
        // With null as the second argument, the buyer's first company must be the supplier; get(0)
        // also fails the test if the list is empty.
        assertEquals(supplier.getId(), companyPurRefService.queryAllCompanyByUserId(buyer.getId(), null).get(0).getId());
    }

    /**
     * Reads company.getId() right after addObj, so it relies on addObj having filled in the id
     * before the partner row is built from it.
     */
    private Company supplier(PartnerRoleEnum role) {
        Company company = new Company();
        company.setCompanyCode("T" + UUID.randomUUID().toString().substring(0, 8));
        companyService.addObj(company);
        CompanyPartner partner = new CompanyPartner();
        partner.setCompanyId("C0001");
        partner.setPartnerCompanyId(company.getId());
        partner.setPartnerRoleCode(role.getCode());
        companyPartnerMapper.insertSelective(partner);
        return company;
    }
}
