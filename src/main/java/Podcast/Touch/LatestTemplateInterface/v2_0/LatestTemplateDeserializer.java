/*
 * Turns a JSON object into a LatestTemplate, reading the keys LatestTemplateSerializer writes.
 * deserialize checks the opening token and consumes an optional leading "__type" field, which must
 * name exactly this type. It then hands the parser to deserializeFields, which loops over the keys
 * and sends each value to a nested deserializer: the featured pinned element, the method lists,
 * the latency metric or the episode row items. Header and launch mode go to the string reader
 * instead. readItems builds the one list field itself. The stateless INSTANCE is shared, and
 * register adds MODULE so an ObjectMapper uses INSTANCE for LatestTemplate.
 */
package Podcast.Touch.LatestTemplateInterface.v2_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementDeserializer;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementDeserializer;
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
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Reads LatestTemplate from a JSON object, the reading side of LatestTemplateSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class LatestTemplateDeserializer extends JsonDeserializer<LatestTemplate> {
    /**
     * Holds no state, so one object serves MODULE and every caller.
     */
    public static final LatestTemplateDeserializer INSTANCE = new LatestTemplateDeserializer();
    /**
     * Jackson module, version 1.0.0, whose only content is the LatestTemplate mapping added in the
     * static block.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplateDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run top to bottom, so INSTANCE is already assigned when it is added
        // here.
        MODULE.addDeserializer(LatestTemplate.class, INSTANCE);
    }

    private LatestTemplateDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public LatestTemplate deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already be on the value's first token; this method does not advance to
        // it.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // With no leading "__type", the parser stays on the first field name or END_OBJECT, which
        // is where deserializeFields starts. A "__type" key appearing later is treated as an
        // unknown field and skipped.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the type tag's value.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the tag value so deserializeFields starts on the next field name or on
        // END_OBJECT.
        p.nextToken();
        // Only this exact string is accepted; any other tag, including a subtype's, throws below.
        if ("Podcast.Touch.LatestTemplateInterface.v2_0#LatestTemplate".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public LatestTemplate deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        LatestTemplate value = new LatestTemplate();
        // Each pass starts on a FIELD_NAME and ends on the next FIELD_NAME or END_OBJECT after the
        // nextToken at the bottom.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the field's value. Each reader below starts on that token and leaves the
            // parser on the value's last token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Names match exactly and are case-sensitive. If a key repeats, the later value
            // overwrites the earlier one.
            if ("featuredPinnedElement".equals(fieldName)) {
                value.setFeaturedPinnedElement(FeaturedPinnedElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onEndOfList".equals(fieldName)) {
                value.setOnEndOfList(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("items".equals(fieldName)) {
                value.setItems(readItems(p, ctxt));
            } else if ("header".equals(fieldName)) {
                value.setHeader(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("launchMode".equals(fieldName)) {
                value.setLaunchMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("latencyMetricElement".equals(fieldName)) {
                value.setLatencyMetricElement(LatencyMetricElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onCreated".equals(fieldName)) {
                value.setOnCreated(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onBound".equals(fieldName)) {
                value.setOnBound(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // For an object or array this jumps to the matching close token; for a scalar it
                // stays put, so the nextToken below works in both cases.
                p.skipChildren();
            }
            // Leaves the value's last token for the next key or END_OBJECT.
            p.nextToken();
        }
        return value;
    }

    private static List<EpisodeRowItemElement> readItems(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A JSON null gives a null list, while [] gives an empty one; the serializer writes the
        // two cases differently.
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<EpisodeRowItemElement> result = new ArrayList<>();
        // nextToken puts the parser on an element's first token, and the element deserializer
        // leaves it on that element's last token. Example: for [{},{}] the loop runs twice, then
        // the third nextToken reaches END_ARRAY.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(EpisodeRowItemElementDeserializer.INSTANCE.deserialize(p, ctxt));
        }
        return result;
    }
}
