/*
 * Declares the receipt operations a scheduler drives: handleMigo and finishMigo take no input,
 * while returnMigo and receiveMigo each process a list of records and return a String.
 */
package com.selbelor.huayang.migo.service;

import com.selbelor.huayang.migo.entity.TAdayoQuartzMigo;

import java.util.List;

public interface QuartzMigoService {

    /**
     * 开始处理migo
     */
    void handleMigo();

    /**
     * 执行migo收货完成
     */
    void finishMigo();

    /**
     * migo退货
     * @param tAdayoQuartzMigoList
     */
    String returnMigo(List<TAdayoQuartzMigo> tAdayoQuartzMigoList);

    /**
     * migo收货
     * @param tAdayoQuartzMigoList
     */
    String receiveMigo(List<TAdayoQuartzMigo> tAdayoQuartzMigoList);
}
