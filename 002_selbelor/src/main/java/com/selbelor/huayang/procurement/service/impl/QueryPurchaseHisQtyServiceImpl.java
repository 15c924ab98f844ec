/*
 * Builds a page of materials enriched with their category property values and with a historical
 * purchase quantity from SAP. findMaterialHisByPage loads the material page and fills in property
 * groups, keys and values through the material services. It then maps every material to a
 * MaterialHisVo. For each material with a code and a non-blank cycle, queryHisQuantity turns the
 * cycle into a day count, and getDataFromSap sends one SOAP request with that count and the
 * zero-padded code. SAP connection settings are read once into static fields when the class loads.
 */
package com.selbelor.huayang.procurement.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.MaterialExample;
import com.selbelor.base.material.entity.MaterialPropKey;
import com.selbelor.base.material.entity.MaterialPropKeyExample;
import com.selbelor.base.material.entity.MaterialPropKeyGroup;
import com.selbelor.base.material.entity.MaterialPropKeyGroupExample;
import com.selbelor.base.material.entity.MaterialPropValue;
import com.selbelor.base.material.entity.MaterialPropValueExample;
import com.selbelor.base.material.service.MaterialPropKeyGroupService;
import com.selbelor.base.material.service.MaterialPropKeyService;
import com.selbelor.base.material.service.MaterialPropValueService;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.mould.master.service.MouldService;
import com.selbelor.base.purchase.web.vo.MaterialHisVo;
import com.selbelor.huayang.common.exception.SapException;
import com.selbelor.huayang.procurement.sap.ZsrmProcurementCountResponse;
import com.selbelor.huayang.procurement.service.QueryPurchaseHisQtyService;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service(value = "queryPurchaseHisQtyService")
public class QueryPurchaseHisQtyServiceImpl implements QueryPurchaseHisQtyService {
    private static Logger log = LoggerFactory.getLogger(QueryPurchaseHisQtyServiceImpl.class);

    private static final String PREFIX = "000";

    @Resource
    protected MouldService mouldService;

    @Resource
    protected MaterialService materialService;

    @Resource
    protected MaterialPropKeyGroupService materialPropKeyGroupService;

    @Resource
    protected MaterialPropKeyService materialPropKeyService;

    @Resource
    protected MaterialPropValueService materialPropValueService;


    /**
     * These connection settings are shared by all instances and are filled once by the static
     * block below.
     */
    private static String serviceUrl;
    private static String serviceNameSpace;
    private static String serviceMethod;
    private static String username;
    private static String password;

    static {
        // Runs at class initialisation. A missing bundle or key throws here, so the class fails to
        // initialise and the service bean cannot be created.
        ResourceBundle rb = ResourceBundle.getBundle("service_sap");
        serviceUrl       = rb.getString("soap.face.procurement.url");
        serviceNameSpace = rb.getString("soap.face.procurement.ns");
        serviceMethod    = rb.getString("soap.face.procurement.method");
        username         = rb.getString("soap.face.procurement.username");
        password         = rb.getString("soap.face.procurement.password");
    }


