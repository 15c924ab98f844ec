package com.selbelor.base.file.utils;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

/**
 * Reads an upload field: a file list (or a single file) given as JSON is kept as its JSON text;
 * a string is kept as it is.
 */
public class UploadSupportJsonDeserializer extends JsonDeserializer<String> {

    /**
     * Pairs with UploadSupportJsonSerializer: the array [{"id":"a"}] is kept as the text
     * [{"id":"a"}], and the string "x" as x.
     */
    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonNode node = p.readValueAsTree();
        // A JSON null gives null, not the text "null".
        if (node == null || node.isNull()) {
            return null;
        }
        if (node.isTextual()) {
            return node.asText();
        }
        // Compact JSON text of any non-string node, so the number 5 becomes "5".
        return node.toString();
    }
}
