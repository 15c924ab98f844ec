/*
 * Intercepts DeliveryOrderServiceImpl.modifyAndAddHis and, once the intercepted call has saved its
 * change, reloads the delivery order and pushes a send or void of it to the HTTP services
 * configured in the service_sap and service_wms bundles. process drives the flow.
 * queryDeliveryOrderId rebuilds the order and groups its purchase lines by bstae. tranferSenderSAP
 * and tranferSenderWMS post the JSON built by the covert* methods, and tranferPack2WMS follows a
 * successful WMS send with the packing rows. One DeliveryOrder object is passed along this path,
 * so the SAP delivery number that tranferSenderSAP writes onto it is what covertWMSData later
 * sends. generateDeliveryOrderPacking is a separate public helper that is not called from this
 * path.
 */
package com.selbelor.huayang.delivery.aspect;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.material.dao.MaterialMapper;
import com.selbelor.base.material.entity.Material;
import com.selbelor.base.material.entity.SupplierMaterial;
import com.selbelor.base.material.service.MaterialService;
import com.selbelor.base.material.utils.MaterailUtils;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.EkPOItemExample;
import com.selbelor.base.purchase.entity.LIKPItem;
import com.selbelor.base.purchase.entity.LIKPItemExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.service.DeliveryOrderItemService;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.base.purchase.service.DeliveryPackageService;
import com.selbelor.base.purchase.service.SupplierOrderItemService;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.daoConf.DaoConfig;
import com.selbelor.huayang.delivery.entity.DTO.DeliveryOrder2WMSDTO;
import com.selbelor.huayang.delivery.entity.DTO.Detail;
import com.selbelor.huayang.delivery.entity.DTO.Pack2WMSDTO;
import com.selbelor.huayang.delivery.entity.LabelPackage;
import com.selbelor.huayang.qrcode.dao.DeliveryPackingMapper;
import com.selbelor.huayang.qrcode.dao.QrcodePrintMapper;
import com.selbelor.huayang.qrcode.pojo.DeliveryPacking;
import com.selbelor.huayang.qrcode.pojo.DeliveryPackingExample;
import com.selbelor.huayang.qrcode.pojo.QrcodePrint;
import com.selbelor.huayang.qrcode.pojo.QrcodePrintExample;
import com.selbelor.huayang.qrcode.service.DeliveryPackingService;
import com.selbelor.huayang.qrcode.service.QrcodePrintService;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.client.RestTemplate;

/**
 * Spring-managed AspectJ aspect; its only advice is process, which wraps the pointcut below, so
 * every call to modifyAndAddHis passes through it.
 */
@Aspect
@Component
public class DeliveryOrderServiceAspect {

    /**
     * Shared by every method here for request, response and failure logs. Each outgoing payload
     * and each reply body is logged in full.
     */
    public static Logger LOGGER = LoggerFactory.getLogger(DeliveryOrderServiceAspect.class);

    @Resource
    protected DeliveryOrderItemService deliveryOrderItemService;
    @Resource
    protected SupplierOrderItemService supplierOrderItemService;
    @Resource
    protected DeliveryPackageService deliveryPackageService;

    @Resource
    protected DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    protected DeliveryPackingMapper deliveryPackingMapper;

    @Resource
    protected QrcodePrintMapper qrcodePrintMapper;

    @Resource
    DeliveryPackingService deliveryPackingService;

    @Resource
    protected UserService userService;

    @Resource
    protected DeliveryOrderService deliveryOrderService;

    @Resource
    MaterialService materialService;

    @Resource
    private MaterialMapper materialMapper;

    @Resource
    QrcodePrintService qrcodePrintService;
    /**
     * Used for every outbound call: token login, delivery send or void, material push and packing
     * push. postForEntity always posts to a URL read from one of the two bundles.
     */
    @Resource
    private RestTemplate restTemplate;
    /**
     * Only getSkuWmsDown is read, and only in tranferSenderWMS, to decide whether unknown
     * materials are pushed to WMS before the delivery order.
     */
    @Resource
    private DaoConfig daoConfig;

    /**
     * Company codes listed here skip the service_sap push in process, even when every item carries
     * the 0004 bstae. WMS is still called for them.
     */
    private static List<String> IGNORE_SAP_CODE = Arrays.asList("AAAAAAA");

    /**
     * Loaded once, when the class initialises, from the service_wms properties bundle. getString
     * throws MissingResourceException for an absent key, and the catch in tranferSenderWMS turns
     * that into a plain Exception.
     */
    private static ResourceBundle wmsbundle = ResourceBundle.getBundle("service_wms");
    /**
     * Holds the login URL, credentials and the send and void URLs for the service_sap calls. It is
     * read on every tranferSenderSAP call, not cached in fields.
     */
    private static ResourceBundle sapbundle = ResourceBundle.getBundle("service_sap");

    /**
     * Matches modifyAndAddHis with any parameter list. process relies on its first argument being
     * the DeliveryOrder and its second the operation label.
     */
    @Pointcut(" execution( * com.selbelor.base.purchase.service.impl.DeliveryOrderServiceImpl.modifyAndAddHis(..) )")
    public void pointCut() {
    }

