/*
 * Builds a CustomerPreferenceRequest from JSON with a streaming Jackson parser, and offers its
 * single shared instance inside a SimpleModule that can be registered with an ObjectMapper.
 * deserialize checks the opening token and accepts an optional leading "__type" tag. It then hands
 * off to deserializeFields, which walks name/value pairs up to the closing brace and passes the
 * customerPreferences value to CustomerPreferencesDeserializer. The parser must sit on the value's
 * first token when deserialize is called. For an object it is left on that object's END_OBJECT, so
 * an enclosing reader can advance with one nextToken.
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

public class CustomerPreferenceRequestDeserializer
    extends JsonDeserializer<CustomerPreferenceRequest>
{

    public static final CustomerPreferenceRequestDeserializer INSTANCE = new CustomerPreferenceRequestDeserializer();
    /**
     * The static block below adds INSTANCE to this module, and the private constructor keeps other
     * classes from creating further instances.
     */
    public static final SimpleModule MODULE = new SimpleModule(CustomerPreferenceRequestDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(CustomerPreferenceRequest.class, INSTANCE);
    }

    private CustomerPreferenceRequestDeserializer() {

    }

    @Override
    @CheckForNull
    public CustomerPreferenceRequest deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken jsonToken = jp.getCurrentToken();
        // A JSON null gives back null, not an empty request; any other token except START_OBJECT
        // is rejected.
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, ("Expected start of object, got "+ jsonToken), jp.getTokenLocation());
            }
            // The tag is honoured only when it is the very first field. This nextToken also moves
            // onto the first field name, or onto END_OBJECT for "{}", so deserializeFields can
            // start there whether or not a tag was present. For {"requireCop":true} the test fails
            // and the parser already sits on the "requireCop" name.
            if ((jp.nextToken() == JsonToken.FIELD_NAME)&&("__type".equals(jp.getCurrentName()))) {
                if (jp.nextToken() == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String typeIdentifier = jp.getText();
                // Steps past the tag's value to the next field name or END_OBJECT, the position
                // deserializeFields expects.
                jp.nextToken();
                if ("com.amazon.musicsubscriptionofferservice#CustomerPreferenceRequest".equals(typeIdentifier)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                }
                // Any tag other than this exact type name throws instead of being ignored.
                throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeIdentifier));
            }
            return deserializeFields(jp, ctxt);
        }
    }

    public CustomerPreferenceRequest deserializeFields(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        String currentName;
        CustomerPreferenceRequest object = new CustomerPreferenceRequest();
        // Each pass must start on a FIELD_NAME, or on END_OBJECT to stop. If a field appears
        // twice, its later value overwrites the earlier one through the setter.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                currentName = jp.getCurrentName();
            } else {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("requireCop".equals(currentName)) {
                object.setRequireCop(SimpleDeserializers.deserializeBoolean(jp, ctxt));
            } else {
                if ("customerPreferences".equals(currentName)) {
                    object.setCustomerPreferences(CustomerPreferencesDeserializer.INSTANCE.deserialize(jp, ctxt));
                } else {
                    // An unknown field's value is skipped whole: skipChildren jumps to the end of
                    // a nested object or array and does nothing for a scalar, so the nextToken
                    // below lands on the next name.
                    jp.skipChildren();
                }
            }
            // Moves off the value's last token, which relies on each value reader above leaving
            // the parser on that token.
            jp.nextToken();
        }
        return object;
    }

}
