package com.amazon.musicensembleservice.stations;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.music.storeservice.model.StringListSerializer;
import com.amazon.musicensembleservice.AllowedParentalControlsSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a GetStationSectionsRequest as one JSON object with a fixed set of field names. A null
 * request is written as JSON null.
 */
public class GetStationSectionsRequestSerializer extends JsonSerializer<GetStationSectionsRequest> {

    /**
     * The module for this serializer.
     */
    public static final SimpleModule MODULE;
    /**
     * The singleton instance of this class.
     */
    public static final GetStationSectionsRequestSerializer INSTANCE;

    static {
        // The instance is created first so that the module below binds a non-null serializer.
        INSTANCE = new GetStationSectionsRequestSerializer();
        final Version VERSION = new Version(1, 0, 0, null, null, null);
        MODULE = new SimpleModule(
                "com.amazon.musicensembleservice.stations.GetStationSectionsRequestSerializer",
                VERSION);
        // Any mapper that registers MODULE uses INSTANCE for GetStationSectionsRequest.
        MODULE.addSerializer(GetStationSectionsRequest.class, INSTANCE);
    }

    /**
     * Private constructor.  Use {@link #register(com.fasterxml.jackson.databind.ObjectMapper)} or
     * {@link #INSTANCE} to get an instance of this class.
     */
    private GetStationSectionsRequestSerializer() {
    }

    /**
     * Utility maker method to register the serializer for the modeled class with a given
     * object mapper.
     *
     * @param mapper A mapper.
     */
    public static void register(final ObjectMapper mapper) {
        // Registering MODULE is what makes the mapper use this serializer for requests.
        mapper.registerModule(MODULE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void serialize(@CheckForNull final GetStationSectionsRequest o,
                                final JsonGenerator json,
                                final SerializerProvider provider) throws IOException {
        // A null request produces a JSON null rather than an empty object.
        if (o == null) {
            json.writeNull();
        } else {
            json.writeStartObject();
            // serializeFields writes only name and value pairs. It never opens or closes the
            // object, so a direct caller must do both.
            serializeFields(o, json, provider);
            json.writeEndObject();
        }
    }

    /**
     * Walks through the object, calling appropriate serialization operations upon
     * every field in turn.
     *
     * @param o The object to walk through.
     * @param json The JSON generator.
     * @param provider The provider to traverse objects with.
     *
     * @throws IOException Upon an error.
     */
    public void serializeFields(final GetStationSectionsRequest o,
                                final JsonGenerator json, final SerializerProvider provider)
            throws IOException {
        // Every field name is written on each call, in this order. Each value must follow its own
        // name immediately, or the generator rejects the next name.
        json.writeFieldName("deviceId");
        SimpleSerializers.serializeString(o.getDeviceId(), json, provider);

        json.writeFieldName("lang");
        SimpleSerializers.serializeString(o.getLang(), json, provider);

        json.writeFieldName("customerId");
        SimpleSerializers.serializeString(o.getCustomerId(), json, provider);

        json.writeFieldName("sessionId");
        SimpleSerializers.serializeString(o.getSessionId(), json, provider);

        json.writeFieldName("stub");
        // stub is a primitive boolean, so it is always written as true or false.
        SimpleSerializers.serializeBoolean(o.isStub(), json, provider);

        json.writeFieldName("customerIP");
        SimpleSerializers.serializeString(o.getCustomerIP(), json, provider);

        json.writeFieldName("deviceType");
        SimpleSerializers.serializeString(o.getDeviceType(), json, provider);

        json.writeFieldName("marketplaceId");
        SimpleSerializers.serializeString(o.getMarketplaceId(), json, provider);

        json.writeFieldName("allowedParentalControls");
        // Nested values go to their own singleton serializers, which write the value for the field
        // name just written.
        AllowedParentalControlsSerializer.INSTANCE.serialize(
                o.getAllowedParentalControls(), json, provider);

        json.writeFieldName("languagesOfPerformance");
        StringListSerializer.INSTANCE.serialize(
                o.getLanguagesOfPerformance(), json, provider);

        json.writeFieldName("requestedContent");
        SimpleSerializers.serializeString(o.getRequestedContent(), json, provider);

        json.writeFieldName("musicRequestIdentityContextToken");
        SimpleSerializers.serializeString(o.getMusicRequestIdentityContextToken(), json, provider);

        json.writeFieldName("musicTerritory");
        SimpleSerializers.serializeString(o.getMusicTerritory(), json, provider);

    }

}
