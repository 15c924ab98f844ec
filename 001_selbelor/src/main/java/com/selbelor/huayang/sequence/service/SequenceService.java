package com.selbelor.huayang.sequence.service;

/**
 * Callers get an Integer sequence number keyed by a code type string; the numbering rules live in
 * the implementation.
 */
public interface SequenceService {  
    /** 
     * <p>Title: 根据编码类型获取编码</p> 
     * @param code 编码类型
     * @return Integer 编码序列
     */  
    public Integer getSequenceByType(String code);   
}
