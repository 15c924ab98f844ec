/*
 * Implements the invoice service on top of InvoiceInformMapper. Single-record calls reject a blank
 * id with NullPointerException before reaching the mapper. Batch import gives each record a new
 * UUID, rejects the whole batch if any of its invoice numbers is already stored, and only then
 * inserts the list.
 */
package com.selbelor.foryouge.invoice.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.foryouge.invoice.dao.InvoiceInformMapper;
import com.selbelor.foryouge.invoice.model.InvoiceInform;
import com.selbelor.foryouge.invoice.model.InvoiceInformExample;
import com.selbelor.foryouge.invoice.service.InvoiceInformService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * service 实现
 */
@Service("invoiceInformService")
public class InvoiceInformServiceImpl implements InvoiceInformService {

    @Resource
    private InvoiceInformMapper invoiceInformMapper;

    @Override
    public void addObj(InvoiceInform t) {
        invoiceInformMapper.insertSelective(t);
    }

    @Override
    public void deleteObjById(String id) {
        if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id为空，删除失败");
        }
        invoiceInformMapper.deleteByPrimaryKey(id);
    }

    @Override
    public void modifyObj(InvoiceInform t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id为空，更新失败");
        }
        // The controller's verify relies on this selective update to change a single flag.
        invoiceInformMapper.updateByPrimaryKeySelective(t);
    }

    @Override
    public InvoiceInform queryObjById(String id) {
        if (StringUtils.isBlank(id)) {
            throw new NullPointerException("id为空");
        }
        return invoiceInformMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<InvoiceInform> queryAllObjByExample(InvoiceInformExample example) {
        return invoiceInformMapper.selectByExample(example);
    }

    @Override
    public PageView<InvoiceInform> queryObjByPage(InvoiceInformExample example) {
        // getPageView must return non-null here. The same object is returned with its query result
        // filled in.
        PageView<InvoiceInform> page = example.getPageView();
        page.setQueryResult(invoiceInformMapper.selectByExampleByPage(example));
        return page;
    }


    @Override
    public int insertByList(List<InvoiceInform> records) {
        InvoiceInformExample example = new InvoiceInformExample();
        List<String> numberList = new ArrayList<>();
         // map keeps whatever setIdReturn returns for each record after a fresh UUID is set. peek
         // collects the invoice numbers in stream order for the lookup below.
         records = records.stream().map(ele -> ele.setIdReturn(UUIDGenerator.generateUUID())).peek(ele -> numberList.add(ele.getInvoiceNumber())).collect(Collectors.toList());
        example.createCriteria().andInvoiceNumberIn(numberList);
        // Counts stored rows whose invoice number appears in the batch. For example, if 3 of 50
        // numbers already exist, existence is 3, the message reports 3, and none of the 50 records
        // is inserted.
        int existence = invoiceInformMapper.selectByExample(example).size();
        if (existence > 0) {
            throw new CommonException("正在导入的数据中有已存在的发票号码,共" + existence + "笔，请确认");
        }
        return invoiceInformMapper.insertByList(records);
    }

    public void addAll(List<InvoiceInform> records) {
        if (CollectionUtils.isEmpty(records)) {
            return;
        }
        invoiceInformMapper.insertByList(records);
    }

    @Override
    public void deleteByExample(InvoiceInformExample example) {
        // Refuses an example with no criteria, so this call cannot run an unconditioned delete.
        Assert.isNotEmpty(example.getOredCriteria(), "删除的条件不能为空");
        invoiceInformMapper.deleteByExample(example);
    }

}
