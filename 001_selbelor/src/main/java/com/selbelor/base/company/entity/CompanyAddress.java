/*
 * Holds one address text for a company, keyed by an address code and a language code, as a plain
 * mutable bean whose getters and setters read and write each field directly with no checks.
 */
package com.selbelor.base.company.entity;

/**
 * An address of a company, by address code and language.
 */
public class CompanyAddress {

    private String id;

    /**
     * Only the company's id is held, so nothing here ties this address to a company object or
     * checks that the id exists.
     */
    private String companyId;

    private String addressCode;

    private String languageCode;

    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
