/*
 * Turns a GetTrackAndQueueMetadataRequest into JSON for an ObjectMapper. A module bound to the
 * single serializer instance is built once when the class loads, and register adds that module to
 * a mapper. After that, the mapper uses serialize for this type.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a GetTrackAndQueueMetadataRequest as a JSON object with both of its fields.
 */
public class GetTrackAndQueueMetadataRequestSerializer extends JsonSerializer<GetTrackAndQueueMetadataRequest> {

    public final static GetTrackAndQueueMetadataRequestSerializer INSTANCE = new GetTrackAndQueueMetadataRequestSerializer();
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataRequestSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once at class load, after INSTANCE and MODULE are assigned in the order declared,
        // so the module already holds the binding when register is first called.
        MODULE.addSerializer(GetTrackAndQueueMetadataRequest.class, INSTANCE);
    }

    private GetTrackAndQueueMetadataRequestSerializer() {
    }

    public static void register(final ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull final GetTrackAndQueueMetadataRequest value, final JsonGenerator jgen,
                                final SerializerProvider provider) throws IOException {
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            // Both fields are written on every call, in the order streamUrl then streamToken, with
            // no type tag.
            jgen.writeStringField("streamUrl", value.getStreamUrl());
            jgen.writeStringField("streamToken", value.getStreamToken());
            jgen.writeEndObject();
        }
    }
}
