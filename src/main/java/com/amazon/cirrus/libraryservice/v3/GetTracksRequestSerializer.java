/*
 * Writes a GetTracksRequest as a JSON object through Jackson. It is exposed both as a shared
 * singleton and as a SimpleModule that binds the singleton to the GetTracksRequest type. serialize
 * handles null and the object braces. serializeFields emits the nine name/value pairs and
 * delegates each value to a type-specific serializer, such as SortOrderSerializer or the
 * identity-context serializer.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContextSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetTracksRequestSerializer extends JsonSerializer<GetTracksRequest> {
    public static final GetTracksRequestSerializer INSTANCE = new GetTracksRequestSerializer();
    /**
     * Filled in the static block after INSTANCE is initialised, so the module registers the
     * non-null singleton.
     */
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.cirrus.libraryservice.v3.GetTracksRequestSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(GetTracksRequest.class, INSTANCE);
    }

    private GetTracksRequestSerializer() {}

    /**
     * Registers MODULE on the given mapper, so that mapper uses this serializer for
     * GetTracksRequest values.
     */
    public static void register(final ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull final GetTracksRequest value, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
        // A null request becomes JSON null rather than an empty object.
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes only the field pairs, without braces, so the generator must already be inside an open
     * object. Every field is written in this fixed order whether or not it is set, and null
     * handling is left to each value serializer. For example, a request with only maxResults set
     * to 25 still writes sortOrder, deviceType and the rest, with maxResults as 25.
     */
    public void serializeFields(final GetTracksRequest value, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
        jgen.writeFieldName("sortOrder");
        SortOrderSerializer.INSTANCE.serialize(value.getSortOrder(), jgen, provider);
        jgen.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), jgen, provider);
        jgen.writeFieldName("filterList");
        FilterListSerializer.INSTANCE.serialize(value.getFilterList(), jgen, provider);
        jgen.writeFieldName("maxResults");
        SimpleSerializers.serializePrimitiveInt(value.getMaxResults(), jgen, provider);
        jgen.writeFieldName("nextToken");
        SimpleSerializers.serializeString(value.getNextToken(), jgen, provider);
        jgen.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), jgen, provider);
        jgen.writeFieldName("attributeList");
        SelectableAttributeListSerializer.INSTANCE.serialize(value.getAttributeList(), jgen, provider);
        jgen.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), jgen, provider);
        jgen.writeFieldName("musicRequestIdentityContext");
        // Only this field is declared on GetTracksRequest itself; the eight before it come from
        // inherited getters.
        MusicRequestIdentityContextSerializer.INSTANCE.serialize(value.getMusicRequestIdentityContext(), jgen, provider);
    }
}
