/*
 * Writes a ReportEventResponse as JSON through a singleton serializer that a Jackson module
 * registers for that type. The response has no properties, so serializeFields writes nothing and a
 * non-null value always comes out as {}.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ReportEventResponseSerializer extends JsonSerializer<ReportEventResponse> {
	
	private ReportEventResponseSerializer() {
	}

    public static final ReportEventResponseSerializer INSTANCE = new ReportEventResponseSerializer();
    
    public static final SimpleModule MODULE = new SimpleModule(ReportEventResponseSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addSerializer(ReportEventResponse.class, ReportEventResponseSerializer.INSTANCE);        
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

	/**
	 * A null response is written as JSON null, which the deserializer maps back to null.
	 */
	@Override
	public final void serialize(@CheckForNull ReportEventResponse value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
        if (value == null) {
            jgen.writeNull();
            return;
        }
        
        jgen.writeStartObject();
        serializeFields(value, jgen, serializers);
        jgen.writeEndObject();
    }

	/**
	 * Writes nothing, so a caller that opens its own object and calls this method gets {} for any
	 * response.
	 */
	public void serializeFields(ReportEventResponse value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {        
    }
}