    /**
     * Around advice. The intercepted save runs first, and every outbound push happens after it,
     * inside the same call and so inside any transaction the caller holds.
     */
    @Around("pointCut()")
    public Object process(ProceedingJoinPoint joinPoint) {
        LOGGER.info("执行主项目对送货单的切面操作");
        Object res = null;
        Object[] args = joinPoint.getArgs();
        // The operation is compared by text with the send label 发送发货单 and the void label 作废发货单.
        // Any other value only saves, reloads and runs the 0004 mix check.
        String operation = String.valueOf(args[1]);
        // Cast before proceed so that the outer catch can still log the number and id of the
        // incoming order if the save itself fails.
        DeliveryOrder deliveryOrder = (DeliveryOrder) args[0];
        try {
            // proceed goes first so that the reload below sees what the service has just written,
            // including items added or removed by this call.
            res = joinPoint.proceed(args);
            // Filled by queryDeliveryOrderId and keyed by bstae. An item whose supplier order line
            // or EkPO row cannot be found adds no key.
            Map<String, List<SupplierOrderItem>> map = new HashMap<>();
            // Replaces the argument with a fresh copy from the database, with items, quantities,
            // bstae and package lists attached. From here on every push works on this copy.
            deliveryOrder = queryDeliveryOrderId(deliveryOrder.getId(), map);
            LOGGER.info("主项目切面操作,送货单[{}]", deliveryOrder.getDeliveryOrderNo());
            if ("发送发货单".equals(operation)) {
                // Runs only for a send, before the mix check and before any outbound call, so an
                // exception here stops both pushes.
                checkSend(deliveryOrder);
            }
            // Rejects mixing: if the 0004 key is present alongside any other bstae key, the
            // operation fails before any outbound call. For example, keys {0004, 0001} fail,
            // {0004} passes and {0001, 0002} passes.
            if (map.size() > 1 && map.keySet().contains("0004")) {
                LOGGER.error("因系统功能过渡，不允许出现004标识的采购订单与其他混搭，请删除此送货单重新建立,{}", JSONObject.toJSONString(map));
                throw new CommonException("因系统功能过渡，不允许出现004标识的采购订单与其他混搭，请删除此送货单重新建立");
            }
            //发送发货单 或 作废发货单
            if ("作废发货单".equals(operation) && deliveryOrder.getDeliveryStatus() == 2 || "发送发货单".equals(operation)) {
                // Reached for every send. A void reaches it only when the reloaded deliveryStatus
                // is 2, because && binds tighter than ||. A void in any other status returns after
                // the save without contacting either service.
                try {
                    // On a void, WMS is cancelled first, before the service_sap void. If the WMS
                    // cancel fails, the service_sap void is never attempted.
                    if ("作废发货单".equals(operation)) {
                        LOGGER.info("主项目切面操作,传WMS作废送货单[{}]", deliveryOrder.getDeliveryOrderNo());
                        tranferSenderWMS(deliveryOrder, operation);
                        LOGGER.info("主项目切面操作,传WMS作废送货单结束[{}]", deliveryOrder.getDeliveryOrderNo());
                    }
                    //推送SAP
                    if (map.size() == 1 && map.keySet().contains("0004")) {
                        // This push runs only when the map holds exactly one key and it is 0004.
                        // Orders with any other bstae, or with no keys at all, go to WMS alone.
                        String sapCode = deliveryOrder.getCompanyCode();
                        if (IGNORE_SAP_CODE.contains(sapCode)) {
                            LOGGER.info("[送货单切面]忽略SAP编码->{}", sapCode);
                        } else {

                            //已有SAP单号时重复发送，先作废原送货单
                            if (!StringUtils.isEmpty(deliveryOrder.getSapDeliveryOrderNo()) && !"作废发货单".equals(operation)) {
                                // A send for an order that already holds a SAP delivery number
                                // first voids that number and then creates a new one, so repeating
                                // a send does not leave two deliveries open.
                                LOGGER.info("主项目切面操作,重复传先作废送货单[{}]", deliveryOrder.getDeliveryOrderNo());
                                tranferSenderSAP(deliveryOrder, "作废发货单");
                                LOGGER.info("主项目切面操作,重复传先作废送货单[{}]，结束", deliveryOrder.getDeliveryOrderNo());
                            }
                            // For a send this stores the new SAP delivery number on deliveryOrder.
                            // The WMS send below reads it as purchaseOrderNo, which is why this
                            // step comes before the WMS call.
                            tranferSenderSAP(deliveryOrder, operation);
                        }
                    }
                    // 作废时已在前面传过WMS
                    if (!"作废发货单".equals(operation)) {
                        // A send always reaches WMS last. tranferSenderWMS itself voids the SAP
                        // delivery again if WMS rejects the send.
                        tranferSenderWMS(deliveryOrder, operation);
                    }
                } catch (Exception e) {
                    // Marking the transaction rollback-only undoes the save done by proceed.
                    // currentTransactionStatus throws NoTransactionException when no Spring
                    // transaction is active; the outer catch then turns that into a
                    // CommonException.
                    LOGGER.error(e.getMessage());
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    throw new CommonException(e.getMessage());
                }
            }
        } catch (Throwable throwable) {
            // Every Throwable ends here, including the CommonException thrown just above. Its
            // message is kept, its stack is logged, and it is wrapped once more.
            LOGGER.error(String.format("送货单切面错误，单据号=%s,ID=%s", deliveryOrder.getDeliveryOrderNo(), deliveryOrder.getId()), throwable);
            throw new CommonException(throwable.getMessage());
        }
        LOGGER.info("执行主项目对送货单的切面操作,完毕");
        // The return value of modifyAndAddHis is passed back unchanged. The pushes only add side
        // effects or an exception.
        return res;
    }

