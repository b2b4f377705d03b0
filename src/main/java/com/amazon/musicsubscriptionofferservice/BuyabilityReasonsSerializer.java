/*
 * Writes a list of strings as a JSON array in iteration order, or as JSON null for a null list,
 * passing each element to SimpleSerializers.serializeString.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class BuyabilityReasonsSerializer
    extends JsonSerializer<List<String>>
{
    public static final JsonSerializer<List<String>> INSTANCE =
        new BuyabilityReasonsSerializer();

    private BuyabilityReasonsSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<String> value,
                          JsonGenerator generator,
                          SerializerProvider serializerProvider)
        throws IOException
    {
        if (null == value) {
            generator.writeNull();
            return;
        }
        // An empty list produces []. Elements are not filtered, so a null entry is passed to
        // serializeString as it is.
        generator.writeStartArray();
        for (String item : value) {
            SimpleSerializers.serializeString(item, generator, serializerProvider);
        }
        generator.writeEndArray();
    }
}
