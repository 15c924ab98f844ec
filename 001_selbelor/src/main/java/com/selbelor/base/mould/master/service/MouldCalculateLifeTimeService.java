package com.selbelor.base.mould.master.service;

import com.selbelor.base.mould.master.entity.Mould;

import java.util.List;

/**
 * Works out how much of each mould's lifetime the deliveries of its materials have used.
 */
public interface MouldCalculateLifeTimeService {

    /**
     * Sets each mould's consumed and remaining lifetime (and its materials' consumed lifetime) from
     * the delivered quantities, and writes them.
     */
    void calculate(List<Mould> mouldList);
}
