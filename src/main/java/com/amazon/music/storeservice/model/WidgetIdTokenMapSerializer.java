/*
 * Writes a String-to-Integer map as a JSON object with one field per entry, in the map's iteration
 * order, or writes JSON null for a null map.
 */
package com.amazon.music.storeservice.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

public class WidgetIdTokenMapSerializer extends JsonSerializer<Map<String, Integer>>{

    public static final JsonSerializer<Map<String, Integer>> INSTANCE = new WidgetIdTokenMapSerializer();

    private WidgetIdTokenMapSerializer() {}

    @Override
    public void serialize(@CheckForNull final Map<String, Integer> value, final JsonGenerator gen, final SerializerProvider provider) throws IOException {
        if (null == value) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            // An empty map produces {}. Each value goes through SimpleSerializers.serializeInteger
            // under its key as the field name.
            for (Map.Entry<String, Integer> kv : value.entrySet()) {
                gen.writeFieldName(kv.getKey());
                SimpleSerializers.serializeInteger(kv.getValue(), gen, provider);
            }
            gen.writeEndObject();
        }
    }
}
