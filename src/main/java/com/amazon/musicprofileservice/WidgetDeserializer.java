package com.amazon.musicprofileservice;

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

/**
 * Jackson deserializer for Widget POJO
 */
public class WidgetDeserializer extends JsonDeserializer<Widget> {

    /**
     * The constructor is private, so INSTANCE is the only instance. MODULE registers it for
     * Widget.
     */
    private WidgetDeserializer() {
        //no op
    }

    /**
     * Jackson deserializer instance.
     */
    public static final WidgetDeserializer INSTANCE = new WidgetDeserializer();

    /**
     * Jackson Module to register this deserializer...
     */
    public static final SimpleModule MODULE = new SimpleModule(WidgetDeserializer.class.getName(), new Version(1, 0, 0, null, null, null))
            .addDeserializer(Widget.class, INSTANCE);

    @CheckForNull
    @Override
    public Widget deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        // start of JsonStructure being deserialized
        JsonToken current = jp.getCurrentToken();
        // Only START_OBJECT or a null token is accepted. The third test advances past
        // START_OBJECT, so later branches start at the first field name or END_OBJECT. An empty
        // object gives a Widget with both fields null.
        final Widget result;
        if (current == JsonToken.VALUE_NULL) {
            result = null; // found a null instead of a payload with contents...
        } else if (current != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + current, jp.getTokenLocation());
        } else if (jp.nextToken() != JsonToken.FIELD_NAME) { // either there is a "__type" field or an end of object
            // handle empty object
            result = this.deserializeFields(jp, ctxt);
        } else if ("__type".equals(jp.getCurrentName())) {
            // handle __type option
            // roll over __type field
            if (jp.nextToken() == null) {
               throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // __type counts only as the first field. Anywhere else it is skipped as unknown.
            final String typeName = jp.getText();
            jp.nextToken(); // move past the value of __type
            // Any other type name throws UnsupportedOperationException rather than a parse error.
            if ("com.amazon.musicprofileservice#Widget".equals(typeName) ) {
                result = INSTANCE.deserializeFields(jp, ctxt);
            } else {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }
        } else {
            // no __type present in the message
            result = this.deserializeFields(jp, ctxt);
        }
        return result;
    }


    /**
     * Expects FIELD_NAME or END_OBJECT and stops on this object's END_OBJECT. Missing keys stay
     * null, and a repeated key keeps its last value.
     */
    public Widget deserializeFields(JsonParser jp, final DeserializationContext ctxt) throws IOException {
        Widget returnValue = new Widget();
        // On truncated input the current token becomes null, so the field-name check throws
        // instead of looping.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            // deserialize fields of the Widget POJO
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                // a field key is expected
                // fail deserialization
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            String key = jp.getCurrentName();

            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }

            // Unknown keys go through skipChildren, which passes over a nested object or array
            // whole.
            if ("name".equals(key)) {
                returnValue.setName(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("status".equals(key)) {
                returnValue.setStatus(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                // skip unknown fields
                jp.skipChildren();
            }
            // advance to next field name or end of object
            jp.nextToken();
        }
        return returnValue;
    }
}
