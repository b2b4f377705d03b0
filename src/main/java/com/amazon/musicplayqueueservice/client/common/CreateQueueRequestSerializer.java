/*
 * Writes a CreateQueueRequest as a JSON object with a fixed set of fields in a fixed order,
 * passing each value to a serializer for its type. serialize handles null and writes the
 * surrounding braces, while serializeFields writes only the name/value pairs, so it can also fill
 * an object that a caller has already opened. MODULE binds INSTANCE to CreateQueueRequest, and
 * register installs that module on an ObjectMapper.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicplayqueueservice.client.common.casting.StartAtSerializer;
import com.amazon.musicplayqueueservice.client.common.casting.TrackListSerializer;
import com.amazon.musicplayqueueservice.model.CustomerInformationSerializer;
import com.amazon.musicplayqueueservice.model.MapOfStringToStringMapSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class CreateQueueRequestSerializer
    extends JsonSerializer<CreateQueueRequest>
{
    /**
     * Shared instance; the constructor is private and there is no instance state.
     */
    public static final CreateQueueRequestSerializer INSTANCE = new CreateQueueRequestSerializer();
    public static final SimpleModule MODULE;
    
    /**
     * Call this before the mapper writes a CreateQueueRequest; otherwise the mapper does not use
     * this serializer for it.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }
    
    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.CreateQueueRequestSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(CreateQueueRequest.class, INSTANCE);
    }
    
    private CreateQueueRequestSerializer() {
        super();
    }
    
    @Override
    public final void serialize(@CheckForNull CreateQueueRequest value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // A null request is written as JSON null instead of as an empty object.
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }
    
    public void serializeFields(CreateQueueRequest value, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // Every field name is written whatever its value, and the helper that follows writes only
        // the value. No "__type" entry is emitted.
        jgen.writeFieldName("identifiers");
        TrackListSerializer.INSTANCE.serialize(value.getIdentifiers(), jgen, provider);
        jgen.writeFieldName("timezoneOffset");
        SimpleSerializers.serializeString(value.getTimezoneOffset(), jgen, provider);
        // allowedParentalControls, customerInfo and isVoiceInitiatedRequest come from getters that
        // CreateQueueRequest does not declare, so they are inherited from its
        // AbstractClientRequest side.
        jgen.writeFieldName("allowedParentalControls");
        AllowedParentalControlsSerializer.INSTANCE.serialize(value.getAllowedParentalControls(), jgen, provider);
        jgen.writeFieldName("isShuffled");
        SimpleSerializers.serializePrimitiveBoolean(value.isIsShuffled(), jgen, provider);
        jgen.writeFieldName("metricsContexts");
        MapOfStringToStringMapSerializer.INSTANCE.serialize(value.getMetricsContexts(), jgen, provider);
        jgen.writeFieldName("customerInfo");
        CustomerInformationSerializer.INSTANCE.serialize(value.getCustomerInfo(), jgen, provider);
        jgen.writeFieldName("identifier");
        SimpleSerializers.serializeString(value.getIdentifier(), jgen, provider);
        jgen.writeFieldName("supportedFeatures");
        FeatureListSerializer.INSTANCE.serialize(value.getSupportedFeatures(), jgen, provider);
        jgen.writeFieldName("targetId");
        SimpleSerializers.serializeString(value.getTargetId(), jgen, provider);
        jgen.writeFieldName("playbackPreference");
        SimpleSerializers.serializeString(value.getPlaybackPreference(), jgen, provider);
        jgen.writeFieldName("isVoiceInitiatedRequest");
        SimpleSerializers.serializePrimitiveBoolean(value.isIsVoiceInitiatedRequest(), jgen, provider);
        jgen.writeFieldName("startAt");
        StartAtSerializer.INSTANCE.serialize(value.getStartAt(), jgen, provider);
        jgen.writeFieldName("identifierType");
        SimpleSerializers.serializeString(value.getIdentifierType(), jgen, provider);
    }
    
}
