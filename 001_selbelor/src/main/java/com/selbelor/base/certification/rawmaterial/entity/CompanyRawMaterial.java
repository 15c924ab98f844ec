/*
 * Holds one raw material source of a supplier, with its place from country down to area and a pair
 * of coordinates. It is a plain bean with no checks.
 */
package com.selbelor.base.certification.rawmaterial.entity;

/**
 * A raw material source of a supplier, with its place.
 */
public class CompanyRawMaterial {

    private String id;

    private String area;

    private String city;

    private String country;

    /**
     * Integer enable flag that can be null, like the isEnable fields of Contacts and
     * CompanySupplierApply.
     */
    private Integer isEnable;

    /**
     * lat and lng are Strings, so they are not parsed or range checked here, and a value such as
     * "31.23" stays text.
     */
    private String lat;

    private String lng;

    private String province;

    /**
     * The supplier is linked both by id and by SRM code. This class does not keep the two in step.
     */
    private String supCompanyId;

    private String supCompanySrmCode;

    /**
     * A String of its own, apart from the supplier id and SRM code.
     */
    private String supplier;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
    }

    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }
}
