/*
 * Writes an AcceptTermsOfUseRequest as a JSON object through a Jackson module that binds one
 * shared serializer instance to the request class. serialize handles null and the object braces,
 * while serializeFields emits four fields in a fixed order, passing termsOfUse to its own
 * serializer and the three string fields to SimpleSerializers.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.TermsOfUseSerializer;
import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

@SuppressWarnings({ "all", "unchecked", "checkstyle" })

public class AcceptTermsOfUseRequestSerializer extends JsonSerializer<AcceptTermsOfUseRequest> {

    public static final AcceptTermsOfUseRequestSerializer INSTANCE = new AcceptTermsOfUseRequestSerializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.AcceptTermsOfUseRequestSerializer", new Version(1, 0, 0, null, null, null));
    static {
        // The static block runs once when the class loads, so MODULE already carries INSTANCE by
        // the time register can hand it to an ObjectMapper.
        MODULE.addSerializer(AcceptTermsOfUseRequest.class, INSTANCE);
    }

    private AcceptTermsOfUseRequestSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull final AcceptTermsOfUseRequest value, JsonGenerator jg, SerializerProvider provider) throws IOException {
        // A null request becomes a JSON null rather than an empty object.
        if ( value == null ) {
            jg.writeNull();
        } else {
            jg.writeStartObject();
            serializeFields(value, jg, provider);
            jg.writeEndObject();
        }
    }

    // Writes only name and value pairs, with no braces, so a caller must already be inside an open
    // object; deviceType, customerId and deviceId come from getters inherited from the base
    // request class.
    public void serializeFields(AcceptTermsOfUseRequest value, JsonGenerator jg, SerializerProvider provider) throws IOException {
        jg.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), jg, provider);
        jg.writeFieldName("termsOfUse");
        TermsOfUseSerializer.INSTANCE.serialize(value.getTermsOfUse(), jg, provider);
        jg.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), jg, provider);
        jg.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), jg, provider);
    }

}
