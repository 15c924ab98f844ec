/*
 * Replacement for the maker's client library com.qqt (not served anywhere): written from its callers,
 * only the members they use. It does the HTTP work with Apache httpclient.
 */
package com.qqt.service.core;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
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

import com.qqt.service.vo.HttpCallbackResultVO;

/**
 * One call, made by {@link HttpClientFactory}. A SOAP request posts a SOAP 1.1 envelope whose body
 * holds the element {@code methodName} in {@code namespace}, with the parameters inside it: the
 * caller's XML as given ({@link #setXmlParams}) or one element per pair, its value escaped
 * ({@link #setPairParams}). The answer's first body element is read into the class passed to
 * {@link #execute} with JAXB (any element name: the class's fields name the children), or given
 * as text when that class is String; a SOAP fault's faultstring becomes the error. A POST request
 * sends the JSON text given and answers with the body as text.
 */
public class HttpRequest {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final int DEFAULT_TIMEOUT = 60 * 1000;
    private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<>();

    private final boolean soap;
    private String url;
    private String namespace;
    private String methodName;
    private String xmlParams;
    private Map<String, String> pairParams;
    private String jsonParams;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int connectionRequestTimeout = DEFAULT_TIMEOUT;
    private int socketTimeout = DEFAULT_TIMEOUT;

    HttpRequest(boolean soap) {
        this.soap = soap;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setXmlParams(String xmlParams) {
        this.xmlParams = xmlParams;
    }

    public void setPairParams(Map<String, String> pairParams) {
        this.pairParams = pairParams;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setConnectionRequestTimeout(int connectionRequestTimeout) {
        this.connectionRequestTimeout = connectionRequestTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /**
     * Sends the request and never throws: a call that got no answer has status 0 and the error
     * set; an answer that can't be read into {@code resultClass} keeps its status and text, with
     * the error set and no result.
     */
    @SuppressWarnings("unchecked")
    public <T> HttpCallbackResultVO<T> execute(Class<T> resultClass) {
        HttpCallbackResultVO<T> vo = new HttpCallbackResultVO<>();
        RequestConfig config = RequestConfig.custom().setConnectTimeout(connectTimeout)
                .setConnectionRequestTimeout(connectionRequestTimeout).setSocketTimeout(socketTimeout).build();
        HttpPost post = new HttpPost(url);
        if (soap) {
            post.setEntity(new StringEntity(envelope(), ContentType.create("text/xml", StandardCharsets.UTF_8)));
            post.setHeader("SOAPAction", "\"" + (namespace == null ? "" : namespace + ":") + methodName + "\"");
        } else {
            post.setEntity(new StringEntity(jsonParams == null ? "" : jsonParams, ContentType.APPLICATION_JSON));
        }
        headers.forEach(post::setHeader);
        try (CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config).build();
             CloseableHttpResponse answer = client.execute(post)) {
            vo.setStatus(answer.getStatusLine().getStatusCode());
            vo.setReasonPhrase(answer.getStatusLine().getReasonPhrase());
            vo.setAllHeaders(answer.getAllHeaders());
            HttpEntity entity = answer.getEntity();
            vo.setResponse(entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8));
        } catch (Exception e) {
            vo.setError(e.toString());
            return vo;
        }
        String text = vo.getResponse();
        if (resultClass == String.class) {
            vo.setResult((T) text);
        } else if (soap && text != null && !text.trim().isEmpty()) {
            try {
                Element element = firstBodyElement(text);
                if (element == null) {
                    vo.setError("no element in the SOAP body");
                } else if ("Fault".equals(element.getLocalName())) {
                    vo.setError(childText(element, "faultstring"));
                } else {
                    vo.setResult(context(resultClass).createUnmarshaller().unmarshal(element, resultClass).getValue());
                }
            } catch (Exception e) {
                vo.setError(e.toString());
            }
        }
        if (vo.getError() == null && (vo.getStatus() < 200 || vo.getStatus() > 299)) {
            vo.setError(text);
        }
        return vo;
    }

    private String envelope() {
        StringBuilder sb = new StringBuilder();
        sb.append("<soapenv:Envelope xmlns:soapenv=\"").append(SOAP_ENV).append("\"><soapenv:Header/><soapenv:Body>");
        if (namespace == null) {
            sb.append('<').append(methodName).append('>');
        } else {
            sb.append("<ns:").append(methodName).append(" xmlns:ns=\"").append(escape(namespace)).append("\">");
        }
        if (xmlParams != null) {
            sb.append(xmlParams);
        }
        if (pairParams != null) {
            for (Map.Entry<String, String> pair : pairParams.entrySet()) {
                sb.append('<').append(pair.getKey()).append('>')
                        .append(escape(pair.getValue() == null ? "" : pair.getValue()))
                        .append("</").append(pair.getKey()).append('>');
            }
        }
        sb.append(namespace == null ? "</" : "</ns:").append(methodName).append('>');
        sb.append("</soapenv:Body></soapenv:Envelope>");
        return sb.toString();
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Element firstBodyElement(String text) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text)));
        Node body = document.getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
        if (body == null) {
            return null;
        }
        for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String childText(Element element, String localName) {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && localName.equals(child.getLocalName())) {
                return child.getTextContent();
            }
        }
        return element.getTextContent();
    }

    private static JAXBContext context(Class<?> type) throws JAXBException {
        JAXBContext context = CONTEXTS.get(type);
        if (context == null) {
            context = JAXBContext.newInstance(type);
            CONTEXTS.put(type, context);
        }
        return context;
    }
}
