/*
 * Writes a ClientAction as a JSON object with five attributes in a fixed order. Map fields go to
 * ClientActionDetailsSerializer, the content list to ContentInfoListSerializer and scalars to
 * SimpleSerializers. serialize adds the braces and handles null, while serializeFields writes only
 * the name-value pairs, so a caller using serializeFields directly must open and close the object
 * itself. No "__type" field is written, and ClientActionDeserializer accepts its absence.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ClientActionSerializer extends JsonSerializer<ClientAction> {

    public static final ClientActionSerializer INSTANCE = new ClientActionSerializer();
    public static final SimpleModule MODULE = new SimpleModule(ClientActionSerializer.class.getCanonicalName(),
            new Version(1, 0, 0, null, null, null));

    static {
        // This block comes after both field initializers, so INSTANCE is non-null when it is
        // registered.
        MODULE.addSerializer(ClientAction.class, INSTANCE);
    }

    private ClientActionSerializer() {}

    @Override
    public final void serialize(final @CheckForNull ClientAction pojo,
            final JsonGenerator generator, final SerializerProvider provider) throws IOException {

        if (pojo == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartObject();
        serializeFields(pojo, generator, provider);
        generator.writeEndObject();
    }

    /**
     * Writes every field whether set or not: the map and list delegates write a null value as JSON
     * null rather than omitting the field. Must be called between writeStartObject and
     * writeEndObject.
     */
    public void serializeFields(ClientAction pojo, final JsonGenerator generator, final SerializerProvider provider)
            throws IOException {

        generator.writeFieldName("additionalDetails");
        ClientActionDetailsSerializer.INSTANCE.serialize((pojo).getAdditionalDetails(), generator, provider);
        generator.writeFieldName("actionName");
        SimpleSerializers.serializeString((pojo).getActionName(),
                                          generator, provider);
        generator.writeFieldName("timestamp");
        SimpleSerializers.serializeDate((pojo).getTimestamp(),
                                        generator, provider);
        generator.writeFieldName("metricsContext");
        // metricsContext shares the map serializer with additionalDetails, mirroring the
        // deserializer.
        ClientActionDetailsSerializer.INSTANCE.serialize((pojo).getMetricsContext(),
                                                         generator, provider);
        generator.writeFieldName("contentInfo");
        ContentInfoListSerializer.INSTANCE.serialize((pojo).getContentInfo(),
                                                     generator, provider);
    }
}
