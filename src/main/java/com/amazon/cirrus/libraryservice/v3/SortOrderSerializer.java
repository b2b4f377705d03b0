/*
 * Writes a SortOrder as a JSON object with "sort" and then "order", using a singleton serializer
 * that the MODULE field registers for SortOrder with Jackson. Unlike the request and response
 * serializers, the class has no register helper, so MODULE is added to a mapper directly.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SortOrderSerializer extends JsonSerializer<SortOrder> {
	
	private SortOrderSerializer() {
	}

    public static final SortOrderSerializer INSTANCE = new SortOrderSerializer();
    
    public static final SimpleModule MODULE = new SimpleModule(SortOrderSerializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addSerializer(SortOrder.class, SortOrderSerializer.INSTANCE);        
    }

    /**
     * A null SortOrder is written as JSON null.
     */
    @Override
	public final void serialize(@CheckForNull SortOrder value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
        if (value == null) {
            jgen.writeNull();
            return;
        }
        
        jgen.writeStartObject();
        serializeFields(value, jgen, serializers);
        jgen.writeEndObject();
    }

	/**
	 * Both names are always written, and a null sort or order value is passed on to
	 * serializeString unchanged. Example: sort "title" with order "asc" gives
	 * {"sort":"title","order":"asc"} once serialize adds the braces.
	 */
	public void serializeFields(SortOrder value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {        
        jgen.writeFieldName("sort");
        SimpleSerializers.serializeString(value.getSort(), jgen, serializers);
        jgen.writeFieldName("order");
        SimpleSerializers.serializeString(value.getOrder(), jgen, serializers);
    }
}
