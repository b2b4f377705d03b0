/*
 * Writes a BillingPeriod as a JSON object with basePrice, duration and price members in that fixed
 * order, or as JSON null when the value is null. serialize writes the braces and delegates the
 * members to serializeFields. serializeFields hands each value to the shared singleton serializer
 * for its type. MODULE carries INSTANCE so it can be registered on a Jackson ObjectMapper.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class BillingPeriodSerializer
    extends JsonSerializer<BillingPeriod>
{
    /**
     * One shared instance serves every call because the class holds no state, and the private
     * constructor prevents any other instance from being created.
     */
    public static final BillingPeriodSerializer INSTANCE =
        new BillingPeriodSerializer();

    public static final SimpleModule MODULE = new SimpleModule(
        BillingPeriodSerializer.class.getName(),
        new Version(1, 0, 0, null, null, null));
    static {
        // This block must stay below INSTANCE, because static initializers run in textual order
        // and would otherwise register null.
        MODULE.addSerializer(BillingPeriod.class, INSTANCE);
    }

    private BillingPeriodSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull BillingPeriod value,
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
     * Writes only the name/value pairs without braces, so a caller must already have called
     * writeStartObject. All three names are written even when a getter returns null.
     */
    public void serializeFields(BillingPeriod value,
                                JsonGenerator generator,
                                SerializerProvider serializerProvider)
        throws IOException
    {
        generator.writeFieldName("basePrice");
        com.amazon.musicsubscriptionofferservice.MonetaryAmountSerializer.INSTANCE.serialize(value.getBasePrice(), generator, serializerProvider);
        generator.writeFieldName("duration");
        com.amazon.musicsubscriptionofferservice.PeriodSerializer.INSTANCE.serialize(value.getDuration(), generator, serializerProvider);
        generator.writeFieldName("price");
        com.amazon.musicsubscriptionofferservice.MonetaryAmountSerializer.INSTANCE.serialize(value.getPrice(), generator, serializerProvider);
    }
}
