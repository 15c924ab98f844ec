package com.selbelor.base.material.utils;

import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.entity.SupplierMaterialExample;
import com.selbelor.base.material.service.SupplierMaterialService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Material look-ups for code that is not a bean.
 */
public class MaterailUtils {

    /**
     * The supplier's material row of this supplier company and material (and material version, when
     * given), or null. The rows are kept under the supplier company's id; its SRM code (companyCode)
     * is not needed for the look-up.
     */
    public static SupplierMaterial querySupplierMaterial(String companyId, String companyCode, String materialCode,
            String materialVersion) {
        // A blank company id or material code returns null without querying.
        if (StringUtils.isBlank(companyId) || StringUtils.isBlank(materialCode)) {
            return null;
        }
        SupplierMaterialExample example = new SupplierMaterialExample();
        SupplierMaterialExample.Criteria criteria = example.createCriteria().andCompanyIdEqualTo(companyId)
                .andMaterialCodeEqualTo(materialCode);
        // Without a version, every version of the material matches the look-up.
        if (StringUtils.isNotBlank(materialVersion)) {
            criteria.andMaterialVersionEqualTo(materialVersion);
        }
        List<SupplierMaterial> list = SpringContextHolder.getOneBean(SupplierMaterialService.class).queryAllObjByExample(example);
        // With several matches, the first row is taken in whatever order the service returns; no
        // order is set here.
        return list.isEmpty() ? null : list.get(0);
    }
}
