package com.selbelor.base.codegenerator.service;

/**
 * Hands out successive business codes (bill numbers, versions, company codes) per code name.
 */
public interface GenerateCodeService {

    /**
     * @param codeName name of the numbering rule
     * @return the next code of that rule
     */
    public String getNextCode(String codeName);

    /**
     * @return the next company code for a supplier created in the SRM
     */
    public String getNextCompanyCode();
}
