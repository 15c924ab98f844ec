package com.selbelor.huayang.checkresult.service;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.quality.result.entity.CheckResult;
import com.selbelor.huayang.checkresult.entity.CheckResultVo;

import javax.jws.WebService;

/**
 * @desc    : 导入PUR的质检关闭单 webservice
 **/
@WebService
public interface CheckResultImportService {
    /**
     * 根据 orderNo 查询
     * @param orderNo
     * @return
     */
    ResponseResult<CheckResult> queryByResultOrderNo(String orderNo);

    /**
     *  导入对方质检单
     * @param entity
     * @return
     */
    ResponseResult<String> importCheckResult(CheckResultVo entity);
}
