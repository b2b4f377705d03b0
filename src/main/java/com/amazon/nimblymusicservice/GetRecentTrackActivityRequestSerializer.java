/*
 * Lets Jackson write GetRecentTrackActivityRequest by hand, field by field. register adds MODULE
 * to a mapper, and that mapper then routes the request type to INSTANCE. serialize writes null or
 * the braces and delegates to serializeFields. Strings go through SimpleSerializers, and the two
 * lists go through serializeStrings.
 */
package com.amazon.nimblymusicservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * A stateless singleton, since the constructor is private and only INSTANCE exists.
 */
public class GetRecentTrackActivityRequestSerializer extends JsonSerializer<GetRecentTrackActivityRequest> {
    /**
     * Declared before the static block, so addSerializer receives a non-null value.
     */
    public static final GetRecentTrackActivityRequestSerializer INSTANCE = new GetRecentTrackActivityRequestSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.nimblymusicservice.GetRecentTrackActivityRequestSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(GetRecentTrackActivityRequest.class, INSTANCE);
    }

    private GetRecentTrackActivityRequestSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final GetRecentTrackActivityRequest value,
        final JsonGenerator jsonGen, final SerializerProvider serializers) throws IOException {
        // A null request is written as JSON null and no object is opened.
        if (value == null) {
            jsonGen.writeNull();
        } else {
            jsonGen.writeStartObject();
            serializeFields(value, jsonGen, serializers);
            jsonGen.writeEndObject();
        }
    }

    /**
     * Writes the seven keys in a fixed order, and each key is written whatever its value. The
     * caller must already have opened an object, which serialize does.
     */
    public void serializeFields(final GetRecentTrackActivityRequest value,
        final JsonGenerator jsonGen, final SerializerProvider serializers)
        throws IOException {
        jsonGen.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), jsonGen, serializers);
        jsonGen.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), jsonGen, serializers);
        jsonGen.writeFieldName("musicTerritory");
        SimpleSerializers.serializeString(value.getMusicTerritory(), jsonGen, serializers);
        jsonGen.writeFieldName("pageToken");
        SimpleSerializers.serializeString(value.getPageToken(), jsonGen, serializers);
        jsonGen.writeFieldName("activityTypeFilters");
        serializeStrings(value.getActivityTypeFilters(), jsonGen, serializers);
        jsonGen.writeFieldName("features");
        serializeStrings(value.getFeatures(), jsonGen, serializers);
        jsonGen.writeFieldName("musicRequestIdentityContextToken");
        SimpleSerializers.serializeString(value.getMusicRequestIdentityContextToken(), jsonGen, serializers);
    }

    /**
     * A null list gives JSON null and an empty list gives []. ["PLAYED"] comes out as ["PLAYED"],
     * with each item passed through SimpleSerializers.serializeString.
     */
    private static void serializeStrings(@CheckForNull final List<String> values,
        final JsonGenerator jsonGen, final SerializerProvider serializers) throws IOException {
        if (values == null) {
            jsonGen.writeNull();
            return;
        }
        jsonGen.writeStartArray();
        for (final String item : values) {
            SimpleSerializers.serializeString(item, jsonGen, serializers);
        }
        jsonGen.writeEndArray();
    }

    /**
     * A mapper uses this serializer for the request type only after this call.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }
}
