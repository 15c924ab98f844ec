/*
 * Runs around the delivery order delete-and-history method. Before that method runs, it loads the
 * order by the ID in the first argument and deletes the order's invoice material list rows. It
 * then asks SAP to cancel the matching inbound delivery. The SAP step sends two posts that share
 * one header object: a login that returns an identity token, then a cancel that carries the token
 * and a JSON body built by covertSAPReData. Any failure before proceed stops the target method,
 * and the caller gets a CommonException.
 */
package com.selbelor.huayang.delivery.aspect;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.dao.DeliveryOrderMapper;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.LIKPItem;
import com.selbelor.base.purchase.entity.LIKPItemExample;
import com.selbelor.huayang.delivery.dao.TAdayoInvoiceListMapper;
import com.selbelor.huayang.delivery.entity.TAdayoInvoiceListExample;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Aspect
@Component
public class DeliveryOrderDeleteServiceAspect {

    public static Logger LOGGER = LoggerFactory.getLogger(DeliveryOrderDeleteServiceAspect.class);

    @Resource
    protected DeliveryOrderMapper deliveryOrderMapper;

    @Resource
    private TAdayoInvoiceListMapper invoiceListMapper;

    /**
     * Loaded once when the class initializes. A key missing from the bundle makes getString throw
     * at call time.
     */
    private static ResourceBundle sapbundle = ResourceBundle.getBundle("service_sap");

    @Resource
    private RestTemplate restTemplate;

    @Pointcut(" execution( * com.selbelor.base.purchase.service.impl.DeliveryOrderServiceImpl.deleteAndAddHis(..) )")
    public void pointCut() {

    }

    @Around("pointCut()")
    public Object process(ProceedingJoinPoint joinPoint){
        LOGGER.info("------------------开始执行删除送货单切面------------------");
        Object res = null;
        Object[] args = joinPoint.getArgs();
        // The first argument must be the delivery order ID as a String. The cast sits outside the
        // try block, so a wrong type is not wrapped in CommonException.
        String deliveryOrderId = (String) args[0];
        try {
            DeliveryOrder deliveryOrder = deliveryOrderMapper.selectByPrimaryKey(deliveryOrderId);
            if (deliveryOrder == null) {
                String msg = String.format("根据送货单ID->%s,未获取到送货单", deliveryOrderId);
                LOGGER.error(msg);
                throw new CommonException(msg);
            }

            //删除发票上料清单中的数据
            TAdayoInvoiceListExample example = new TAdayoInvoiceListExample();
            example.createCriteria().andDeliveryNoEqualTo(deliveryOrder.getDeliveryOrderNo());
            // This delete is issued before any SAP call, so it has already run when a later SAP
            // step throws.
            invoiceListMapper.deleteByExample(example);

            //撤回内向交货单
            String url = sapbundle.getString("soap.face.order.reUrl");
            String loginUrl = sapbundle.getString("soap.face.order.loginUrl");
            String user = sapbundle.getString("soap.face.order.loginUser");
            String pwd = sapbundle.getString("soap.face.order.loginpwd");
            String json = covertSAPReData(deliveryOrder);
            // Null means no SAP inbound delivery number could be found. The SAP cancel is skipped
            // and the target delete runs at once.
            if (json == null){
                res = joinPoint.proceed(args);
                return res;
            }
            HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setContentType(MediaType.APPLICATION_JSON_UTF8);

            //获取sap登录token
            Map<String,Object> paramMap = new HashMap<>();
            paramMap.put("userName", user);
            paramMap.put("password", pwd);
            HttpEntity httpEntity = new HttpEntity<>(paramMap, requestHeaders);
            // The login posts the user and password as JSON. Only a 200 reply is parsed for
            // identitytoken, so any other status leaves token null and the blank check below
            // throws.
            ResponseEntity<String> exchange = restTemplate.postForEntity(loginUrl, httpEntity, String.class);
            String token = null;
            if (exchange.getStatusCode().value() == 200){
                String result = exchange.getBody();
                ObjectMapper mapper = new ObjectMapper();
                JsonNode node = mapper.readTree(result);
                token = node.get("identitytoken").asText("");
            }
            if (StringUtils.isBlank(token)) {
                throw new Exception("未找到BI token,请联系管理员");
            }

            //删除内向交货单
            requestHeaders.set("identitytoken", token);
            LOGGER.info("送货单号->{},请求传输SAP参数->{}",deliveryOrder.getDeliveryOrderNo(), json);
            httpEntity = new HttpEntity<>(json, requestHeaders);
            exchange = restTemplate.postForEntity(url, httpEntity, String.class);
            // Only a 200 reply is checked: every entry in the O_RETURN array must have TYPE "S". A
            // reply with any other status is not inspected, and the delete still proceeds.
            if (exchange.getStatusCode().value() == 200){
                String result = exchange.getBody();
                LOGGER.info("送货单号->{},请求传输SAP返回结果->{}", deliveryOrder.getDeliveryOrderNo(), result);
                ObjectMapper mapper = new ObjectMapper();
                JsonNode node = mapper.readTree(result);
                Iterator<JsonNode> iterator = node.get("O_RETURN").elements();
                while (iterator.hasNext()) {
                    JsonNode jsonNode = iterator.next();
                    String type = jsonNode.get("TYPE").asText("");
                    String msg = jsonNode.get("MESSAGE").asText("");
                    // The first entry that is not "S" throws with its MESSAGE, or with a fallback
                    // text when MESSAGE is empty.
                    if (!type.equals("S")) {
                        throw new Exception(StringUtils.isEmpty(msg)?"传递SAP网络出错,未获取到错误信息":msg);
                    }
                }
            }
            // The target delete runs only after the cancel step finishes without throwing.
            res = joinPoint.proceed(args);
        } catch (Throwable e) {
            LOGGER.error("删除送货单切面执行失败",e);
            throw new CommonException(e.getMessage());
        }finally {
            LOGGER.info("------------------结束执行删除送货单切面------------------");
        }
        return res;
    }

