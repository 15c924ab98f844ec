package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialSealRef;
import com.selbelor.base.material.entity.MaterialSealRefExample;
import java.util.List;

/**
 * Service for seal-material relations, keyed by a String id; it adds the customs import to the
 * BaseService operations.
 */
public interface MaterialSealRefService extends BaseService<MaterialSealRef, MaterialSealRefExample, String> {

    /**
     * Writes the seal-material relations imported from the customs system: a relation of the same
     * customs number and material is updated, the others are added.
     */
    void importMaterailRefSeal(List<MaterialSealRef> materialSealRefs);
}
