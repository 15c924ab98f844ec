/*
 * Jackson deserializer for String fields whose JSON value is an array. fastjson's JSONArray reads
 * the array and the field receives its JSON text, so the input [1, 2] becomes the string [1,2].
 */
package com.selbelor.huayang.fourM.serializer;

import com.alibaba.fastjson.JSONArray;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class ArraryJsonDeSerializer extends JsonDeserializer<String> {

    @Override
    public String deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        JSONArray jsonArray = jsonParser.readValueAs(JSONArray.class);
        return jsonArray.toJSONString();
    }

}
