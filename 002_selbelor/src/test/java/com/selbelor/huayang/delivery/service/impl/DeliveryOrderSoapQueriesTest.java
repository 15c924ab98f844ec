/*
 * Calls the delivery order SOAP services by building envelopes by hand and passing them straight
 * to the CXF servlet taken from its Spring registration, then reading the answers with XPath.
 * Setup creates the supplier, a material row for its material, one delivery order that is then
 * sent through NewBatchSendCommand, and one that stays unsent. Teardown removes the material row
 * and then the supplier's rows. The tests check that the item queries give lines only for the sent
 * order, and that the info service finds the material and purchase order of a line and reports a
 * missing line.
 */
package com.selbelor.huayang.delivery.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.command.delivery.NewBatchSendCommand;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.service.DeliveryOrderService;
import com.selbelor.huayang.delivery.DeliverySupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;

import javax.annotation.Resource;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.cxf.transport.servlet.CXFServlet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Document;

/**
 * The two SOAP queries of delivery orders, posted as SOAP envelopes to the program's SOAP servlet (/webservice),
 * over two orders: one sent, one not.
 */
@SpringBootTest
@AutoConfigureMockMvc
class DeliveryOrderSoapQueriesTest {

    /**
     * Qualifies the operation element through the ns prefix, so it has to match the namespace the
     * services publish.
     */
    private static final String NS = "http://service.huayang.selbelor.com/";

    @Resource
    private WebApplicationContext context;
    @Resource
    private ServletRegistrationBean<CXFServlet> cxfServletRegistration;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private DeliveryOrderService deliveryOrderService;

    private final DeliverySupplier supplier = new DeliverySupplier();

    private DeliveryOrder sent;

    private DeliveryOrder unsent;

    @BeforeEach
    void createOrders() {
        supplier.create(invoker, jdbcTemplate);
        // The row's ID reuses the company id so teardown can delete it by that value; the info
        // test expects its name, W9B part, back.
        jdbcTemplate.update("insert into T_MATERIAL (ID, PROJECT_ID, MATERIAL_CODE, MATERIAL_NAME, IS_ENABLE) values (?, '6', ?, 'W9B part', 1)",
                supplier.companyId, supplier.material);
        // Sent at once with autoSend set, so this order counts as shipped.
        sent = supplier.deliver(deliveryOrderService, "10", "25");
        NewBatchSendCommand send = new NewBatchSendCommand(Collections.singletonList(sent.getId()));
        send.setAutoSend(true);
        invoker.invoke(send);
        // Left unsent, for the answers that differ between shipped and unshipped orders.
        unsent = supplier.deliver(deliveryOrderService, "20", "5");
    }

    @AfterEach
    void removeRows() {
        // Deleted by the same id used on insert, before the fixture removes the supplier's own
        // rows.
        jdbcTemplate.update("delete from T_MATERIAL where ID = ?", supplier.companyId);
        supplier.remove(jdbcTemplate);
    }