    /**
     * 接口描述：由物料编码查询SAP中该物料的历史采购数量
     **/
    private BigDecimal getDataFromSap(String code,String day) {
        // The code is left-padded to 18 characters before sending. For example, "12345" becomes
        // thirteen zeros followed by "12345".
        String strCode = addZeroForNum(code,18);
        log.debug("【查询sap物料历史采购数量接口】物料编码为[{}],补0后的物料编码为[{}],采购周期天数为[{}]", code, strCode,day);
        log.debug("【查询sap物料历史采购数量接口】serviceUrl为[{}]", serviceUrl);
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(serviceUrl);

        // The namespace is set on the request only when the setting is non-blank.
        if (StringUtils.isNotBlank(serviceNameSpace)) {
            request.setNamespace(serviceNameSpace);
        }

        // Basic authentication is added only when a username is set. The header value is the
        // Base64 of "username:password" after both are trimmed, with bytes taken in the platform
        // default charset.
        if (!StringUtils.isEmpty(username)) {
            String src = username.trim() + ":"
                    + password.trim();
            String encoding = new String(Base64.encodeBase64(src.getBytes()));
            Map<String, String> headers = new HashMap();
            headers.put("Authorization", "Basic " + encoding);
            request.addHeaders(headers);
        }

        request.setMethodName(serviceMethod);

        //组装xml参数
        StringBuffer sbBuffer = new StringBuffer();

        // The day count goes in as is, while the material code is XML-escaped. Together the two
        // elements form the parameters of the configured SOAP method.
        sbBuffer.append("<Daycount>" + day + "</Daycount>");
        sbBuffer.append("<Matnr>" + StringEscapeUtils.escapeXml(strCode) + "</Matnr>");
        request.setXmlParams(sbBuffer.toString());
        log.debug("【查询sap物料历史采购数量接口】请求参数为[{}]", sbBuffer.toString());

        log.debug("【查询sap物料历史采购数量接口】开始调用sap接口");
        // The timing is used only for the debug log line below.
        long startTime = System.currentTimeMillis();
        HttpCallbackResultVO<ZsrmProcurementCountResponse> vo = request.execute(ZsrmProcurementCountResponse.class);
        long endTime = System.currentTimeMillis();
        log.debug("【查询sap物料历史采购数量接口】结束调用sap接口,用时为[{}]", (endTime - startTime));

        // Any 2xx status counts as success. The response and its count must both be non-null,
        // otherwise a SapException is thrown, so this method never returns null.
        if (vo.getStatus() >= 200 && vo.getStatus() <= 299) {
            log.debug("【查询sap物料历史采购数量接口】返回结果为", vo.getResult());
            ZsrmProcurementCountResponse respone = vo.getResult();
            if (respone == null) {
                throw new SapException("查询sap物料历史采购数量,返回数据为空");
            }
            BigDecimal count = respone.getCount();
            if (count == null) {
                throw new SapException("SAP返回的物料历史采购数量为空!");
            }
            log.info("【查询sap物料历史采购数量接口】1、从sap获取的物料历史采购数量是[{}]", count);
            return count;
        } else {
            // Any other status is logged with its reason phrase and error. It is then reported as
            // a SapException whose fixed message does not depend on the actual status.
            log.error("--> http status {}", vo.getStatus());
            log.error("--> ReasonPhrase {}", vo.getReasonPhrase());
            log.error("--> error {}", vo.getError());
            throw new SapException("500 SAP Internal Server Error");
        }
    }

