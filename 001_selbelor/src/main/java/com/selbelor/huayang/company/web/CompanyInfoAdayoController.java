/*
 * Serves two Spring MVC endpoints that turn supplier rows, queried with an address join through
 * CompanySapRelationService, into CompanyMapVO trees with one top node per company id and,
 * optionally, geolocated raw-material rows as children. Both endpoints turn the optional
 * QueryParamWapper into a query example, default the ordering to newest first, and prefer a
 * company's supplier type "1" row when several rows share an id. findCompany adds exact-match
 * region and product-category filters and returns the tree together with a count. listCompany
 * returns the bare list and attaches children per company code only when showRaw is set. The
 * private getAddress helper builds display addresses from AddressConfig labels for both top and
 * child nodes.
 */
package com.selbelor.huayang.company.web;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterial;
import com.selbelor.base.certification.rawmaterial.entity.CompanyRawMaterialExample;
import com.selbelor.base.certification.rawmaterial.service.CompanyRawMaterialService;
import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.company.entity.CompanySapRelation;
import com.selbelor.base.company.entity.CompanySapRelationExample;
import com.selbelor.base.company.service.CompanySapRelationService;
import com.selbelor.base.company.service.CompanyService;
import com.selbelor.base.company.service.CompanyUserRefService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.address.pojo.AddressConfig;
import com.selbelor.huayang.address.service.AddressConfigService;
import com.selbelor.huayang.company.pojo.CompanyMapVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Mounted under CompanyInfoAdayo, so the endpoints answer at CompanyInfoAdayo/service/findCompany
 * and CompanyInfoAdayo/service/listCompany, both returning their result as the response body.
 */
@Api(value = "企业信息查询")
@Controller
@RequestMapping("CompanyInfoAdayo")
public class CompanyInfoAdayoController {
    /**
     * Supplies the company rows, both through the address-joined query and through plain lookups
     * by company id for raw-material suppliers missing from the first result.
     */
    @Resource
    protected CompanySapRelationService companySapRelationService;

    /**
     * Source of the raw-material rows that become child nodes; only enabled rows with both
     * latitude and longitude are ever requested from it.
     */
    @Resource
    private CompanyRawMaterialService companyRawMaterialService;

    /**
     * Resolves province, city and area ids into display labels inside getAddress, one lookup per
     * resolved part.
     */
    @Autowired
    AddressConfigService addressConfigService;

    @Resource
    protected GenerateCodeService generateCodeService;

    @Resource
    protected UserService userService;

    @Resource
    protected CompanyUserRefService companyUserRefService;

    @Resource
    protected CompanyService companyService;


