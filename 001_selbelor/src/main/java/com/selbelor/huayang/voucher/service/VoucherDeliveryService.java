/*
 * Extends the generic base service for delivery entities keyed by String with a list insert, an
 * example-based delete redeclared from the base, and a two-string existence check.
 */
package com.selbelor.huayang.voucher.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.voucher.entity.VoucherDelivery;
import com.selbelor.huayang.voucher.entity.VoucherDeliveryExample;

import java.util.List;

public interface VoucherDeliveryService extends BaseService<VoucherDelivery, VoucherDeliveryExample, String>  {

    void batchAddObj(List<VoucherDelivery> addList);

    @Override
    void deleteByExample(VoucherDeliveryExample example);

    boolean exist(String itemNo, String itemNo1);

}
