/*
 * Reads a JSON array of strings into the reasons list, starting on the array's opening token and
 * ending on its END_ARRAY. JSON null gives null and [] gives an empty list. Each element is read
 * by SimpleDeserializers.deserializeString.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class BuyabilityReasonsDeserializer
    extends JsonDeserializer<List<String>>
{
    public static final JsonDeserializer<List<String>> INSTANCE =
        new BuyabilityReasonsDeserializer();

    private BuyabilityReasonsDeserializer() {
    }

    @Override
    @CheckForNull
    public List<String> deserialize(
        JsonParser parser,
        DeserializationContext deserializationContext)
        throws IOException
    {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(
                parser,
                "Expected start of array, got " + token,
                parser.getTokenLocation());
        }
        List<String> result =
            new ArrayList<String>();
        // At end of input nextToken returns null rather than END_ARRAY. The isClosed check below
        // therefore stops a truncated array with a parse error instead of reading past the end.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException(
                    parser,
                    "Unexpected end of input",
                    parser.getTokenLocation());
            }
            result.add(SimpleDeserializers.deserializeString(parser, deserializationContext));
        }
        return result;
    }
}
