package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import java.util.List;

/**
 * Service for materials, keyed by a String id; it adds the SAP import to BaseService.
 */
public interface MaterialService extends BaseService<Material, MaterialExample, String> {

    /**
     * Writes materials imported from SAP: a material whose code is already there (in the project and
     * company) is updated, the others are added.
     */
    void importMaterial(List<Material> materialList);
}