    /** posts the operation (its parameters as child elements) to the endpoint and gives back the answer */
    private Document soap(String endpoint, String operation, String parameters) throws Exception {
        // The servlet is initialised only while it has no config, so the first call sets it up and
        // later calls reuse it.
        CXFServlet servlet = cxfServletRegistration.getServlet();
        if (servlet.getServletConfig() == null) {
            servlet.init(new MockServletConfig(context.getServletContext(), "CXFServlet"));
        }
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\"" + NS + "\"><soap:Body>"
                + "<ns:" + operation + ">" + parameters + "</ns:" + operation + "></soap:Body></soap:Envelope>";
        MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext(), "POST", "/webservice/" + endpoint);
        // Servlet path and path info split the URI the way a servlet mapped at /webservice would
        // see it, leaving the endpoint name in the path info.
        request.setServletPath("/webservice");
        request.setPathInfo("/" + endpoint);
        request.setContentType("text/xml; charset=UTF-8");
        request.setContent(envelope.getBytes(StandardCharsets.UTF_8));
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        // The response body becomes the failure message, so a SOAP fault shows its text when the
        // status is not 200.
        assertEquals(200, response.getStatus(), response.getContentAsString(StandardCharsets.UTF_8));
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getContentAsByteArray()));
    }

    private static String text(Document answer, String path) throws Exception {
        // evaluate gives the result as a string, so count() yields text such as "1" and a path
        // that matches nothing yields an empty string.
        return XPathFactory.newInstance().newXPath().evaluate(path, answer);
    }

    @Test
    void linesOfSentOrdersAreGivenByNumberAndByArrivalDate() throws Exception {
        Document lines = soap("deliveryOrderItemQueryService", "findByDeliveryNo", "<deliveryNo>" + sent.getDeliveryOrderNo() + "</deliveryNo>");
        // Elements are matched by local-name(), so the XPath needs no namespace context for the
        // answer.
        assertEquals("success", text(lines, "//*[local-name()='return']/message"));
        assertEquals("1", text(lines, "count(//*[local-name()='return']/items)"));
        // Parsed as a double so the check holds whether the service writes 25, 25.0 or 25.00.
        assertEquals(25, Double.parseDouble(text(lines, "//*[local-name()='return']/items/deliveryQuantity")));
        Document notSent = soap("deliveryOrderItemQueryService", "findByDeliveryNo", "<deliveryNo>" + unsent.getDeliveryOrderNo() + "</deliveryNo>");
        // Instead of lines, the unsent order gets a message that names its delivery order number.
        assertEquals("送货单号为[" + unsent.getDeliveryOrderNo() + "]送货单暂未发货", text(notSent, "//*[local-name()='return']/message"));

        // Even with a start date of tomorrow, the report of this purchase order is expected to
        // list the sent order once and leave out the unsent one.
        String tomorrow = DateFormatUtils.format(DateUtils.addDays(new Date(), 1), "yyyy-MM-dd");
        Document report = soap("deliveryOrderItemQueryService", "findDeliveryOrderItem",
                "<param><purOrderNo>" + supplier.orderNo + "</purOrderNo><startDate>" + tomorrow + "</startDate></param>");
        assertEquals("200", text(report, "//*[local-name()='return']/code"));
        assertEquals("1", text(report, "count(//*[local-name()='return']/data)"));
        assertEquals(sent.getDeliveryOrderNo(), text(report, "//*[local-name()='return']/data/deliveryOrderNo"));
    }

    @Test
    void materialAndPurchaseOrderOfALineAreGiven() throws Exception {
        Document info = soap("deliveryOrderInfoService", "findDeliveryOrderInfoByOrderNoAndDeliveryOrderNo",
                "<deliveryOrderNo>" + unsent.getDeliveryOrderNo() + "</deliveryOrderNo><deliveryOrderItemNo>1</deliveryOrderItemNo>");
        // An empty msg marks a found line; the unsent order is asked for here, so this service
        // answers whether or not the order was sent.
        assertEquals("", text(info, "//*[local-name()='return']/msg"));
        assertEquals("W9B part", text(info, "//*[local-name()='return']/materials/materialName"));
        assertEquals(supplier.orderNo, text(info, "//*[local-name()='return']/purchaseOrders/orderNo"));
        Document noLine = soap("deliveryOrderInfoService", "findDeliveryOrderInfoByOrderNoAndDeliveryOrderNo",
                "<deliveryOrderNo>" + sent.getDeliveryOrderNo() + "</deliveryOrderNo><deliveryOrderItemNo>9</deliveryOrderItemNo>");
        assertEquals("送货单行明细不存在", text(noLine, "//*[local-name()='return']/msg"));
        Document byOrderNo = soap("deliveryOrderInfoService", "findDeliveryOrderInfoByOrderNo", "<orderNo>" + supplier.orderNo + "</orderNo>");
        assertTrue(text(byOrderNo, "//*[local-name()='return']/purchaseOrders/orderNo").equals(supplier.orderNo));
    }
}
