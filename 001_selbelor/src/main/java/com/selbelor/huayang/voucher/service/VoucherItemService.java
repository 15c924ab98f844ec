/*
 * Extends the generic base service for voucher items keyed by String, adding a list insert, a
 * redeclared example-based delete, a two-string existence check and a BigDecimal quantity lookup
 * filtered by an example.
 */
package com.selbelor.huayang.voucher.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.voucher.entity.VoucherItem;
import com.selbelor.huayang.voucher.entity.VoucherItemExample;

import java.math.BigDecimal;
import java.util.List;

public interface VoucherItemService extends BaseService<VoucherItem, VoucherItemExample, String>  {

    void batchAddObj(List<VoucherItem> addList);

    @Override
    void deleteByExample(VoucherItemExample example);

    boolean exist(String itemNo, String itemNo1);

    BigDecimal findMaterialQuantityForMould(VoucherItemExample voucherItemExample);
}
