/*
 * Turns an ArtistDetailCatalogRequest into a JSON object that holds its own fields and the
 * RequestIdentity fields it inherits, in a fixed order that mixes the two. Each field is written
 * by a helper matched to its type: SimpleSerializers for strings and Booleans,
 * StringListSerializer for languagesOfPerformance, the option list serializer for options, and
 * AllowedParentalControlsSerializer for the nested object. register adds MODULE to an
 * ObjectMapper, so that mapper uses this serializer whenever it writes the request type.
 */
package com.amazon.musicensembleservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.music.storeservice.model.StringListSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class ArtistDetailCatalogRequestSerializer
    extends JsonSerializer<ArtistDetailCatalogRequest>
{

    public static final ArtistDetailCatalogRequestSerializer INSTANCE = new ArtistDetailCatalogRequestSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicensembleservice.ArtistDetailCatalogRequestSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are set, because static initialisers execute in textual
        // order.
        MODULE.addSerializer(ArtistDetailCatalogRequest.class, INSTANCE);
    }

    private ArtistDetailCatalogRequestSerializer() {
    }

    /**
     * Must be called on each ObjectMapper that writes requests; without it that mapper does not
     * use this serializer.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ArtistDetailCatalogRequest value, JsonGenerator gen, SerializerProvider provider)
        throws IOException
    {
        // A null request becomes JSON null. Otherwise serializeFields writes the name-value pairs,
        // and this method supplies the enclosing braces.
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            serializeFields(value, gen, provider);
            gen.writeEndObject();
        }
    }

    /**
     * Serialize the structure to the stream.
     */
    public void serializeFields(ArtistDetailCatalogRequest value, JsonGenerator gen, SerializerProvider provider)
        throws IOException
    {
        // Every field name is written on every call, null or not, so each object carries all
        // fifteen keys; the helpers decide how null values appear.
        gen.writeFieldName("languagesOfPerformance");
        List<String> languagesOfPerformance = value.getLanguagesOfPerformance();
        StringListSerializer.INSTANCE.serialize(languagesOfPerformance, gen, provider);
        // deviceId and the other identity values come from getters inherited from RequestIdentity.
        gen.writeFieldName("deviceId");
        String deviceId = value.getDeviceId();
        SimpleSerializers.serializeString(deviceId, gen, provider);
        gen.writeFieldName("customerId");
        String customerId = value.getCustomerId();
        SimpleSerializers.serializeString(customerId, gen, provider);
        gen.writeFieldName("sessionId");
        String sessionId = value.getSessionId();
        SimpleSerializers.serializeString(sessionId, gen, provider);
        // options goes through the element-by-element list serializer, while
        // languagesOfPerformance above goes through StringListSerializer.
        gen.writeFieldName("options");
        List<String> options = value.getOptions();
        ArtistDetailCatalogOptionListSerializer.INSTANCE.serialize(options, gen, provider);
        gen.writeFieldName("customerIP");
        String customerIP = value.getCustomerIP();
        SimpleSerializers.serializeString(customerIP, gen, provider);
        // The nested serializer writes either an object or null, so the key is never left without
        // a value.
        gen.writeFieldName("allowedParentalControls");
        AllowedParentalControls allowedParentalControls = value.getAllowedParentalControls();
        AllowedParentalControlsSerializer.INSTANCE.serialize(allowedParentalControls, gen, provider);
        gen.writeFieldName("deviceType");
        String deviceType = value.getDeviceType();
        SimpleSerializers.serializeString(deviceType, gen, provider);
        gen.writeFieldName("asin");
        String asin = value.getAsin();
        SimpleSerializers.serializeString(asin, gen, provider);
        // stub is a Boolean, so a null flag reaches serializeBoolean as null rather than false.
        gen.writeFieldName("stub");
        Boolean stub = value.isStub();
        SimpleSerializers.serializeBoolean(stub, gen, provider);
        gen.writeFieldName("marketplaceId");
        String marketplaceId = value.getMarketplaceId();
        SimpleSerializers.serializeString(marketplaceId, gen, provider);
        gen.writeFieldName("lang");
        String lang = value.getLang();
        SimpleSerializers.serializeString(lang, gen, provider);
        gen.writeFieldName("requestedContent");
        String requestedContent = value.getRequestedContent();
        SimpleSerializers.serializeString(requestedContent, gen, provider);
        gen.writeFieldName("musicRequestIdentityContextToken");
        String musicRequestIdentityContextToken = value.getMusicRequestIdentityContextToken();
        SimpleSerializers.serializeString(musicRequestIdentityContextToken, gen, provider);
        gen.writeFieldName("musicTerritory");
        String musicTerritory = value.getMusicTerritory();
        SimpleSerializers.serializeString(musicTerritory, gen, provider);
    }

}
