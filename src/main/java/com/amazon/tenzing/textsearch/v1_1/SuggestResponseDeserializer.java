/*
 * Reads a JSON object into a SuggestResponse, filling only its suggestions list and skipping all
 * other fields. deserialize checks the opening token and an optional leading "__type" tag.
 * deserializeFields then walks the fields to the closing brace and hands the suggestions array to
 * SuggestionsDeserializer. MODULE binds the shared INSTANCE to SuggestResponse, and register
 * installs it on an ObjectMapper.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SuggestResponseDeserializer extends JsonDeserializer<SuggestResponse> {

    public static final SuggestResponseDeserializer INSTANCE = new SuggestResponseDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SuggestResponseDeserializer",
                                                          new Version(1,0,0,null,null,null));

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    static {
        MODULE.addDeserializer(SuggestResponse.class, INSTANCE);

    }

    private SuggestResponseDeserializer() {

    }

    @CheckForNull
    @Override
    public SuggestResponse deserialize(JsonParser jp, DeserializationContext ctx)
            throws IOException {
            // The parser must already be on the value's first token; JSON null yields a null
            // response, not an error.
            JsonToken currentToken = jp.getCurrentToken();
            if(currentToken == JsonToken.VALUE_NULL) {
                return null;
            }
            if(currentToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
            }
            JsonToken nextToken = jp.nextToken();
            if(nextToken != JsonToken.FIELD_NAME) {
                return deserializeFields(jp,ctx);
            }
            // The tag is recognised only as the first field; a later "__type" is skipped by
            // deserializeFields like any unknown field.
            if("__type".equals(jp.getCurrentName()))
            {
                if(jp.nextToken() == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String possibleType = jp.getText();
                // Steps past the tag's value, so for
                // {"__type":"...#SuggestResponse","suggestions":[]} deserializeFields starts on
                // "suggestions".
                jp.nextToken();
                if("com.amazon.tenzing.textsearch.v1_1#SuggestResponse".equals(possibleType) )
                {
                    return INSTANCE.deserializeFields(jp ,ctx);
                }
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + possibleType);

            }
            else {
                return deserializeFields(jp, ctx);
            }

    }

    /**
     * Precondition: the parser sits on a FIELD_NAME or END_OBJECT inside the object. On return it
     * rests on that object's END_OBJECT, not beyond it.
     */
    public SuggestResponse deserializeFields(JsonParser jp, DeserializationContext ctx)
            throws IOException {
        SuggestResponse value = new SuggestResponse();
        JsonToken currentToken;
        while((currentToken = jp.getCurrentToken()) != JsonToken.END_OBJECT) {
            if(currentToken != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            String fieldName = jp.getCurrentName();

            if(jp.nextToken() == null)
            {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if("suggestions".equals(fieldName))
            {
                java.util.List<com.amazon.tenzing.textsearch.v1_1.Suggestion> fieldValue = SuggestionsDeserializer.INSTANCE.deserialize(jp,ctx);
                value.setSuggestions(fieldValue);
            } else {
                // Moves past a nested array or object held by an unknown field; a scalar needs no
                // skipping.
                jp.skipChildren();
            }
            // Advances from the end of the value to the next field name, or to the closing brace
            // that stops the loop.
            jp.nextToken();

        }
        return value;
    }
}
