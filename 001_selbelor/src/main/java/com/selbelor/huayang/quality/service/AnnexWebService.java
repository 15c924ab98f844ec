package com.selbelor.huayang.quality.service;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.huayang.quality.vo.AnnexVO;

import java.util.List;

import javax.jws.WebService;

/**
 * 接收推送的附件后，更新附件数据
 */
@WebService
public interface AnnexWebService {

    /**
     * 接收推送附件数据的接口
     * @param annexes 传入参数
     * @return 返回结果
     */
    ResponseResult acceptAnnexData(List<AnnexVO> annexes);
}
