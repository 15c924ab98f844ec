/*
 * Replacement for the maker's client library com.qqt (not served anywhere): written from its callers,
 * only the members they use.
 */
package com.qqt.utils;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /** Reads the JSON text into the type. */
    public static <T> T convertValue(String json, Class<T> type) throws IOException {
        return MAPPER.readValue(json, type);
    }
}
