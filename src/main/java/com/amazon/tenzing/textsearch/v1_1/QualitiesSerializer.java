/*
 * Writes a list of strings as a JSON array in list order, passing each item to
 * SimpleSerializers.serializeString. A null list is written as JSON null and an empty list as [].
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class QualitiesSerializer extends JsonSerializer<List<String>> {
    public static final JsonSerializer<List<String>> INSTANCE = new QualitiesSerializer();

    private QualitiesSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<String> value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        // A null list becomes JSON null, which stays distinct from an empty array.
        if (value == null) {
            jgen.writeNull();
        } else  {
            jgen.writeStartArray();
            for (String item: value) {
                SimpleSerializers.serializeString(item, jgen, provider);
            }
            jgen.writeEndArray();
        }
    }
}
