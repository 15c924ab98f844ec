/*
 * Exposes POST endpoints under address/service/ for an address table where each row points to its
 * parent through a pid. Query endpoints turn an optional QueryParamWapper into an
 * AddressConfigExample through CriteriaUtils, often ordered by NAME_PINYIN, and pass it to
 * AddressConfigService. Write endpoints hand entities straight to the service, which clears its
 * cache. Each result is wrapped in ResponseResult.success. loadAreaSelect supports cascading
 * dropdowns row by row by attaching to each CompanyRawMaterial the child lists of its country,
 * province and city.
 */
package com.selbelor.huayang.address.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterial;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.address.dao.AddressConfigMapper;
import com.selbelor.huayang.address.pojo.AddressConfig;
import com.selbelor.huayang.address.pojo.AddressConfigExample;
import com.selbelor.huayang.address.service.AddressConfigService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *地址管理的设计，类似省市区管理 主要是用于地址的选择，下拉项等
 */
@Api(value = "地址配置接口")
@Controller
@RequestMapping("address")
public class AddressController {

    private static final Logger LOGGER = LoggerFactory.getLogger(AddressController.class);

    @Autowired
    AddressConfigService addressConfigService;

    @Resource
    AddressConfigMapper addressConfigMapper;

    /**
     * With no body, the service starts from the rows whose pid is "0". The service caches the
     * result, so a repeated identical query skips the recursive database walk until a write clears
     * the cache.
     */
    @ApiOperation(httpMethod = "POST", value = "查询某节点及其子节点,无参数则顶层开始")
    @RequestMapping(value = { "service/queryTree" })
    @ResponseBody
    public ResponseResult<List<AddressConfig>> queryTree(@RequestBody(required = false) QueryParamWapper wapper) {
        return ResponseResult.success(addressConfigService.queryTree(wapper));
    }

    @ApiOperation(httpMethod = "POST", value = "查询某级节点")
    @RequestMapping(value = { "service/queryAdress" })
    @ResponseBody
    public ResponseResult<List<AddressConfig>> queryAdress(@RequestBody(required = true) QueryParamWapper wapper) {
        // Returns a single flat list ordered by pinyin, with no children attached.
        AddressConfigExample example = new AddressConfigExample();
        example.setOrderByClause("NAME_PINYIN ASC");//按拼音排序
        if(wapper!=null){
            CriteriaUtils.addExample(example, wapper);
        }
        List<AddressConfig> addressConfigs = addressConfigService.queryAllObjByExample(example);
        return ResponseResult.success(addressConfigs);
    }

    @ApiOperation(httpMethod = "POST", value = "查询某级下子节点")
    @RequestMapping(value = { "service/findAddressChildren" })
    @ResponseBody
    public ResponseResult<PageView<AddressConfig>> findAddressChildren(
            @ApiParam(value = "分页索引", required = false, defaultValue = "1") @RequestParam(defaultValue = "1") int pageNo,
            @ApiParam(value = "每页的数量", required = false, defaultValue = "10") @RequestParam(defaultValue = "10") int pageSize,
            @RequestBody(required = false) QueryParamWapper wapper) {
        AddressConfigExample example = new AddressConfigExample();
        example.setOrderByClause("NAME_PINYIN ASC");//按拼音排序
        // The page window has to be set on the example before the call, because queryObjByPage
        // reads the PageView back from the example and fills it with the selected rows. With the
        // defaults, a request gets page 1 with 10 rows.
        example.setPageView(new PageView(pageNo,pageSize));
        if(wapper!=null){
            CriteriaUtils.addExample(example, wapper);
        }
        return ResponseResult.success(addressConfigService.queryObjByPage(example));
    }

    @ApiOperation(httpMethod = "POST", value = "新建配置")
    @RequestMapping(value = { "service/addConfig" })
    @ResponseBody
    public ResponseResult<AddressConfig> addConfig(@RequestBody AddressConfig data) {
        // The response echoes the posted entity rather than re-reading the stored row.
        addressConfigService.addObj(data);
        return ResponseResult.success(data);
    }

