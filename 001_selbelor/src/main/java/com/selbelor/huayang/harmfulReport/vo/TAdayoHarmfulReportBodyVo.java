/*
 * Adds nothing to TAdayoHarmfulReportBody and only inherits its state and accessors.
 */
package com.selbelor.huayang.harmfulReport.vo;

import com.selbelor.huayang.harmfulReport.entity.TAdayoHarmfulReportBody;

public class TAdayoHarmfulReportBodyVo extends TAdayoHarmfulReportBody {
}
