package com.selbelor.huayang.loading.vo;

/**
 * A customs declaration line K3 Cloud sends back for a packing-list line (srmId): the K3 number, customs number and item.
 */
public class ReceivedK3CustomsVo {

    /**
     * Id of the packing-list line in this system, used to match the entry to its line.
     */
    private String srmId;

    private String k3No;

    /**
     * The customs number, distinct from k3No, which is the K3 number.
     */
    private String no;

    private String itemNo;

    public String getSrmId() {
        return srmId;
    }

    public void setSrmId(String srmId) {
        this.srmId = srmId;
    }

    public String getK3No() {
        return k3No;
    }

    public void setK3No(String k3No) {
        this.k3No = k3No;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }
}
