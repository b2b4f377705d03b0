/*
 * Writes a Buyability as a JSON object with buyable and then reasons, or as JSON null for a null
 * value. serialize wraps serializeFields in braces. MODULE carries INSTANCE for registration on a
 * Jackson ObjectMapper.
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

public class BuyabilitySerializer
    extends JsonSerializer<Buyability>
{
    public static final BuyabilitySerializer INSTANCE =
        new BuyabilitySerializer();

    public static final SimpleModule MODULE = new SimpleModule(
        BuyabilitySerializer.class.getName(),
        new Version(1, 0, 0, null, null, null));
    static {
        // Declared after INSTANCE so that a non-null serializer is registered, since static
        // initializers run top to bottom.
        MODULE.addSerializer(Buyability.class, INSTANCE);
    }

    private BuyabilitySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull Buyability value,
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
     * Emits members without braces, so the caller must already have opened an object. Both names
     * are always written; a null reasons list comes out as "reasons": null.
     */
    public void serializeFields(Buyability value,
                                JsonGenerator generator,
                                SerializerProvider serializerProvider)
        throws IOException
    {
        generator.writeFieldName("buyable");
        SimpleSerializers.serializeBoolean(value.isBuyable(), generator, serializerProvider);
        generator.writeFieldName("reasons");
        BuyabilityReasonsSerializer.INSTANCE.serialize(value.getReasons(), generator, serializerProvider);
    }
}
