package com.selbelor.huayang.scan.vo;

import com.selbelor.huayang.scan.entity.TAdayoDeliveryPacking;

/**
 * A box code as the import builds and batch-inserts it.
 */
public class TAdayoDeliveryPackingVo extends TAdayoDeliveryPacking {
}
