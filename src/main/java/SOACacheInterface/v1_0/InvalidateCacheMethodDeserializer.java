/*
 * Reads an InvalidateCacheMethod, or an instance of one of its subtypes, from a JSON object.
 * deserialize checks for an object and reads an optional leading "__type" tag. An untagged object
 * or this type's own tag goes to this class's deserializeFields. Each of six other tags goes to
 * that type's deserializer at deserializeFields, with the brace and tag already read.
 * deserializeFields fills only queue and forced. register installs MODULE, which maps
 * InvalidateCacheMethod to INSTANCE.
 */
package SOACacheInterface.v1_0;

import Podcast.JumpBackInInterface.v1_0.InvalidateJumpBackInCacheMethodDeserializer;
import Podcast.NewEpisodeIndicatorsInterface.v1_0.InvalidateNewEpisodeIndicatorsCacheMethodDeserializer;
import Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethodDeserializer;
import Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethodDeserializer;
import ZalleDor.v1_0.QueueDeserializer;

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

/**
 * Reads InvalidateCacheMethod from a JSON object, the reading side of InvalidateCacheMethodSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class InvalidateCacheMethodDeserializer extends JsonDeserializer<InvalidateCacheMethod> {
    /**
     * Keeps no state, so one shared instance serves every parse.
     */
    public static final InvalidateCacheMethodDeserializer INSTANCE = new InvalidateCacheMethodDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("SOACacheInterface.v1_0.InvalidateCacheMethodDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Safe only because INSTANCE is declared above this block. Static initializers run top to
        // bottom.
        MODULE.addDeserializer(InvalidateCacheMethod.class, INSTANCE);
    }

    private InvalidateCacheMethodDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public InvalidateCacheMethod deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        // JSON null yields a null result instead of an empty object.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Untagged input, such as {"queue":...} or {}, is always read as the base type and never
        // as a subtype.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            // Fails on input that ends right after the "__type" key.
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the tag value, so every branch below starts on the first real key or
        // END_OBJECT.
        p.nextToken();
        if ("SOACacheInterface.v1_0#InvalidateCacheMethod".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Calls deserializeFields, not deserialize, because the opening brace and the tag are
        // already consumed and the parser sits where deserializeFields begins.
        if ("Podcast.JumpBackInInterface.v1_0#InvalidateJumpBackInCacheMethod".equals(type)) {
            return InvalidateJumpBackInCacheMethodDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.NewEpisodeIndicatorsInterface.v1_0#InvalidateNewEpisodeIndicatorsCacheMethod".equals(type)) {
            return InvalidateNewEpisodeIndicatorsCacheMethodDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.HomeTemplateInterface.v1_0#InvalidateHomeCacheMethod".equals(type)) {
            return InvalidateHomeCacheMethodDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.LatestTemplateInterface.v2_0#InvalidateFeaturedItemMethod".equals(type)) {
            return InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // Two tags share the simple name InvalidateFeaturedItemMethod with the import above. Fully
        // qualified names pick the PodcastDetailTemplateInterface v2_0 and v3_0 deserializers.
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#InvalidateFeaturedItemMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#InvalidateFeaturedItemMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // The exception is not an IOException, so code that catches only IOException around this
        // call lets it pass.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public InvalidateCacheMethod deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Subtype-specific keys in an untagged object are skipped, because only queue and forced
        // are recognised here. A repeated key keeps its last value.
        InvalidateCacheMethod value = new InvalidateCacheMethod();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the value token, where each delegate expects to start.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("queue".equals(fieldName)) {
                value.setQueue(QueueDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("forced".equals(fieldName)) {
                value.setForced(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                // Skips the whole value of any other key, whether nested or scalar.
                p.skipChildren();
            }
            // Each delegate must end on its value's last token, so this reaches the next key or
            // END_OBJECT.
            p.nextToken();
        }
        return value;
    }
}
