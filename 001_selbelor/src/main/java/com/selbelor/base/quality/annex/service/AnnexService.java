package com.selbelor.base.quality.annex.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.quality.annex.entity.Annex;
import com.selbelor.base.quality.annex.entity.AnnexExample;

/**
 * Annex
 */
public interface AnnexService extends BaseService<Annex, AnnexExample, String> {
}
