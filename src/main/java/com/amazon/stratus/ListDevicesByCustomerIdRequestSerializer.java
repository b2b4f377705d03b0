/*
 * Writes a ListDevicesByCustomerIdRequest as a JSON object for Jackson, through one shared
 * instance held in a module that register adds to an ObjectMapper.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public  class ListDevicesByCustomerIdRequestSerializer extends JsonSerializer<ListDevicesByCustomerIdRequest> {

    public static final ListDevicesByCustomerIdRequestSerializer INSTANCE = new ListDevicesByCustomerIdRequestSerializer();

    public static final SimpleModule MODULE = new SimpleModule(ListDevicesByCustomerIdRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is built, since static initializers run in textual order.
        MODULE.addSerializer(ListDevicesByCustomerIdRequest.class, INSTANCE);
    }

    private ListDevicesByCustomerIdRequestSerializer() {
        //singleton;
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * A null request is written as the JSON null literal, not as an empty object; otherwise the
     * braces are written here around serializeFields.
     */
    @Override
    public final void serialize(@CheckForNull ListDevicesByCustomerIdRequest object, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        if (object == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(object, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes only the name/value pairs, without braces, so a caller can place them inside an
     * object it has already started. All three names are written on every call, in this fixed
     * order; how a null value comes out is up to SimpleSerializers.serializeString.
     */
    public void serializeFields(ListDevicesByCustomerIdRequest value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), jgen, provider);
        jgen.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), jgen, provider);
        jgen.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), jgen, provider);
    }

}
