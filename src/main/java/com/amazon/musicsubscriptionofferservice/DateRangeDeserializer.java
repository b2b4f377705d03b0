/*
 * Builds a DateRange from a JSON object with a streaming Jackson parser, and offers its single
 * instance inside a SimpleModule. deserialize checks for null or START_OBJECT and an optional
 * leading "__type" tag, then deserializeFields reads the "to" and "from" values through
 * SimpleDeserializers.deserializeDate and skips other names. The parser starts on the value's
 * first token and, for an object, ends on its END_OBJECT.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class DateRangeDeserializer
    extends JsonDeserializer<DateRange>
{

    public static final DateRangeDeserializer INSTANCE = new DateRangeDeserializer();
    /**
     * The static block adds INSTANCE to this module; the private constructor stops other classes
     * from making more instances.
     */
    public static final SimpleModule MODULE = new SimpleModule(DateRangeDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(DateRange.class, INSTANCE);
    }

    private DateRangeDeserializer() {

    }

    @Override
    @CheckForNull
    public DateRange deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken jsonToken = jp.getCurrentToken();
        // JSON null maps to a null range; arrays, strings and other scalars throw.
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, ("Expected start of object, got "+ jsonToken), jp.getTokenLocation());
            }
            // The tag is recognised only as the first field. Without a tag, this nextToken has
            // already placed the parser on the first name or on END_OBJECT.
            if ((jp.nextToken() == JsonToken.FIELD_NAME)&&("__type".equals(jp.getCurrentName()))) {
                if (jp.nextToken() == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String typeIdentifier = jp.getText();
                // Advances past the tag's value to where the field loop expects to start.
                jp.nextToken();
                if ("com.amazon.musicsubscriptionofferservice#DateRange".equals(typeIdentifier)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                }
                // Any tag value other than this type's name fails instead of being ignored.
                throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeIdentifier));
            }
            return deserializeFields(jp, ctxt);
        }
    }

    public DateRange deserializeFields(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        String currentName;
        DateRange object = new DateRange();
        // Each pass reads a name, steps onto its value, stores or skips it, then advances. A bound
        // that is absent stays null, so {"from":...} alone gives a range with a null "to".
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                currentName = jp.getCurrentName();
            } else {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("to".equals(currentName)) {
                object.setTo(SimpleDeserializers.deserializeDate(jp, ctxt));
            } else {
                if ("from".equals(currentName)) {
                    object.setFrom(SimpleDeserializers.deserializeDate(jp, ctxt));
                } else {
                    // Skips values of unknown fields, including whole nested structures, so the
                    // following nextToken lands on the next name.
                    jp.skipChildren();
                }
            }
            jp.nextToken();
        }
        return object;
    }

}
