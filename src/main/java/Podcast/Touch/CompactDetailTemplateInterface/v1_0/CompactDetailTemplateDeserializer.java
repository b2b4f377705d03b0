/*
 * Turns a JSON object into a CompactDetailTemplate for Jackson. deserialize checks the opening
 * token and an optional leading "__type" tag, then hands the parser to deserializeFields, which
 * fills one new object field by field. Plain string fields go through SimpleDeserializers, and
 * each nested element goes to the shared INSTANCE of its own deserializer, which must leave the
 * parser on the last token of the value it read. INSTANCE and MODULE are static and shared, and
 * register installs MODULE on a mapper so that CompactDetailTemplate values resolve to this class.
 */
package Podcast.Touch.CompactDetailTemplateInterface.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementDeserializer;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementDeserializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigatorDeserializer;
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
 * Reads CompactDetailTemplate from a JSON object, the reading side of CompactDetailTemplateSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class CompactDetailTemplateDeserializer extends JsonDeserializer<CompactDetailTemplate> {
    public static final CompactDetailTemplateDeserializer INSTANCE = new CompactDetailTemplateDeserializer();
    /**
     * MODULE is named after this class and versioned 1.0.0, and it stays empty until the static
     * block below adds INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplateDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // This block must stay after both field declarations, because static initializers run in
        // text order and an earlier block would run while INSTANCE and MODULE are still null.
        MODULE.addDeserializer(CompactDetailTemplate.class, INSTANCE);
    }

    /**
     * Private so INSTANCE is the only object; the class has no instance fields, so one object can
     * serve every parse.
     */
    private CompactDetailTemplateDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public CompactDetailTemplate deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The caller must leave the parser on the value's first token, and a JSON null maps to a
        // null template instead of an error.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Looks at the first token inside the object. If it isn't a "__type" field name, the
        // parser stays there (on a field name, or on END_OBJECT for {}) and the fields are read
        // untyped, so an empty object yields a template with every field unset. A "__type" that is
        // not the first field is not checked here and is skipped as unknown.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // For
        // {"__type":"Podcast.Touch.CompactDetailTemplateInterface.v1_0#CompactDetailTemplate","text":"hi"}
        // this reads the full tag string, and nextToken then moves onto "text", so
        // deserializeFields begins on a field name.
        String type = p.getText();
        p.nextToken();
        if ("Podcast.Touch.CompactDetailTemplateInterface.v1_0#CompactDetailTemplate".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other tag value ends the read with an unchecked exception rather than a
        // JsonParseException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public CompactDetailTemplate deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Starts from a fresh object, so a field missing from the JSON keeps whatever the
        // no-argument constructor gives it.
        CompactDetailTemplate value = new CompactDetailTemplate();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            // If the input ends early the current token is null, which fails this check and
            // reports "got null" instead of looping.
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Advances onto the value, and each branch below reads from this first token of the
            // value.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Names are matched exactly, including case. A repeated field name calls its setter
            // again, so the last occurrence wins.
            if ("backgroundImage".equals(fieldName)) {
                value.setBackgroundImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("header".equals(fieldName)) {
                value.setHeader(HeaderElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("description".equals(fieldName)) {
                value.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("save".equals(fieldName)) {
                value.setSave(SaveElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("bookmark".equals(fieldName)) {
                value.setBookmark(BookmarkElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("playbackMode".equals(fieldName)) {
                value.setPlaybackMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("badge".equals(fieldName)) {
                value.setBadge(BadgeElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("button".equals(fieldName)) {
                value.setButton(ButtonElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("text".equals(fieldName)) {
                value.setText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("download".equals(fieldName)) {
                value.setDownload(DownloadElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("share".equals(fieldName)) {
                value.setShare(ShareElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("episodeOptions".equals(fieldName)) {
                value.setEpisodeOptions(EpisodeOptionsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("compactPillNavigator".equals(fieldName)) {
                value.setCompactPillNavigator(CompactPillNavigatorDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("launchMode".equals(fieldName)) {
                value.setLaunchMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("latencyMetricElement".equals(fieldName)) {
                value.setLatencyMetricElement(LatencyMetricElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onCreated".equals(fieldName)) {
                // onCreated, onBound and onViewed share one MethodsDeserializer, and each result
                // is stored through its own setter.
                value.setOnCreated(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onBound".equals(fieldName)) {
                value.setOnBound(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // skipChildren moves past a whole nested object or array and does nothing for a
                // scalar, so in both cases the parser ends on the value's last token.
                p.skipChildren();
            }
            // Steps from the value's last token to the next field name or to the closing
            // END_OBJECT. This lands correctly only because nested deserializers stop on their own
            // last token.
            p.nextToken();
        }
        return value;
    }
}
