/*
 * Writes a ReportEventRequest as a JSON object with eight properties in a fixed order, through a
 * singleton that a Jackson module registers for that type. serialize handles null and writes the
 * braces, while serializeFields writes only the name/value pairs, so it can fill an object another
 * serializer has opened. No "__type" field is written, and the matching deserializer accepts
 * objects without one.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ReportEventRequestSerializer extends JsonSerializer<ReportEventRequest> {
	
	private ReportEventRequestSerializer() {
	}

    /**
     * Single shared instance; the constructor is private.
     */
    public static final ReportEventRequestSerializer INSTANCE = new ReportEventRequestSerializer();
    
    public static final SimpleModule MODULE = new SimpleModule(ReportEventRequestSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addSerializer(ReportEventRequest.class, ReportEventRequestSerializer.INSTANCE);        
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

	/**
	 * A null request becomes JSON null rather than an empty object.
	 */
	@Override
	public final void serialize(@CheckForNull ReportEventRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
        if (value == null) {
            jgen.writeNull();
            return;
        }
        
        jgen.writeStartObject();
        serializeFields(value, jgen, serializers);
        jgen.writeEndObject();
    }

	/**
	 * Every field name is written whether or not its value is set, and each value, null included,
	 * is passed to the shared string or integer serializer. The names match those read by
	 * ReportEventRequestDeserializer, so reading the output back restores the same eight
	 * properties.
	 */
	public void serializeFields(ReportEventRequest value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {        
        jgen.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), jgen, serializers);
        jgen.writeFieldName("eventDescription");
        SimpleSerializers.serializeString(value.getEventDescription(), jgen, serializers);
        jgen.writeFieldName("clientVersion");
        SimpleSerializers.serializeString(value.getClientVersion(), jgen, serializers);
        jgen.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), jgen, serializers);
        jgen.writeFieldName("eventName");
        SimpleSerializers.serializeString(value.getEventName(), jgen, serializers);
        jgen.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), jgen, serializers);
        jgen.writeFieldName("eventCount");
        SimpleSerializers.serializeInteger(value.getEventCount(), jgen, serializers);
        jgen.writeFieldName("eventSeverity");
        SimpleSerializers.serializeString(value.getEventSeverity(), jgen, serializers);
    }
}
