/*
 * Converts a JSON object into a RetrieveRobinContentCapability with Jackson, exposing one shared
 * deserializer and a SimpleModule that registers it for that type. deserialize checks the opening
 * token and may consume a leading "__type" tag, which must name exactly this type. It then hands
 * the parser to deserializeFields. That method walks name/value pairs until END_OBJECT and routes
 * three names to setters of this class and three to inherited setters. It skips every other name
 * and returns with the parser on the object's END_OBJECT.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class RetrieveRobinContentCapabilityDeserializer
    extends JsonDeserializer<RetrieveRobinContentCapability>
{

    public final static RetrieveRobinContentCapabilityDeserializer INSTANCE = new RetrieveRobinContentCapabilityDeserializer();
    /**
     * Static fields initialise in source order, so INSTANCE already exists when the static block
     * below registers it with this module.
     */
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.stratus.RetrieveRobinContentCapabilityDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(RetrieveRobinContentCapability.class, INSTANCE);
    }

    /**
     * Private so INSTANCE stays the only instance.
     */
    private RetrieveRobinContentCapabilityDeserializer() {


    }

    @Override
    @CheckForNull
    public RetrieveRobinContentCapability deserialize(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        // Reads the current token without advancing, so the caller must already have the parser on
        // the value to read.
        JsonToken token = parser.getCurrentToken();
        RetrieveRobinContentCapability result = null;
        // A JSON null gives a null result, which is why the method is marked CheckForNull.
        if (token == JsonToken.VALUE_NULL) {
            return result;
        } else {
            if (token == JsonToken.START_OBJECT) {
                // Advances past START_OBJECT; an empty object reaches deserializeFields on
                // END_OBJECT and yields a fresh instance with nothing set.
                if (parser.nextToken() == JsonToken.FIELD_NAME) {
                    // The type tag counts only as the first field; a "__type" appearing later
                    // falls to the skip branch in deserializeFields.
                    if ("__type".equals(parser.getCurrentName())) {
                        token = parser.nextToken();
                        if (token == null) {
                            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                        }
                        // getText returns the tag token's text whatever its kind, and the
                        // following nextToken moves onto the next field name or END_OBJECT, where
                        // deserializeFields must start.
                        String subType = parser.getText();
                        parser.nextToken();
                        // Any tag but this exact name, including a subtype's, raises
                        // UnsupportedOperationException rather than a parse error.
                        if (!"com.amazon.stratus#RetrieveRobinContentCapability".equals(subType)) {
                            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ subType);
                        }
                        return INSTANCE.deserializeFields(parser, context);
                    } else {
                        return deserializeFields(parser, context);
                    }
                } else {
                    return deserializeFields(parser, context);
                }
            } else {
                // Anything other than null or an object, such as an array or a number, is
                // rejected, and the token is named in the message.
                throw new JsonParseException(parser, ("Expected start of object, got "+ token), parser.getTokenLocation());
            }
        }
    }

    /**
     * Requires the parser on a FIELD_NAME or END_OBJECT inside the object; each pass reads a name,
     * steps to its value, lets the matching reader consume it, then steps to the next name.
     */
    public RetrieveRobinContentCapability deserializeFields(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        RetrieveRobinContentCapability result = new RetrieveRobinContentCapability();
        // A null token at end of input is neither END_OBJECT nor FIELD_NAME, so truncated input
        // ends in the "Expected field name" error.
        while (parser.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();
                JsonToken token = parser.nextToken();
                if (token == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                // A repeated name calls the setter again, so the last occurrence wins for the
                // three fields this class declares.
                if ("offlineContentAvailabilityMillis".equals(fieldName)) {
                    result.setOfflineContentAvailabilityMillis(SimpleDeserializers.deserializeLong(parser, context));
                } else {
                    if ("deviceLosingCapabilityNext".equals(fieldName)) {
                        result.setDeviceLosingCapabilityNext(DeviceDeserializer.INSTANCE.deserialize(parser, context));
                    } else {
                        if ("devicesGrantedCapability".equals(fieldName)) {
                            result.setDevicesGrantedCapability(DevicesDeserializer.INSTANCE.deserialize(parser, context));
                        } else {
                            // These three setters are inherited, so the same loop also fills the
                            // base part.
                            if ("capability".equals(fieldName)) {
                                result.setCapability(SimpleDeserializers.deserializeString(parser, context));
                            } else {
                                if ("maxGrantsPerCustomer".equals(fieldName)) {
                                    result.setMaxGrantsPerCustomer(SimpleDeserializers.deserializeInteger(parser, context));
                                } else {
                                    if ("validUntil".equals(fieldName)) {
                                        result.setValidUntil(SimpleDeserializers.deserializeDate(parser, context));
                                    } else {
                                        // Unknown names are ignored; skipChildren jumps to the
                                        // matching end of an object or array value and does
                                        // nothing for a scalar.
                                        parser.skipChildren();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                throw new JsonParseException(parser, ("Expected field name, got "+ parser.getCurrentToken()), parser.getTokenLocation());
            }
            // Moves off the value's last token onto the next field name or END_OBJECT, which the
            // loop condition then tests.
            parser.nextToken();
        }
        return result;
    }

}
