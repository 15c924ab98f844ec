/*
 * Service for material categories; it declares nothing of its own and inherits every operation
 * from BaseService.
 */
package com.selbelor.base.material.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.material.entity.MaterialCategory;
import com.selbelor.base.material.entity.MaterialCategoryExample;

public interface MaterialCategoryService extends BaseService<MaterialCategory, MaterialCategoryExample, String> {
}
