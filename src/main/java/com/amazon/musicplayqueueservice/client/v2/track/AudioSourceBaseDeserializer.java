/*
 * Deserializes the abstract AudioSourceBase by reading a leading "__type" discriminator and
 * handing the rest of the object to the matching subtype deserializer's deserializeFields. The
 * subtypes are AudioUrl, AudioReference and AudioManifest. Objects without a leading
 * discriminator, and the base type name itself, reach this class's deserializeFields, which always
 * throws because the type is abstract. A SimpleModule built in the static block registers the
 * singleton for AudioSourceBase.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class AudioSourceBaseDeserializer extends JsonDeserializer<AudioSourceBase> {
    public static final SimpleModule MODULE;

    public static final AudioSourceBaseDeserializer INSTANCE;

    private AudioSourceBaseDeserializer() {
        super();
    }

    @CheckForNull
    @Override
    public AudioSourceBase deserialize(JsonParser jp,
                                       DeserializationContext ctxt) throws IOException {
        JsonToken jsonToken = jp.getCurrentToken();
        // A JSON null gives a null source.
        if (jsonToken == JsonToken.VALUE_NULL) {
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, "Expected start of object, got " +
                        jsonToken, jp.getTokenLocation());
            } else {
                jsonToken = jp.nextToken();
                // An empty object, or one whose first field is not "__type", has no type to
                // dispatch on and ends in the abstract-type exception.
                if (jsonToken != JsonToken.FIELD_NAME) {
                    return deserializeFields(jp, ctxt);
                } else if (("__type").equals(jp.getCurrentName())) {
                    // The leading "__type" field selects the concrete subtype's deserializer
                    jsonToken = jp.nextToken();
                    if (jsonToken == null) {
                        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                    } else {
                        final String typeString = jp.getText();
                        // Advances past the type string so that the chosen deserializeFields
                        // starts on the next field name or END_OBJECT.
                        jp.nextToken();
                        // Example: {"__type":"...#AudioUrl","url":"u"} goes to
                        // AudioUrlDeserializer and yields an AudioUrl with url "u".
                        if (("com.amazon.musicplayqueueservice.client.v2.track#AudioUrl").equals(typeString)) {
                            return AudioUrlDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                        } else if (("com.amazon.musicplayqueueservice.client.v2.track#AudioReference").equals(typeString)) {
                            return AudioReferenceDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                        } else if (("com.amazon.musicplayqueueservice.client.v2.track#AudioManifest").equals(typeString)) {
                            return AudioManifestDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                        } else if (("com.amazon.musicplayqueueservice.client.v2.track#AudioSourceBase").equals(typeString)) {
                            // Naming the abstract base still fails, through deserializeFields.
                            return INSTANCE.deserializeFields(jp, ctxt);
                        } else {
                            // Unknown type names fail with UnsupportedOperationException rather
                            // than a JSON parse error.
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

    public AudioSourceBase deserializeFields(JsonParser jp,
                                             DeserializationContext ctxt) throws IOException {
        throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.AudioSourceBaseDeserializer", new Version(1, 0, 0, null, null, null));
        // Created before registration so the module does not map the type to null.
        INSTANCE = new AudioSourceBaseDeserializer();
        MODULE.addDeserializer(AudioSourceBase.class, INSTANCE);
    }

}
