package com.selbelor.base.inquiry.service;

/**
 * The materials waiting to be inquired, pushed by PLM.
 */
public interface InquiryWaitMaterialService {

    /** stores the materials of PLM's JSON array */
    void initDataFromPLM(String data) throws Exception;
}
