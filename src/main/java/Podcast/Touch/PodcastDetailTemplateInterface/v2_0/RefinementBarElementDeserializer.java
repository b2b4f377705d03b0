/*
 * Turns a JSON object into a RefinementBarElement. deserialize accepts JSON null; otherwise it
 * requires an object, with an optional leading "__type" tag that must name this exact type.
 * deserializeFields then loops over the fields and hands each value to a string, method-list or
 * option-element deserializer. One reader serves both checkbox option fields and another serves
 * both toggle filters. Each reader starts on its value's first token and leaves the parser on its
 * last, so one nextToken per field reaches the next name.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElementDeserializer;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElementDeserializer;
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
 * Reads RefinementBarElement from a JSON object, the reading side of RefinementBarElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class RefinementBarElementDeserializer extends JsonDeserializer<RefinementBarElement> {
    public static final RefinementBarElementDeserializer INSTANCE = new RefinementBarElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementBarElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // The static block must follow both fields, because static initializers run top to bottom
        // and INSTANCE is null until its line runs.
        MODULE.addDeserializer(RefinementBarElement.class, INSTANCE);
    }

    private RefinementBarElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public RefinementBarElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Past the opening brace the parser sits on the first field name or, for {}, on
        // END_OBJECT; either is a valid start for deserializeFields when no tag leads.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the tag's value so that deserializeFields starts on the next field or on the
        // closing brace.
        p.nextToken();
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#RefinementBarElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // A tag naming any other type throws an unchecked exception instead of a
        // JsonParseException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public RefinementBarElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        RefinementBarElement value = new RefinementBarElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // A field name followed by end of input means the object was truncated.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A repeated name is read again and the last value wins.
            if ("clientStateName".equals(fieldName)) {
                value.setClientStateName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("podcastId".equals(fieldName)) {
                value.setPodcastId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onChangeWithDownloadFilter".equals(fieldName)) {
                value.setOnChangeWithDownloadFilter(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onChange".equals(fieldName)) {
                value.setOnChange(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("sortingOptions".equals(fieldName)) {
                value.setSortingOptions(CheckBoxRefinementOptionElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("downloadFilter".equals(fieldName)) {
                value.setDownloadFilter(ToggleRefinementOptionElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("unplayedFilter".equals(fieldName)) {
                value.setUnplayedFilter(ToggleRefinementOptionElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("seasonOptions".equals(fieldName)) {
                value.setSeasonOptions(CheckBoxRefinementOptionElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // An unknown field, including a "__type" that is not the first field, is skipped
                // whole, whether its value is a scalar, an object or an array.
                p.skipChildren();
            }
            // Moves from the value's last token to the next name or to END_OBJECT, which ends the
            // loop.
            p.nextToken();
        }
        return value;
    }
}
