/*
 * Reads a ReportEventResponse from JSON using the same token protocol as the request deserializer,
 * but the response carries no properties. deserialize accepts null, requires an object, and checks
 * an optional leading "__type" against this type's name. deserializeFields then walks every
 * remaining field only to consume it, and returns an empty ReportEventResponse once it reaches the
 * closing brace.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class ReportEventResponseDeserializer extends JsonDeserializer<ReportEventResponse> {
	
	private ReportEventResponseDeserializer() {
	}

    public static final ReportEventResponseDeserializer INSTANCE = new ReportEventResponseDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(ReportEventResponseDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
    
    static {
        MODULE.addDeserializer(ReportEventResponse.class, ReportEventResponseDeserializer.INSTANCE);        
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

	/**
	 * Example: for {"__type":"...#ReportEventResponse"} the type check passes, nextToken lands on
	 * END_OBJECT, and deserializeFields returns at once. A string or array at the top level throws
	 * JsonParseException.
	 */
	@Override
	@CheckForNull
    public ReportEventResponse deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }

        if (parser.nextToken() == JsonToken.FIELD_NAME) {
            if ("__type".equals(parser.getCurrentName())) {
                // A document that ends right after the "__type" name is rejected here rather than
                // read as an empty response.
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                
                String responseType = parser.getText();
                parser.nextToken();
                if ("com.amazon.cirrus.libraryservice.v3#ReportEventResponse".equals(responseType)) { 
                    return INSTANCE.deserializeFields(parser, ctxt);
                }
                // A different type name throws UnsupportedOperationException, an unchecked
                // exception, not a JsonParseException, so a handler for IOException alone does not
                // catch it.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + responseType);
            } else {
                return deserializeFields(parser, ctxt);
            }
        } else {
            return deserializeFields(parser, ctxt);
        }
    }

	/**
	 * Precondition: the parser is on a FIELD_NAME or END_OBJECT. The result is a fresh, empty
	 * response whatever fields the input holds.
	 */
	public ReportEventResponse deserializeFields(JsonParser parser, DeserializationContext ctxt) throws IOException {
		ReportEventResponse result = new ReportEventResponse();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }

            parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            
            // The response has no fields; every value is skipped.
            parser.skipChildren();
            // Moves from the skipped value's last token to the next field name or the closing
            // brace; without it the loop would see the same value token again and throw.
            parser.nextToken();
        }
        return result;
	}
}
