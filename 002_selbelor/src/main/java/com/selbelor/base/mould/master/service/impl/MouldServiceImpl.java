/*
 * Updates a mould's non-null fields by id, refusing a blank id with a NullPointerException before
 * the mapper is called. Unlike the other services here, no cache is involved.
 */
package com.selbelor.base.mould.master.service.impl;

import com.selbelor.base.mould.master.dao.MouldMapper;
import com.selbelor.base.mould.master.entity.Mould;
import com.selbelor.base.mould.master.service.MouldService;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("mouldService")
public class MouldServiceImpl implements MouldService {

    @Resource
    protected MouldMapper mouldMapper;

    @Override
    public void modifyObj(Mould t) {
        if (StringUtils.isBlank(t.getId())) {
            throw new NullPointerException("id 为空，无法更新");
        }
        mouldMapper.updateByPrimaryKeySelective(t);
    }
}
