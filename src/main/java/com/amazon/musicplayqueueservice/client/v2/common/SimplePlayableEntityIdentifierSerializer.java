/*
 * Writes a SimplePlayableEntityIdentifier as a JSON object, or as JSON null for a null reference,
 * and offers a shared INSTANCE with a SimpleModule that registers it. serialize adds the braces
 * around serializeFields, so callers that have already opened an object can use serializeFields
 * alone.
 */
package com.amazon.musicplayqueueservice.client.v2.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SimplePlayableEntityIdentifierSerializer extends JsonSerializer<SimplePlayableEntityIdentifier> {
    /**
     * Declared before MODULE so the static block below registers an instance that is already
     * built.
     */
    public static final SimplePlayableEntityIdentifierSerializer INSTANCE =
        new SimplePlayableEntityIdentifierSerializer();
    public static final SimpleModule MODULE =
        new SimpleModule(SimplePlayableEntityIdentifierSerializer.class.getName(),
                         new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addSerializer(SimplePlayableEntityIdentifier.class, INSTANCE);
    }

    private SimplePlayableEntityIdentifierSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final SimplePlayableEntityIdentifier object, final JsonGenerator generator,
             final SerializerProvider provider) throws IOException {
        if (object == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            serializeFields(object, generator, provider);
            generator.writeEndObject();
        }
    }

    public void serializeFields(final SimplePlayableEntityIdentifier object, final JsonGenerator generator,
             final SerializerProvider provider) throws IOException {
        // Both fields are written on every call, identifier before identifierType, using the names
        // SimplePlayableEntityIdentifierDeserializer matches; each getter's result goes to
        // serializeString as is.
        generator.writeFieldName("identifier");
        SimpleSerializers.serializeString(object.getIdentifier(), generator, provider);
        generator.writeFieldName("identifierType");
        SimpleSerializers.serializeString(object.getIdentifierType(), generator, provider);
    }
}
