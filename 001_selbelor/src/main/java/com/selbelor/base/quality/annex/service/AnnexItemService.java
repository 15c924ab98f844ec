package com.selbelor.base.quality.annex.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.quality.annex.entity.AnnexItem;
import com.selbelor.base.quality.annex.entity.AnnexItemExample;

/**
 * AnnexItem
 */
public interface AnnexItemService extends BaseService<AnnexItem, AnnexItemExample, String> {
}
