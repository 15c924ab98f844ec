package com.selbelor.huayang.notify.vo;

import com.selbelor.huayang.notify.entity.TAdayoLoginNotifyDetail;

/**
 * A supplier (SAP relation) and its confirmation of a login notice (status 0 when not confirmed).
 */
public class TAdayoLoginNotifyDetailVo extends TAdayoLoginNotifyDetail {

    /**
     * Added for display next to the inherited confirmation fields.
     */
    private String companyName;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
