/*
 * Tests material import and lookups inside a transaction that is rolled back after each test.
 * sapMaterial builds an enabled material for company C0001, with project 6 and code W3-IMPORT-1.
 * One test imports the same code twice and expects one row carrying the second import's values.
 * The other checks how codes are padded and that a stored unpadded code is found by its padded
 * form.
 */
package com.selbelor.base.material.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.service.MaterialService;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/** What the SAP material import and the material look-ups rest on. */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class MaterialServiceImplTest {

    @Resource
    private MaterialService materialService;
    @Resource
    private MaterialMapper materialMapper;

    private Material sapMaterial(String name, String minPack) {
        Material material = new Material();
        material.setProjectId("6");
        material.setCompanyId("C0001");
        material.setMaterialCode("W3-IMPORT-1");
        material.setMaterialName(name);
        material.setMinimumPackingQuantity(minPack);
        material.setIsEnable(1);
        return material;
    }

    @Test
    void importUpdatesAMaterialAlreadyThere() {
        materialService.importMaterial(Collections.singletonList(sapMaterial("first", "10")));
        materialService.importMaterial(Collections.singletonList(sapMaterial("second", "20")));

        MaterialExample example = new MaterialExample();
        example.createCriteria().andMaterialCodeEqualTo("W3-IMPORT-1");
        List<Material> materials = materialService.queryAllObjByExample(example);
        assertEquals(1, materials.size());
        assertEquals("second", materials.get(0).getMaterialName());
        // compareTo is used instead of equals, so a stored scale such as 20.000 still matches 20.
        assertEquals(0, new BigDecimal("20").compareTo(materialMapper.getMinPack("W3-IMPORT-1").get(0)));
    }

    @Test
    void sapCodesArePaddedAndMatchedWithoutLeadingZeros() {
        // A purely numeric code is left-padded with zeros to 18 characters: eight digits plus ten
        // zeros. A code with letters comes back unchanged.
        assertEquals("000000000012345678", materialMapper.padMaterialCode("12345678"));
        assertEquals("ASZ0001", materialMapper.padMaterialCode("ASZ0001"));

        Material material = sapMaterial("resistor", "5");
        material.setMaterialCode("12345678");
        materialService.addObj(material);
        // The material is stored as 12345678 but looked up by its padded form, so the name query
        // must match without leading zeros.
        assertEquals(Collections.singletonList("resistor"),
                materialMapper.getMaterialName(materialMapper.padMaterialCode("12345678")));
    }
}
