package com.selbelor.huayang.scan.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollection;

import java.util.List;

/**
 * 接口
 */
public interface CollectionService {
    /**
     * 分页查询
     * @param pageNo
     * @param pageSize
     * @param paramWapper
     * @return
     */
    PageView<TAdayoDeliveryCollection> selectCollectionByPage(int pageNo, int pageSize, QueryParamWapper paramWapper);

    /**
     * 验证二维码
     * @param qrName
     * @return
     */
    String checkQR(String qrName);

    /**
     * 校验二维码
     * @param deliveryOrderList
     * @return
     */
    String verifyDeliveryQR(List<DeliveryOrder> deliveryOrderList);

    /**
     * Checks a collection id and returns a String result, like the other checks in this interface.
     */
    String checkCollectId(String collectId);
}
