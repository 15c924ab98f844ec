/*
 * Holds three String settings, purIgnore, purManager and purLeader, with plain accessors. ConfigVo
 * carries one of these as its baseVo.
 */
package com.selbelor.huayang.include.vo;

public class BaseVo {
    /**
     * None of the three fields is validated, and each is null until set.
     */
    private String purIgnore;
    private String purManager;
    private String purLeader;

    public String getPurIgnore() {
        return purIgnore;
    }

    public void setPurIgnore(String purIgnore) {
        this.purIgnore = purIgnore;
    }

    public String getPurManager() {
        return purManager;
    }

    public void setPurManager(String purManager) {
        this.purManager = purManager;
    }

    public String getPurLeader() {
        return purLeader;
    }

    public void setPurLeader(String purLeader) {
        this.purLeader = purLeader;
    }
}
