/*
 * Reads one JSON object into a Device through a Jackson streaming parser, and exposes a shared
 * instance plus a module that registers it for the Device type. deserialize checks the opening
 * token and an optional leading __type tag, then hands the parser to deserializeFields, which
 * consumes field/value pairs up to the closing brace. The caller must have the parser on the
 * value's first token, and it is left on the value's last token, which is the END_OBJECT for an
 * object.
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
import javax.annotation.Nonnull;

public class DeviceDeserializer extends JsonDeserializer<Device> {

    /**
     * The class has no fields and its constructor is private, so this one instance is shared by
     * every caller and by MODULE.
     */
    public static final DeviceDeserializer INSTANCE = new DeviceDeserializer();
    /**
     * Built once at class load; the static block below maps Device to INSTANCE, so registering
     * MODULE on a mapper makes it use this reader for Device values.
     */
    public static final SimpleModule MODULE =
        new SimpleModule(DeviceDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addDeserializer(Device.class, DeviceDeserializer.INSTANCE);
    }

    /** This is a singleton, constructor is private */
    private DeviceDeserializer() {
    }

    @Override
    @CheckForNull
    public Device deserialize(@Nonnull final JsonParser parser, @Nonnull final DeserializationContext context)
            throws IOException {
        final JsonToken token = parser.getCurrentToken();
        if (token != JsonToken.VALUE_NULL) {
            if (token == JsonToken.START_OBJECT) {
                // Inspects the first token inside the braces: a field name may be the type tag,
                // while the END_OBJECT of {} falls through to the else branch and yields a Device
                // with nothing set.
                if (parser.nextToken() == JsonToken.FIELD_NAME) {
                    // The tag is honoured only as the first field; a __type appearing later is
                    // handled as an unknown field and skipped.
                    if ("__type".equals(parser.getCurrentName())) {
                        if (parser.nextToken() == null) {
                            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                        }
                        final String type = parser.getText();
                        // Steps past the tag's value so deserializeFields starts on the next field
                        // name or on END_OBJECT, as it requires.
                        parser.nextToken();
                        // Only the exact Device tag is accepted; any other tag value throws
                        // instead of being read as a Device.
                        if ("com.amazon.stratus#Device".equals(type)) {
                            return INSTANCE.deserializeFields(parser, context);
                        } else {
                            throw new UnsupportedOperationException(
                                    "Deserialization for the Sub-Type not supported: " + type);
                        }
                    } else {
                        return deserializeFields(parser, context);
                    }
                } else {
                    return deserializeFields(parser, context);
                }
            } else {
                throw new JsonParseException(parser, "Expected start of object, got " + token,
                        parser.getTokenLocation());
            }
        } else {
            return null;
        }
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or on the END_OBJECT of the object being read.
     * Fields absent from the input stay unset on the new Device. If input ends early,
     * getCurrentToken becomes null, fails the field-name check and throws.
     */
    public Device deserializeFields(@Nonnull final JsonParser parser, @Nonnull final DeserializationContext context)
            throws IOException {
        final Device valueObj = new Device();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String name = parser.getCurrentName();
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                if ("customerId".equals(name)) {
                    valueObj.setCustomerId(SimpleDeserializers.deserializeString(parser, context));
                } else if ("deviceId".equals(name)) {
                    valueObj.setDeviceId(SimpleDeserializers.deserializeString(parser, context));
                } else if ("availableState".equals(name)) {
                    valueObj.setAvailableState(DeviceAvailableStateDeserializer.INSTANCE.deserialize(parser, context));
                } else if ("deviceType".equals(name)) {
                    valueObj.setDeviceType(SimpleDeserializers.deserializeString(parser, context));
                } else if ("currentState".equals(name)) {
                    valueObj.setCurrentState(DeviceCurrentStateDeserializer.INSTANCE.deserialize(parser, context));
                } else {
                    // Unknown fields are ignored: for an object or array value this jumps to the
                    // matching close, and for a scalar it does nothing.
                    parser.skipChildren();
                }
                // Moves from the value's last token to the next field name or to the closing
                // brace; without it the loop would re-read the same value.
                parser.nextToken();
            } else {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(),
                        parser.getTokenLocation());
            }
        }
        return valueObj;
    }

}
