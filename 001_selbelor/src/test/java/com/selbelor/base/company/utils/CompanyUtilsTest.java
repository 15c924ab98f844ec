/*
 * Checks how CompanyUtils resolves the company of whoever is in Spring Security's context. Each
 * test puts a User there as the principal, calls the static helpers, and clears the context
 * afterwards. Inserts run inside each test's transaction, which Spring rolls back at the end.
 */
package com.selbelor.base.company.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.transaction.annotation.Transactional;

/** The company of the logged-in user, and which side of the business it is on. */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class CompanyUtilsTest {

    @Resource
    private UserDetailsService customUserDetailsService;
    @Resource
    private CompanyService companyService;
    @Resource
    private CompanyUserRefService companyUserRefService;

    /**
     * The context is held per thread, so without clearing it a login would carry over into the
     * next test run on the same thread.
     */
    @AfterEach
    void logout() {
        SecurityContextHolder.clearContext();
    }

    @Test
    void theAdministratorIsOfThePurchasingCompany() {
        login((User) customUserDetailsService.loadUserByUsername("admin"));

        Company company = CompanyUtils.currentCompany();
        // Expects the admin user's company in the test database to have id C0001 and code
        // 50000000.
        assertEquals("C0001", company.getId());
        assertEquals("50000000", company.getCompanyCode());
        assertTrue(CompanyUtils.isPurCompany());
        assertFalse(CompanyUtils.isSupCompany());
    }

    @Test
    void aSupplierUserIsOnTheSupplierSide() {
        Company supplier = new Company();
        // A random code keeps the new company from clashing with existing rows.
        supplier.setCompanyCode("T" + UUID.randomUUID().toString().substring(0, 8));
        companyService.addObj(supplier);
        User user = new User();
        // The user is never saved; only its id is linked to the company, so the lookup has to go
        // through that link.
        user.setId(UUID.randomUUID().toString());
        companyUserRefService.addUserIntoCompany(user.getId(), supplier.getId());
        login(user);

        assertEquals(supplier.getId(), CompanyUtils.currentCompanyId());
        assertTrue(CompanyUtils.isSupCompany());
        // The supplier's purchasing company is expected to be C0001, the admin's company in the
        // test above.
        assertEquals("C0001", CompanyUtils.getPurCompanyOfCurrentCompany().getId());
    }

    /**
     * No credentials are set; the authorities come from the user itself.
     */
    private static void login(User user) {
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
    }
}
