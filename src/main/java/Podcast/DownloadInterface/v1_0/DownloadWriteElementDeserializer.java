/*
 * Turns a JSON object into a DownloadWriteElement and is registered with Jackson through a
 * SimpleModule that holds the single shared instance. deserialize checks the opening token and
 * consumes an optional leading "__type" field, which must name this type. It then hands the parser
 * to deserializeFields, which walks the name/value pairs and calls the matching setter for each.
 * The three string-list fields go through private helpers that each build a new ArrayList. Every
 * step expects the parser on its first token and leaves it on its last, so the next reader starts
 * where the previous one stopped.
 */
package Podcast.DownloadInterface.v1_0;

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
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Reads DownloadWriteElement from a JSON object, the reading side of DownloadWriteElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class DownloadWriteElementDeserializer extends JsonDeserializer<DownloadWriteElement> {
    /**
     * The class keeps no fields that change during a parse, so this one instance can serve every
     * call.
     */
    public static final DownloadWriteElementDeserializer INSTANCE = new DownloadWriteElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.DownloadInterface.v1_0.DownloadWriteElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once at class load, so MODULE already carries the mapping before register hands it
        // to any ObjectMapper.
        MODULE.addDeserializer(DownloadWriteElement.class, INSTANCE);
    }

    private DownloadWriteElementDeserializer() {
    }

    /**
     * After registration the mapper uses INSTANCE wherever a DownloadWriteElement is read.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public DownloadWriteElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Expects the parser to already sit on the value's first token, as Jackson places it when
        // calling a deserializer; JSON null yields a null element rather than an empty one.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // If the token after START_OBJECT is not a "__type" name, the parser is left where it is.
        // That token may be an ordinary field, or END_OBJECT for {}. deserializeFields reads from
        // there, so untyped objects still parse.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the "__type" value; a null token means the input stopped right after the
        // name.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the type value to the next field name or END_OBJECT, the token
        // deserializeFields starts on.
        p.nextToken();
        // Only this exact string is accepted; {"__type":"Podcast.DownloadInterface.v1_0#Other"}
        // reaches the throw below whatever fields follow.
        if ("Podcast.DownloadInterface.v1_0#DownloadWriteElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public DownloadWriteElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Fields absent from the JSON keep whatever the no-argument constructor leaves in them.
        DownloadWriteElement value = new DownloadWriteElement();
        // Each pass consumes one name/value pair. The loop exits on the object's END_OBJECT, which
        // stays unconsumed for the caller.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the value. Each reader below must leave the parser on the value's last
            // token (the scalar, END_ARRAY or END_OBJECT), so the nextToken at the bottom lands on
            // the next field name.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Names are compared exactly and case-sensitively. When a name appears twice, the
            // later value overwrites the earlier one through its setter.
            if ("podcastId".equals(fieldName)) {
                value.setPodcastId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("image".equals(fieldName)) {
                value.setImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("podcastImage".equals(fieldName)) {
                value.setPodcastImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("podcastTitle".equals(fieldName)) {
                value.setPodcastTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("title".equals(fieldName)) {
                value.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("description".equals(fieldName)) {
                value.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("seasonNumber".equals(fieldName)) {
                value.setSeasonNumber(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("authors".equals(fieldName)) {
                value.setAuthors(readAuthors(p, ctxt));
            } else if ("durationMilliseconds".equals(fieldName)) {
                value.setDurationMilliseconds(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("contentTraits".equals(fieldName)) {
                value.setContentTraits(readContentTraits(p, ctxt));
            } else if ("availableUpsells".equals(fieldName)) {
                value.setAvailableUpsells(readAvailableUpsells(p, ctxt));
            } else if ("publishDate".equals(fieldName)) {
                value.setPublishDate(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("explicit".equals(fieldName)) {
                value.setExplicit(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("playbackMode".equals(fieldName)) {
                value.setPlaybackMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("availabilityDate".equals(fieldName)) {
                value.setAvailabilityDate(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("podcastShowVariantId".equals(fieldName)) {
                value.setPodcastShowVariantId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("podcastEpisodeVariantId".equals(fieldName)) {
                value.setPodcastEpisodeVariantId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("audioUri".equals(fieldName)) {
                value.setAudioUri(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("id".equals(fieldName)) {
                value.setId(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // For an unknown field, skipChildren jumps a nested object or array to its closing
                // token and leaves a scalar where it is, keeping the loop aligned.
                p.skipChildren();
            }
            // Advances from the value's last token to the next field name or END_OBJECT.
            p.nextToken();
        }
        return value;
    }

    /**
     * Returns null for JSON null and a new list for an array: ["a","b"] gives [a, b] and [] gives
     * an empty list. Any other token is rejected. It returns with the parser on END_ARRAY, as
     * deserializeFields requires.
     */
    private static List<String> readAuthors(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<String> result = new ArrayList<>();
        // The loop advances one token per element, so each element is read from the single token
        // it starts on.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(SimpleDeserializers.deserializeString(p, ctxt));
        }
        return result;
    }

    /**
     * Same contract as readAuthors: null for JSON null, a fresh list for an array, an error for
     * anything else.
     */
    private static List<String> readContentTraits(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<String> result = new ArrayList<>();
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(SimpleDeserializers.deserializeString(p, ctxt));
        }
        return result;
    }

    /**
     * Same contract as readAuthors, applied to the availableUpsells array.
     */
    private static List<String> readAvailableUpsells(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<String> result = new ArrayList<>();
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(SimpleDeserializers.deserializeString(p, ctxt));
        }
        return result;
    }
}
