/*
 * Extends the generic base service for vouchers keyed by String with one method that takes a list
 * of vouchers to import.
 */
package com.selbelor.huayang.voucher.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.huayang.voucher.entity.Voucher;
import com.selbelor.huayang.voucher.entity.VoucherExample;

import java.util.List;

public interface VoucherService extends BaseService<Voucher, VoucherExample, String>  {

    void importVoucher(List<Voucher> list);

}
