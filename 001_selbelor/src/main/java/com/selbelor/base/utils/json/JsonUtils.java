package com.selbelor.base.utils.json;

import java.io.IOException;
import java.text.SimpleDateFormat;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON text to typed collections through Jackson; properties unknown to the element class are
 * ignored.
 */
public class JsonUtils {

    /**
     * E.g. convertCollection(json, List.class, null, FileData.class) gives a List&lt;FileData&gt;.
     * A non-null datePattern is the pattern of date values in the text.
     */
    @SuppressWarnings("unchecked")
    public static <T> T convertCollection(String json, Class<?> collectionClass, String datePattern,
            Class<?>... elementClasses) throws JsonParseException, JsonMappingException, IOException {
        // A new mapper on each call, so the date format set below applies to this call only.
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        if (datePattern != null) {
            // Without a pattern, Jackson reads dates as epoch milliseconds or its standard ISO
            // forms.
            mapper.setDateFormat(new SimpleDateFormat(datePattern));
        }
        // The element classes fill the collection's type parameters in order; for Map.class, give
        // the key class and then the value class.
        JavaType type = mapper.getTypeFactory().constructParametricType(collectionClass, elementClasses);
        return (T) mapper.readValue(json, type);
    }
}
