/*
 * Writes a list of strings as a JSON array, one string at a time through the shared string helper
 * and in the list's iteration order. A null list is written as JSON null rather than as an empty
 * array.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class EligibilityReasonsSerializer extends JsonSerializer<List<String>> {

    public static final JsonSerializer<List<String>> INSTANCE = new EligibilityReasonsSerializer();

    private EligibilityReasonsSerializer() {
    }

    @Override
    public void serialize(@CheckForNull final List<String> val, final JsonGenerator jg,
            final SerializerProvider provider) throws IOException {
        if (val == null) {
            jg.writeNull();
        } else {
            // An empty list still writes [], so readers can tell null and empty apart.
            jg.writeStartArray();
            for (String element : val) {
                SimpleSerializers.serializeString(element, jg, provider);
            }
            jg.writeEndArray();
        }
    }
}
