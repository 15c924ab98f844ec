/*
 * Exercises the SOAP loading order query by posting hand-built envelopes straight to the CXF
 * servlet and reading the reply with XPath. The test seeds two invoices through
 * LoadingTestInvoices and gives one delivery line an origin that maps to a dictionary item. It
 * previews and creates a loading order over HTTP as the admin, then queries by loading number
 * before confirm, after confirm, a second time, and after unconfirm. A query without a loading
 * number is expected to answer code 500. Rows added here, including a dictionary group created
 * only when none exists, are removed after each test.
 */
package com.selbelor.huayang.loading.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jayway.jsonpath.JsonPath;
import com.selbelor.huayang.loading.LoadingTestInvoices;
import com.selbelor.huayang.login.controller.LoginSessions;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.apache.cxf.transport.servlet.CXFServlet;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.WebApplicationContext;
import org.w3c.dom.Document;

/**
 * The SOAP query of loading orders (/webservice/loadingItemService): a loading order over two invoices, once
 * confirmed on the loading order screen, is given with its lines, their origin as the origin dictionary's code;
 * unconfirmed again, it is not.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LoadingItemServiceImplTest {

    @Resource
    private WebApplicationContext context;
    @Resource
    private ServletRegistrationBean<CXFServlet> cxfServletRegistration;
    @Resource
    private JdbcTemplate jdbcTemplate;
    @Resource
    private MockMvc mvc;

    /**
     * Set only when this test had to create the invoice_country_code group itself, so cleanup
     * deletes that group and leaves an existing one alone.
     */
    private String originGroup;

    @AfterEach
    void removeRows() {
        jdbcTemplate.update("delete from T_DIC_GROUP_ITEM where ID = 'X10L-CN'");
        if (originGroup != null) {
            jdbcTemplate.update("delete from T_DIC_GROUP where ID = ?", originGroup);
        }
        // The dictionary item goes first; LoadingTestInvoices.remove then clears order lines,
        // orders, plans and delivery lines with the X10L prefix.
        LoadingTestInvoices.remove(jdbcTemplate);
    }

    /**
     * Sends one queryLoadOrder call through the servlet without a running server and parses the
     * reply as a DOM; parameters is raw XML placed inside the operation element.
     */
    private Document soap(String parameters) throws Exception {
        CXFServlet servlet = cxfServletRegistration.getServlet();
        // Initialises the servlet on first use only; once init has run, getServletConfig is no
        // longer null and later calls skip this step.
        if (servlet.getServletConfig() == null) {
            servlet.init(new MockServletConfig(context.getServletContext(), "CXFServlet"));
        }
        String envelope = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\""
                + "http://service.LoadingOrder.huayang.selbelor.com/\"><soap:Body><ns:queryLoadOrder>" + parameters
                + "</ns:queryLoadOrder></soap:Body></soap:Envelope>";
        MockHttpServletRequest request = new MockHttpServletRequest(context.getServletContext(), "POST", "/webservice/loadingItemService");
        // Splits the URI as a container would for a servlet mapped at /webservice, so the
        // remaining /loadingItemService is the endpoint's address.
        request.setServletPath("/webservice");
        request.setPathInfo("/loadingItemService");
        request.setContentType("text/xml; charset=UTF-8");
        request.setContent(envelope.getBytes(StandardCharsets.UTF_8));
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        // A status other than 200 fails with the reply body as the message, so the text of a fault
        // is visible.
        assertEquals(200, response.getStatus(), response.getContentAsString(StandardCharsets.UTF_8));
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(response.getContentAsByteArray()));
    }

    /**
     * Evaluates the XPath as a string, so count(...) comes back as text such as '1'; that is why
     * the assertions compare counts as strings.
     */
    private static String text(Document answer, String path) throws Exception {
        return XPathFactory.newInstance().newXPath().evaluate(path, answer);
    }

    @Test
    void confirmedLoadingOrderIsGivenWithItsLines() throws Exception {
        LoadingTestInvoices.insert(jdbcTemplate);
        // Only the M-2 line of the first invoice gets an origin, so the later check on M-2 shows
        // whether the origin text was mapped to the dictionary code X10L-CN.
        jdbcTemplate.update("update T_DELIVERY_ORDER_ITEM set SOURCE_AREA = '中国' where ID = 'X10L-I2'");
        // Reuses an existing invoice_country_code group if there is one, otherwise creates one;
        // the item X10L-CN, whose name and value equal the origin text, is the code the service is
        // expected to return.
        List<String> groups = jdbcTemplate.queryForList("select ID from T_DIC_GROUP where CODE = 'invoice_country_code'", String.class);
        if (groups.isEmpty()) {
            originGroup = "X10L-G";
            jdbcTemplate.update("insert into T_DIC_GROUP (ID, CODE, NAME) values (?, 'invoice_country_code', 'origins')", originGroup);
        }
        jdbcTemplate.update("insert into T_DIC_GROUP_ITEM (ID, GROUP_ID, CODE, NAME, VALUE) values ('X10L-CN', ?, 'X10L-CN', '中国', '中国')",
                groups.isEmpty() ? originGroup : groups.get(0));
        MockHttpSession session = LoginSessions.admin(mvc);
        String previewed = LoadingTestInvoices.preview(mvc, session);
        String id = LoadingTestInvoices.create(mvc, session, previewed);
        // The loading number comes from the preview, which create posts back unchanged, so the
        // SOAP query targets the created order.
        String query = "<param><loadingNo>" + JsonPath.read(previewed, "$.loadingNo") + "</loadingNo></param>";

        // not confirmed yet: no order
        Document none = soap(query);
        // local-name() matching ignores the namespaces of the SOAP reply; while the order is
        // unconfirmed, the call succeeds with code 200 but has no data element.
        assertEquals("200", text(none, "//*[local-name()='return']/code"));
        assertEquals("0", text(none, "count(//*[local-name()='return']/data)"));

        LoadingTestInvoices.call(mvc, session, "/loadingOrder/service/confirm", "[\"" + id + "\"]");
        // Confirm must set every plan of the order to a LOADING_STATUS of at least 1; min checks
        // that no plan was left at 0.
        assertEquals(1, jdbcTemplate.queryForObject("select min(LOADING_STATUS) from T_LOADING_PLAN where LOADING_ORDER_ID = ?", Integer.class, id));
        Document answer = soap(query);
        assertEquals("200", text(answer, "//*[local-name()='return']/code"));
        assertEquals("1", text(answer, "count(//*[local-name()='return']/data)"));
        assertEquals(id, text(answer, "//*[local-name()='return']/data/id"));
        // Three lines: the two of X10L-DN1 and the one of X10L-DN2.
        assertEquals("3", text(answer, "count(//*[local-name()='return']/data/loadingOrderItemList)"));
        assertEquals("X10L-CN", text(answer, "//*[local-name()='return']/data/loadingOrderItemList[materialCode='M-2']/sourceArea"));
        // the lines come from the cache the second time, with the origins they had
        assertEquals("X10L-CN", text(soap(query), "//*[local-name()='return']/data/loadingOrderItemList[materialCode='M-2']/sourceArea"));

        // Unconfirm takes the order out of the query's results and returns every plan to status 0,
        // which the max check confirms.
        LoadingTestInvoices.call(mvc, session, "/loadingOrder/service/unConfirm", "[\"" + id + "\"]");
        assertEquals("0", text(soap(query), "count(//*[local-name()='return']/data)"));
        assertEquals(0, jdbcTemplate.queryForObject("select max(LOADING_STATUS) from T_LOADING_PLAN where LOADING_ORDER_ID = ?", Integer.class, id));

        // An empty param element carries no loading number; the service still answers HTTP 200, as
        // soap checks, with code 500 and a fixed message inside the return element.
        Document refused = soap("<param/>");
        assertEquals("500", text(refused, "//*[local-name()='return']/code"));
        assertEquals("没接收到传入的查询参数，没有结果返回", text(refused, "//*[local-name()='return']/msg"));
    }
}
