/*
 * Turns JSON into LatencyMetricElement objects for Jackson. deserialize accepts JSON null, which
 * gives a null result, or an object. An optional leading "__type" field must equal this type's
 * name exactly, and otherwise the fields go straight to deserializeFields. That loop reads
 * pageType as a string and skips every other field. register adds MODULE, which holds the shared
 * INSTANCE, to a mapper.
 */
package Podcast.LatencyMetricsInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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

public class LatencyMetricElementDeserializer
    extends JsonDeserializer<LatencyMetricElement> {

    public static final LatencyMetricElementDeserializer INSTANCE = new LatencyMetricElementDeserializer();
    public final static SimpleModule MODULE = new SimpleModule(LatencyMetricElementDeserializer.class.getName(), new Version(1,0,0,null,null,null));
    
    static
    {
        MODULE.addDeserializer(
            LatencyMetricElement.class, 
            INSTANCE
        ); 
    }
    
    private LatencyMetricElementDeserializer() { }
    
    public static void register(ObjectMapper objectMapper) { 
        objectMapper.registerModule(MODULE);
    }
    
    @CheckForNull
    public LatencyMetricElement deserialize(JsonParser json, DeserializationContext provider)
        throws IOException
    {
        // Works from the token Jackson has already positioned the parser on, and does not advance
        // first.
        final JsonToken token = json .getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token == JsonToken.START_OBJECT) {
            // For an empty object this is END_OBJECT, and the result is an element whose pageType
            // is null.
            JsonToken nt = json.nextToken();
            if (nt == JsonToken.FIELD_NAME) {
                // A discriminator is only checked when it is the first field. A "__type" found
                // later is skipped like any unknown field.
                if ("__type".equals(json.getCurrentName())) {
                    nt = json.nextToken();
                    if (nt == null) {
                        throw new JsonParseException(json, "Unexpected end of input", json.getTokenLocation());
                    }
                    String discriminatedType = json.getText();
                    // Steps off the type value so that deserializeFields begins on a FIELD_NAME or
                    // END_OBJECT.
                    json.nextToken();
                    switch (discriminatedType) {
                        case "Podcast.LatencyMetricsInterface.v1_0#LatencyMetricElement": {
                            return INSTANCE.deserializeFields(json, provider);
                        }
                        default:
                        {
                            // Any other discriminator fails with an unchecked exception rather
                            // than a JsonParseException.
                            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+discriminatedType);
                        }
                    }
                } else {
                    return deserializeFields(json, provider);
                }
            } else {
                return deserializeFields(json, provider);
            }
        } else {
            // Tokens such as an array start or a bare string are rejected, with the offending
            // token in the message.
            throw new JsonParseException(json, ("Expected start of object, got "+ token), json.getTokenLocation());
        }
    }

    /**
     * Loops until END_OBJECT and returns with the parser still on it. Each pass expects a field
     * name, moves to its value, handles it, and then steps to the next token.
     */
    public LatencyMetricElement deserializeFields(JsonParser json, DeserializationContext context)
        throws IOException
    {
        final LatencyMetricElement returnType = new LatencyMetricElement();
        while (json.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (json.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(json, ("Expected field name, got "+ json.getCurrentToken()), json.getTokenLocation());
            }
            final String fieldName = json.getCurrentName();
            // Reaching the end of input between a field name and its value is reported as a parse
            // error.
            if (json.nextToken() == null) {
                throw new JsonParseException(json, "Unexpected end of input", json.getTokenLocation());
            }
            
            if ("pageType".equals(fieldName)) {
                // If pageType appears more than once, the last occurrence wins.
                returnType.setPageType( SimpleDeserializers.deserializeString(json, context) );
            } else {
                // Skips over an unknown field's nested structure. For a scalar value it does
                // nothing, and the nextToken below moves past it.
                json.skipChildren();
            }
            json.nextToken();
        }
        return returnType;
    }


}
