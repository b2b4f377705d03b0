/*
 * Writes a ContextQuery as a JSON object holding only its context member, or as JSON null for a
 * null value. serialize adds the braces around serializeFields. MODULE carries INSTANCE for
 * registration on a Jackson ObjectMapper.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ContextQuerySerializer
    extends JsonSerializer<ContextQuery>
{
    public static final ContextQuerySerializer INSTANCE =
        new ContextQuerySerializer();

    public static final SimpleModule MODULE = new SimpleModule(
        ContextQuerySerializer.class.getName(),
        new Version(1, 0, 0, null, null, null));
    static {
        // Placed after INSTANCE so that registration sees the constructed serializer rather than
        // null.
        MODULE.addSerializer(ContextQuery.class, INSTANCE);
    }

    private ContextQuerySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull ContextQuery value,
                                JsonGenerator generator,
                                SerializerProvider serializerProvider)
        throws IOException
    {
        if (null == value) {
            generator.writeNull();
            return;
        }
        generator.writeStartObject();
        serializeFields(value, generator, serializerProvider);
        generator.writeEndObject();
    }

    /**
     * Writes only the context pair without braces, so the caller must already have started an
     * object. The name is written even when getContext returns null.
     */
    public void serializeFields(ContextQuery value,
                                JsonGenerator generator,
                                SerializerProvider serializerProvider)
        throws IOException
    {
        generator.writeFieldName("context");
        SimpleSerializers.serializeString(value.getContext(), generator, serializerProvider);
    }
}
