/*
 * Turns a JSON object into a MediaMetadataElement by walking Jackson parser tokens directly.
 * deserialize handles JSON null, requires an opening brace and consumes an optional leading
 * "__type" tag. It then hands the parser to deserializeFields, which fills one new object through
 * its setters. String fields and the long duration go to scalar helpers, the two callback fields
 * go to MethodsDeserializer, and any other member is skipped. The single INSTANCE keeps no
 * per-call state; all position tracking lives in the parser.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.MethodsDeserializer;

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
 * Reads MediaMetadataElement from a JSON object, the reading side of MediaMetadataElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class MediaMetadataElementDeserializer extends JsonDeserializer<MediaMetadataElement> {
    public static final MediaMetadataElementDeserializer INSTANCE = new MediaMetadataElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.MediaMetadataElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // The static block runs after both fields in textual order, so INSTANCE and MODULE are
        // already set here. Any mapper given MODULE then sends every MediaMetadataElement value
        // through this one instance.
        MODULE.addDeserializer(MediaMetadataElement.class, INSTANCE);
    }

    private MediaMetadataElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public MediaMetadataElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already sit on the value itself, as Jackson arranges when it invokes a
        // deserializer. A JSON null yields a null element rather than an empty one.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Advances onto the first member. If that member is not "__type", or the object is empty
        // and the token is END_OBJECT, the parser is already where deserializeFields expects it,
        // so an untagged object such as {"title":"a"} reads normally. The serializer writes no
        // tag, so its output always takes this path.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the tag's value; null here means the input ended right after the tag's name.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the tag value to the next field name or END_OBJECT, which is the position
        // deserializeFields needs. The result is not checked: if the input ends here, the loop
        // below reports a null token as a missing field name.
        p.nextToken();
        if ("Podcast.MelviVo.v1_0#MediaMetadataElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other tag, even a well-formed one, fails with a runtime exception rather than a
        // JsonParseException, so handlers catching only IOException do not see it.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public MediaMetadataElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Fields absent from the JSON keep whatever the no-arg constructor gave them.
        MediaMetadataElement value = new MediaMetadataElement();
        // Each pass consumes one name and its value, then leaves the parser on the next name or on
        // the closing brace that ends the loop.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the value. Each reader below is called on the value's first token and
            // must leave the parser on its last token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A name repeated in the input calls its setter again, so the last occurrence wins.
            if ("podcastDeeplink".equals(fieldName)) {
                value.setPodcastDeeplink(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("mediaId".equals(fieldName)) {
                value.setMediaId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("durationSeconds".equals(fieldName)) {
                value.setDurationSeconds(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("title".equals(fieldName)) {
                value.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("artwork".equals(fieldName)) {
                value.setArtwork(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("subtitle".equals(fieldName)) {
                value.setSubtitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onAdditionalMetadataRequired".equals(fieldName)) {
                // The nested value is delegated whole. MethodsDeserializer must stop on that
                // value's last token, or the nextToken below would land inside it instead of on
                // the next field.
                value.setOnAdditionalMetadataRequired(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onTranscriptsRequired".equals(fieldName)) {
                value.setOnTranscriptsRequired(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("mediaCollectionId".equals(fieldName)) {
                value.setMediaCollectionId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("logo".equals(fieldName)) {
                value.setLogo(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("description".equals(fieldName)) {
                value.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // For an unknown name, skipChildren jumps over a nested object or array to its
                // closing token and does nothing for a scalar. So "extra":[1,2] and "extra":5 are
                // both passed over cleanly.
                p.skipChildren();
            }
            p.nextToken();
        }
        return value;
    }
}
