package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContextDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Reads a JSON object into RetrieveEligibleSubscriptionOffersRequest. Input field order is free,
 * and unknown fields are skipped.
 */
public class RetrieveEligibleSubscriptionOffersRequestDeserializer
    extends JsonDeserializer<RetrieveEligibleSubscriptionOffersRequest>
{
    /**
     * A deserializer to be used if it is necessary to use this deserializer as a value.
     */
    public static final RetrieveEligibleSubscriptionOffersRequestDeserializer INSTANCE = new RetrieveEligibleSubscriptionOffersRequestDeserializer();

    /**
     * The Jackson module that registers this deserializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersRequestDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in text order, so INSTANCE is already set here. Moving this
        // above its declaration would register null.
        MODULE.addDeserializer(RetrieveEligibleSubscriptionOffersRequest.class, INSTANCE);
    }

    private RetrieveEligibleSubscriptionOffersRequestDeserializer()
    {
    }

    /**
     * An {@link ObjectMapper} is used to deserialize JSON into Java objects.
     * An individual {@link JsonDeserializer} is registered as a {@link SimpleModule}
     * with the {@link ObjectMapper} and customizes the way that the
     * {@link ObjectMapper} should deserialize specific Java types.
     *
     * @param objectMapper An {@link ObjectMapper} to register this deserializer on.
     */
    public static void register(final ObjectMapper objectMapper)
    {
        objectMapper.registerModule(MODULE);
    }


    @CheckForNull
    public RetrieveEligibleSubscriptionOffersRequest deserialize(final JsonParser parser, final DeserializationContext ctxt)
        throws IOException
    {
        //
        // An optional leading __type field names the concrete type; only this
        // type itself is supported.
        //

        final JsonToken startToken = parser.getCurrentToken();
        // JSON null gives a null request, not an empty one.
        if(startToken == JsonToken.VALUE_NULL)
        {
            return null;
        }

        if(startToken != JsonToken.START_OBJECT)
        {
            // NOTE: parser should be current on a token we can pull a
            //       JsonLocation from.
            throw new JsonParseException(parser, "Expected start of object, got " + startToken, parser.getTokenLocation());
        }
        final JsonToken nextToken = parser.nextToken();
        // For an empty object the parser is on END_OBJECT, and deserializeFields returns a request
        // with every field null.
        if(nextToken != JsonToken.FIELD_NAME)
        {
            return deserializeFields(parser, ctxt);
        }

        final String fieldName = parser.getCurrentName();
        // __type is honoured only as the first field. Anywhere else it is skipped like any unknown
        // field.
        if("__type".equals(fieldName) == false)
        {
            return deserializeFields(parser, ctxt);
        }

        final JsonToken fieldValueToken = parser.nextToken();
        if(fieldValueToken == null)
        {
            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        final String type = parser.getText();

        // Consume the field value token
        parser.nextToken();

        // Only this exact type name is accepted. Any other value, including a subtype name,
        // throws.
        if("com.amazon.musicsubscriptionofferservice#RetrieveEligibleSubscriptionOffersRequest".equals(type))
        {
            return INSTANCE.deserializeFields(parser, ctxt);
        } else {
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
    }

    /**
     * Precondition: the parser is on the first FIELD_NAME or on END_OBJECT. The method returns
     * with the parser on END_OBJECT, so the caller's next nextToken steps past the object.
     */
    public RetrieveEligibleSubscriptionOffersRequest deserializeFields(final JsonParser parser, final DeserializationContext ctxt)
        throws IOException
    {

        final RetrieveEligibleSubscriptionOffersRequest instance = new RetrieveEligibleSubscriptionOffersRequest();

        //
        // NOTE: parser should be current on the first FIELD_NAME token (or the
        // END_OBJECT token) of the object we are deserializing.
        //
        while(parser.getCurrentToken() != JsonToken.END_OBJECT)
        {
            if(parser.getCurrentToken() != JsonToken.FIELD_NAME)
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());

            final String field = parser.getCurrentName();
            // Moves onto the value. A null token means the input ended inside the object.
            final JsonToken fieldValueToken = parser.nextToken();
            if(fieldValueToken == null)
            {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            // Names match exactly and case-sensitively. A repeated field overwrites the earlier
            // value.
            if("filterQuery".equals(field))
            {
                instance.setFilterQuery(QueryDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else if("ipAddress".equals(field)) {
                instance.setIpAddress(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if("customerId".equals(field)) {
                instance.setCustomerId(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if("deviceId".equals(field)) {
                instance.setDeviceId(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if("clientId".equals(field)) {
                instance.setClientId(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if("customerPreferenceRequest".equals(field)) {
                instance.setCustomerPreferenceRequest(CustomerPreferenceRequestDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else if("deviceType".equals(field)) {
                instance.setDeviceType(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if("musicTerritory".equals(field)) {
                instance.setMusicTerritory(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if("musicRequestIdentityContext".equals(field)) {
                instance.setMusicRequestIdentityContext(MusicRequestIdentityContextDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else if("requestConfig".equals(field)) {
                instance.setRequestConfig(RequestConfigDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else {
                // Skips a nested object or array of an unknown field. For a scalar it leaves the
                // parser where it is, and the nextToken below moves past it.
                parser.skipChildren();
            }

            // Consume the field value token
            parser.nextToken();
        }

        return instance;

    }

}
