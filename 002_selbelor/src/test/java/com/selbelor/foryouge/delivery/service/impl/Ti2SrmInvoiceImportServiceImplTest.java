/*
 * Checks invoices handed over through Ti2SrmInvoiceImportService, both as a SOAP call through the
 * CXF servlet and as a direct service call. Before each test the admin is authenticated only while
 * InvoiceTestOrders publishes an order and sets up the supplier account. The context is then
 * cleared, so the calls under test run without a logged-in user. item and header build the
 * invoice, createInvoice posts it in a SOAP envelope and returns the answer's data, and the tests
 * read the stored delivery order, packages, lines and remaining quantity with SQL.
 */
package com.selbelor.foryouge.delivery.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.purchase.command.OrderComandInvoker;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryPackage;
import com.selbelor.foryouge.delivery.service.Ti2SrmInvoiceImportService;
import com.selbelor.foryouge.delivery.soap.vo.ImportInvoiceHeaderVO;
import com.selbelor.huayang.delivery.InvoiceTestOrders;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.apache.cxf.transport.servlet.CXFServlet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Document;

/**
 * The TI system hands over an invoice of Hong Kong order lines with its packages (SOAP, /webservice/ti2SrmInvoiceImportService):
 * it is created and sent for the supplier with the lines' brand and origin, and its collected packing is received in Hong Kong.
 */
@SpringBootTest
@AutoConfigureMockMvc
class Ti2SrmInvoiceImportServiceImplTest {

    @Resource
    private Ti2SrmInvoiceImportService ti2SrmInvoiceImportService;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private OrderComandInvoker invoker;
    @Resource
    private UserDetailsService customUserDetailsService;
    @Resource
    private WebApplicationContext context;
    @Resource
    private ServletRegistrationBean<CXFServlet> cxfServletRegistration;
    @Resource
    private MockMvc mvc;

    private final InvoiceTestOrders invoices = new InvoiceTestOrders();

    @BeforeEach
    void publishOrder() {
        UserDetails admin = customUserDetailsService.loadUserByUsername("admin");
        SecurityContextHolder.getContext()
                .setAuthentication(new UsernamePasswordAuthenticationToken(admin, null, admin.getAuthorities()));
        invoices.publishOrder(invoker, jdbcTemplate, BigDecimal.ONE, BigDecimal.ONE);
        invoices.supplierAccount(jdbcTemplate);
        SecurityContextHolder.clearContext();
    }

    @AfterEach
    void removeRows() {
        invoices.remove(jdbcTemplate);
        SecurityContextHolder.clearContext();
    }

    /** a line of the invoice (of line 10's material, or line 20's) with its four packages */
    private DeliveryOrderItem item(String itemNo, String origin, String quantity, String packageTotal) {
        // One package entry of four packages sharing packageTotal: a total of 40 gives 10 each.
        // Dividing by 4 always terminates, so divide without a scale or rounding mode does not
        // throw.
        DeliveryPackage deliveryPackage = new DeliveryPackage();
        deliveryPackage.setPackageQuantity(new BigDecimal("4"));
        deliveryPackage.setDeliveryQuantity(new BigDecimal(packageTotal).divide(new BigDecimal("4")));
        deliveryPackage.setTotalQuantity(new BigDecimal(packageTotal));
        deliveryPackage.setGrossWeight(new BigDecimal("3"));
        deliveryPackage.setLength(BigDecimal.ZERO);
        deliveryPackage.setWidth(BigDecimal.ZERO);
        deliveryPackage.setHeight(BigDecimal.ZERO);
        deliveryPackage.setVolume(BigDecimal.ZERO);
        DeliveryOrderItem item = new DeliveryOrderItem();
        item.setMaterialNo("10".equals(itemNo) ? "W2-MAT" : "W2-MAT2");
        item.setMaterialDesc("W9 material");
        item.setPurOrderNo(invoices.orders.orderNo);
        item.setPurOrderItemNo(itemNo);
        item.setDeliveryQuantity(new BigDecimal(quantity));
        item.setBrand("W9");
        item.setSourceArea(origin);
        item.setDeliveryPackageLists(Collections.singletonList(deliveryPackage));
        return item;
    }

    private ImportInvoiceHeaderVO header(DeliveryOrderItem... items) {
        ImportInvoiceHeaderVO header = new ImportInvoiceHeaderVO();
        header.setCompanyCode(invoices.orders.supplierCode);
        // Built from the fixture's key; the same value is later checked in INVOICE_NO.
        header.setInvoiceNo("W9INV" + invoices.key);
        header.setExpectDeliveryTime(new Date());
        header.setExpectArriveTime(new Date());
        header.setItems(Arrays.asList(items));
        return header;
    }

