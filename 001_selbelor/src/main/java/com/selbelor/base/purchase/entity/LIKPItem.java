/*
 * Holds an id plus the String properties vbeln and verur, using plain get/set access with null
 * defaults.
 */
package com.selbelor.base.purchase.entity;

public class LIKPItem {

    private String id;

    private String vbeln;

    private String verur;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVbeln() {
        return vbeln;
    }

    public void setVbeln(String vbeln) {
        this.vbeln = vbeln;
    }

    public String getVerur() {
        return verur;
    }

    public void setVerur(String verur) {
        this.verur = verur;
    }
}
