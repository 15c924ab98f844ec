/*
 * Spring Boot tests of saveSupplierSapRelation, which is given a CompanySupplierApply. The first
 * save creates the relation row and a second save with the same codes updates it. A different SRM
 * code with the same SAP code must throw CommonException, even when the second applicant already
 * has its own row without a SAP code. Rows are found and removed by the SAP code.
 */
package com.selbelor.huayang.company.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.selbelor.base.certification.newcode.entity.CompanySupplierApply;
import com.selbelor.base.certification.newcode.service.SupplierSapRelationService;
import com.selbelor.base.core.exception.CommonException;

import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/** The SAP relation kept from a supplier application: added once, then updated; one SAP code belongs to one SRM code. */
@SpringBootTest
@AutoConfigureMockMvc
class SupplierSapRelationServiceImplTest {

    @Resource
    private SupplierSapRelationService supplierSapRelationService;
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * "W6" plus 8 random UUID characters, used as the SRM code.
     */
    private final String key = "W6" + UUID.randomUUID().toString().substring(0, 8);

    /**
     * "7" followed by the same 8 characters. An SRM code of "W6" + "ab12cd34" gives "7ab12cd34".
     */
    private final String sapCode = "7" + key.substring(2);

    @AfterEach
    void removeRows() {
        // Cleanup by SAP code only; rows without one must be removed by the test itself.
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where SAP_SUPPLIER_CODE = ?", sapCode);
    }

    /**
     * Only the SRM code and supplier type vary. The tax code is "J1" and its description "13".
     */
    private CompanySupplierApply apply(String srmCode, String supplierType) {
        CompanySupplierApply data = new CompanySupplierApply();
        data.setSupCompanySrmCode(srmCode);
        data.setSupCompanySapCode(sapCode);
        data.setSupCompanyName("W6 Supplier Ltd");
        data.setSupplierType(supplierType);
        data.setTaxRate("J1");
        data.setTaxRateDesc("13");
        return data;
    }

    private String relation() {
        return jdbcTemplate.queryForObject("select concat(COMPANY_CODE, '/', COMPANY_FULL_NAME, '/', TAX_RATE_CODE, '/', SUPPLIER_TYPE_DESC)"
                + " from T_COMPANY_SAP_RELATION where SAP_SUPPLIER_CODE = ?", String.class, sapCode);
    }

    @Test
    void addedOnceThenUpdated() {
        supplierSapRelationService.saveSupplierSapRelation(apply(key, "1"));
        // The relation stores the code, name, tax code and a type description derived from
        // supplierType: "1" gives 内购.
        assertEquals(key + "/W6 Supplier Ltd/J1/内购", relation());
        supplierSapRelationService.saveSupplierSapRelation(apply(key, "2"));
        // The same SAP code saved again updates the row, and type "2" now reads 外购.
        assertEquals(key + "/W6 Supplier Ltd/J1/外购", relation());
    }

    @Test
    void sapCodeOfAnotherSupplierIsRefused() {
        supplierSapRelationService.saveSupplierSapRelation(apply(key, "1"));
        assertThrows(CommonException.class, () -> supplierSapRelationService.saveSupplierSapRelation(apply(key + "X", "1")));
    }

    @Test
    void sapCodeOfAnotherSupplierIsRefusedBesideThePlaceholderOfTheApplicant() {
        // Row A has no SAP code, so removeRows cannot reach it; it is deleted at the end of the
        // test.
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_CODE) values (?, ?)", key + "A", key + "X");
        jdbcTemplate.update("insert into T_COMPANY_SAP_RELATION (ID, COMPANY_CODE, SAP_SUPPLIER_CODE) values (?, ?, ?)", key + "B", key, sapCode);
        // Row B already ties sapCode to the key, so applicant key + "X" is refused despite its own
        // row A.
        assertThrows(CommonException.class, () -> supplierSapRelationService.saveSupplierSapRelation(apply(key + "X", "1")));
        jdbcTemplate.update("delete from T_COMPANY_SAP_RELATION where ID = ?", key + "A");
    }
}
