/*
 * Acts as the JAX-WS client entry point for the ZSRM_EVALUATE SOAP service. A static initializer
 * parses the built-in WSDL URL once. If parsing fails, the exception is stored instead of thrown,
 * so class loading still succeeds and only the constructors without a URL argument fail later,
 * through __getWsdlLocation. Callers construct the service and then call
 * getZsrmEvaluateSoapBinding to get a port for the named SOAP binding.
 */
package com.selbelor.huayang.evaluate.sap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "ZSRM_EVALUATEService", targetNamespace = "urn:sap-com:document:sap:soap:functions:mc-style", wsdlLocation = "http://sap-host.example:8000/sap/bc/srt/rfc/sap/ZSRM_EVALUATE?wsdl=1.1")
public class ZsrmEvaluateService extends Service {

    private final static URL ZsrmEvaluateSERVICE_WSDL_LOCATION;
    private final static WebServiceException ZsrmEvaluateSERVICE_EXCEPTION;
    /**
     * The namespace and local name must match the service element in the WSDL, or the Service base
     * cannot locate the service.
     */
    private final static QName ZsrmEvaluateSERVICE_QNAME = new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZSRM_EVALUATEService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // The WSDL address is hard-coded here; the constructors that take a URL let callers
            // point at another location.
            url = new URL("http://sap-host.example:8000/sap/bc/srt/rfc/sap/ZSRM_EVALUATE?wsdl=1.1");
        } catch (MalformedURLException ex) {
            // Wrapping the parse error in the unchecked WebServiceException lets it be stored now
            // and thrown later without a throws clause.
            e = new WebServiceException(ex);
        }
        ZsrmEvaluateSERVICE_WSDL_LOCATION = url;
        ZsrmEvaluateSERVICE_EXCEPTION = e;
    }

    public ZsrmEvaluateService() {
        super(__getWsdlLocation(), ZsrmEvaluateSERVICE_QNAME);
    }

    public ZsrmEvaluateService(WebServiceFeature... features) {
        super(__getWsdlLocation(), ZsrmEvaluateSERVICE_QNAME, features);
    }

    /**
     * Passing a WSDL URL here bypasses both the built-in location and any stored parse failure.
     */
    public ZsrmEvaluateService(URL wsdlLocation) {
        super(wsdlLocation, ZsrmEvaluateSERVICE_QNAME);
    }

    public ZsrmEvaluateService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ZsrmEvaluateSERVICE_QNAME, features);
    }

    public ZsrmEvaluateService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ZsrmEvaluateService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns ZsrmEvaluate
     */
    @WebEndpoint(name = "ZSRM_EVALUATESoapBinding")
    public ZsrmEvaluate getZsrmEvaluateSoapBinding() {
        // The port QName uses the service namespace and the binding name declared by @WebEndpoint.
        // It asks the Service base for a port typed as ZsrmEvaluate.
        return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZSRM_EVALUATESoapBinding"), ZsrmEvaluate.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ZsrmEvaluate
     */
    @WebEndpoint(name = "ZSRM_EVALUATESoapBinding")
    public ZsrmEvaluate getZsrmEvaluateSoapBinding(WebServiceFeature... features) {
        return super.getPort(new QName("urn:sap-com:document:sap:soap:functions:mc-style", "ZSRM_EVALUATESoapBinding"), ZsrmEvaluate.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same stored exception instance each time a default-location constructor
        // runs, so every such construction fails the same way.
        if (ZsrmEvaluateSERVICE_EXCEPTION!= null) {
            throw ZsrmEvaluateSERVICE_EXCEPTION;
        }
        return ZsrmEvaluateSERVICE_WSDL_LOCATION;
    }

}
