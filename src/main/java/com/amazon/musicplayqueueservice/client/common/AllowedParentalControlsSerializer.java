/*
 * Writes AllowedParentalControls to JSON with Jackson as an object holding its one field. It also
 * exposes a Jackson SimpleModule that registers the shared singleton serializer for that type.
 * Once MODULE is registered with an ObjectMapper, serialization of the type goes through
 * serialize. serialize writes the object braces and delegates the field to serializeFields.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class AllowedParentalControlsSerializer
    extends JsonSerializer<AllowedParentalControls>
{

    /**
     * Declared before the static block so it is already constructed when MODULE registers it. With
     * the order swapped, null would be passed to addSerializer.
     */
    public final static AllowedParentalControlsSerializer INSTANCE = new AllowedParentalControlsSerializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.AllowedParentalControlsSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(AllowedParentalControls.class, INSTANCE);
    }

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private AllowedParentalControlsSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull AllowedParentalControls value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // A null value is written as a JSON null, not as an empty object.
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes the field without surrounding braces, so the caller must already be inside an object.
     * The field name is written whatever the value, and a null Boolean is handed to
     * serializeBoolean as is.
     */
    public void serializeFields(AllowedParentalControls value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        jgen.writeFieldName("hasExplicitLanguage");
        SimpleSerializers.serializeBoolean(value.isHasExplicitLanguage(), jgen, provider);
    }

}
