/*
 * REST endpoints under "relation" for box and barcode relations in deliveries. Most handlers
 * delegate directly to RelationService or ImportExcelService. importQRid does its own validation
 * first: it resolves the caller's company from a token, requires every row to have an inner
 * barcode, and for some companies rejects outer boxes holding more than one material. Only after
 * all those checks pass is the import delegated.
 */
package com.selbelor.huayang.scan.controller;

import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.huayang.delivery.service.DeliveryOrderAutoService;
import com.selbelor.huayang.scan.service.ImportExcelService;
import com.selbelor.huayang.scan.service.RelationService;
import com.selbelor.huayang.scan.vo.QRExcelData;
import com.selbelor.huayang.scan.vo.QRIDCreateData;

import io.swagger.annotations.ApiOperation;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
@RequestMapping("relation")
public class RelationController {

    @Autowired
    private RelationService relationService;

    @Autowired
    private ImportExcelService importExcelService;

    @Resource
    DeliveryOrderAutoService deliveryOrderAutoService;

    @ApiOperation(httpMethod = "POST",value = "生成rid")
    @RequestMapping("front/getRid")
    public ResponseResult<String> getRid(String collectionId,String srmCode,String sapCode){

        return ResponseResult.success(relationService.getRid(collectionId,srmCode,sapCode));
    }

    @ApiOperation(httpMethod = "POST",value = "生成内外箱关联码")
    @RequestMapping("front/getTempBox")
    public ResponseResult<String> getTempBox(String collectionId,String srmCode,String sapCode){

        return ResponseResult.success(relationService.getTempBox(collectionId,srmCode,sapCode));
    }

    /**
     * The ids come in the body, while num and time are request parameters; time is a Long, not a
     * date string.
     */
    @ApiOperation(httpMethod = "POST",value = "修改送货批次")
    @RequestMapping("front/editPBatch")
    public ResponseResult<String> editPBatch(@RequestBody List<String> ids, String num,Long time){

        return ResponseResult.success(relationService.editPBatch(ids,num,time));
    }

    @ApiOperation(httpMethod = "POST",value = "是否允许修改送货批次")
    @RequestMapping("front/judgeAllowEditPBatch")
    public ResponseResult<Boolean> judgeAllowEditPBatch(@RequestBody List<String> ids){

        // Returns the service's yes/no answer for the whole set of ids.
        return ResponseResult.success(relationService.judgeAllowEditPBatch(ids));
    }


    @ApiOperation(httpMethod = "POST",value = "导入混装excel")
    @RequestMapping("/importExcel")
    public void importExcel(MultipartHttpServletRequest request){

        importExcelService.importExcel(request);
    }

    @ApiOperation(httpMethod = "GET",value = "导入混装excel")
    @RequestMapping("/getImportExcelTemplate")
    public void getImportExcelTemplate(HttpServletResponse response){

        importExcelService.getImportExcelTemplate(response);
    }

    @RequestMapping("/recalNetWeight")
    public ResponseResult<String> recalNetWeight(@RequestBody List<DeliveryOrder> deliveryOrderList){

        return ResponseResult.success(relationService.recalNetWeight(deliveryOrderList));
    }

    @ApiOperation(httpMethod = "POST",value = "导入条码")
    @RequestMapping("/front/importQRid")
    public ResponseResult<String> importQRid(@RequestBody QRIDCreateData qridCreateData){
        // The token must map to a company code, otherwise the request is rejected with the token
        // in the message.
        String companyCode = deliveryOrderAutoService.selectCompanyByUsbKey(qridCreateData.getToken());
        if (StringUtils.isBlank(companyCode)){
            throw new CommonException("未识别Token:"+qridCreateData.getToken());
        }
        List<QRExcelData> data = qridCreateData.getData();
        if(CollectionUtils.isEmpty(data)){
        	throw new CommonException("条码信息不能为空");
        }
        // A single row with a blank inner barcode rejects the whole request, with the same message
        // as an empty list.
        Long count = data.stream().filter(item -> StringUtils.isBlank(item.getInRid())).count();
        if(count > 0) {
        	throw new CommonException("条码信息不能为空");
        }
        // The mixed-box check applies only to company codes starting with "1" or "3"; all other
        // companies skip it.
        if(companyCode.startsWith("1") || companyCode.startsWith("3")) {
	        List<QRExcelData> outRids = data.stream().filter(item -> !StringUtils.isBlank(item.getOutRid())).collect(Collectors.toList());
	        // Rows without an outer barcode are skipped, and the rest are grouped by outer box,
	        // then by material number. For example, rows (O1,M1), (O1,M2), (O2,M1) give O1 two
	        // materials, which rejects the request naming O1.
	        Map<String,Map<String, List<QRExcelData>>> map = outRids.stream().collect(Collectors.groupingBy(QRExcelData::getOutRid, Collectors.groupingBy(QRExcelData::getMaterialNo)));
	        Set<Map.Entry<String, Map<String, List<QRExcelData>>>> set = map.entrySet();
	        Iterator<Map.Entry<String, Map<String, List<QRExcelData>>>> iterator = set.iterator();
	        while (iterator.hasNext()) {
	        	Map.Entry<String, Map<String, List<QRExcelData>>> mapEntry = iterator.next();
	        	Map<String, List<QRExcelData>> skuMap = mapEntry.getValue();
	        	int sizeSku = skuMap.keySet().size();
	        	// The first outer box found with more than one material stops the loop. Which box
	        	// is reported depends on the map's iteration order.
	        	if(sizeSku > 1) {
	        		throw new CommonException("不允许混箱，外箱："+mapEntry.getKey());
	        	}
			}
        }
        // Runs only after every check above has passed, and receives the company code resolved
        // from the token.
        importExcelService.importQRid(qridCreateData,companyCode);
        return ResponseResult.success("");
    }


}
