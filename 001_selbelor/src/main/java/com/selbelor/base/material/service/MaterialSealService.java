package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialSeal;
import com.selbelor.base.material.entity.MaterialSealExample;
import java.util.List;

/**
 * Service for seals, keyed by a String id; it adds the customs import to BaseService.
 */
public interface MaterialSealService extends BaseService<MaterialSeal, MaterialSealExample, String> {

    /** Writes seals imported from the customs system: a seal whose code is there is updated, the others are added. */
    void importMaterailSeal(List<MaterialSeal> materialSeals);
}
