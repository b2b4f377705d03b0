/*
 * Reads a JSON array of Device objects into an ArrayList in input order, passing each element to
 * the shared Device reader; JSON null gives null and [] gives an empty list.
 */
package com.amazon.stratus;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public class DevicesDeserializer extends JsonDeserializer<List<Device>> {

    public static final JsonDeserializer<List<Device>> INSTANCE = new DevicesDeserializer();

    /** This is a singleton, constructor is private */
    private DevicesDeserializer() {
    }

    @Override
    @CheckForNull
    public List<Device> deserialize(@Nonnull final JsonParser parser,
            @Nonnull final DeserializationContext context) throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token != JsonToken.VALUE_NULL) {
            if (token == JsonToken.START_ARRAY) {
                final List<Device> devices = new ArrayList<>();
                // Each pass advances onto the next element's first token; a null element becomes a
                // null list entry, since the Device reader returns null for VALUE_NULL.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // At end of input nextToken returns null rather than END_ARRAY, so the loop
                    // alone would not stop; once the parser has closed, this check turns that case
                    // into a parse error.
                    if (!parser.isClosed()) {
                        devices.add(DeviceDeserializer.INSTANCE.deserialize(parser, context));
                    } else {
                        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                    }
                }
                return devices;
            } else {
                throw new JsonParseException(parser, "Expected start of array, got " + token,
                        parser.getTokenLocation());
            }
        } else {
            return null;
        }
    }
}
