/*
 * Writes a PaymentInfo as a JSON object with the keys paymentPortalClientId and then
 * paymentsPreferenceKey, and registers itself on a SimpleModule for mappers. No __type field is
 * written; the matching deserializer accepts objects without one.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Jackson serialization class for {@link PaymentInfo}.
 *
 */
public class PaymentInfoSerializer extends JsonSerializer<PaymentInfo> {

    public static final PaymentInfoSerializer INSTANCE = new PaymentInfoSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.PaymentInfoSerializer",
        new Version(1,0,0, null, null, null));

    static {
        // This relies on INSTANCE, declared above, already being initialized.
        MODULE.addSerializer(PaymentInfo.class, INSTANCE);
    }

    private PaymentInfoSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final PaymentInfo value,
                                final JsonGenerator gen,
                                final SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();

            // serializeFields writes no braces, so any other caller must wrap it in
            // writeStartObject and writeEndObject itself.
            serializeFields(value, gen, provider);

            gen.writeEndObject();
        }

    }

    public void serializeFields(final PaymentInfo value,
                                final JsonGenerator gen,
                                final SerializerProvider provider) throws IOException {

        // Both field names are written whatever the values are; how a null value appears is left
        // to the serializers called.
        gen.writeFieldName("paymentPortalClientId");
        SimpleSerializers.serializeString(value.getPaymentPortalClientId(), gen, provider);

        gen.writeFieldName("paymentsPreferenceKey");
        PaymentsPreferenceKeySerializer.INSTANCE.serialize(value.getPaymentsPreferenceKey(), gen, provider);

    }

}