    /**
     * Builds the cancel body {"IF_DELIVERY": SAP delivery number}. If the order lacks that number,
     * it looks up LIKP rows whose VERUR equals the delivery order number and uses the first row's
     * VBELN. It returns null when no row matches.
     */
    private String covertSAPReData(DeliveryOrder order) throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        if (StringUtils.isEmpty(order.getSapDeliveryOrderNo())){
            LIKPItemExample example = new LIKPItemExample();
            LIKPItemExample.Criteria criteria = example.createCriteria();
            criteria.andVERUREqualTo(order.getDeliveryOrderNo());
            List<LIKPItem> likpItems = deliveryOrderMapper.selectVBELNByOrder(example);
            if (CollectionUtils.isEmpty(likpItems)){
                LOGGER.info("送货单单号->{},重新查找SAP内向交货单号未找到,不执行调用SAP接口", order.getDeliveryOrderNo());
                return null;
            }
            LOGGER.info(order.getSapDeliveryOrderNo() + "内向单号丢失,从SAP表中查");
            DeliveryOrder newOrder = new DeliveryOrder();
            newOrder.setId(order.getId());
            // The update object carries only the ID and the recovered number.
            newOrder.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
            LOGGER.info("送货单单号->{}，重新查找SAP内向交货单号->{}",order.getDeliveryOrderNo(), likpItems.get(0).getVbeln());
            // Also set on the passed-in order so that the JSON built below uses the recovered
            // number.
            order.setSapDeliveryOrderNo(likpItems.get(0).getVbeln());
            deliveryOrderMapper.updateByPrimaryKeySelective(newOrder);
        }
        data.put("IF_DELIVERY", order.getSapDeliveryOrderNo());
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(data);
        return json;
    }

}
