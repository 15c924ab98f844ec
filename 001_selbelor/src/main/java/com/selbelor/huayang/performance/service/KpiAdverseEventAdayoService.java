/*
 * Service contract that takes a list of KpiAdverseEventVO objects to add in one call.
 */
package com.selbelor.huayang.performance.service;

import com.selbelor.huayang.oa.vo.KpiAdverseEventVO;

import java.util.List;

public interface KpiAdverseEventAdayoService {
    void addAllObj(List<KpiAdverseEventVO> kpiAdverseEventVOList);

}
