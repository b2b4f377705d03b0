/*
 * Reads a ReplaceEpisodeRowItemsMethod from JSON, starting with the parser on the value's first
 * token. deserialize returns null for JSON null, rejects anything but an object, and accepts an
 * optional leading "__type" field that must name this type. deserializeFields then reads the three
 * list fields and the inherited queue and forced through shared deserializers. The items array
 * goes through readItems one element at a time. Unknown fields are skipped, and missing ones stay
 * null.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;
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
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Reads ReplaceEpisodeRowItemsMethod from a JSON object, the reading side of ReplaceEpisodeRowItemsMethodSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class ReplaceEpisodeRowItemsMethodDeserializer extends JsonDeserializer<ReplaceEpisodeRowItemsMethod> {
    public static final ReplaceEpisodeRowItemsMethodDeserializer INSTANCE = new ReplaceEpisodeRowItemsMethodDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethodDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, so MODULE maps the type to a non-null deserializer.
        MODULE.addDeserializer(ReplaceEpisodeRowItemsMethod.class, INSTANCE);
    }

    private ReplaceEpisodeRowItemsMethodDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public ReplaceEpisodeRowItemsMethod deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Steps past START_OBJECT; without a leading "__type", field reading starts here, and an
        // empty object yields an instance with every field null.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Moves past the type value to the first real field or END_OBJECT.
        p.nextToken();
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#ReplaceEpisodeRowItemsMethod".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Only a leading "__type" is checked; one appearing later is skipped like any unknown
        // field.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public ReplaceEpisodeRowItemsMethod deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        ReplaceEpisodeRowItemsMethod value = new ReplaceEpisodeRowItemsMethod();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the field's value so the branches below start on its first token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("items".equals(fieldName)) {
                // The items array is read by the helper below, which returns with the parser on
                // END_ARRAY.
                value.setItems(readItems(p, ctxt));
            } else if ("onEndOfList".equals(fieldName)) {
                value.setOnEndOfList(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("queue".equals(fieldName)) {
                // The inherited queue and forced are read here too, matching the keys that the
                // serializer writes.
                value.setQueue(QueueDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("forced".equals(fieldName)) {
                value.setForced(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                // Skips a nested object or array whole; a scalar is left in place.
                p.skipChildren();
            }
            // Advances past the value to the next field name or END_OBJECT.
            p.nextToken();
        }
        return value;
    }

    /**
     * Expects the parser on the array's first token; JSON null gives null, and [] gives an empty
     * ArrayList, so the two stay distinct.
     */
    private static List<EpisodeRowItemElement> readItems(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<EpisodeRowItemElement> result = new ArrayList<>();
        // Each nextToken lands on an element's first token; the element deserializer must leave
        // the parser on that element's last token so the next step reaches the following element
        // or END_ARRAY.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(EpisodeRowItemElementDeserializer.INSTANCE.deserialize(p, ctxt));
        }
        // Returns with the parser on END_ARRAY, which the caller's nextToken then steps past.
        return result;
    }
}
