/*
 * Turns a JSON array, passed in as a string, into InquiryWaitMaterial rows with fresh ids and
 * creation times, then stores them all with one batch insert.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.dao.InquiryWaitMaterialMapper;
import com.selbelor.base.inquiry.entity.InquiryWaitMaterial;
import com.selbelor.base.inquiry.service.InquiryWaitMaterialService;
import com.selbelor.base.utils.uuid.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.stereotype.Service;

/**
 * PLM pushes the materials to be inquired as a JSON array of {materialCode, materialName, materialDesc}.
 */
@Service("inquiryWaitMaterialService")
public class InquiryWaitMaterialServiceImpl implements InquiryWaitMaterialService {

    @Resource
    protected InquiryWaitMaterialMapper inquiryWaitMaterialMapper;

    @Override
    public void initDataFromPLM(String data) throws Exception {
        // Null, empty or whitespace-only input is rejected before parsing; "[]" passes the check
        // and leads to no insert.
        Assert.isNotBlank(data, "传入的数据不能为空!");
        JSONArray jsonArray = JSONArray.fromObject(data);
        List<InquiryWaitMaterial> list = new ArrayList<>(jsonArray.size());
        for (int i = 0; i < jsonArray.size(); i++) {
            // getJSONObject needs every element to be an object; any other element makes json-lib
            // throw, and since the insert comes after the loop, nothing from that call is stored.
            JSONObject json = jsonArray.getJSONObject(i);
            InquiryWaitMaterial material = new InquiryWaitMaterial();
            material.setId(UUIDGenerator.generateUUID());
            // optString with a null default leaves a field null when its key is absent, e.g.
            // {"materialCode":"A1"} gives code A1 with null name and description.
            material.setMaterialCode(json.optString("materialCode", null));
            material.setMaterialName(json.optString("materialName", null));
            material.setMaterialDesc(json.optString("materialDesc", null));
            // Each row calls new Date() for itself, so rows from one call can differ by a few
            // milliseconds.
            material.setCreateTime(new Date());
            list.add(material);
        }
        if (!list.isEmpty()) {
            inquiryWaitMaterialMapper.insertBatch(list);
        }
    }
}
