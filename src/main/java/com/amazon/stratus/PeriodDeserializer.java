/*
 * Reads a Period from a Jackson token stream, returning null for a JSON null and otherwise
 * expecting the parser to be on the opening brace. deserialize checks the first field for an
 * optional __type marker, which may only name Period itself, then hands off to deserializeFields.
 * That method loops over name and value pairs until the closing brace, reading known fields
 * through SimpleDeserializers and skipping unknown ones. On return the parser is on the object's
 * END_OBJECT, and the caller must advance past it.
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

public class PeriodDeserializer extends JsonDeserializer<Period> {
    public static final PeriodDeserializer INSTANCE = new PeriodDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.PeriodDeserializer",
            new Version(1, 0, 0, null, null, null)).addDeserializer(Period.class, INSTANCE);

    private PeriodDeserializer() {
    }

    @Override
    @CheckForNull
    public Period deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if(currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        //Expect a start of an object
        if(currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
        }

        // This advance moves from START_OBJECT to the first field; for an empty object it lands on
        // END_OBJECT, and deserializeFields then returns a Period with both fields null.
        if(jp.nextToken() != JsonToken.FIELD_NAME) {
            //Not field names, no support for sub-types or an empty object
            return deserializeFields(jp, ctxt);
        }

        // the first field is either the __type property or a regular field.
        if("__type".equals(jp.getCurrentName())) {
            //handle the sub-type case
            if(jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // The parser is now on the __type value; the following nextToken puts it on the next
            // field name or END_OBJECT, the position deserializeFields expects.
            final String typeName = jp.getText();
            jp.nextToken();
            // Only this exact type name is accepted; any other __type value throws
            // UnsupportedOperationException rather than a parse error.
            if("com.amazon.stratus#Period".equals(typeName)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + typeName);
        }

        //we have non "__type" field names, so the object content is not
        //empty. Deserialize the fields.
        return deserializeFields(jp, ctxt);
    }

    public Period deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final Period value = new Period();
        // At the top of each pass the current token is a field name or the closing END_OBJECT; any
        // other token is rejected just below.
        while(jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if(jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(),
                        jp.getTokenLocation());
            }
            final String currentFieldName = jp.getCurrentName();
            // Moves onto the field's value; a null token means the input ended partway through the
            // object.
            if(jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // A field that appears twice is read twice, and the later value overwrites the earlier
            // one.
            if("timeInterval".equals(currentFieldName)) {
                value.setTimeInterval(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if("numberOfIntervals".equals(currentFieldName)) {
                value.setNumberOfIntervals(SimpleDeserializers.deserializeInteger(jp, ctxt));
            } else {
                // For an unknown field whose value is an object or array, skipChildren jumps to
                // the matching end token so the whole value is ignored; for a scalar it leaves the
                // parser where it is.
                jp.skipChildren();
            }
            // Steps past the value just consumed onto the next field name or END_OBJECT; each
            // value reader above must therefore leave the parser on the value's last token.
            jp.nextToken();
        }
        return value;
    }
}
