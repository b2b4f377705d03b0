/*
 * Writes an Eligibility as a JSON object with four fields in a fixed order: the eligible flag, the
 * reasons list, the alternate devices and the requires-alternate-device flag. Each list field goes
 * to its own serializer's shared instance. A module built once at class load registers this
 * serializer for the Eligibility type, so a Jackson mapper can pick it up.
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

public class EligibilitySerializer extends JsonSerializer<Eligibility> {

    public static final EligibilitySerializer INSTANCE = new EligibilitySerializer();

    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.EligibilitySerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(Eligibility.class, INSTANCE);
    }

    private EligibilitySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final Eligibility val, final JsonGenerator jg,
            final SerializerProvider provider) throws IOException {
        if (val == null) {
            jg.writeNull();
        } else {
            jg.writeStartObject();
            serializeFields(val, jg, provider);
            jg.writeEndObject();
        }
    }

    /**
     * Writes only the field pairs and no braces, so the caller must already have opened an object.
     * val must be non-null, because its getters are called on it directly.
     */
    public void serializeFields(final Eligibility val, final JsonGenerator jg, final SerializerProvider provider)
            throws IOException {
        jg.writeFieldName("eligible");
        SimpleSerializers.serializeBoolean(val.isEligible(), jg, provider);
        jg.writeFieldName("reasons");
        EligibilityReasonsSerializer.INSTANCE.serialize(val.getReasons(), jg, provider);
        jg.writeFieldName("alternateDevices");
        DeviceEligibilitiesSerializer.INSTANCE.serialize(val.getAlternateDevices(), jg, provider);
        jg.writeFieldName("requiresAlternateDevice");
        SimpleSerializers.serializeBoolean(val.isRequiresAlternateDevice(), jg, provider);
    }
}
