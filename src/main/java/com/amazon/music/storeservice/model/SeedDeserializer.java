/*
 * Reads a Seed from a Jackson parser. A JSON null yields null, and any token other than an object
 * start fails. An optional leading __type must name the Seed shape, and deserializeFields reads
 * the remaining members. Only seedId and type are mapped, both as strings; other members are
 * skipped. MODULE bundles INSTANCE so an ObjectMapper can register it for Seed.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SeedDeserializer extends JsonDeserializer<Seed> {
    public static final SeedDeserializer INSTANCE = new SeedDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(SeedDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Seed.class, INSTANCE);
    }

    private SeedDeserializer() {
    }

    @CheckForNull
    @Override
    public Seed deserialize(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        final JsonToken obj = jsonParser.getCurrentToken();
        if(obj == JsonToken.VALUE_NULL) {
            return null;
        }
        if(obj!=JsonToken.START_OBJECT) {
            throw new JsonParseException(jsonParser, "Expected start of object, got " + obj, jsonParser.getTokenLocation());
        }
        // When the first token inside the object is not a field name, normally the END_OBJECT of
        // {}, deserializeFields returns an empty Seed without entering its loop.
        if(jsonParser.nextToken() != JsonToken.FIELD_NAME) return deserializeFields(jsonParser, ctxt);

        if("__type".equals(jsonParser.getCurrentName())) {
            if(jsonParser.nextToken() == null) throw new JsonParseException(jsonParser,"Unexpected end of input", jsonParser.getTokenLocation());
            // getText returns the value's text whatever its token kind, so a numeric or nested
            // __type value fails the name check below and raises UnsupportedOperationException.
            String type = jsonParser.getText();
            // Moves past the type value so deserializeFields starts on the next field name or the
            // closing brace.
            jsonParser.nextToken();
            if ("com.amazon.music.storeservice.model#Seed".equals(type)) return SeedDeserializer.INSTANCE.deserializeFields(jsonParser, ctxt);
            else throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+type);
        }

        return deserializeFields(jsonParser, ctxt);
    }
    /**
     * Example: {"seedId":"x","extra":{"a":1},"type":"y"} sets seedId to x, skips the nested extra
     * object whole, and sets type to y, leaving the parser on the closing brace. A repeated name
     * keeps its last value.
     */
    public Seed deserializeFields(JsonParser jsonParser, DeserializationContext ctxt) throws IOException {
        Seed obj = new Seed();

        while (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
            if(jsonParser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + jsonParser.getCurrentToken(), jsonParser.getTokenLocation());
            }

            String parserName = jsonParser.getCurrentName();

            // A field name with nothing after it means the input ended early.
            if(jsonParser.nextToken() == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }

            if("seedId".equals(parserName)) {
                obj.setSeedId(SimpleDeserializers.deserializeString(jsonParser, ctxt));
            }

            else if("type".equals(parserName)) {
                obj.setType(SimpleDeserializers.deserializeString(jsonParser, ctxt));
            }


            else {
                jsonParser.skipChildren();
            }



            // Moves from the value's last token to the next field name or END_OBJECT, which the
            // loop condition then checks.
            jsonParser.nextToken();
        }

        return obj;
    }
}
