/*
 * Spring service that passes a MaterielParityExample unchanged to MaterielParityMapper and returns
 * its rows; callers build all criteria and ordering in the example, since nothing is added here.
 */
package com.selbelor.base.inquiry.service.impl;

import com.selbelor.base.inquiry.dao.MaterielParityMapper;
import com.selbelor.base.inquiry.entity.MaterielParity;
import com.selbelor.base.inquiry.entity.MaterielParityExample;
import com.selbelor.base.inquiry.service.MaterielParityService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("materielParityService")
public class MaterielParityServiceImpl implements MaterielParityService {

    @Resource
    protected MaterielParityMapper materielParityMapper;

    @Override
    public List<MaterielParity> queryAllObjByExample(MaterielParityExample example) {
        return materielParityMapper.selectByExample(example);
    }
}
