/*
 * Runs a plain Jackson ObjectMapper over a one-field class whose String field uses the upload
 * serializer and deserializer. It checks that a JSON file list read in is kept as its JSON text
 * and written back out as the same array.
 */
package com.selbelor.base.file.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import org.junit.jupiter.api.Test;

/** An upload field is stored as the JSON text of its file list and shown as that list. */
class UploadSupportJsonTest {

    static class Row {
        @JsonSerialize(using = UploadSupportJsonSerializer.class)
        @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
        public String uploadFile;
    }

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void fileListRoundTrip() throws Exception {
        Row row = mapper.readValue("{\"uploadFile\":[{\"id\":\"F1\",\"fileName\":\"a.pdf\"}]}", Row.class);
        assertEquals("[{\"id\":\"F1\",\"fileName\":\"a.pdf\"}]", row.uploadFile);
        assertEquals("{\"uploadFile\":[{\"id\":\"F1\",\"fileName\":\"a.pdf\"}]}", mapper.writeValueAsString(row));

        // An empty string is written as an empty array, while text that is not a JSON list is
        // written as a plain string.
        row.uploadFile = "";
        assertEquals("{\"uploadFile\":[]}", mapper.writeValueAsString(row));
        row.uploadFile = "F1";
        assertEquals("{\"uploadFile\":\"F1\"}", mapper.writeValueAsString(row));
        // A JSON null stays null.
        assertNull(mapper.readValue("{\"uploadFile\":null}", Row.class).uploadFile);
    }
}
