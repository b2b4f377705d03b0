/*
 * Turns a JSON array of AssetQuality objects into a List in array order, delegating each element
 * to AssetQualityDeserializer.INSTANCE. JSON null gives null, [] gives an empty list, and a null
 * element becomes a null entry.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class AssetQualitiesDeserializer
    extends JsonDeserializer<List<AssetQuality>>
{

    public final static JsonDeserializer<List<AssetQuality>> INSTANCE = new AssetQualitiesDeserializer();

    private AssetQualitiesDeserializer() {
    }

    @CheckForNull
    @Override
    public List<AssetQuality> deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        // Any other opening token, such as an object or a number, fails with JsonParseException.
        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, ("Expected start of array, got " + token), jp.getTokenLocation());
        }
        List<AssetQuality> _that = new ArrayList<AssetQuality>();
        // Relies on the element deserializer leaving the parser on the element's final token.
        // nextToken then lands on the next element or on END_ARRAY, which ends the loop.
        while ((token = jp.nextToken())!= JsonToken.END_ARRAY) {
            // Stops when the stream has ended without a closing bracket.
            if (jp.isClosed()) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            AssetQuality _list_value = AssetQualityDeserializer.INSTANCE.deserialize(jp, ctxt);
            _that.add(_list_value);
        }
        return _that;
    }

}
