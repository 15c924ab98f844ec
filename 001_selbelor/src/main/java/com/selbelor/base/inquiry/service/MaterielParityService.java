package com.selbelor.base.inquiry.service;

import com.selbelor.base.inquiry.entity.MaterielParity;
import com.selbelor.base.inquiry.entity.MaterielParityExample;

import java.util.List;

/**
 * The prices of the same material from other suppliers, beside the order items.
 */
public interface MaterielParityService {

    /**
     * Returns every parity price the example matches, as one list.
     */
    List<MaterielParity> queryAllObjByExample(MaterielParityExample example);
}
