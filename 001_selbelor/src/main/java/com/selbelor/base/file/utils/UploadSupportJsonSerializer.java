package com.selbelor.base.file.utils;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;

/**
 * Writes an upload field, stored as the JSON text of its file list (e.g.
 * [{"id":"..","fileName":"a.pdf","fileUrl":"fileData/service/display/.."}]), as that list; a
 * blank value is written as an empty list and a value that is not JSON as a string.
 */
public class UploadSupportJsonSerializer extends JsonSerializer<String> {

    /**
     * ObjectMapper is thread-safe once configured, so all calls share this one.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        // Blank covers null, "" and whitespace, so a field with no files is written as [] and
        // never as null.
        if (StringUtils.isBlank(value)) {
            gen.writeStartArray();
            gen.writeEndArray();
            return;
        }
        // Valid JSON that is not a list is written as parsed, so "12" is written as the number 12.
        // Text that does not parse, such as abc, is written as the string "abc".
        try {
            gen.writeTree(MAPPER.readTree(value));
        } catch (JsonProcessingException e) {
            gen.writeString(value);
        }
    }
}
