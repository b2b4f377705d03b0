/*
 * Reads AudioUrl objects from JSON, registered through a SimpleModule built in the static block.
 * deserialize checks for null or an object start and accepts an optional leading "__type", which
 * must name AudioUrl. It then hands the parser to deserializeFields, which fills url and
 * playerTarget. AudioSourceBaseDeserializer also calls deserializeFields directly after it reads
 * the discriminator, so that method must start on a field name or END_OBJECT.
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

public class AudioUrlDeserializer extends JsonDeserializer<AudioUrl> {
    public static final SimpleModule MODULE;

    /**
     * Only instance, because the constructor is private; it is reused by the base-type dispatcher.
     */
    public static final AudioUrlDeserializer INSTANCE;

    private AudioUrlDeserializer() {
        super();
    }

    @CheckForNull
    @Override
    public AudioUrl deserialize(JsonParser jp,
                                DeserializationContext ctxt) throws IOException {
        JsonToken jsonToken = jp.getCurrentToken();
        if (jsonToken == JsonToken.VALUE_NULL) {
            // A JSON null becomes a null AudioUrl.
            return null;
        } else {
            if (jsonToken != JsonToken.START_OBJECT) {
                throw new JsonParseException(jp, "Expected start of object, got " +
                        jsonToken, jp.getTokenLocation());
            } else {
                jsonToken = jp.nextToken();
                // An empty object reaches deserializeFields on END_OBJECT and yields an AudioUrl
                // with both fields null.
                if (jsonToken != JsonToken.FIELD_NAME) {
                    return deserializeFields(jp, ctxt);
                } else if (("__type").equals(jp.getCurrentName())) {
                    jsonToken = jp.nextToken();
                    if (jsonToken == null) {
                        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                    } else {
                        final String typeString = jp.getText();
                        // Leaves the parser on the following field or END_OBJECT, as
                        // deserializeFields requires.
                        jp.nextToken();
                        // A mismatched type, even another AudioSourceBase subtype, raises
                        // UnsupportedOperationException.
                        if (("com.amazon.musicplayqueueservice.client.v2.track#AudioUrl").equals(typeString)) {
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

    public AudioUrl deserializeFields(JsonParser jp,
                                      DeserializationContext ctxt) throws IOException {
        AudioUrl instance = new AudioUrl();
        // Runs until this object's END_OBJECT, where the parser is left for the caller.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " +
                        jp.getCurrentToken(), jp.getTokenLocation());
            } else {
                final String fieldName = jp.getCurrentName();
                // A missing value after a field name means the input ended early.
                JsonToken jsonToken = jp.nextToken();
                if (jsonToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                } else {
                    if (("url").equals(fieldName)) {
                        instance.setUrl(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if (("playerTarget").equals(fieldName)) {
                        instance.setPlayerTarget(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else {
                        // Unrecognised fields, including a late "__type", are skipped whole, e.g.
                        // {"a":[1,2],"url":"u"} sets only url.
                        jp.skipChildren();
                    }
                    // Advances to the next field name or END_OBJECT before the loop test.
                    jp.nextToken();
                }
            }
        }
        return instance;
    }

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.AudioUrlDeserializer", new Version(1, 0, 0, null, null, null));
        // Must be set before addDeserializer so the module maps AudioUrl to a real deserializer.
        INSTANCE = new AudioUrlDeserializer();
        MODULE.addDeserializer(AudioUrl.class, INSTANCE);
    }

}
