/*
 * Writes a list of strings as a JSON array, element by element in list order, with each string
 * written through SimpleSerializers. There is no module or register method here, so callers reach
 * it through INSTANCE.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class FeatureListSerializer
    extends JsonSerializer<List<String>>
{

    /**
     * The constructor is private, so this is the only instance. It holds no state.
     */
    public final static JsonSerializer<List<String>> INSTANCE = new com.amazon.musicplayqueueservice.client.common.FeatureListSerializer();

    private FeatureListSerializer() {
        ;
    }

    @Override
    public void serialize(
        @CheckForNull
        final List<String> value,
        final JsonGenerator jgen,
        final SerializerProvider provider)
        throws IOException
    {
        // A null list becomes JSON null, not an empty array, and the method returns before opening
        // an array.
        if (value == null) {
            jgen.writeNull();
            return ;
        }
        jgen.writeStartArray();
        for (final String item: value) {
            SimpleSerializers.serializeString(item, jgen, provider);
        }
        jgen.writeEndArray();
    }

}
