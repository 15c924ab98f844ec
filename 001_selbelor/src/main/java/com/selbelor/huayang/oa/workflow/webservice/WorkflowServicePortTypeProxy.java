package com.selbelor.huayang.oa.workflow.webservice;

import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;
import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.huayang.oa.workflow.WorkflowRequestInfo;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.namespace.QName;

/**
 * Client of the OA's workflow web service (SOAP): at oa.workflow.url, in the namespace
 * oa.workflow.ns. Each call sends the request info as in0 and the numbers as in1, in2...; the
 * answer is the text of the response's out element.
 */
public class WorkflowServicePortTypeProxy {

    /** Creates the request as the user; answers the new request's id (or the OA's error text). */
    public String doCreateWorkflowRequest(WorkflowRequestInfo in0, int in1) throws Exception {
        return call("doCreateWorkflowRequest", marshal("in0", in0) + "<in1>" + in1 + "</in1>");
    }

    /** Acts on an existing request (type, e.g. submit) as the user with a remark; answers "success" or the OA's error text. */
    public String submitWorkflowRequest(WorkflowRequestInfo in0, int in1, int in2, String in3, String in4) throws Exception {
        return call("submitWorkflowRequest", marshal("in0", in0) + "<in1>" + in1 + "</in1><in2>" + in2 + "</in2>"
                + "<in3>" + text(in3) + "</in3><in4>" + text(in4) + "</in4>");
    }

    private static String call(String method, String xml) throws Exception {
        HttpRequest request = HttpClientFactory.createSoapRequest();
        request.setUrl(SpringContextHolder.getProperty("oa.workflow.url"));
        request.setNamespace(SpringContextHolder.getProperty("oa.workflow.ns"));
        request.setMethodName(method);
        request.setXmlParams(xml);
        HttpCallbackResultVO<Response> vo = request.execute(Response.class);
        if (vo.getError() != null || vo.getResult() == null) {
            throw new Exception("OA " + method + ": HTTP " + vo.getStatus() + " " + vo.getError());
        }
        return vo.getResult().out;
    }

    private static String marshal(String name, WorkflowRequestInfo info) throws JAXBException {
        Marshaller marshaller = JAXBContext.newInstance(WorkflowRequestInfo.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
        StringWriter writer = new StringWriter();
        marshaller.marshal(new JAXBElement<WorkflowRequestInfo>(new QName(name), WorkflowRequestInfo.class, info), writer);
        return writer.toString();
    }

    private static String text(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The answer element: its out child. */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        private String out;
    }
}
