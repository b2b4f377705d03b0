/*
 * Reads a JSON array of billing periods into a list, starting with the parser on the array's
 * opening token and finishing on its END_ARRAY. Each element goes to BillingPeriodDeserializer's
 * shared instance. JSON null yields null, and [] yields an empty list rather than null.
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

public class BillingScheduleDeserializer
    extends JsonDeserializer<List<BillingPeriod>>
{
    public static final JsonDeserializer<List<BillingPeriod>> INSTANCE =
        new BillingScheduleDeserializer();

    private BillingScheduleDeserializer() {
    }

    @Override
    @CheckForNull
    public List<BillingPeriod> deserialize(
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
        List<BillingPeriod> result =
            new ArrayList<BillingPeriod>();
        // At end of input nextToken returns null, which never equals END_ARRAY, so without the
        // isClosed check below the loop would keep reading past the end. Each element reader must
        // leave the parser on that element's last token so that this advance lands on the next
        // element.
        while (parser.nextToken() != JsonToken.END_ARRAY) {
            if (parser.isClosed()) {
                throw new JsonParseException(
                    parser,
                    "Unexpected end of input",
                    parser.getTokenLocation());
            }
            result.add(BillingPeriodDeserializer.INSTANCE.deserialize(parser, deserializationContext));
        }
        return result;
    }
}
