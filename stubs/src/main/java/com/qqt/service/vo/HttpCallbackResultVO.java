/*
 * Replacement for the maker's client library com.qqt (not served anywhere): written from its callers,
 * only the members they use. The outcome of one HttpRequest.execute call.
 */
package com.qqt.service.vo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * status is the HTTP status (0 when no answer came, with error set); response is the body as text;
 * result is that body read as the type asked for (the SOAP body's element, or the text itself).
 */
public class HttpCallbackResultVO<T> {

    private int status;
    private String reasonPhrase;
    private String error;
    private String response;
    private T result;
    private Header[] allHeaders = new Header[0];

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public void setReasonPhrase(String reasonPhrase) {
        this.reasonPhrase = reasonPhrase;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public Header[] getAllHeaders() {
        return allHeaders;
    }

    public void setAllHeaders(Header[] allHeaders) {
        this.allHeaders = allHeaders;
    }

    /** The response headers of that name, case ignored; empty when there are none. */
    public Header[] getHeaders(String name) {
        List<Header> found = new ArrayList<>();
        for (Header header : allHeaders) {
            if (header.getName().equalsIgnoreCase(name)) {
                found.add(header);
            }
        }
        return found.toArray(new Header[0]);
    }
}
