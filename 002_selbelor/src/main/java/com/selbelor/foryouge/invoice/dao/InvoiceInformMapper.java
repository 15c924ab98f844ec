/*
 * Declares the MyBatis mapper for invoice records, with by-example and by-primary-key select,
 * insert, update and delete calls. It also has a batch insert and a paged select. The selective
 * variants are the ones the service uses for single inserts and updates.
 */
package com.selbelor.foryouge.invoice.dao;

import com.selbelor.foryouge.invoice.model.InvoiceInform;
import com.selbelor.foryouge.invoice.model.InvoiceInformExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface InvoiceInformMapper {
    long countByExample(InvoiceInformExample example);

    int deleteByExample(InvoiceInformExample example);

    int deleteByPrimaryKey(String id);

    int insert(InvoiceInform record);

    int insertSelective(InvoiceInform record);

    List<InvoiceInform> selectByExample(InvoiceInformExample example);

    InvoiceInform selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") InvoiceInform record, @Param("example") InvoiceInformExample example);

    int updateByExample(@Param("record") InvoiceInform record, @Param("example") InvoiceInformExample example);

    int updateByPrimaryKeySelective(InvoiceInform record);

    int updateByPrimaryKey(InvoiceInform record);

    /**
     * Takes the whole list in one call. The service assigns ids first and returns this int as the
     * import count.
     */
    int insertByList(List<InvoiceInform> records);

    /**
     * Receives an example that carries the page view set by the controller.
     */
    List<InvoiceInform> selectByExampleByPage(InvoiceInformExample example);

}
