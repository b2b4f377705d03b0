/*
 * Parses JSON into a RestoreClientPlaybackClientState and exposes itself as a Jackson module for
 * registration on an ObjectMapper. deserialize returns null for JSON null, rejects anything but an
 * object, and checks an optional leading "__type" tag against this type before handing over to
 * deserializeFields. That method walks the keys, reads the four string fields and the millisecond
 * progress as a Long through SimpleDeserializers, and skips keys it does not know, so key order in
 * the input does not matter.
 */
package Podcast.MelviVo.v1_0;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class RestoreClientPlaybackClientStateDeserializer extends JsonDeserializer<RestoreClientPlaybackClientState> {
    public static final SimpleModule MODULE;

    public static final RestoreClientPlaybackClientStateDeserializer INSTANCE = new RestoreClientPlaybackClientStateDeserializer();

    private RestoreClientPlaybackClientStateDeserializer() {
    }

    static {
        // Needs INSTANCE, which its field initializer has already set.
        MODULE = new SimpleModule("Podcast.MelviVo.v1_0.RestoreClientPlaybackClientStateDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(RestoreClientPlaybackClientState.class, INSTANCE);
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @CheckForNull
    public RestoreClientPlaybackClientState deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken token;
        String typeKey;
        // The parser must already sit on the value's first token, as it does when Jackson calls a
        // deserializer.
        if ((token = jp.getCurrentToken()) == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        } else if ((token = jp.nextToken()) != JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        } else if (!"__type".equals(jp.getCurrentName())) {
            return deserializeFields(jp, ctxt);
        } else {
            // A tag key with no value after it means the document is truncated.
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            typeKey = jp.getText();

            // Moves past the tag value so the field loop starts on the next key or the closing
            // brace; an object holding only the matching tag therefore returns an instance with
            // every field null.
            jp.nextToken();
            if (!"Podcast.MelviVo.v1_0#RestoreClientPlaybackClientState".equals(typeKey)) {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeKey);
            } else {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
        }
    }

    public RestoreClientPlaybackClientState deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
        RestoreClientPlaybackClientState value = new RestoreClientPlaybackClientState();

        // Each pass begins on a key, and the update step advances past the value just read; the
        // loop stops on END_OBJECT, leaving the parser on this object's closing token.
        for(JsonToken token = jp.getCurrentToken(); token != JsonToken.END_OBJECT; token = jp.nextToken()) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + token, jp.getTokenLocation());
            }

            String fieldName = jp.getCurrentName();
            // Running out of input between a key and its value is reported as a parse error
            // instead of calling a setter.
            if ((token = jp.nextToken()) == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }

            if ("currentEntityReferenceId".equals(fieldName)) {
                value.setCurrentEntityReferenceId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("queueId".equals(fieldName)) {
                value.setQueueId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("podcastId".equals(fieldName)) {
                value.setPodcastId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("lastDeactivatingPlayerProgressMilliseconds".equals(fieldName)) {
                value.setLastDeactivatingPlayerProgressMilliseconds(SimpleDeserializers.deserializeLong(jp, ctxt));
            } else if ("episodeId".equals(fieldName)) {
                value.setEpisodeId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                // Unknown keys, including a "__type" that is not the first key, are skipped
                // together with any nested content.
                jp.skipChildren();
            }
        }

        return value;
    }
}
