/*
 * Reads a JSON array into a List of DeviceEligibility, passing each element to
 * DeviceEligibilityDeserializer.INSTANCE in input order. JSON null gives null and [] gives an
 * empty list. No module is built here, so the instance is reached through INSTANCE.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class DeviceEligibilitiesDeserializer
    extends JsonDeserializer<List<DeviceEligibility>>
{

    public static final JsonDeserializer<List<DeviceEligibility>> INSTANCE = new DeviceEligibilitiesDeserializer();

    private DeviceEligibilitiesDeserializer() {

    }

    @Override
    @CheckForNull
    public List<DeviceEligibility> deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        } else {
            if (jsonToken != JsonToken.START_ARRAY) {
                throw new JsonParseException(jp, ("Expected start of array, got "+ jsonToken), jp.getTokenLocation());
            }
            List<DeviceEligibility> collection = new ArrayList<DeviceEligibility>();
            // Each nextToken moves onto the next element's first token; the element deserializer
            // must leave the parser on that element's last token for this step to work.
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                // At end of input nextToken returns null rather than END_ARRAY, so without this
                // check a truncated array would be passed to the element deserializer.
                if (jp.isClosed()) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                DeviceEligibility tmp = DeviceEligibilityDeserializer.INSTANCE.deserialize(jp, ctxt);
                collection.add(tmp);
            }
            return collection;
        }
    }

}
