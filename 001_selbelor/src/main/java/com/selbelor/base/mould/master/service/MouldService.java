package com.selbelor.base.mould.master.service;

import com.selbelor.base.mould.master.entity.Mould;

/**
 * Moulds at suppliers.
 */
public interface MouldService {

    /**
     * Writes the non-null fields of the mould.
     */
    void modifyObj(Mould mould);
}
