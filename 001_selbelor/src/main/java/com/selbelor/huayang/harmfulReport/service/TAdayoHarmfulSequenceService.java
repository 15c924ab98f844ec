/*
 * Declares two String lookups: a sequence value, and a copy number for a test-number prefix.
 */
package com.selbelor.huayang.harmfulReport.service;

/**
 * @title: TAdayoHarmfulSequenceService
 * @description:序列表 Service
 *
 */
public interface TAdayoHarmfulSequenceService {

    String getSequence();

    String getCopyNo(String testNoPrefix);

}
