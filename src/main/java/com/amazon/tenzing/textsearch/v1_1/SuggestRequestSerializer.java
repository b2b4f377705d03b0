/*
 * Writes a SuggestRequest to JSON as an object of seven named fields, or as JSON null when the
 * request is null. serialize supplies the braces, and serializeFields emits the name/value pairs
 * in a fixed order, handing each value to SimpleSerializers. MODULE binds the shared INSTANCE to
 * SuggestRequest, and register installs that module on an ObjectMapper.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SuggestRequestSerializer extends JsonSerializer<SuggestRequest> {

    public static final SuggestRequestSerializer INSTANCE = new SuggestRequestSerializer();

    /**
     * Static initializers run in textual order, so INSTANCE and MODULE are both set before the
     * static block adds the serializer. Moving that block above this field would leave MODULE null
     * when the block runs.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SuggestRequestSerializer",
                                                          new Version(1,0,0,null,null,null));

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    static {
        MODULE.addSerializer(SuggestRequest.class, INSTANCE);

    }

    private SuggestRequestSerializer() {

    }
    
    @Override
    public final void serialize(@CheckForNull SuggestRequest value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {
        if(value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            // serializeFields writes only name/value pairs, so the braces around it are what make
            // a complete object; any other caller must write them itself.
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();

        }

    }
    public void serializeFields(SuggestRequest value, JsonGenerator jgen,
            SerializerProvider provider) throws IOException {

        // Each field name is written even when its getter returns null; how that null value is
        // rendered is left to SimpleSerializers.
        jgen.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), jgen, provider);

        jgen.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), jgen, provider);

        jgen.writeFieldName("musicTerritory");
        SimpleSerializers.serializeString(value.getMusicTerritory(), jgen, provider);

        jgen.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), jgen, provider);

        jgen.writeFieldName("sessionId");
        SimpleSerializers.serializeString(value.getSessionId(), jgen, provider);

        // size is the one non-string field, so it goes through serializeInteger.
        jgen.writeFieldName("size");
        SimpleSerializers.serializeInteger(value.getSize(), jgen, provider);

        jgen.writeFieldName("query");
        SimpleSerializers.serializeString(value.getQuery(), jgen, provider);
    }


}
