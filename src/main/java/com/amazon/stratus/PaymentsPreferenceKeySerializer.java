/*
 * Writes a PaymentsPreferenceKey to JSON as an object with six string fields, and MODULE registers
 * it with Jackson. serialize handles a null reference and writes the object braces. It then hands
 * off to serializeFields, which writes each name and value pair in a fixed order, passing every
 * value through SimpleSerializers.serializeString. Because serializeFields writes no braces, a
 * caller can use it to put these fields inside an object it has already opened.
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

public class PaymentsPreferenceKeySerializer extends JsonSerializer<PaymentsPreferenceKey> {
    /**
     * Single shared instance; the constructor is private, so MODULE and every caller use this one
     * object, which keeps no per-call state.
     */
    public static final PaymentsPreferenceKeySerializer INSTANCE = new PaymentsPreferenceKeySerializer();

    /**
     * Static initializers run in textual order, so INSTANCE is already set when this module
     * captures it; declaring MODULE above INSTANCE would register null as the serializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.PaymentsPreferenceKeySerializer",
            new Version(1, 0, 0, null, null, null))
            .addSerializer(PaymentsPreferenceKey.class, INSTANCE);

    private PaymentsPreferenceKeySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull PaymentsPreferenceKey value, final JsonGenerator jgen,
            final SerializerProvider provider) throws IOException {
        if(value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes no braces, so it must be called between writeStartObject and writeEndObject, as
     * serialize does.
     */
    public void serializeFields(final PaymentsPreferenceKey value, final JsonGenerator jgen,
            final SerializerProvider provider) throws IOException {
        jgen.writeFieldName("marketplaceId");
        SimpleSerializers.serializeString(value.getMarketplaceId(), jgen, provider);
        jgen.writeFieldName("externalReferenceId");
        SimpleSerializers.serializeString(value.getExternalReferenceId(), jgen, provider);
        jgen.writeFieldName("paymentMethodId");
        SimpleSerializers.serializeString(value.getPaymentMethodId(), jgen, provider);
        jgen.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), jgen, provider);
        jgen.writeFieldName("paymentPreferenceId");
        SimpleSerializers.serializeString(value.getPaymentPreferenceId(), jgen, provider);
        jgen.writeFieldName("preferenceType");
        SimpleSerializers.serializeString(value.getPreferenceType(), jgen, provider);
    }
}