    /**
     * Builds the tree in three passes: supplier rows keyed by company id, then raw-material rows
     * attached under their supplier, then a product-category filter on the tops. The count field
     * starts at the number of distinct company ids from the first query and grows by one per
     * attached child, so three companies with two attached raw materials give 5; tops dropped
     * later by the category filter still count, and tops added from raw-material suppliers do not.
     */
    @ApiOperation(value = "查询供应商信息", httpMethod = "GET")
    @RequestMapping(value = "service/findCompany")
    @ResponseBody
    public ResponseResult<Map<String, Object>> findCompany(@RequestBody(required = false) QueryParamWapper wapper) {
        Map<String, Object> reslut = new HashMap<String, Object>();

        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        sapRelationExample.createCriteria();
        if (wapper != null) {
            CriteriaUtils.addExample(sapRelationExample, wapper);
        }
        // An order supplied through the wrapper wins; otherwise rows come newest first, which
        // decides which row is seen first for each company id.
        if (StringUtils.isBlank(sapRelationExample.getOrderByClause())) {
            sapRelationExample.setOrderByClause("CREATE_TIME DESC");
        }
        List<CompanySapRelation> companyView = companySapRelationService.queryCompanyAddressByExample(sapRelationExample);

        // map holds every row per company id; it builds the tops only when the raw-material query
        // finds nothing.
        Map<String, List<CompanySapRelation>> map = new HashMap<>();
        Map<String, CompanyMapVO> companyMapVOMap = new HashMap<>();
        //优先搜索供应商类型
        if (!CollectionUtils.isEmpty(companyView)) {
            // For each company id the first row is kept and any later row with supplier type "1"
            // replaces it, so the last such row wins: for rows A (type 2), B (type 1), C (type 1)
            // of one id, C is kept.
            for (int i = 0; i < companyView.size(); i++) {
                CompanyMapVO top = new CompanyMapVO();
                BeanUtils.copyProperties(companyView.get(i), top);
                //当前的公司信息里面与父级不一样
                String addressTop = this.getAddress(companyView.get(i));
                // getAddress returns an empty string when neither province nor English province is
                // set; the copied address is then left as it was.
                if (addressTop.length() > 0) {
                    //原子信息的数据
                    top.setAddress(addressTop);
                }
                if (companyMapVOMap.containsKey(companyView.get(i).getCompanyId())) {
                    if ("1".equals(companyView.get(i).getSupplierType())) {
                        companyMapVOMap.put(companyView.get(i).getCompanyId(), top);
                    }
                } else {
                    companyMapVOMap.put(companyView.get(i).getCompanyId(), top);
                }


            }
            map = companyView.stream().collect(Collectors.groupingBy(CompanySapRelation::getCompanyId));

        }

        int count = companyMapVOMap.size();

        List<CompanyMapVO> view = new ArrayList<>();
        // With no wrapper every parameter below is null, which turns off the matching filter.
        String type = wapper != null ? wapper.getParamValue("productTypeFirst") : null;
        List<String> typelist = new ArrayList<>();

        //产品品类不为空
        if (!StringUtils.isBlank(type)) {
            // productTypeFirst is expected as a JSON array of category strings such as ["A","B"];
            // a blank value leaves typelist empty, which disables category filtering everywhere
            // below.
            typelist = JSONObject.parseArray(type, String.class);
        }
        //增加数据源 增加供应商明细信息 供应商，国家，省，市，区
        String companyName = wapper != null ? wapper.getParamValue("companyName") : null;
        String country = wapper != null ? wapper.getParamValue("country") : null;
        String province = wapper != null ? wapper.getParamValue("province") : null;
        String city = wapper != null ? wapper.getParamValue("city") : null;
        String area = wapper != null ? wapper.getParamValue("area") : null;
        //原材料
        CompanyRawMaterialExample companyRawMaterialExample = new CompanyRawMaterialExample();
        CompanyRawMaterialExample.Criteria criteria1 = companyRawMaterialExample.createCriteria();
        criteria1.andIsEnableEqualTo(1);

        //只有当父集数据不为空时候设置In查询
        if (!CollectionUtils.isEmpty(companyView)) {
            // When the supplier query returned nothing, no company-code restriction is added, so
            // the raw-material query spans all suppliers, limited only by the filters that follow.
            criteria1.andSupCompanySrmCodeIn(companyView.stream().map(CompanySapRelation::getCompanyCode).collect(Collectors.toList()));
        }
        criteria1.andLatIsNotNull();
        criteria1.andLngIsNotNull();

        // The name and region parameters filter only the raw-material query, by exact equality;
        // the supplier rows were filtered by the wrapper's own conditions alone.
        if (!StringUtils.isEmpty(companyName)) {
            criteria1.andSupplierEqualTo(companyName);
        }

        if (!StringUtils.isEmpty(country)) {
            criteria1.andCountryEqualTo(country);
        }
        if (!StringUtils.isEmpty(province)) {
            criteria1.andProvinceEqualTo(province);
        }
        if (!StringUtils.isEmpty(city)) {
            criteria1.andCityEqualTo(city);
        }
        if (!StringUtils.isEmpty(area)) {
            criteria1.andAreaEqualTo(area);
        }
        List<CompanyRawMaterial> list = companyRawMaterialService.queryAllObjByExample(companyRawMaterialExample);

        //这里开始对原材料去重 原材料细分到供应商的原子信息
        HashSet RawSet = new HashSet();
        HashSet companySet = new HashSet();

        if (CollectionUtils.isNotEmpty(list)) {
            List<String> isGet = new ArrayList<>();
            // Each raw-material row is handled at most once per key of supplier text plus supplier
            // company id, e.g. "Acme" and "42" give "Acme42"; the key is recorded before any skip,
            // so a skipped row's duplicates are skipped too.
            for (int i = 0; CollectionUtils.isNotEmpty(list) && i < list.size(); i++) {
                CompanyRawMaterial companyRawMaterial = list.get(i);
                //当前供应商下面的原材料对象
                if (!RawSet.contains(companyRawMaterial.getSupplier() + companyRawMaterial.getSupCompanyId())) {
                    RawSet.add(companyRawMaterial.getSupplier() + companyRawMaterial.getSupCompanyId());
                    //原材料供应商  不在当前的map里面
                    if (!companyMapVOMap.containsKey(companyRawMaterial.getSupCompanyId())) {
                        CompanySapRelationExample example = new CompanySapRelationExample();
                        CompanySapRelationExample.Criteria criteria2 = example.createCriteria();
                        criteria2.andCompanyIdEqualTo(companyRawMaterial.getSupCompanyId());
                        List<CompanySapRelation> res = companySapRelationService.queryAllObjByExample(example);
                        if (CollectionUtils.isNotEmpty(res)) {
                            //返回知道内的产品品类比如果不存在那么应该缺省处理
                            if (CollectionUtils.isEmpty(typelist) || typelist.contains(res.get(0).getProductTypeFirst())) {
                                map.put(companyRawMaterial.getSupCompanyId(), res);
                                CompanyMapVO top = new CompanyMapVO();
                                BeanUtils.copyProperties(res.get(0), top);

                                if (!isGet.contains(companyRawMaterial.getSupCompanySrmCode())) {
                                    //获取当前的地址信息
                                    String addressTop = this.getAddress(res.get(0));
                                    if (addressTop.length() > 0) {
                                        //原子信息的数据
                                        top.setAddress(addressTop);
                                    }
                                } else {
                                    isGet.add(companyRawMaterial.getSupCompanySrmCode());
                                }
                                companyMapVOMap.put(companyRawMaterial.getSupCompanyId(), top);
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }

                    // The child copies the raw-material fields, takes the supplier text as its
                    // name and gets its id prefixed, so id 15 becomes "RAW15".
                    CompanyMapVO companyMapVO = new CompanyMapVO();
                    BeanUtils.copyProperties(companyRawMaterial, companyMapVO);
                    companyMapVO.setCompanyName(companyRawMaterial.getSupplier());
                    companyMapVO.setId("RAW" + companyMapVO.getId());
                    // Passing a CompanyMapVO to getAddress compiles only because it is a
                    // CompanySapRelation subtype, so the child's region ids resolve the same way
                    // as a supplier's.
                    String address = this.getAddress(companyMapVO);
                    if (address.length() > 0) {
                        companyMapVO.setAddress(address);
                    }
                    CompanyMapVO top = companyMapVOMap.get(companyRawMaterial.getSupCompanyId());
                    // Tops from the first query were never category-checked, so they are checked
                    // here; a child under a non-matching top is discarded without being counted.
                    if (CollectionUtils.isNotEmpty(typelist) && !typelist.contains(top.getProductTypeFirst())) {
                        continue;
                    }

                    // A missing or empty children list is replaced by a new one holding this
                    // child; otherwise the child is appended to the existing list.
                    List<CompanyMapVO> companyMapVOS = top.getChildrens();
                    if (CollectionUtils.isEmpty(companyMapVOS)) {
                        companyMapVOS = new ArrayList<>();
                        companyMapVOS.add(companyMapVO);
                        top.setChildrens(companyMapVOS);
                    } else {
                        companyMapVOS.add(companyMapVO);
                    }

                    // Each attached child adds one to count, whichever top it lands under.
                    count++;
                    companySet.add(top.getCompanyName() + top.getCompanyId());
                }

            }
            // When raw materials were found, every entry in the company map that matches the type
            // filter is returned, including companies that got no children.
            for (CompanyMapVO vo : companyMapVOMap.values()) {
                // The order of view follows HashMap iteration over company ids, not the query's
                // CREATE_TIME ordering.
                if (CollectionUtils.isEmpty(typelist) || typelist.contains(vo.getProductTypeFirst())) {
                    view.add(vo);
                }
            }
        } else {
            // With no raw materials, one top node per company id is built from the last supplier
            // type "1" row of its group, else its first row; nodes outside the product type filter
            // are skipped, and the node count can differ from the count field.
            Set<Map.Entry<String, List<CompanySapRelation>>> set = map.entrySet();
            Iterator<Map.Entry<String, List<CompanySapRelation>>> iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<CompanySapRelation>> entry = iterator.next();
                List<CompanySapRelation> value = entry.getValue();
                CompanySapRelation row = value.get(0);
                for (CompanySapRelation relation : value) {
                    if ("1".equals(relation.getSupplierType())) {
                        row = relation;
                    }
                }
                if (CollectionUtils.isNotEmpty(typelist) && !typelist.contains(row.getProductTypeFirst())) {
                    continue;
                }
                CompanyMapVO top = new CompanyMapVO();
                BeanUtils.copyProperties(row, top);
                String addressTop = this.getAddress(row);

                if (addressTop.length() > 0) {
                    //原子信息的数据
                    top.setAddress(addressTop);
                }
                view.add(top);
            }
        }

        reslut.put("count", count);
        reslut.put("body", view);
        return ResponseResult.success(reslut);
    }

    /**
     * Returns one CompanyMapVO per company id from the wrapper-filtered supplier query, failing
     * with ResponseCode.Fail and a null body when no rows match. Unlike findCompany it applies no
     * category or region filters, and raw-material children are queried per distinct company code
     * only when showRaw is true.
     */
    @ApiOperation(value = "查询陌生供应商，潜在供应商，合格供应商、淘汰供应商、受限供应商列表", httpMethod = "POST")
    @RequestMapping(value = "service/listCompany")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "roleEnum", value = "陌生供应商，潜在供应商，合格供应商、淘汰供应商、受限供应商（stranger/potenial/qualified/eliminate/bounded）", required = false,
                    paramType = "query", dataType = "String", defaultValue = "stranger"),
            @ApiImplicitParam(name = "wapper", value = "查询条件,属性名请参考 Supplier", required = false,
                    paramType = "body", dataType = "QueryParamWapper")
    })
    @ResponseBody
    public ResponseResult<List<CompanyMapVO>> listCompany(
            @RequestParam(required = false, defaultValue = "false") boolean showRaw, @RequestBody(required = false) QueryParamWapper wapper) throws Exception {
        CompanySapRelationExample sapRelationExample = new CompanySapRelationExample();
        if (wapper != null) {
            CriteriaUtils.addExample(sapRelationExample, wapper);
        }
        if (StringUtils.isBlank(sapRelationExample.getOrderByClause())) {
            sapRelationExample.setOrderByClause("CREATE_TIME DESC");
        }
        List<CompanySapRelation> companyView = companySapRelationService.queryCompanyAddressByExample(sapRelationExample);

        if (CollectionUtils.isEmpty(companyView)) {
            return ResponseResult.fail(ResponseCode.Fail, null);
        }
        List<CompanyMapVO> view = new ArrayList<>();

        Map<String, CompanyMapVO> companyMapVOMap = new HashMap<>();
        //优先搜索供应商类型
        companyView.stream().forEach(companySapRelation -> {
            // The composed address is written onto the queried entity itself before copying, so
            // the node picks it up through copyProperties.
            String address = this.getAddress(companySapRelation);
            if (address.length() > 0) {
                companySapRelation.setAddress(address);
            }
            CompanyMapVO vo = new CompanyMapVO();
            BeanUtils.copyProperties(companySapRelation, vo);
            // Same selection as findCompany: the first row per company id, replaced by any later
            // row with supplier type "1".
            if (companyMapVOMap.containsKey(companySapRelation.getCompanyId())) {
                if ("1".equals(companySapRelation.getSupplierType())) {
                    companyMapVOMap.put(companySapRelation.getCompanyId(), vo);
                }
            } else {
                companyMapVOMap.put(companySapRelation.getCompanyId(), vo);
            }

        });

        // The list order follows HashMap iteration over company ids, not the query's ordering.
        view.addAll(companyMapVOMap.values().stream().collect(Collectors.toList()));
        //如果需要展示原材料
        if (showRaw) {
            List<CompanyRawMaterial> companyRawMaterials = new ArrayList<>();
            List<String> doSearch = new ArrayList<>();
            // One raw-material query runs per distinct company code; a later node whose code was
            // already searched is skipped and gets no children set here.
            for (int i = 0; i < view.size(); i++) {
                if (doSearch.contains(view.get(i).getCompanyCode())) {
                    continue;
                }
                doSearch.add(view.get(i).getCompanyCode());

                CompanyRawMaterialExample companyRawMaterialExample = new CompanyRawMaterialExample();
                CompanyRawMaterialExample.Criteria criteria1 = companyRawMaterialExample.createCriteria();
                criteria1.andIsEnableEqualTo(1);

                criteria1.andSupCompanySrmCodeEqualTo(view.get(i).getCompanyCode());
                criteria1.andLatIsNotNull();
                criteria1.andLngIsNotNull();

                List<CompanyRawMaterial> list = companyRawMaterialService.queryAllObjByExample(companyRawMaterialExample);

                //父节点
                List<CompanyMapVO> childs = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    CompanyMapVO companyMapVO = new CompanyMapVO();
                    BeanUtils.copyProperties(list.get(j), companyMapVO);
                    companyMapVO.setCompanyName(list.get(j).getSupplier());
                    companyMapVO.setId("RAW" + companyMapVO.getId());
                    // Children take the parent's product category, replacing whatever
                    // copyProperties put there.
                    companyMapVO.setProductTypeFirst(view.get(i).getProductTypeFirst());
                    String address = this.getAddress(companyMapVO);
                    if (address.length() > 0) {
                        companyMapVO.setAddress(address);
                    }
                    childs.add(companyMapVO);
                }
                view.get(i).setChildrens(childs);
            }
        }
        return ResponseResult.success(view);
    }


    //利用地址解析
    private String getAddress(CompanySapRelation companySapRelation) {
        // With a province set, the labels of province, city and area are joined with no separator,
        // each level only after the one above resolved, and the stored address follows; e.g.
        // Guangdong, Shenzhen, Nanshan and "1 Road" give "GuangdongShenzhenNanshan1 Road".
        // Otherwise an English province selects the branch below, and with neither the result is
        // empty.
        String address = "";
        if (StringUtils.isNotBlank(companySapRelation.getProvince())) {
            //拼接地址接口获取省
            AddressConfig addressConfig = addressConfigService.queryObjById(companySapRelation.getProvince());
            if (addressConfig != null) {
                address = address + addressConfig.getLabel();
                if (StringUtils.isNotBlank(companySapRelation.getCity())) {
                    addressConfig = addressConfigService.queryObjById(companySapRelation.getCity());
                    if (addressConfig != null) {
                        address = address + addressConfig.getLabel();
                        if (StringUtils.isNotBlank(companySapRelation.getArea())) {
                            addressConfig = addressConfigService.queryObjById(companySapRelation.getArea());
                            if (addressConfig != null) {
                                address = address + addressConfig.getLabel();
                            }
                        }
                    }

                }
            }
            // The stored street address is appended even when the province id resolved to no
            // label.
            address = address + companySapRelation.getAddress();
        } else if (StringUtils.isNotBlank(companySapRelation.getProvinceEn())) {
            // The English form builds from the street outward: the stored address, then the area,
            // city and province labels, each followed by a comma.
            String addressEN = companySapRelation.getAddress();
            if (StringUtils.isNotBlank(companySapRelation.getAreaEn())) {
                AddressConfig addressConfig = addressConfigService.queryObjById(companySapRelation.getAreaEn());
                if (addressConfig != null) {
                    addressEN = addressEN + addressConfig.getLabel() + ",";
                }
            }

            if (StringUtils.isNotBlank(companySapRelation.getCityEn())) {
                AddressConfig addressConfig = addressConfigService.queryObjById(companySapRelation.getCityEn());
                if (addressConfig != null) {
                    addressEN = addressEN + addressConfig.getLabel() + ",";
                }
            }

            if (StringUtils.isNotBlank(companySapRelation.getProvinceEn())) {
                AddressConfig addressConfig = addressConfigService.queryObjById(companySapRelation.getProvinceEn());
                if (addressConfig != null) {
                    addressEN = addressEN + addressConfig.getLabel() + ",";
                }
            }
            // The final comma is cut off, so "1 Main StNanshan,Shenzhen,Guangdong," becomes "1
            // Main StNanshan,Shenzhen,Guangdong"; an index of 0 or -1 leaves the text as built.
            int index = addressEN.lastIndexOf(",");
            if (index > 0) {
                address = addressEN.substring(0, index);
            } else {
                address = addressEN;
            }
        }
        return address;
    }

}
