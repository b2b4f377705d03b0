package com.amazon.musicsubscriptionofferservice;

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
 * Reads a JSON object into RetrieveEligibleSubscriptionOffersResponse. Only results and addons are
 * kept, and every other field is skipped.
 */
public class RetrieveEligibleSubscriptionOffersResponseDeserializer
    extends JsonDeserializer<RetrieveEligibleSubscriptionOffersResponse>
{
    /**
     * A deserializer to be used if it is necessary to use this deserializer as a value.
     */
    public static final RetrieveEligibleSubscriptionOffersResponseDeserializer INSTANCE = new RetrieveEligibleSubscriptionOffersResponseDeserializer();

    /**
     * The Jackson module that registers this deserializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponseDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above, so it is already set when this static block runs.
        MODULE.addDeserializer(RetrieveEligibleSubscriptionOffersResponse.class, INSTANCE);
    }

    private RetrieveEligibleSubscriptionOffersResponseDeserializer()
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
    public RetrieveEligibleSubscriptionOffersResponse deserialize(final JsonParser parser, final DeserializationContext ctxt)
        throws IOException
    {
        //
        // An optional leading __type field names the concrete type; only this
        // type itself is supported.
        //

        final JsonToken startToken = parser.getCurrentToken();
        // JSON null gives a null response, not an empty one.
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
        // For an empty object the parser is on END_OBJECT, and deserializeFields returns a
        // response with no results or addons set.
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

        // Only this exact type name is accepted. Any other value throws.
        if("com.amazon.musicsubscriptionofferservice#RetrieveEligibleSubscriptionOffersResponse".equals(type))
        {
            return INSTANCE.deserializeFields(parser, ctxt);
        } else {
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
    }

    /**
     * Precondition: the parser is on the first FIELD_NAME or on END_OBJECT. The method returns
     * with the parser on END_OBJECT.
     */
    public RetrieveEligibleSubscriptionOffersResponse deserializeFields(final JsonParser parser, final DeserializationContext ctxt)
        throws IOException
    {

        final RetrieveEligibleSubscriptionOffersResponse instance = new RetrieveEligibleSubscriptionOffersResponse();

        //
        // NOTE: parser should be current on the first FIELD_NAME token (or the
        // END_OBJECT token) of the object we are deserializing.
        //
        while(parser.getCurrentToken() != JsonToken.END_OBJECT)
        {
            if(parser.getCurrentToken() != JsonToken.FIELD_NAME)
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());

            final String field = parser.getCurrentName();
            final JsonToken fieldValueToken = parser.nextToken();
            if(fieldValueToken == null)
            {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }

            if("results".equals(field))
            {
                // A JSON null here leaves results null, while [] gives an empty list.
                instance.setResults(ResultsDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else if("addons".equals(field)) {
                instance.setAddons(AddonsDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else {
                // Skips a nested object or array of an unknown field. For a scalar it leaves the
                // parser in place for the nextToken below.
                parser.skipChildren();
            }

            // Consume the field value token
            parser.nextToken();
        }

        return instance;

    }

}
