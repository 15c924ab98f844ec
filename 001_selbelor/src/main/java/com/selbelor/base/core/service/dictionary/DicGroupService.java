/*
 * CRUD service for dictionary groups, keyed by String id, with no operations beyond BaseService.
 */
package com.selbelor.base.core.service.dictionary;

import com.selbelor.base.core.entity.dictionary.DicGroup;
import com.selbelor.base.core.entity.dictionary.DicGroupExample;
import com.selbelor.base.core.service.BaseService;

public interface DicGroupService extends BaseService<DicGroup, DicGroupExample, String> {
}