    /**
     * Two requests: a JSON login that yields an identitytoken, then the send or void body posted
     * with that token in the header. For a send, the delivery number returned is saved to the
     * database and copied onto deliveryOrder.
     */
    public void tranferSenderSAP(DeliveryOrder deliveryOrder, String operation) throws Exception {
        LOGGER.info("送货开始调用SAP接口");
        LOGGER.info("voucherType-->{}", deliveryOrder.getVoucherType());
        try {
            String loginUrl = sapbundle.getString("soap.face.order.loginUrl");
            String user = sapbundle.getString("soap.face.order.loginUser");
            String pwd = sapbundle.getString("soap.face.order.loginpwd");
            String url = null;
            // Only the send and void labels pick a URL. Any other operation leaves url null, and
            // the emptiness check below turns that into an exception.
            if ("发送发货单".equals(operation)) url = sapbundle.getString("soap.face.order.url");
            else if ("作废发货单".equals(operation)) url = sapbundle.getString("soap.face.order.reUrl");
            if (StringUtils.isEmpty(url) || StringUtils.isEmpty(loginUrl))
                throw new Exception("未获取到SAP URL错误");
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("userName", user);
            paramMap.put("password", pwd);
            HttpEntity<Map<String, Object>> httpEntity = new HttpEntity<>(paramMap, requestHeaders);
            //获取token
            ResponseEntity<String> exchange = restTemplate.postForEntity(loginUrl, httpEntity, String.class);
            // token stays null unless the login answers 200. The blank check below then stops the
            // call before any delivery data is posted.
            String token = null;
            if (exchange.getStatusCode().value() == 200) {
                String result = exchange.getBody();
                ObjectMapper mapper = new ObjectMapper();
                JsonNode node = mapper.readTree(result);
                token = node.get("identitytoken").asText("");
            }
            if (StringUtils.isBlank(token)) throw new Exception("未找到BI token,请联系管理员");
            // The same headers object, still carrying the JSON content type, is reused for the
            // data call, now with the token added.
            requestHeaders.set("identitytoken", token);
            String json = null;
            // covertSAPData throws CommonException for incomplete order data. covertSAPReData may
            // first recover a missing SAP number from the LIKP table and save it.
            if ("发送发货单".equals(operation)) json = covertSAPData(deliveryOrder);
            else if ("作废发货单".equals(operation)) json = covertSAPReData(deliveryOrder);
            if (StringUtils.isEmpty(json)) {
                throw new Exception("单据传SAP参数为空");
            }
            LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "请求传输SAP参数:" + json);
            HttpEntity<String> httpEntity2 = new HttpEntity<>(json, requestHeaders);
            exchange = restTemplate.postForEntity(url, httpEntity2, String.class);
            if (exchange.getStatusCode().value() != 200) {
                String msg = String.format("单据传递SAP出错，送货单:[%s],请求返回状态码:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo(), exchange.getStatusCodeValue());
                LOGGER.info(msg + ",返回结果：" + exchange.getBody());
                throw new Exception(msg);
            }
            String result = exchange.getBody();
            LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "请求传输SAP返回结果:" + result);
            ObjectMapper mapper = new ObjectMapper();
            JsonNode node = mapper.readTree(result);
            // A send is accepted when EF_DLV carries a number. Otherwise the number is looked for
            // in the LIKP rows whose VERUR equals our delivery order number.
            if ("发送发货单".equals(operation)) {
                String id = "";
                if (node.get("EF_DLV") != null) {
                    id = node.get("EF_DLV").asText("");
                }
                if (!StringUtils.isEmpty(id)) {
                    // Holding only the id and the new number, this object makes
                    // updateByPrimaryKeySelective write just that column. The in-memory order is
                    // updated too, for the WMS payload built later.
                    DeliveryOrder newOrder = new DeliveryOrder();
                    newOrder.setId(deliveryOrder.getId());
                    newOrder.setSapDeliveryOrderNo(id);
                    deliveryOrder.setSapDeliveryOrderNo(id);
                    deliveryOrderMapper.updateByPrimaryKeySelective(newOrder);
                    LOGGER.info(deliveryOrder.getDeliveryOrderNo() + "更新内箱交货单号:" + id);
                } else {
                    // Fallback lookup by our delivery order number. Only the first row's VBELN is
                    // used. With no row, the reply's msg, if any, is added to the error.
                    LIKPItemExample example = new LIKPItemExample();
                    LIKPItemExample.Criteria criteria = example.createCriteria();
                    criteria.andVERUREqualTo(deliveryOrder.getDeliveryOrderNo());
                    List<LIKPItem> likpItems = deliveryOrderMapper.selectVBELNByOrder(example);
                    if (CollectionUtils.isEmpty(likpItems)) {
                        String msg = "";
                        if (node.get("msg") != null) {
                            msg = node.get("msg").asText("");
                        }
                        if (StringUtils.isEmpty(msg)) {
                            throw new Exception("未从SAP获取到返回的关联单号");
                        }
                        throw new Exception("未从SAP获取到返回的关联单号:" + msg);
                    }
                    LOGGER.info("未接收到SAP返回单号信息,从SAP表中查");
                    DeliveryOrder newOrder = new DeliveryOrder();
                    newOrder.setId(deliveryOrder.getId());
                    newOrder.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
                    deliveryOrder.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
                    LOGGER.info(deliveryOrder.getDeliveryOrderNo() + "未接收到SAP返回单号信息,从SAP表中查,查询到单号：" + likpItems.get(0).getVbeln());
                    deliveryOrderMapper.updateByPrimaryKeySelective(newOrder);
                }
            } else if ("作废发货单".equals(operation)) {
                // A void counts as successful only if every O_RETURN entry has TYPE S. The first
                // other TYPE throws its MESSAGE. An empty array passes.
                Iterator<JsonNode> iterator = node.get("O_RETURN").elements();
                while (iterator.hasNext()) {
                    JsonNode jsonNode = iterator.next();
                    String type = jsonNode.get("TYPE").asText("");
                    String msg = jsonNode.get("MESSAGE").asText("");
                    if (!type.equals("S")) {
                        throw new Exception(StringUtils.isEmpty(msg) ? "传递SAP网络出错,未获取到错误信息" : msg);
                    }
                }
            }
        } catch (Exception e) {
            // Every failure is logged with its stack here and rethrown as a plain Exception that
            // carries the message only.
            LOGGER.error("[发货]传输SAP失败", e);
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Returns {type:"0", sku:[...]} listing the item material numbers that getSkuByWMS does not
     * report, or null when there are no items or none are missing. For example, items A, B, A with
     * A known give sku [B].
     */
    private String covertSkuDownData(DeliveryOrder deliveryOrder) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "0");
        List<String> skuList = new ArrayList<>();
        List<DeliveryOrderItem> itemList = deliveryOrder.getItems();
        // Duplicates are kept here. removeAll below strips every occurrence of each known number,
        // and unknown duplicates stay duplicated.
        for (DeliveryOrderItem item : itemList) {
            skuList.add(item.getMaterialNo());
        }
        if (CollectionUtils.isEmpty(skuList)) return null;
        List<String> wmsSkuList = materialMapper.getSkuByWMS(skuList);
        //不存在的物料号
        skuList.removeAll(wmsSkuList);
        // null signals that no push is needed, and tranferSenderWMS then skips the material call.
        if (CollectionUtils.isEmpty(skuList)) return null;
        jsonObject.put("sku", skuList);
        return jsonObject.toJSONString();
    }

    //传递WMS，发送成功后再传包装明细
    public void tranferSenderWMS(DeliveryOrder deliveryOrder, String operation) throws Exception {
        // Posts the WMS send or void and accepts only reply code 1. For a send, a rejected reply
        // voids the SAP delivery, and a success continues with tranferPack2WMS. Every failure
        // leaves as a plain Exception carrying the message.
        try {
            String url = null;
            if ("发送发货单".equals(operation)) url = wmsbundle.getString("adayo.order.asn.url");
            else if ("作废发货单".equals(operation)) url = wmsbundle.getString("adayo.order.asn.reurl");
            if (StringUtils.isEmpty(url))
                throw new Exception("未获取到WMS下发送货单URL错误");
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
            // When the flag is on, unknown materials are pushed first. The reply is only logged,
            // so a failure here does not stop the delivery push.
            if (daoConfig.getSkuWmsDown()) {
                String skuDownUrl = wmsbundle.getString("adayo.order.asn.skudown.url");
                String skuDownJson = covertSkuDownData(deliveryOrder);
                if (skuDownJson != null) {
                    LOGGER.info("送货单->{},开始下发物料，url->{},参数->{}", deliveryOrder.getDeliveryOrderNo(), skuDownUrl, skuDownJson);
                    HttpEntity<String> skuHttpEntity = new HttpEntity<>(skuDownJson, requestHeaders);
                    ResponseEntity<String> skuExchange = restTemplate.postForEntity(skuDownUrl, skuHttpEntity, String.class);
                    if (skuExchange.getStatusCodeValue() == 200) {
                        LOGGER.info("送货单->{},下发物料成功", deliveryOrder.getDeliveryOrderNo());
                    }
                }
            }
            String json = null;
            // covertWMSData reads the SAP delivery number already set on the order.
            // covertWMSReData needs only the order number and company code.
            if ("发送发货单".equals(operation)) json = covertWMSData(deliveryOrder);
            else if ("作废发货单".equals(operation)) json = covertWMSReData(deliveryOrder);
            if (StringUtils.isEmpty(json)) {
                throw new Exception("单据传WMS参数为空");
            }
            LOGGER.info(deliveryOrder.getDeliveryOrderNo() + "请求传输WMS请求参数:" + json);
            HttpEntity<String> httpEntity = new HttpEntity<>(json, requestHeaders);
            ResponseEntity<String> exchange = restTemplate.postForEntity(url, httpEntity, String.class);
            // Any non-200 status fails with the status code; the reply body is only logged.
            if (exchange.getStatusCodeValue() != 200) {
                String msg = String.format("单据传递WMS出错，送货单:[%s],请求返回状态码:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo(), exchange.getStatusCodeValue());
                LOGGER.info(msg + ",返回结果：" + exchange.getBody());
                throw new Exception(msg);
            }
            String result = exchange.getBody();
            ObjectMapper mapper = new ObjectMapper();
            JsonNode node = mapper.readTree(result);
            LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "请求传输WMS返回结果:" + result);
            if ("发送发货单".equals(operation)) {
                String code = "";
                if (node.get("code") != null) {
                    code = node.get("code").asText("");
                }
                // WMS signals success with code "1". On a failed send, the SAP delivery just
                // created is voided before the error is raised, so the two systems stay
                // consistent. The void runs only when the order carries a SAP delivery
                // number.
                if (StringUtils.isEmpty(code) || !"1".equals(code)) {
                    String msg = "";
                    if (node.get("message") != null) {
                        msg = node.get("message").asText("");
                    }
                    String errMsg = String.format("单据传递WMS出错，送货单:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo());
                    LOGGER.info(errMsg + ",返回结果：" + msg);
                    if (StringUtils.isEmpty(msg)) {
                        if (!"作废发货单".equals(operation) && !StringUtils.isEmpty(deliveryOrder.getSapDeliveryOrderNo())) {
                            LOGGER.info("主项目切面操作,传WMS失败，回滚作废SAP送货单[{}]", deliveryOrder.getDeliveryOrderNo());
                            tranferSenderSAP(deliveryOrder, "作废发货单");
                            LOGGER.info("主项目切面操作,回滚作废SAP送货单结束[{}]", deliveryOrder.getDeliveryOrderNo());
                        }
                        throw new Exception(errMsg);
                    }
                    if (!"作废发货单".equals(operation) && !StringUtils.isEmpty(deliveryOrder.getSapDeliveryOrderNo())) {
                        LOGGER.info("主项目切面操作,传WMS失败，回滚作废SAP送货单[{}]", deliveryOrder.getDeliveryOrderNo());
                        tranferSenderSAP(deliveryOrder, "作废发货单");
                        LOGGER.info("主项目切面操作,回滚作废SAP送货单结束[{}]", deliveryOrder.getDeliveryOrderNo());
                    }
                    throw new Exception(errMsg + ",返回结果：" + msg);
                } else {
                    LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "送货单传送WMS完毕，传输包装明细开始:" + result);
                    // Packing rows are posted only after WMS has accepted the order. A packing
                    // failure propagates, so process rolls back, but the accepted WMS order is not
                    // cancelled here.
                    tranferPack2WMS(deliveryOrder, operation);
                }
            } else if ("作废发货单".equals(operation)) {
                // A void also expects code 1. The exception is a reply message containing 已取消,
                // which is treated as success, so voiding an order WMS has already cancelled does
                // not fail.
                String code = "";
                if (node.get("code") != null) {
                    code = node.get("code").asText("");
                }
                if (StringUtils.isEmpty(code) || !"1".equals(code)) {
                    String msg = "";
                    if (node.get("message") != null) {
                        msg = node.get("message").asText("");
                    }
                    if (msg.contains("已取消")) {
                        LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "送货单传送WMS完毕，作废成功2:" + result);
                    } else {
                        String errMsg = String.format("单据传递WMS出错，送货单:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo());
                        LOGGER.info(errMsg + ",返回结果：" + msg);
                        if (StringUtils.isEmpty(msg)) {
                            throw new Exception(errMsg);
                        }
                        throw new Exception(errMsg + ",返回结果：" + msg);
                    }
                } else {
                    LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "送货单传送WMS完毕，作废成功:" + result);
                }
            }

        } catch (Exception e) {
            // Rewraps the exception with only its message. The stack of the original failure is
            // not logged in this method.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Sends packing rows of types 0 and 2 for the order's collectionId. With no collectionId or no
     * matching rows it returns quietly. Only a 200 reply is parsed, and with any other status the
     * method returns without raising.
     */
    private void tranferPack2WMS(DeliveryOrder deliveryOrder, String operation) throws Exception {
        if (StringUtils.isEmpty(deliveryOrder.getCollectionId())) {
            LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "无包装明细");
            return;
        }
        DeliveryPackingExample example = new DeliveryPackingExample();
        // RID order fixes the order of records in the payload that covertWMSPackData builds.
        example.setOrderByClause("RID ASC");
        DeliveryPackingExample.Criteria criteria = example.createCriteria();
        criteria.andCollectionIdEqualTo(deliveryOrder.getCollectionId());
        // Rows of other types are left out here, so covertWMSPackData only ever sees types 0 and
        // 2.
        criteria.andTypeIn(Arrays.asList(0l, 2l));
        List<DeliveryPacking> deliveryPackings = deliveryPackingMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(deliveryPackings)) {
            LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "无包装明细");
            return;
        }
        String json = covertWMSPackData(deliveryOrder, deliveryPackings);
        LOGGER.info("传递WMS包装明细参数：" + json);
        if (StringUtils.isEmpty(json)) {
            throw new Exception("构建包装信息传递WMS失败");
        }
        String url = wmsbundle.getString("adayo.order.asn.pack.url");
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity<String> httpEntity = new HttpEntity<>(json, requestHeaders);
        ResponseEntity<String> exchange = restTemplate.postForEntity(url, httpEntity, String.class);
        if (exchange.getStatusCodeValue() == 200) {
            String result = exchange.getBody();
            ObjectMapper mapper = new ObjectMapper();
            JsonNode node = mapper.readTree(result);
            LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "请求传输包装信息到WMS,返回结果:" + result);
            // Reply code 1 means success. Otherwise the error includes the reply message when it
            // is not empty.
            String code = node.get("code").asText("");
            if (StringUtils.isEmpty(code) || !"1".equals(code)) {
                String msg = node.get("message").asText("");
                String errMsg = String.format("单据传递包装信息到WMS出错，送货单:[%s],请联系管理员", deliveryOrder.getDeliveryOrderNo());
                LOGGER.info(errMsg + ",返回结果：" + msg);
                if (StringUtils.isEmpty(msg)) {
                    throw new Exception(errMsg);
                }
                throw new Exception(errMsg + ",返回结果：" + msg);
            } else {
                LOGGER.info(operation + deliveryOrder.getDeliveryOrderNo() + "请求传输包装信息到WMS成功");
            }
        }
    }

    /**
     * Rebuilds the order for the pushes. Each item gets its supplier material, quantities and
     * bstae from the supplier order line and the EkPO data, plus its package list. The caller's
     * map collects the supplier order lines under each bstae.
     */
    public DeliveryOrder queryDeliveryOrderId(String deliveryOrderId, Map<String, List<SupplierOrderItem>> map) {
        // The service is fetched from the Spring context on each call, not taken from the injected
        // deliveryOrderService field.
        DeliveryOrder deliveryOrder = SpringContextHolder.getOneBean(DeliveryOrderService.class).queryObjById(deliveryOrderId);
        List<DeliveryOrderItem> items = deliveryOrderItemService.queryByDeliveryOrderId(deliveryOrderId);
        Map<String, EkPOItem> ekPOMap = new HashMap<>();
        EkPOItemExample ekPOItemExample = new EkPOItemExample();
        for (DeliveryOrderItem deliveryOrderItem : items) {
            // The lookup runs when either the supplier material number or the name is blank.
            // setSupplierMaterialCode then overwrites both together.
            if (StringUtils.isBlank(deliveryOrderItem.getSupplierMaterialNumber()) ||
                    StringUtils.isBlank(deliveryOrderItem.getSupplierMaterialName())) {
                setSupplierMaterialCode(deliveryOrderItem);
            }
            // Items whose purOrderItemId matches no supplier order line skip all enrichment and
            // bstae grouping, but still get their package list below.
            SupplierOrderItem supplierOrderItem = supplierOrderItemService.queryObjById(deliveryOrderItem.getPurOrderItemId());
            if (supplierOrderItem != null) {
                EkPOItemExample ekPOItemExample1 = new EkPOItemExample();
                EkPOItemExample.Criteria criteria1 = ekPOItemExample1.createCriteria();
                criteria1.andEbelnEqualTo(supplierOrderItem.getOrderNo());
                criteria1.andEbelpEqualTo(supplierOrderItem.getOrderItemNo());
                List<EkPOItem> ekPOItems1 = supplierOrderItemService.queryLoekzItemByExample(ekPOItemExample1);
                // A purchase line whose first EkPO row has LOEKZ L stops the whole operation with
                // the order and line numbers.
                if (!CollectionUtils.isEmpty(ekPOItems1) && "L".equals(ekPOItems1.get(0).getLoekz())) {
                    throw new CommonException("发货失败,采购订单[" + supplierOrderItem.getOrderNo() + "]-行项[" + supplierOrderItem.getOrderItemNo() + "]已在SAP删除,请与采购确认");
                }
                // Quantity and freeze quantity fall back to zero. The three fields below keep
                // their stored values when the source value is null.
                deliveryOrderItem.setQuantity(supplierOrderItem.getQuantity() == null ? BigDecimal.ZERO : supplierOrderItem.getQuantity());
                if (supplierOrderItem.getDeliveryAmount() != null) {
                    deliveryOrderItem.setCanDeliveryQuantity(supplierOrderItem.getDeliveryAmount());
                }
                if (supplierOrderItem.getReceivedQuantity() != null) {
                    deliveryOrderItem.setReceiptQuantity(supplierOrderItem.getReceivedQuantity().toString());
                }
                if (supplierOrderItem.getOnwayQuantity() != null) {
                    deliveryOrderItem.setOnwayQuantity(supplierOrderItem.getOnwayQuantity());
                }
                deliveryOrderItem.setFreezeQuantity(supplierOrderItem.getFreezeQuantity() == null ? BigDecimal.ZERO : supplierOrderItem.getFreezeQuantity());
                if (ekPOMap.containsKey(supplierOrderItem.getOrderNo())) {
                    EkPOItem ekPOItem = ekPOMap.get(supplierOrderItem.getOrderNo());
                    supplierOrderItem.setBstae(ekPOItem.getBstae());
                    deliveryOrderItem.setBstae(ekPOItem.getBstae());
                    List<SupplierOrderItem> list = map.get(ekPOItem.getBstae());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(supplierOrderItem);
                    map.put(ekPOItem.getBstae(), list);
                } else {
                    ekPOItemExample.clear();
                    ekPOItemExample.createCriteria();
                    // This lookup is by order and line. When it finds nothing, the item has no
                    // bstae, adds no key to the map and is not cached.
                    List<EkPOItem> ekPOItems = supplierOrderItemService.queryEkPOItem(supplierOrderItem.getOrderNo(), supplierOrderItem.getOrderItemNo());
                    if (!CollectionUtils.isEmpty(ekPOItems)) {
                        ekPOMap.put(supplierOrderItem.getOrderNo(), ekPOItems.get(0));
                        supplierOrderItem.setBstae(ekPOItems.get(0).getBstae());
                        deliveryOrderItem.setBstae(ekPOItems.get(0).getBstae());
                        List<SupplierOrderItem> list = map.get(ekPOItems.get(0).getBstae());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(supplierOrderItem);
                        map.put(ekPOItems.get(0).getBstae(), list);
                    }
                }
            }
            // The package list is attached whether or not a supplier order line was found.
            deliveryOrderItem.setDeliveryPackageLists(deliveryPackageService.queryByDeliveryOrderItemId(deliveryOrderItem.getId()));
        }
        // The items replace whatever the loaded order carried, so callers see the enriched copies.
        deliveryOrder.setItems(items);
        return deliveryOrder;
    }

    /**
     * Fills both supplier material fields from the first match of
     * MaterailUtils.querySupplierMaterial. With no match, the item is left as it was.
     */
    private void setSupplierMaterialCode(DeliveryOrderItem deliveryOrderItem) {
        SupplierMaterial supplierMaterial = MaterailUtils.querySupplierMaterial(deliveryOrderItem.getCompanyId(),
                deliveryOrderItem.getCompanyCode(), deliveryOrderItem.getMaterialNo(), null);
        if (supplierMaterial == null) return;
        deliveryOrderItem.setSupplierMaterialName(supplierMaterial.getSupplierMaterialDesc());
        deliveryOrderItem.setSupplierMaterialNumber(supplierMaterial.getSupplierMaterial());
    }

    /**
     * Builds the send body: an IS_HEADER map, one IT_INBDLVDETAIL entry per item and IS_TYPE. Any
     * exception, such as an empty item list or a null expected arrival time, becomes
     * CommonException 送货信息请填写完整.
     */
    public String covertSAPData(DeliveryOrder order) {
        ObjectMapper mapper = new ObjectMapper();
        String json = null;
        try {
            HashMap<String, Object> data = new HashMap<>();
            HashMap<String, Object> headMap = new HashMap<>();
            //交货单号
            headMap.put("DELIVERY", "");
            //发货时间,yyyyMMdd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            // Formats as eight digits, year then month then day. A null getExpectArriveTime makes
            // format throw, which ends in the catch below.
            headMap.put("DELIV_DATE", sdf.format(order.getExpectArriveTime()));
            headMap.put("DELIV_TIME", "");
            headMap.put("ROUTE", "");
            // The ship point is taken from the first item only, so at least one item is required.
            // items.get(0) on an empty list throws.
            headMap.put("SHIP_POINT", order.getItems().get(0).getFactoryCode());
            headMap.put("WHSE_NO", "");
            headMap.put("TRANS_CAT", "");
            headMap.put("DELIV_EXT", order.getDeliveryOrderNo());
            headMap.put("TRANSP_ID", order.getExpressNumber());
            headMap.put("BILLOFLAD", order.getCar());
            headMap.put("TOTAL_WGHT", "");
            headMap.put("NET_WEIGHT", "");
            headMap.put("VOLUME", "");
            headMap.put("VOLUMEUNIT", "");
            headMap.put("NOSHPUNITS", "");
            data.put("IS_HEADER", headMap);
            List<HashMap<String, Object>> itemsList = new ArrayList<>();
            List<DeliveryOrderItem> items = order.getItems();
            // Entries follow item order. DELIVERY and DELIV_ITEM are sent empty, since this body
            // creates the delivery and the number comes back in EF_DLV.
            for (int i = 0; i < items.size(); i++) {
                DeliveryOrderItem item = items.get(i);
                HashMap<String, Object> itemMap = new HashMap<>();
                //交货单号
                itemMap.put("DELIVERY", "");
                //交货单行项目号
                itemMap.put("DELIV_ITEM", "");
                //存货编码
                itemMap.put("MATERIAL", item.getMaterialNo());
                // The vendor material field carries the same internal material number as MATERIAL,
                // not the supplier material number.
                itemMap.put("VEND_MAT", item.getMaterialNo());
                itemMap.put("MATL_DESC", "");
                //发货数量
                itemMap.put("DELIV_QTY", item.getDeliveryQuantity());
                //单位
                itemMap.put("UNIT", item.getOrderUnit());
                //采购订单号
                itemMap.put("PO_NUMBER", item.getPurOrderNo());
                //采购订单项号
                itemMap.put("PO_ITEM", item.getPurOrderItemNo());
                itemsList.add(itemMap);
            }
            data.put("IT_INBDLVDETAIL", itemsList);
            //区分B2B 和其他
            data.put("IS_TYPE", "B");
            json = mapper.writeValueAsString(data);
        } catch (Exception e) {
            // The original cause is not kept, and every failure of this builder shows the same
            // message.
            throw new CommonException("送货信息请填写完整");
        }
        return json;
    }

    /**
     * Builds {IF_DELIVERY: number}. When the order has no SAP delivery number yet, it is recovered
     * from the first LIKP row for this delivery order number and saved, as on the send path. With
     * no row, it throws.
     */
    private String covertSAPReData(DeliveryOrder order) throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        if (StringUtils.isEmpty(order.getSapDeliveryOrderNo())) {
            LIKPItemExample example = new LIKPItemExample();
            LIKPItemExample.Criteria criteria = example.createCriteria();
            criteria.andVERUREqualTo(order.getDeliveryOrderNo());
            List<LIKPItem> likpItems = deliveryOrderMapper.selectVBELNByOrder(example);
            if (CollectionUtils.isEmpty(likpItems)) {
                throw new Exception("未从SAP表中获取到返回的关联单号");
            }
            LOGGER.info(order.getSapDeliveryOrderNo() + "内向单号丢失,从SAP表中查");
            DeliveryOrder newOrder = new DeliveryOrder();
            newOrder.setId(order.getId());
            newOrder.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
            LOGGER.info("内向单号丢失," + order.getDeliveryOrderNo() + "重新从SAP表中查,查询到单号：" + likpItems.get(0).getVbeln());
            order.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
            deliveryOrderMapper.updateByPrimaryKeySelective(newOrder);
        }
        // By this point the number is set, either from the loaded order or from the lookup above.
        data.put("IF_DELIVERY", order.getSapDeliveryOrderNo());
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(data);
        return json;
    }

    /**
     * Maps the order and each item by same-named properties into the WMS DTO, then adjusts the
     * item number, quantity and factory code. The SAP delivery number goes out as purchaseOrderNo,
     * and it is null when no SAP push has set one.
     */
    public String covertWMSData(DeliveryOrder order) throws JsonProcessingException {
        DeliveryOrder2WMSDTO dto = new DeliveryOrder2WMSDTO();
        // BeanUtils copies only properties whose names and types match. Everything the DTO needs
        // under another name is set by hand below.
        BeanUtils.copyProperties(order, dto);
        List<Detail> details = new ArrayList<>();
        List<DeliveryOrderItem> items = order.getItems();
        for (int i = 0; i < items.size(); i++) {
            DeliveryOrderItem item = items.get(i);
            String itemNo = item.getDeliveryOrderItemNo();
            Detail detail = new Detail();
            // A copy made from the item first, then overridden by the three explicit setters that
            // follow it.
            BeanUtils.copyProperties(item, detail);
            detail.setDeliveryQuantity(String.valueOf(item.getDeliveryQuantity()));
            // A character is appended rather than a number multiplied. Item 10 becomes "100" and
            // item 1 becomes "10"; a null item number gives "null0".
            detail.setDeliveryOrderItemNo(itemNo + "0");
            detail.setLottable03(item.getFactoryCode());
            details.add(detail);
        }
        dto.setDetails(details);
        // Set after the property copy, so it wins over any purchaseOrderNo copied from the order.
        dto.setPurchaseOrderNo(order.getSapDeliveryOrderNo());
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(dto);
        return json;
    }

    /**
     * The void body identifies the WMS receipt by our delivery order number plus the supplier's
     * company code. No SAP number is needed.
     */
    public String covertWMSReData(DeliveryOrder order) throws JsonProcessingException {
        Map<String, String> data = new HashMap<>();
        data.put("externreceiptkey", order.getDeliveryOrderNo());
        data.put("suppliercode", order.getCompanyCode());
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(data);
        return json;
    }

    /**
     * Builds one WMS record per packing row of type 0 (whole case) or 2 (split). Every row's QR id
     * must exist in QrcodePrint; a row with a blank or unknown QR id throws a
     * NullPointerException. Product date must be non-null. Dates are formatted with a
     * formatter local to each call.
     */
    public String covertWMSPackData(DeliveryOrder order, List<DeliveryPacking> deliveryPackings) throws JsonProcessingException {
        // A new formatter per call, since SimpleDateFormat is not thread-safe. Dates go out as
        // eight digits, year-month-day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        //根据二维码ID查询生产信息
        List<String> qirds = deliveryPackings.stream()
                .filter(deliveryPacking -> StringUtils.isNotBlank(deliveryPacking.getQrid()))
                .map(DeliveryPacking::getQrid)
                .distinct()
                .collect(Collectors.toList());
        // The QR ids are de-duplicated and stripped of blanks above, then fetched in one IN query
        // instead of one query per row.
        QrcodePrintExample example = new QrcodePrintExample();
        QrcodePrintExample.Criteria criteria = example.createCriteria();
        criteria.andIdIn(qirds);
        List<QrcodePrint> qrcodePrints = qrcodePrintMapper.selectByExample(example);
        // Grouped by id. The loop uses the first print record for each id.
        Map<String, List<QrcodePrint>> map = qrcodePrints.stream().collect(Collectors.groupingBy(QrcodePrint::getId));
        // Caches parent packing rows by pid, so each parent is read from the database once,
        // however many child rows share it.
        Map<String, DeliveryPacking> pidMap = new HashMap<>();
        //type为0的明细按pid分组
        Map<String, List<DeliveryPacking>> pidType0Map = deliveryPackings.stream()
                .filter(deliveryPacking -> deliveryPacking.getType() == 0)
                .collect(Collectors.groupingBy(DeliveryPacking::getPid));
        // Properties skipped by the copy for type 2 rows. Material, batch and date are set
        // explicitly afterwards, and the pallet number becomes a single space.
        String[] ingore = {"materialNo", "palletNumber", "productBatch", "productDate"};
        ArrayList<Pack2WMSDTO> list = new ArrayList<>();
        // Rows keep the RID order of the query, and each row produces exactly one record.
        for (int i = 0; i < deliveryPackings.size(); i++) {
            DeliveryPacking deliveryPacking = deliveryPackings.get(i);
            Pack2WMSDTO dto = new Pack2WMSDTO();
            //单个Q码数据
            QrcodePrint qrcodePrint = map.get(deliveryPacking.getQrid()).get(0);
            // These QR and packing fields are set before any property copy. For type 0 the full
            // copy that follows can replace any of them whose DTO property shares a name with a
            // DeliveryPacking property.
            dto.setEsdlv(qrcodePrint.getEsdlv());
            dto.setMsdlv(qrcodePrint.getMsdlv());
            dto.setLedlv(qrcodePrint.getLedlv());
            dto.setPcblv(qrcodePrint.getMaterialVersion());
            dto.setSver(qrcodePrint.getSver());
            dto.setLot05(deliveryPacking.getInvalidDate());
            dto.setLot08(deliveryPacking.getMaterialVersion());
            dto.setPallentkey(deliveryPacking.getPalletNumber());
            dto.setLot15(deliveryPacking.getBrand());
            dto.setLot16(deliveryPacking.getOrigin());
            //外购自制标识
            dto.setLot10(deliveryPacking.getWempf());
            // Type 0 rows copy every matching property, then take the parent row's RID as
            // palletNumber and their own RID as caseNo.
            if (deliveryPacking.getType() == 0) {
                //整包明细
                BeanUtils.copyProperties(deliveryPacking, dto);
                dto.setDeliveryOrderNo(order.getDeliveryOrderNo());
                dto.setMarerialNo(deliveryPacking.getMaterialNo());
                dto.setDeliveryQuantity(String.valueOf(deliveryPacking.getTotalQuantity()));
                dto.setProductDate(sdf.format(deliveryPacking.getProductDate()));
                dto.setProductBatch(deliveryPacking.getProductBatch());
                //整包
                if (!pidMap.containsKey(deliveryPacking.getPid())) {
                    // The parent is looked up by primary key, and its RID becomes the pallet
                    // number shared by all of its children.
                    DeliveryPacking pDeliveryPacking = deliveryPackingMapper.selectByPrimaryKey(deliveryPacking.getPid());
                    dto.setPalletNumber(pDeliveryPacking.getRid());
                    pidMap.put(deliveryPacking.getPid(), pDeliveryPacking);
                } else {
                    //整包
                    DeliveryPacking pDeliveryPacking = pidMap.get(deliveryPacking.getPid());
                    //设置整包包号
                    dto.setPalletNumber(pDeliveryPacking.getRid());
                }
                dto.setCaseNo(deliveryPacking.getRid());
                list.add(dto);
            } else if (deliveryPacking.getType() == 2) {
                //拆箱
                BeanUtils.copyProperties(deliveryPacking, dto, ingore);
                dto.setPalletNumber(" ");
                dto.setMarerialNo(deliveryPacking.getMaterialNo());
                dto.setDeliveryOrderNo(order.getDeliveryOrderNo());
                dto.setDeliveryQuantity(String.valueOf(deliveryPacking.getTotalQuantity()));
                dto.setProductBatch(deliveryPacking.getProductBatch());
                dto.setProductDate(sdf.format(deliveryPacking.getProductDate()));
                dto.setCaseNo(deliveryPacking.getRid());
                list.add(dto);
            }
        }
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(list);
        return json;
    }


    //发货前检查，当前不做任何校验
    public void checkSend(DeliveryOrder order) throws CommonException {
    }

    /**
     * Builds label packages from packing rows and splits them across delivery items by material,
     * brand and origin. Rows with a pid are grouped per pid, material, origin and brand, then merged into
     * one label each. Rows without a pid each become their own label. Both item and package
     * quantities are consumed by the allocation.
     */
    public List<LabelPackage> generateDeliveryOrderPacking(List<DeliveryPacking> deliveryPackings, List<DeliveryOrderItem> items) {
        //item分配完后，会更新deliveryQuantity
        List<DeliveryPacking> deliveryPackingsWithOut = deliveryPackings.stream().filter(deliveryPacking -> deliveryPacking.getPid() != null).collect(Collectors.toList());
        // These rows go through the second, per-row branch.
        List<DeliveryPacking> deliveryPackingsWithNotOut = deliveryPackings.stream().filter(deliveryPacking -> deliveryPacking.getPid() == null).collect(Collectors.toList());
        // sumPackages and sumMaterials are parallel lists: index j in both describes the same
        // label. The allocation loop relies on this when it matches by material.
        List<LabelPackage> sumPackages = new ArrayList<>();
        List<LabelPackage> packages = new ArrayList<>();
        // Each material number is added in the same step as its label, which keeps the two lists
        // the same length.
        List<String> sumMaterials = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(deliveryPackingsWithOut)) {
            //拆箱分组
            Map<String, Map<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> map = deliveryPackingsWithOut
                    .stream()
                    .collect(Collectors.groupingBy(DeliveryPacking::getPid,
                            Collectors.groupingBy(DeliveryPacking::getMaterialNo,
                                    Collectors.groupingBy(DeliveryPacking::getOrigin,
                                            Collectors.groupingBy(DeliveryPacking::getBrand,
                                                    LinkedHashMap::new, Collectors.toList())))));

            // groupingBy rejects null keys, so every row with a pid needs non-null material,
            // origin and brand. Only the brand level is a LinkedHashMap. The outer levels are
            // plain hash maps, so label order is not the row order.
            Set<Map.Entry<String, Map<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>>> pidSet = map.entrySet();
            Iterator<Map.Entry<String, Map<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>>> pidIterator = pidSet.iterator();
            while (pidIterator.hasNext()) {
                Map.Entry<String, Map<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> pidEntry = pidIterator.next();
                String pid = pidEntry.getKey();
                Map<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>> materialMap = pidEntry.getValue();
                Set<Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> materialSet = materialMap.entrySet();
                Iterator<Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> mIterator = materialSet.iterator();
                while (mIterator.hasNext()) {
                    Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>> mEntry = mIterator.next();
                    String materialNo = mEntry.getKey();
                    Map<String, LinkedHashMap<String, List<DeliveryPacking>>> oMap = mEntry.getValue();
                    Set<Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>>> oSet = oMap.entrySet();
                    Iterator<Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>>> oIterator = oSet.iterator();
                    while (oIterator.hasNext()) {
                        Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>> oEntry = oIterator.next();
                        String origin = oEntry.getKey();
                        LinkedHashMap<String, List<DeliveryPacking>> bMap = oEntry.getValue();
                        Set<Map.Entry<String, List<DeliveryPacking>>> bSet = bMap.entrySet();
                        Iterator<Map.Entry<String, List<DeliveryPacking>>> bIterator = bSet.iterator();

                        while (bIterator.hasNext()) {
                            Map.Entry<String, List<DeliveryPacking>> bEntry = bIterator.next();
                            String brand = bEntry.getKey();
                            List<DeliveryPacking> packingList = bEntry.getValue();
                            LabelPackage labelPackage = new LabelPackage();
                            //以第一条拆箱数据为基础
                            BeanUtils.copyProperties(packingList.get(0), labelPackage);
                            //补上物料Weight
                            QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(packingList.get(0).getQrid());
                            // Weight comes from the material of the first row's QR code. The
                            // qrcodePrint and material lookups must both return a record.
                            Material material = materialService.queryObjById(qrcodePrint.getMaterialId());
                            // The parent row for the pid supplies the label's RID and index,
                            // replacing the values copied from the first child.
                            DeliveryPacking out = deliveryPackingService.queryObjById(labelPackage.getPid());
                            labelPackage.setWeight(material.getWeight());
                            //拆箱号
                            labelPackage.setOutpackingNumber(packingList.get(0).getOutpackingNumber());
                            //包号
                            labelPackage.setRid(out.getRid());
                            // index takes the parent's outpackingNumber, while outpackingNumber
                            // itself lists the children below.
                            labelPackage.setIndex(out.getOutpackingNumber());

                            // Quantities and weights add up from the first row's values. For
                            // example, rows of 10, 10 and 5 with outpacking numbers A, B and C
                            // give total 25 and "A,B,C".
                            for (int i = 1; i < packingList.size(); i++) {
                                DeliveryPacking deliveryPacking = packingList.get(i);
                                //拼接
                                labelPackage.setOutpackingNumber(labelPackage.getOutpackingNumber() + ","
                                        + deliveryPacking.getOutpackingNumber());
                                labelPackage.setTotalQuantity(labelPackage.getTotalQuantity().add(deliveryPacking.getTotalQuantity()));
                                labelPackage.setNetWeight(labelPackage.getNetWeight().add(deliveryPacking.getNetWeight()));
                                labelPackage.setGrossWeight(labelPackage.getGrossWeight().add(deliveryPacking.getGrossWeight()));
                            }
                            // Each merged group becomes exactly one label, and its material goes
                            // into sumMaterials at the same index.
                            sumPackages.add(labelPackage);
                            sumMaterials.add(materialNo);
                        }
                    }
                }
            }
        }

        // Same grouping without pid. Here it only fixes the order in which single-row labels are
        // added.
        if (CollectionUtils.isNotEmpty(deliveryPackingsWithNotOut)) {
            Map<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>> map = deliveryPackingsWithNotOut
                    .stream()
                    .collect(
                            Collectors.groupingBy(DeliveryPacking::getMaterialNo,
                                    Collectors.groupingBy(
                                            DeliveryPacking::getOrigin, Collectors
                                                    .groupingBy(DeliveryPacking::getBrand,
                                                            LinkedHashMap::new, Collectors.toList()))));
            Set<Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> mSet = map.entrySet();
            Iterator<Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>>> mIterator = mSet.iterator();
            while (mIterator.hasNext()) {
                Map.Entry<String, Map<String, LinkedHashMap<String, List<DeliveryPacking>>>> mEntry = mIterator.next();
                String materialNo = mEntry.getKey();
                Map<String, LinkedHashMap<String, List<DeliveryPacking>>> oMap = mEntry.getValue();
                Set<Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>>> oSet = oMap.entrySet();
                Iterator<Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>>> oIterator = oSet.iterator();
                while (oIterator.hasNext()) {
                    Map.Entry<String, LinkedHashMap<String, List<DeliveryPacking>>> oEntry = oIterator.next();
                    String origin = oEntry.getKey();
                    LinkedHashMap<String, List<DeliveryPacking>> bMap = oEntry.getValue();
                    Set<Map.Entry<String, List<DeliveryPacking>>> bSet = bMap.entrySet();
                    Iterator<Map.Entry<String, List<DeliveryPacking>>> bIterator = bSet.iterator();
                    while (bIterator.hasNext()) {
                        Map.Entry<String, List<DeliveryPacking>> bEntry = bIterator.next();
                        String brand = bEntry.getKey();

                        List<DeliveryPacking> packings = bEntry.getValue();
                        for (int i = 0; i < packings.size(); i++) {
                            // One label per row, with no merging. RID and index stay as copied
                            // from the row itself.
                            LabelPackage labelPackage = new LabelPackage();
                            BeanUtils.copyProperties(packings.get(i), labelPackage);
                            QrcodePrint qrcodePrint = qrcodePrintService.queryObjById(packings.get(i).getQrid());
                            Material material = materialService.queryObjById(qrcodePrint.getMaterialId());
                            labelPackage.setWeight(material.getWeight());
                            sumPackages.add(labelPackage);
                            sumMaterials.add(materialNo);
                        }
                    }
                }
            }
        }
            // Items are matched to packages in list order, using material number, brand and
            // origin. Each match consumes the item's deliveryQuantity and the
            // package's totalQuantity in place, so both the items and sumPackages are changed for
            // the caller. A null brand or origin on an item makes equals throw.
            for (int i = 0; i < items.size(); i++) {
                // Brand and source area must be non-null here, because equals is called on them.
                DeliveryOrderItem deliveryOrderItem = items.get(i);
                String itemBrand = deliveryOrderItem.getBrand();
                String itemOrigin = deliveryOrderItem.getSourceArea();
                // Packages are scanned from the start for every item. Those with no quantity left
                // are skipped, and one item can draw from several packages until it is covered.
                for (int j = 0; j < sumPackages.size(); j++) {
                    LabelPackage labelPackage = sumPackages.get(j);
                    // A package reduced to zero by an earlier item is never matched again.
                    if (labelPackage.getTotalQuantity().compareTo(BigDecimal.ZERO) > 0) {
                        if (itemBrand.equals(labelPackage.getBrand()) && itemOrigin.equals(labelPackage.getOrigin()) && sumMaterials.get(j).equals(deliveryOrderItem.getMaterialNo())) {
                            BigDecimal qty = deliveryOrderItem.getDeliveryQuantity();
                            BigDecimal packageQty = labelPackage.getTotalQuantity();
                            //送货数量小于等于包装明细
                            if (qty.compareTo(packageQty) <= 0) {
                                // The item fits in this package. The new label gets the item's
                                // quantity and purchase line, and the package keeps the remainder;
                                // for example, a package of 10 and an item of 4 leave the package
                                // at 6.
                                LabelPackage newlabelPackage = new LabelPackage();
                                BeanUtils.copyProperties(labelPackage, newlabelPackage);
                                //剩多少明细
                                labelPackage.setTotalQuantity(packageQty.subtract(qty));
                                newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());
                                newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());
                                newlabelPackage.setTotalQuantity(qty);
                                // Weights are rescaled only on a partial take. When the item takes
                                // exactly the remaining quantity, the copied weights stay as they
                                // are.
                                if (qty.compareTo(packageQty) < 0) {
                                    //计算新包装明细箱单重
                                    BigDecimal bigDecimal = qty;
                                    // When a package is split, the new label's weights are
                                    // rescaled by the quantity assigned to the item. For example,
                                    // a package of 10 with gross weight 5 and an item taking 4
                                    // gives the new label 5 × 4 / 10 = 2.
                                    BigDecimal grossPre = labelPackage.getGrossWeight().multiply(bigDecimal).divide(packageQty, MathContext.DECIMAL128);
                                    newlabelPackage.setGrossWeight(grossPre);
                                    // DECIMAL128 keeps 34 significant digits, so quotients that do
                                    // not terminate, such as a division by 3, round instead of
                                    // throwing ArithmeticException.
                                    BigDecimal netPre = labelPackage.getNetWeight().multiply(bigDecimal).divide(packageQty, MathContext.DECIMAL128);
                                    newlabelPackage.setNetWeight(netPre);
                                }
                                deliveryOrderItem.setDeliveryQuantity(BigDecimal.ZERO);
                                packages.add(newlabelPackage);
                            } else {
                                // The item needs more than this package holds. The whole remaining
                                // package goes to one label, the package drops to zero, and the
                                // rest of the item moves on; an item of 15 against a package of 10
                                // leaves 5.
                                LabelPackage newlabelPackage = new LabelPackage();
                                BeanUtils.copyProperties(labelPackage, newlabelPackage);
                                newlabelPackage.setPurOrderNo(deliveryOrderItem.getPurOrderNo());
                                newlabelPackage.setPurOrderItemNo(deliveryOrderItem.getPurOrderItemNo());
                                newlabelPackage.setTotalQuantity(packageQty);
                                labelPackage.setTotalQuantity(BigDecimal.ZERO);
                                deliveryOrderItem.setDeliveryQuantity(qty.subtract(packageQty));
                                packages.add(newlabelPackage);
                            }
                            // The scan stops as soon as the item is fully covered, so later
                            // packages stay available for the next items.
                            if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) == 0)
                                break;
                        }
                    }
                }
                // An item still short after every package has been scanned fails the whole call,
                // naming its purchase order and line.
                if (deliveryOrderItem.getDeliveryQuantity().compareTo(BigDecimal.ZERO) != 0)
                    throw new CommonException("送货单发货失败，送货单行项与包装明细无法匹配," +
                            "订单[" + deliveryOrderItem.getPurOrderNo() + "]，" +
                            "行项[" + deliveryOrderItem.getPurOrderItemNo() + "]");
            }
            //检测是否全部分配，如果有剩余抛出异常
            for (int i = 0; i < sumPackages.size(); i++) {
                // Every package must be used up completely. The first one with quantity left
                // fails, with its RID.
                if (sumPackages.get(i).getTotalQuantity().compareTo(BigDecimal.ZERO) > 0) {
                    throw new CommonException("送货单发货失败，包装明细与送货单无法匹配,存在未分配完的包装明细RID:[" + sumPackages.get(i).getRid() + "]");
                }
            }
            // One label per item-package pairing, in the order the matches happened. The input
            // items and packages have also been reduced in place.
            return packages;
        }
    }
