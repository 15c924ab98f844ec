/*
 * REST endpoints under "collection" for delivery-order collections. Each one forwards its request
 * to CollectionService and wraps the result in ResponseResult.success. Only the paging endpoint
 * works on its input first, stripping empty query conditions before the service sees them.
 */
package com.selbelor.huayang.scan.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.scan.entity.TAdayoDeliveryCollection;
import com.selbelor.huayang.scan.service.CollectionService;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("collection")
public class CollectionController {

    @Autowired
    private CollectionService collectionService;

    /**
     * Paging defaults to page 0 with 10 rows; the filter body is optional, and a null wrapper goes
     * to the service unchanged.
     */
    @ApiOperation(httpMethod = "POST",value = "送货单合集分页")
    @RequestMapping("/findCollectionByPage")
    public ResponseResult<PageView<TAdayoDeliveryCollection>> findCollectionByPage(@RequestParam(defaultValue = "0") int pageNo,
                                                                                   @RequestParam(defaultValue = "10") int pageSize,
                                                                                   @RequestBody(required = false) QueryParamWapper wapper){

        // 过滤掉空值查询条件
        if (wapper != null && wapper.getQueryParams() != null) {
            List<QueryParam> queryParams = wapper.getQueryParams();
            List<QueryParam> queryParamsNoNull = new ArrayList<>();
            for (QueryParam queryParam : queryParams) {
                // A condition is kept only if its value is non-null, not the literal text "null",
                // and not blank after trimming. For example, values "A", " " and "null" leave just
                // "A".
                if (queryParam.getValue() != null&&!"null".equals(queryParam.getValue())&&!"".equals(queryParam.getValue().trim())){
                    queryParamsNoNull.add(queryParam);
                }
            }
            // The wrapper is updated in place, so the service receives only the filtered
            // conditions.
            wapper.setQueryParams(queryParamsNoNull);
        }
        return ResponseResult.success(collectionService.selectCollectionByPage(pageNo, pageSize, wapper));
    }

    @ApiOperation(httpMethod = "POST",value = "查看二维码")
    @RequestMapping("/checkQR")
    public ResponseResult<String> checkQR(@RequestParam("id") String id){
        // Returns whatever string CollectionService.checkQR produces for the given id.
        String img = collectionService.checkQR(id);
        return ResponseResult.success(img);
    }

    @ApiOperation(httpMethod = "POST",value = "核验后发货" )
    @RequestMapping("/verifyDeliveryQR")
    public ResponseResult<String> verifyDeliveryQR(@RequestBody List<DeliveryOrder> deliveryOrderList){

        // Takes the full list of delivery orders from the body in one call and returns the
        // service's string result.
        return ResponseResult.success(collectionService.verifyDeliveryQR(deliveryOrderList));
    }

    @ApiOperation(httpMethod = "POST",value = "外协收集包装明细时collectId生成")
    @RequestMapping("/checkCollectId")
    public ResponseResult<String> checkCollectId(@RequestParam("id") String id){
        // Despite the variable name, this is the service's string result for the collectId check.
        String img = collectionService.checkCollectId(id);
        return ResponseResult.success(img);
    }
}
