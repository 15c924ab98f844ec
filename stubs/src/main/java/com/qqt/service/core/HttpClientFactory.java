/*
 * Replacement for the maker's client library com.qqt (not served anywhere): written from its callers,
 * only the members they use.
 */
package com.qqt.service.core;

public class HttpClientFactory {

    /** A SOAP 1.1 call: the caller sets url, namespace, method name and the parameters. */
    public static HttpRequest createSoapRequest() {
        return new HttpRequest(true);
    }

    /** A plain POST: the caller sets url, headers and a JSON body. */
    public static HttpRequest createPostRequest() {
        return new HttpRequest(false);
    }
}
