/*
 * Writes a RequestConfig as a JSON object with its four fields, or as JSON null when the config
 * itself is null. The shared INSTANCE is also registered in MODULE. serialize wraps the braces
 * around the name/value pairs that serializeFields writes.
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

public class RequestConfigSerializer extends JsonSerializer<RequestConfig> {
    public static final com.amazon.musicsubscriptionofferservice.RequestConfigSerializer INSTANCE = new com.amazon.musicsubscriptionofferservice.RequestConfigSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.RequestConfigSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is initialised before this block runs, so the module never holds a null
        // serializer.
        MODULE.addSerializer(RequestConfig.class, INSTANCE);
    }

    private RequestConfigSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull RequestConfig requestconfig, JsonGenerator jsongenerator, SerializerProvider serializerprovider) throws IOException {
        if (requestconfig == null) {
            jsongenerator.writeNull();
            return;
        }
        jsongenerator.writeStartObject();
        serializeFields(requestconfig, jsongenerator, serializerprovider);
        jsongenerator.writeEndObject();
    }

    /**
     * Writes all four names in this fixed order, even when a value is null. How a null value is
     * written is left to the Boolean helper and to the device list serializer. The caller must
     * already have opened an object.
     */
    public void serializeFields(RequestConfig requestconfig, JsonGenerator jsongenerator, SerializerProvider serializerprovider) throws IOException {
        jsongenerator.writeFieldName("includeBuyability");
        SimpleSerializers.serializeBoolean(requestconfig.isIncludeBuyability(), jsongenerator, serializerprovider);
        jsongenerator.writeFieldName("alternateDevices");
        AlternateDevicesSerializer.INSTANCE.serialize(requestconfig.getAlternateDevices(), jsongenerator, serializerprovider);
        jsongenerator.writeFieldName("includeOfferMetadata");
        SimpleSerializers.serializeBoolean(requestconfig.isIncludeOfferMetadata(), jsongenerator, serializerprovider);
        jsongenerator.writeFieldName("includeIneligibleOffers");
        SimpleSerializers.serializeBoolean(requestconfig.isIncludeIneligibleOffers(), jsongenerator, serializerprovider);
    }
}
