package com.selbelor.huayang.oa.workflow.webservice;

import com.selbelor.huayang.oa.config.OAConfig;
import com.selbelor.huayang.oa.workflow.WorkflowRequestInfo;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Client of the OA workflow web service (SOAP 1.1). Each operation posts its parameters in0, in1,
 * ... (the request as XML, then the plain values) and answers the text of "out"; a SOAP fault is
 * thrown with its faultstring. The service is at the OA server's address (setting oa.address of
 * application.properties, read as the bundle "application") joined with OAConfig.workflow_api.
 */
public class WorkflowServicePortTypeProxy {

    /**
     * The request envelope and the answer's Body lookup both use this SOAP 1.1 namespace. An
     * answer in any other namespace finds no Body and fails with "no SOAP answer".
     */
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String NAMESPACE = "urn:oa:workflow";

    /**
     * Built once and shared, since a JAXBContext is costly to create and thread-safe. Marshallers
     * are not thread-safe, so each call makes its own.
     */
    private static JAXBContext context;

    private final String endpoint;

    public WorkflowServicePortTypeProxy() {
        // Throws MissingResourceException if the bundle or the key is absent, so no proxy can be
        // made without an address.
        endpoint = ResourceBundle.getBundle("application").getString("oa.address") + OAConfig.workflow_api;
    }

    /** Creates the request as the user and answers the new request id (a negative code on refusal). */
    public String doCreateWorkflowRequest(WorkflowRequestInfo in0, int in1) throws IOException {
        return call("doCreateWorkflowRequest", in0, in1);
    }

    /** Submits the request at its current step as the user ("submit" or another type, with a remark). */
    public String submitWorkflowRequest(WorkflowRequestInfo in0, int in1, int in2, String in3, String in4)
            throws IOException {
        return call("submitWorkflowRequest", in0, in1, in2, in3, in4);
    }

    private String call(String operation, WorkflowRequestInfo request, Object... values) throws IOException {
        String answer;
        HttpPost post = new HttpPost(endpoint);
        // SOAP 1.1 requires this header; the quoted empty value leaves the operation to the body
        // element.
        post.setHeader("SOAPAction", "\"\"");
        post.setEntity(new StringEntity(envelope(operation, request, values), ContentType.create("text/xml", StandardCharsets.UTF_8)));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            // The HTTP status is not checked, since a fault arrives with an error status and its
            // body is still read for the faultstring. An empty body fails parsing and is reported
            // as "not SOAP".
            answer = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        }
        Element result = firstBodyElement(answer);
        if (result == null) {
            throw new IOException("OA " + operation + ": no SOAP answer: " + answer);
        }
        if ("Fault".equals(result.getLocalName())) {
            throw new IOException("OA " + operation + ": " + childText(result, "faultstring"));
        }
        // Null when the answer has no out element.
        return childText(result, "out");
    }

    private static String envelope(String operation, WorkflowRequestInfo request, Object... values) throws IOException {
        try {
            Document document = builder().newDocumentBuilder().newDocument();
            Element envelope = document.createElementNS(SOAP_ENV, "soapenv:Envelope");
            document.appendChild(envelope);
            Element body = document.createElementNS(SOAP_ENV, "soapenv:Body");
            envelope.appendChild(body);
            Element call = document.createElementNS(NAMESPACE, "ns:" + operation);
            body.appendChild(call);
            if (request != null) {
                // The request is marshalled straight into the call element as in0. Without a
                // request no in0 is sent, but the plain values still start at in1.
                jaxb().createMarshaller().marshal(new JAXBElement<>(new QName(NAMESPACE, "in0", "ns"),
                        WorkflowRequestInfo.class, request), call);
            }
            for (int i = 0; i < values.length; i++) {
                Element value = document.createElementNS(NAMESPACE, "ns:in" + (i + 1));
                // A null value is sent as an empty element, not left out; an int such as 42
                // becomes the text 42.
                value.setTextContent(values[i] == null ? "" : String.valueOf(values[i]));
                call.appendChild(value);
            }
            StringWriter text = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(text));
            return text.toString();
        } catch (Exception e) {
            throw new IOException("OA " + operation + ": the request can't be written: " + e, e);
        }
    }

    private static synchronized JAXBContext jaxb() throws JAXBException {
        if (context == null) {
            context = JAXBContext.newInstance(WorkflowRequestInfo.class);
        }
        return context;
    }

    private static DocumentBuilderFactory builder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed for the namespaced Body lookup and for getLocalName. Without it getLocalName
        // gives null, so Fault and out never match.
        factory.setNamespaceAware(true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        // An answer with a DOCTYPE declaration is refused and reported as "not SOAP".
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory;
    }

    private static Element firstBodyElement(String text) throws IOException {
        try {
            Document document = builder().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
            Node body = document.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
            // Skips whitespace text between elements. Gives null when there is no Body or the Body
            // holds no element.
            for (Node child = body == null ? null : body.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    return (Element) child;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IOException("OA: the answer is not SOAP: " + text, e);
        }
    }

    private static String childText(Element element, String localName) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(child.getLocalName())) {
                return child.getTextContent();
            }
        }
        return null;
    }
}
