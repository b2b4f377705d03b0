/*
 * Builds a CustomerPreferences from a JSON object with a streaming Jackson parser;
 * CustomerPreferenceRequestDeserializer uses INSTANCE for its customerPreferences value.
 * deserialize validates the opening token and an optional leading "__type" tag, then
 * deserializeFields copies the "cop" and "lop" strings and skips everything else. For an object,
 * the call starts on its first token and ends on its END_OBJECT, which lets the calling reader
 * advance to its own next field.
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

public class CustomerPreferencesDeserializer
    extends JsonDeserializer<CustomerPreferences>
{

    public static final CustomerPreferencesDeserializer INSTANCE = new CustomerPreferencesDeserializer();
    /**
     * Registration wrapper: the static block adds INSTANCE, so an ObjectMapper given this module
     * uses the same shared deserializer.
     */
    public static final SimpleModule MODULE = new SimpleModule(CustomerPreferencesDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(CustomerPreferences.class, INSTANCE);
    }

    private CustomerPreferencesDeserializer() {

    }

    @Override
    @CheckForNull
    public CustomerPreferences deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken jsonToken = jp.getCurrentToken();
        // A JSON null yields null, which the request deserializer then stores as a null
        // customerPreferences.
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, ("Expected start of object, got "+ jsonToken), jp.getTokenLocation());
            }
            // Only a first-position "__type" counts as a tag; the same nextToken otherwise leaves
            // the parser on the first real field name or on END_OBJECT.
            if ((jp.nextToken() == JsonToken.FIELD_NAME)&&("__type".equals(jp.getCurrentName()))) {
                if (jp.nextToken() == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String typeIdentifier = jp.getText();
                // Moves from the tag's value to the token deserializeFields must start on.
                jp.nextToken();
                if ("com.amazon.musicsubscriptionofferservice#CustomerPreferences".equals(typeIdentifier)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                }
                // A tag naming any other type fails the whole read.
                throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeIdentifier));
            }
            return deserializeFields(jp, ctxt);
        }
    }

    public CustomerPreferences deserializeFields(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        String currentName;
        CustomerPreferences object = new CustomerPreferences();
        // Stops on this object's END_OBJECT; a nested object's closing brace never reaches this
        // check because skipChildren consumes it.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                currentName = jp.getCurrentName();
            } else {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // Missing fields stay null. For {"lop":"x"} only setLop runs and cop remains null.
            if ("cop".equals(currentName)) {
                object.setCop(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                if ("lop".equals(currentName)) {
                    object.setLop(SimpleDeserializers.deserializeString(jp, ctxt));
                } else {
                    // Unknown names, scalar or nested, are discarded so that new fields in the
                    // input do not break parsing.
                    jp.skipChildren();
                }
            }
            jp.nextToken();
        }
        return object;
    }

}