    /**
     * 前补0，保证物料位数，比如MM系统中物料为：ASZ0001090,补足18位后为：00000000ASZ0001090
     **/
    public static String addZeroForNum(String str, int strLength) {
        // Prepends one zero per pass until the length reaches strLength. A string already that
        // long or longer comes back unchanged, never truncated, and a null str throws
        // NullPointerException.
        int strLen = str.length();
        if (strLen < strLength) {
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append("0").append(str);// 左补0
                str = sb.toString();
                strLen = str.length();
            }
        }
        return str;
    }

    @Override
    public PageView<MaterialHisVo> findMaterialHisByPage(String projectId, String currentCompanyId, MaterialExample example, int pageNo, int pageSize, String historyPurchaseCycle) throws ParseException {
        // The material page is fetched first, and its row count is reused for the returned page at
        // the end.
        PageView<Material> pageData = materialService.queryObjByPage(example);
        List<Material> materialList = pageData.getQueryResult();
        if (CollectionUtils.isNotEmpty(materialList)) {
            for (Material material : materialList) {
                // A material without a category gets no property lookups and keeps its group list
                // as it was.
                if (StringUtils.isBlank(material.getCategoryId())) { continue; }
                MaterialPropKeyGroupExample materialPropKeyGroupExample = new MaterialPropKeyGroupExample();
                MaterialPropKeyGroupExample.Criteria materialPropKeyGroupExampleCriteria = materialPropKeyGroupExample.createCriteria();
                materialPropKeyGroupExampleCriteria.andProjectIdEqualTo(material.getProjectId());
                materialPropKeyGroupExampleCriteria.andCompanyIdEqualTo(material.getCompanyId());
                materialPropKeyGroupExampleCriteria.andMaterialCategoryIdEqualTo(material.getCategoryId());
                // Groups are matched on the material's own project, company and category.
                List<MaterialPropKeyGroup> materialPropKeyGroupList = materialPropKeyGroupService.queryAllObjByExample(materialPropKeyGroupExample);
                if (CollectionUtils.isNotEmpty(materialPropKeyGroupList)) {
                    for(MaterialPropKeyGroup materialPropKeyGroup : materialPropKeyGroupList) {
                        MaterialPropKeyExample materialPropKeyExampleExample = new MaterialPropKeyExample();
                        MaterialPropKeyExample.Criteria materialPropKeyExampleCriteria = materialPropKeyExampleExample.createCriteria();
                        // Keys are filtered by the projectId and company passed by the caller, not
                        // the material's. With the controller's criteria these are the same
                        // values.
                        materialPropKeyExampleCriteria.andProjectIdEqualTo(projectId);
                        materialPropKeyExampleCriteria.andCompanyIdEqualTo(currentCompanyId);
                        materialPropKeyExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());
                        List<MaterialPropKey> materialPropKeyList = materialPropKeyService.queryAllObjByExample(materialPropKeyExampleExample);
                        if (CollectionUtils.isNotEmpty(materialPropKeyList)) {
                            for (MaterialPropKey materialPropKey : materialPropKeyList) {
                                MaterialPropValueExample materialPropValueExample = new MaterialPropValueExample();
                                MaterialPropValueExample.Criteria materialPropValueExampleCriteria = materialPropValueExample.createCriteria();
                                materialPropValueExampleCriteria.andProjectIdEqualTo(material.getProjectId());
                                materialPropValueExampleCriteria.andCompanyIdEqualTo(material.getCompanyId());
                                materialPropValueExampleCriteria.andMaterialIdEqualTo(material.getId());
                                materialPropValueExampleCriteria.andPropKeyGroupIdEqualTo(materialPropKeyGroup.getId());
                                materialPropValueExampleCriteria.andPropKeyIdEqualTo(materialPropKey.getId());
                                materialPropValueExampleCriteria.andPropKeyEqualTo(materialPropKey.getPropKey());
                                // Values are matched on material, group, key id and key name. If
                                // several rows match, only the first is used. A key with no stored
                                // value keeps its existing propValue.
                                List<MaterialPropValue> materialPropValueList = materialPropValueService.queryAllObjByExample(materialPropValueExample);
                                if (CollectionUtils.isNotEmpty(materialPropValueList) && materialPropValueList.size() > 0) {
                                    MaterialPropValue materialPropValue = materialPropValueList.get(0);
                                    materialPropKey.setPropValue(materialPropValue.getPropValue());
                                }
                            }
                        }
                        // The key list, with its values filled in, is attached to its group. The
                        // group list is then attached to the material, so each material costs one
                        // group query, one key query per group and one value query per key.
                        materialPropKeyGroup.setMaterialPropKeyList(materialPropKeyList);
                    }
                }
                material.setMaterialPropKeyGroupList(materialPropKeyGroupList);
            }
        }
        // A new page is built for the VO type. Its row count is taken from the material query, so
        // totals still describe the materials.
        PageView<MaterialHisVo> pageView = new PageView<>(pageNo, pageSize);
        List<Material> materials = pageData.getQueryResult();
        List<MaterialHisVo> list = new ArrayList<>();
        if (materials != null && !materials.isEmpty()) {
            for (Material material : materials) {
                MaterialHisVo vo = new MaterialHisVo();
                // Spring copies each readable material property to a writable VO property with the
                // same name and a compatible type.
                BeanUtils.copyProperties(material, vo);
                vo.setHistoryPurchaseCycle(historyPurchaseCycle);
                // SAP is called once per material on the page, one after another, so a
                // SapException from any call fails the whole page. Without a cycle or a material
                // code, the quantity is reported as "0".
                if (StringUtils.isNotBlank(historyPurchaseCycle) && StringUtils.isNotBlank(material.getMaterialCode())) {
                    String historyPurchaseQty = queryHisQuantity(historyPurchaseCycle, material.getMaterialCode());
                    vo.setHistoryPurchaseQty(historyPurchaseQty);
                }else {
                    vo.setHistoryPurchaseQty("0");
                }
                list.add(vo);
            }
        }
        pageView.setRowCount(pageData.getRowCount());
        pageView.setQueryResult(list);
        return pageView;
    }

    /**查询历史数量
     * historyPurchaseCycle 0:近三个月 1:近六个月 2:近一年
     */
    private String queryHisQuantity(String historyPurchaseCycle,String code) throws ParseException {
        // Moves back 3, 6 or 12 months from now for cycles "0", "1" and "2". Any other value moves
        // back zero months, which makes the day count 0.
        Calendar calendar= Calendar.getInstance();
        calendar.setTime(new Date());
        switch (historyPurchaseCycle){
            case "0":
                calendar.add(Calendar.MONTH, -3);
                break;
            case "1":
                calendar.add(Calendar.MONTH, -6);
                break;
            case "2":
                calendar.add(Calendar.MONTH, -12);
                break;
            default:
                calendar.add(Calendar.MONTH, 0);
                break;
        }
        // Formatting and re-parsing both dates drops the time of day, so their difference is a
        // whole number of days. 1000*3600*24 is 86,400,000 ms, which fits in an int. For cycle "0"
        // the result is the number of days in the three months before today, about 90.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date fDate = sdf.parse(sdf.format(calendar.getTime()));
        Date oDate = sdf.parse(sdf.format(new Date()));
        long days = (oDate.getTime()-fDate.getTime())/(1000*3600*24);
        // The BigDecimal count is returned as its string form, so a count of 1500 becomes "1500".
        BigDecimal count = getDataFromSap(code,String.valueOf(days));
        return String.valueOf(count);
    }

}
