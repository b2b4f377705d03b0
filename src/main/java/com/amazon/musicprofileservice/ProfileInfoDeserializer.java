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
 * Jackson deserializer for ProfileInfo POJO
 */
public class ProfileInfoDeserializer extends JsonDeserializer<ProfileInfo> {

    /**
     * The constructor is private, so INSTANCE is the only instance. MODULE registers it for
     * ProfileInfo with an ObjectMapper.
     */
    private ProfileInfoDeserializer() {
        //no op
    }

    /**
     * Jackson deserializer instance.
     */
    public static final ProfileInfoDeserializer INSTANCE = new ProfileInfoDeserializer();

    /**
     * Jackson Module to register this deserializer...
     */
    public static final SimpleModule MODULE = new SimpleModule(ProfileInfoDeserializer.class.getName(), new Version(1, 0, 0, null, null, null))
            .addDeserializer(ProfileInfo.class, INSTANCE);

    @CheckForNull
    @Override
    public ProfileInfo deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        // start of JsonStructure being deserialized
        JsonToken current = jp.getCurrentToken();
        // The parser must sit on START_OBJECT or a null token. The nextToken call in the third
        // test consumes START_OBJECT, so every later branch starts at the first field name or
        // END_OBJECT. An empty object yields a ProfileInfo with all fields null.
        final ProfileInfo result;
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
            // __type is honored only as the first field. Anywhere else it is skipped as an unknown
            // key.
            final String typeName = jp.getText();
            // This leaves the parser on the next field name or END_OBJECT, as deserializeFields
            // requires.
            jp.nextToken(); // move past the value of __type
            // Only the exact qualified type name is accepted. Any other value throws
            // UnsupportedOperationException, not a parse error.
            if ("com.amazon.musicprofileservice#ProfileInfo".equals(typeName) ) {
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
     * Expects the parser on FIELD_NAME or END_OBJECT and returns with it on this object's
     * END_OBJECT. Missing keys stay null, and a repeated key keeps its last value.
     */
    public ProfileInfo deserializeFields(JsonParser jp, final DeserializationContext ctxt) throws IOException {
        ProfileInfo returnValue = new ProfileInfo();
        // Truncated input makes the current token null, which fails the field-name check below
        // instead of looping.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            // deserialize fields of the ProfileInfo POJO
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                // a field key is expected
                // fail deserialization
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            String key = jp.getCurrentName();

            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }

            // Unknown keys go through skipChildren, which steps over a nested object or array
            // whole, so its inner names are not read as this object's fields.
            if ("profileStatus".equals(key)) {
                returnValue.setProfileStatus(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("publicName".equals(key)) {
                returnValue.setPublicName(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("shareListeningHistory".equals(key)) {
                returnValue.setShareListeningHistory(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("customerId".equals(key)) {
                returnValue.setCustomerId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("avatarLink".equals(key)) {
                returnValue.setAvatarLink(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("profileId".equals(key)) {
                returnValue.setProfileId(SimpleDeserializers.deserializeString(jp, ctxt));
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
