package com.selbelor.huayang.procurement.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.purchase.web.vo.MaterialHisVo;

import java.text.ParseException;

/**
 * This queries historical purchase quantities for materials within a time window, one page at a
 * time.
 */
public interface QueryPurchaseHisQtyService {
	
     /**
      * @param beginTime  开始时间
      * @param endTime    结束时间
      * @param Exmaple    筛选条件
      * @param pageNo     分页页码
      * @param pageSize   分页大小
      * @param type       方法命令
      * @throws ParseException
      */
	public PageView<MaterialHisVo> findMaterialHisByPage(String beginTime,String endTime,MaterialExample Exmaple,int pageNo,int pageSize,String type) throws ParseException;
}
