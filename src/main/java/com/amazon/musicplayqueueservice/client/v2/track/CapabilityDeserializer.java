/*
 * Deserializes Capability objects from JSON through a singleton that a SimpleModule registers;
 * CapabilitiesDeserializer also calls it for each array element. deserialize accepts null, or an
 * object with an optional leading "__type" that must name Capability. It then gives the parser to
 * deserializeFields, which fills action as a string. actionStrategy is filled by delegating the
 * nested value to AbstractActionStrategyDeserializer.INSTANCE. Unknown fields are skipped, and the
 * method returns on the object's END_OBJECT.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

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

public class CapabilityDeserializer extends JsonDeserializer<Capability> {
    public static final SimpleModule MODULE;

    public static final CapabilityDeserializer INSTANCE;

    private CapabilityDeserializer() {
        super();
    }

    @CheckForNull
    @Override
    public Capability deserialize(JsonParser jp,
                                  DeserializationContext ctxt) throws IOException {
        JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            // A JSON null produces a null Capability, as with array entries that are null.
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, "Expected start of object, got " +
                        jsonToken, jp.getTokenLocation());
            } else {
                jsonToken = jp.nextToken();
                // An empty object goes straight to deserializeFields, which returns a Capability
                // with both fields null.
                if (jsonToken != JsonToken.FIELD_NAME) {
                    return deserializeFields(jp, ctxt);
                } else if (("__type").equals(jp.getCurrentName())) {
                    jsonToken = jp.nextToken();
                    if (jsonToken == null) {
                        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                    } else {
                        final String typeString = jp.getText();
                        // Skips past the type value so that deserializeFields starts on a field
                        // name or END_OBJECT.
                        jp.nextToken();
                        // Any type string other than Capability throws
                        // UnsupportedOperationException.
                        if (("com.amazon.musicplayqueueservice.client.v2.track#Capability").equals(typeString)) {
                            return INSTANCE.deserializeFields(jp, ctxt);
                        } else {
                            throw new UnsupportedOperationException(
                                    "Deserialization for the Sub-Type not supported: " + typeString);
                        }
                    }
                } else {
                    return deserializeFields(jp, ctxt);
                }
            }
        }
    }

    public Capability deserializeFields(JsonParser jp,
                                        DeserializationContext ctxt) throws IOException {
        Capability instance = new Capability();
        // Precondition: the current token is a field name or END_OBJECT; the loop exits on this
        // object's END_OBJECT.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " +
                        jp.getCurrentToken(), jp.getTokenLocation());
            } else {
                final String fieldName = jp.getCurrentName();
                // Moves onto the value; a null token means the input ended after a field name.
                JsonToken jsonToken = jp.nextToken();
                if (jsonToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                } else {
                    if (("action").equals(fieldName)) {
                        final String val = SimpleDeserializers.deserializeString(jp, ctxt);
                        instance.setAction(val);
                    } else if (("actionStrategy").equals(fieldName)) {
                        // The nested deserializer receives the parser on the value's first token,
                        // and it must return positioned on that value's last token for the step
                        // below to land correctly.
                        final AbstractActionStrategy val = AbstractActionStrategyDeserializer.INSTANCE.deserialize(
                                jp, ctxt);
                        instance.setActionStrategy(val);
                    } else {
                        // Other fields are skipped whole, e.g. {"extra":[1],"action":"play"} sets
                        // only action.
                        jp.skipChildren();
                    }
                    // Moves to the next field name or the closing END_OBJECT.
                    jp.nextToken();
                }
            }
        }
        return instance;
    }

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.CapabilityDeserializer", new Version(1, 0, 0, null, null, null));
        // INSTANCE is created before addDeserializer so the module registers a real deserializer.
        INSTANCE = new CapabilityDeserializer();
        MODULE.addDeserializer(Capability.class, INSTANCE);
    }

}