    @ApiOperation(httpMethod = "POST", value = "删除配置")
    @RequestMapping(value = { "service/deleteConfig" })
    @ResponseBody
    public ResponseResult<String> deleteConfig(@RequestBody List<String> data) {
        // Only the first id in the list is used, and the service removes that row and all of its
        // descendants. An empty list throws IndexOutOfBoundsException before anything is deleted.
        addressConfigService.deleteObjById(data.get(0));
        return ResponseResult.success(null);
    }

    @ApiOperation(httpMethod = "POST", value = "更新配置")
    @RequestMapping(value = { "service/updateConfig" })
    @ResponseBody
    public ResponseResult<AddressConfig> updateConfig(@RequestBody AddressConfig data) {
        addressConfigService.modifyObj(data);
        return ResponseResult.success(data);
    }

    @ApiOperation(httpMethod = "POST", value = "更新配置")
    @RequestMapping(value = { "service/updateConfiglist" })
    @ResponseBody
    public ResponseResult<List<AddressConfig>> updateConfiglist(@RequestBody List<AddressConfig> addressConfigs) {
        // The service runs all the updates in one transaction, so a runtime failure on any element
        // rolls back the earlier ones. Each row goes through updateByPrimaryKeySelective.
        addressConfigService.modifyAllObj(addressConfigs);
        return ResponseResult.success(addressConfigs);
    }

    @ApiOperation(httpMethod = "POST", value = "地址级联查询")
    @RequestMapping(value = { "service/queryByPid" })
    @ResponseBody
    public ResponseResult<List<AddressConfig>> queryByPid(@RequestBody(required = true) QueryParamWapper wapper) {
        // Unlike queryAdress, no order clause is set, so the database decides the order of the
        // rows returned.
        AddressConfigExample example = new AddressConfigExample();
        if(wapper!=null){
            CriteriaUtils.addExample(example, wapper);
        }
        List<AddressConfig> addressConfigs = addressConfigService.queryAllObjByExample(example);
        return ResponseResult.success(addressConfigs);
    }


    @ApiOperation(httpMethod = "POST", value = "初始化每行的地址信息")
    @RequestMapping(value = { "service/loadAreaSelect" })
    @ResponseBody
    public ResponseResult<JSONArray> loadAreaSelect(@RequestBody(required = true) List<CompanyRawMaterial> list) {
        // Child lists are memoised per parent id for this request only. One map can hold ids from
        // all three levels because every key is just a parent id. For example, three rows with the
        // same country and province and a blank city cost two queryChildren calls instead of six.
        Map<String,List<AddressConfig>> map = new HashMap<>();
        JSONArray arr = new JSONArray();
        if (list != null && list.size() > 0) {
            for (CompanyRawMaterial tmp : list) {
                // Round-trips the entity through fastjson, so the output row keeps all of its own
                // fields and can take the extra list properties.
                JSONObject json = JSONObject.parseObject(JSONObject.toJSONString(tmp));
                if (StringUtils.isNotBlank(tmp.getCountry())) {
                    if(!map.containsKey(tmp.getCountry())){
                        map.put(tmp.getCountry(),addressConfigService.queryChildren(tmp.getCountry()));
                    }
                    // Each list holds the children of the selected value, which are the options
                    // for the next dropdown. When a level is blank, its list key is left out of
                    // the row.
                    json.put("provinceList", map.get(tmp.getCountry()));//查询省级地址
                }
                if (StringUtils.isNotBlank(tmp.getProvince())) {
                    if(!map.containsKey(tmp.getProvince())){
                        map.put(tmp.getProvince(),addressConfigService.queryChildren(tmp.getProvince()));
                    }
                    json.put("cityList", map.get(tmp.getProvince()));//查询市级地址
                }
                if (StringUtils.isNotBlank(tmp.getCity())) {
                    if(!map.containsKey(tmp.getCity())){
                        map.put(tmp.getCity(),addressConfigService.queryChildren(tmp.getCity()));
                    }
                    json.put("areaList", map.get(tmp.getCity()));//查询县级地址
                }
                arr.add(json);
            }
        }
        return ResponseResult.success(arr);
    }

}
