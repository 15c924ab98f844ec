/*
 * Runs one fetch of SRM-versus-SAP order differences through the mapper, with a start, result and
 * end log line around it. Nothing in this class schedules execute, so it runs only when another
 * component calls it.
 */
package com.selbelor.huayang.order.schedule;

import com.selbelor.huayang.order.dao.TAdayoOrderDiffMapper;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class FetchDataJob {

	@Resource
	private TAdayoOrderDiffMapper adayoOrderDiffMapper;
    protected Logger logger= LoggerFactory.getLogger(FetchDataJob.class);
    
    /**
     * @description 获取srm与sap订单差异数据
     * */
    public void execute(){
        logger.info("[SRM与SAP订单差异]开始获取数据-----------");
        String msg = "";
        //获取srm与sap订单差异
        adayoOrderDiffMapper.fecthOrderdiff(msg);
        logger.info("[SRM与SAP订单差异]获取数据结果-->{}", msg);
        logger.info("[SRM与SAP订单差异]结束获取数据-----------");
    }
}
