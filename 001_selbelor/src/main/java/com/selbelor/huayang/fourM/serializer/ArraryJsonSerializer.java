package com.selbelor.huayang.fourM.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes a String property that holds the JSON text of an array (see ArraryJsonDeSerializer) as
 * that array; an empty value is written as an empty array.
 */
public class ArraryJsonSerializer extends JsonSerializer<String> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        if (value == null || value.trim().isEmpty()) {
            gen.writeStartArray();
            gen.writeEndArray();
            return;
        }
        // The text is parsed first, so invalid JSON makes readTree throw an IOException. Any valid
        // JSON is written as parsed, whether or not it is an array.
        gen.writeTree(MAPPER.readTree(value));
    }
}
