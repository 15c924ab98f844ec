/*
 * Extends the generic base service over delivery packages with a lookup of the packages that
 * belong to one delivery order line, found by that line's id.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.base.purchase.entity.DeliveryPackageExample;

import java.util.List;

public interface DeliveryPackageService extends BaseService<DeliveryPackage, DeliveryPackageExample, String> {

    List<DeliveryPackage> queryByDeliveryOrderItemId(String deliveryOrderItemId);
}
