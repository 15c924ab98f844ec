package com.selbelor.huayang.include.dao;

import com.selbelor.base.material.vo.PriceVo;

import java.util.List;

/**
 * Reads of the SAP material prices for the include approval.
 */
public interface TAdayoIncludeExMapper {
    /** Cost price (VERPR), standard price (STPRS) and price unit (PEINH) of a material, from T_MATERIAL. */
    List<PriceVo> getRtxPrice(String materialCode);
}
