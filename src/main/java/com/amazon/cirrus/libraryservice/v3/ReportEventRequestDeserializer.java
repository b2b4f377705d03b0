/*
 * Reads a JSON object into a ReportEventRequest through Jackson, using a singleton that a module
 * registers for that type. deserialize checks the opening token and consumes an optional leading
 * "__type" discriminator, which must name exactly this type. It then hands the parser, now on the
 * first field name or the closing brace, to deserializeFields. That method fills eight known
 * properties by name and skips every other field, including any nested values.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class ReportEventRequestDeserializer extends JsonDeserializer<ReportEventRequest> {
	
	private ReportEventRequestDeserializer() {
	}

    /**
     * Only instance, since the constructor is private; both the module and the type-dispatch path
     * in deserialize use it.
     */
    public static final ReportEventRequestDeserializer INSTANCE = new ReportEventRequestDeserializer();

    /**
     * Module named after this class, version 1.0.0; registering it on a mapper makes that mapper
     * use INSTANCE for ReportEventRequest.
     */
    public static final SimpleModule MODULE = new SimpleModule(ReportEventRequestDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
    
    static {
        MODULE.addDeserializer(ReportEventRequest.class, ReportEventRequestDeserializer.INSTANCE);        
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

	/**
	 * Expects the parser on the value's first token: JSON null yields null, and anything other
	 * than an object start is rejected. For {} the first nextToken returns END_OBJECT and
	 * deserializeFields returns an empty request.
	 */
	@Override
	@CheckForNull
    public ReportEventRequest deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }

        if (parser.nextToken() == JsonToken.FIELD_NAME) {
            // The discriminator is honored only as the first field; a later "__type" falls to the
            // skip branch in deserializeFields.
            if ("__type".equals(parser.getCurrentName())) {
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                
                String responseType = parser.getText();
                // Steps past the type value so that deserializeFields starts on the next field
                // name or on END_OBJECT, as its loop requires.
                parser.nextToken();
                // Only this exact type string is accepted; any other value, including a subtype
                // name, throws instead of being parsed.
                if ("com.amazon.cirrus.libraryservice.v3#ReportEventRequest".equals(responseType)) { 
                    return INSTANCE.deserializeFields(parser, ctxt);
                }
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + responseType);
            } else {
                return deserializeFields(parser, ctxt);
            }
        } else {
            return deserializeFields(parser, ctxt);
        }
    }

	/**
	 * Precondition: the parser sits on a FIELD_NAME or END_OBJECT inside the object, and the
	 * method returns with it on that END_OBJECT. Example: for "deviceId":"d1","eventCount":3} the
	 * loop sets deviceId to d1 and eventCount to 3, leaves the six other properties unset and
	 * stops at the brace.
	 */
	public ReportEventRequest deserializeFields(JsonParser parser, DeserializationContext ctxt) throws IOException {
		ReportEventRequest result = new ReportEventRequest();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }

            String field = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            
            if ("deviceType".equals(field)) {
                result.setDeviceType(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if ("eventDescription".equals(field)) {
                result.setEventDescription(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if ("clientVersion".equals(field)) {
                result.setClientVersion(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if ("customerId".equals(field)) {
                result.setCustomerId(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if ("eventName".equals(field)) {
                result.setEventName(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if ("deviceId".equals(field)) {
                result.setDeviceId(SimpleDeserializers.deserializeString(parser, ctxt));
            } else if ("eventCount".equals(field)) {
                result.setEventCount(SimpleDeserializers.deserializeInteger(parser, ctxt));
            } else if ("eventSeverity".equals(field)) {
                result.setEventSeverity(SimpleDeserializers.deserializeString(parser, ctxt));
            } else {
                // For an unknown field, skipChildren jumps past a nested object or array to its
                // closing token and does nothing for a scalar, so the following nextToken lands on
                // the next field either way.
                parser.skipChildren();
            }
            // Each branch above must leave the parser on its value's last token; this advance then
            // moves it to the next field name or to END_OBJECT.
            parser.nextToken();
        }
        return result;
	}
}
