package com.selbelor.huayang.scan.entity;

/**
 * A setting of the mini-program by key (HK_REC: the MD5 of the Hong Kong receipt password).
 */
public class TAdayoMiniConfig {

    private String id;

    private String key;

    /**
     * All values are text. HK_REC holds an MD5 hash, so compare it with the hash of the entered
     * password, not with the password itself.
     */
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
