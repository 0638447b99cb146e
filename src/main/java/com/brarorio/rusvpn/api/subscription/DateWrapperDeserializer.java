/*
 * Deserializes a DateWrapper in two steps: it reads the current JSON value into a tree with the
 * parser's codec, then converts that tree with a new ObjectMapper. That mapper honours
 * DateWrapper's annotations, so the date field still goes through DateDeserializer.
 */
package com.brarorio.rusvpn.api.subscription;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class DateWrapperDeserializer extends StdDeserializer<DateWrapper> {
    public DateWrapperDeserializer() {
        this(null);
    }

    private DateWrapperDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public DateWrapper deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        JsonNode node = jp.getCodec().readTree(jp);
        // A fresh ObjectMapper is created on every call, so configuration on the calling mapper
        // does not affect this conversion.
        return new ObjectMapper().treeToValue(node, DateWrapper.class);
    }
}
