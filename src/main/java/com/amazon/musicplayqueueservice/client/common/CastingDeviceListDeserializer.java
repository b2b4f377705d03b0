/*
 * Reads a JSON array of CastingDevice objects into an ArrayList, or returns null when the current
 * token is a JSON null. Each element goes to CastingDeviceDeserializer.INSTANCE, which leaves the
 * parser on the element's last token, so the loop's nextToken reaches the next element or
 * END_ARRAY.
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

public class CastingDeviceListDeserializer
    extends JsonDeserializer<List<CastingDevice>>
{
    public static final JsonDeserializer<List<CastingDevice>> INSTANCE = new CastingDeviceListDeserializer();
    
    private CastingDeviceListDeserializer() {
        super();
    }
    
    @Override
    public @CheckForNull List<CastingDevice> deserialize(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        JsonToken t = jp.getCurrentToken();
        List<CastingDevice> deserializeResult;
        if (t != JsonToken.VALUE_NULL) {
            if (t!= JsonToken.START_ARRAY) {
                throw new JsonParseException(jp,("Expected start of array, got " + t), jp.getTokenLocation());
            } 
            List<CastingDevice> result = new ArrayList<CastingDevice>();
            while (jp.nextToken()!= JsonToken.END_ARRAY) { 
                // A closed parser means the input ended before END_ARRAY, and that is reported as
                // a parse error instead of reading on.
                if (jp.isClosed()) {
                    throw new JsonParseException(jp,"Unexpected end of input", jp.getTokenLocation());
                } 
                // A null array element comes back as null and is kept, so the list may hold null
                // entries.
                CastingDevice nextElem = CastingDeviceDeserializer.INSTANCE.deserialize(jp, ctxt);
                result.add(nextElem);
            }
            deserializeResult = result;
        } else {
            deserializeResult = null;
        }
        return deserializeResult;
    }
    
}
