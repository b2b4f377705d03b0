/*
 * Turns a TransferQueueRequest into JSON, writing its members in a fixed order and handing each
 * value to the serializer for its type. Strings and the boolean go through SimpleSerializers,
 * while parental controls, customer info and start position use their own serializers. serialize
 * writes the braces and serializeFields the members. register hooks the shared INSTANCE into an
 * ObjectMapper through MODULE.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicplayqueueservice.client.common.casting.StartAtSerializer;
import com.amazon.musicplayqueueservice.model.CustomerInformationSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a TransferQueueRequest as a JSON object with the three client request fields, then the
 * playback preference, start position, queue and target; every field name is always written,
 * even when a value is null.
 */
public class TransferQueueRequestSerializer
    extends JsonSerializer<TransferQueueRequest>
{

    public final static TransferQueueRequestSerializer INSTANCE = new TransferQueueRequestSerializer();
    /**
     * Static fields initialise in textual order, so INSTANCE is already set when the static block
     * below adds it to this module; moving INSTANCE after that block would register null.
     */
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.TransferQueueRequestSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(TransferQueueRequest.class, INSTANCE);
    }

    /**
     * Only INSTANCE is created; the class keeps no state.
     */
    private TransferQueueRequestSerializer() {
        ;
    }

    /**
     * Once the module is registered, the mapper writes every TransferQueueRequest through
     * INSTANCE.
     */
    public static void register(final ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(
        @CheckForNull
        final TransferQueueRequest value,
        final JsonGenerator jgen,
        final SerializerProvider provider)
        throws IOException
    {
        // A null request becomes JSON null rather than an empty object.
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            this.serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes only the members, not the braces, so the caller must have opened an object first, as
     * serialize does. The output order follows the statements below, from allowedParentalControls
     * to targetId.
     */
    public void serializeFields(final TransferQueueRequest value, final JsonGenerator jgen, final SerializerProvider provider)
        throws IOException
    {
        // Each writeFieldName must be followed by exactly one value from the delegated serializer;
        // a missing value would make the generator fail on the next field name.
        jgen.writeFieldName("allowedParentalControls");
        AllowedParentalControlsSerializer.INSTANCE.serialize(value.getAllowedParentalControls(), jgen, provider);
        jgen.writeFieldName("isVoiceInitiatedRequest");
        SimpleSerializers.serializePrimitiveBoolean(value.isIsVoiceInitiatedRequest(), jgen, provider);
        jgen.writeFieldName("customerInfo");
        CustomerInformationSerializer.INSTANCE.serialize(value.getCustomerInfo(), jgen, provider);
        jgen.writeFieldName("playbackPreference");
        SimpleSerializers.serializeString(value.getPlaybackPreference(), jgen, provider);
        jgen.writeFieldName("startAt");
        StartAtSerializer.INSTANCE.serialize(value.getStartAt(), jgen, provider);
        jgen.writeFieldName("queueId");
        SimpleSerializers.serializeString(value.getQueueId(), jgen, provider);
        jgen.writeFieldName("targetId");
        SimpleSerializers.serializeString(value.getTargetId(), jgen, provider);
    }

}
