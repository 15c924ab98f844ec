package com.selbelor.huayang.scan.vo;

/**
 * A material number with its quantity in a delivery item's boxes (TAdayoDeliveryItemRelationDao.materialMatch).
 */
public class MaterialAndNum {
}
