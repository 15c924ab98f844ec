package com.selbelor.huayang.deduction.service;

import com.selbelor.base.deduction.entity.DeductionBill;

import java.util.List;

/**
  * SAP取数据插入到扣款单
  */
public interface DeductionSapImportService {
    /**
      * 扣款导入
      */
    List<DeductionBill> importSapDeductionInfo( String startDate);
}
