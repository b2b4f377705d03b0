/*
 * Writes a list of billing periods as a JSON array, or as JSON null for a null list. Each element
 * is passed in iteration order to BillingPeriodSerializer's shared instance.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class BillingScheduleSerializer
    extends JsonSerializer<List<BillingPeriod>>
{
    public static final JsonSerializer<List<BillingPeriod>> INSTANCE =
        new BillingScheduleSerializer();

    private BillingScheduleSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<BillingPeriod> value,
                          JsonGenerator generator,
                          SerializerProvider serializerProvider)
        throws IOException
    {
        if (null == value) {
            generator.writeNull();
            return;
        }
        generator.writeStartArray();
        // An empty list produces []. A null element is written as JSON null by
        // BillingPeriodSerializer's own null check.
        for (BillingPeriod item : value) {
            BillingPeriodSerializer.INSTANCE.serialize(item, generator, serializerProvider);
        }
        generator.writeEndArray();
    }
}