    /** the header posted as the TI system posts it; gives the answer's data (the invoice number) */
    private String createInvoice(ImportInvoiceHeaderVO header) throws Exception {
        StringWriter headerXml = new StringWriter();
        Marshaller marshaller = JAXBContext.newInstance(ImportInvoiceHeaderVO.class).createMarshaller();
        // As a fragment, the header has no XML declaration and can sit inside the SOAP body.
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        // Wrapping the header in a JAXBElement writes it as a headerVO element without needing a
        // root-element annotation on the class.
        marshaller.marshal(new JAXBElement<>(new QName("headerVO"), ImportInvoiceHeaderVO.class, header), headerXml);
        CXFServlet servlet = cxfServletRegistration.getServlet();
        // The servlet is initialised only on the first call; later calls find its config already
        // set.
        if (servlet.getServletConfig() == null) {
            servlet.init(new MockServletConfig(context.getServletContext(), "CXFServlet"));
        }
        MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext(), "POST", "/webservice/ti2SrmInvoiceImportService");
        // Servlet path and path info split the URL the way a container would, so CXF can match the
        // path to the service.
        request.setServletPath("/webservice");
        request.setPathInfo("/ti2SrmInvoiceImportService");
        request.setContentType("text/xml; charset=UTF-8");
        // The envelope wraps the header in a createInvoice element of the service's namespace.
        request.setContent(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:createInvoice xmlns:ns=\""
                + "http://service.delivery.foryouge.selbelor.com/\">" + headerXml + "</ns:createInvoice></soap:Body></soap:Envelope>")
                .getBytes(StandardCharsets.UTF_8));
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Called directly on the servlet, outside MockMvc.
        servlet.service(request, response);
        Document answer = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getContentAsByteArray()));
        // local-name() matches return whatever namespace prefix the answer uses; the whole answer
        // is the failure message.
        assertEquals("200", XPathFactory.newInstance().newXPath().evaluate("//*[local-name()='return']/code", answer),
                response.getContentAsString(StandardCharsets.UTF_8));
        return XPathFactory.newInstance().newXPath().evaluate("//*[local-name()='return']/data", answer);
    }

    @Test
    void theInvoiceIsCreatedAndSentWithItsPackagesAndReceivedInHongKong() throws Exception {
        String invoiceNo = createInvoice(header(item("10", "CN", "40", "40"), item("20", "JP", "20", "20")));

        // queryForMap needs exactly one delivery order with the returned number.
        Map<String, Object> sent = jdbcTemplate.queryForMap("select * from T_DELIVERY_ORDER where DELIVERY_ORDER_NO = ?", invoiceNo);
        assertEquals("I", sent.get("TYPE"));
        assertEquals(2, ((Number) sent.get("DELIVERY_STATUS")).intValue());
        assertEquals(invoices.orders.supplierId, sent.get("COMPANY_ID"));
        assertEquals("W9INV" + invoices.key, sent.get("INVOICE_NO"));
        assertEquals(0, new BigDecimal("60").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
        assertEquals(0, new BigDecimal("40").compareTo(invoices.line(jdbcTemplate, "ONWAY_QUANTITY")));
        // One package row per invoice line, each of 4 packages.
        assertEquals(Arrays.asList(4, 4), jdbcTemplate.queryForList(
                "select PACKAGE_QUANTITY from T_DELIVERY_PACKAGE where DELIVERY_ORDER_NO = ?", Integer.class, invoiceNo));
        List<Map<String, Object>> lines = jdbcTemplate.queryForList(
                "select BRAND, SOURCE_AREA from T_DELIVERY_ORDER_ITEM where DELIVERY_ORDER_NO = ? order by PUR_ORDER_ITEM_NO", invoiceNo);
        // Ordering by line number puts CN before JP.
        assertEquals(Arrays.asList(Map.of("BRAND", "W9", "SOURCE_AREA", "CN"), Map.of("BRAND", "W9", "SOURCE_AREA", "JP")), lines);

        // its packing collected, the invoice is received in Hong Kong and its loading list made
        jdbcTemplate.update("update T_DELIVERY_ORDER set COLLECTION_ID = ? where DELIVERY_ORDER_NO = ?", invoices.collectionId, invoiceNo);
        // collect is given each line's quantity, 40 and 20.
        invoices.collect(jdbcTemplate, "40", "20");
        // The /front/ route is called without a session.
        mvc.perform(post("/invoiceOrder/front/receiveGoods").contentType(MediaType.APPLICATION_JSON)
                .content("{\"deliveryIds\":[\"" + sent.get("ID") + "\"],\"storeNo\":\"" + invoices.storeNo + "\"}"))
                .andExpect(jsonPath("$.data").value("操作成功"));
        // Ordered by material, W2-MAT before W2-MAT2, so CN comes before JP.
        assertEquals(Arrays.asList("CN", "JP"), jdbcTemplate.queryForList(
                "select ORIGIN from T_ADAYO_INVOICE_LIST where DELIVERY_NO = ? order by MATERIAL_NO", String.class, invoiceNo));
    }

    @Test
    void aLineInTwoPackagesIsCreated() {
        DeliveryOrderItem item = item("10", "CN", "40", "20");
        // Two package entries of 20, each 4 packages of 5, together 40, matching the line
        // quantity.
        item.setDeliveryPackageLists(Arrays.asList(item.getDeliveryPackageLists().get(0), item("10", "CN", "40", "20").getDeliveryPackageLists().get(0)));
        // Called on the service directly, without SOAP.
        ti2SrmInvoiceImportService.createInvoice(header(item));
        // The 40 taken from 100 leaves 60, the same as with a single package.
        assertEquals(0, new BigDecimal("60").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
    }

    @Test
    void packagesThatDoNotMakeTheQuantityAreRefused() {
        // 4 packages of 8 make 32, not the 40 the line delivers, so the invoice is refused.
        assertThrows(CommonException.class, () -> ti2SrmInvoiceImportService.createInvoice(header(item("10", "CN", "40", "32"))));
        // Nothing is stored for the supplier, and all 100 remain to deliver.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from T_DELIVERY_ORDER where COMPANY_ID = ?",
                Integer.class, invoices.orders.supplierId));
        assertEquals(0, new BigDecimal("100").compareTo(invoices.line(jdbcTemplate, "DELIVERY_AMOUNT")));
    }
}
