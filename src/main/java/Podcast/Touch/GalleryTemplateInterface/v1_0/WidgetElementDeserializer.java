/*
 * Reads the JSON form of a WidgetElement and picks the concrete class from a leading "__type" tag.
 * deserialize checks for null or an object and reads the tag when it comes first. It then passes
 * the parser, sitting on the first real field, to the deserializeFields method of the matching
 * subtype's deserializer. Untagged objects and objects tagged as WidgetElement itself are read by
 * this class's own deserializeFields. It is the inverse of WidgetElementSerializer, which writes
 * the same tag strings.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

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
 * Reads WidgetElement from a JSON object, the reading side of WidgetElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class WidgetElementDeserializer extends JsonDeserializer<WidgetElement> {
    public static final WidgetElementDeserializer INSTANCE = new WidgetElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.WidgetElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(WidgetElement.class, INSTANCE);
    }

    private WidgetElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public WidgetElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already sit on the value's first token, so a caller that has just read a
        // field name advances once before calling.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // An object whose first field is not "__type", or an empty object, is read as a plain
        // WidgetElement, so tagged data must keep the tag first to reach a subtype.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // getText returns the token's text whatever its kind, so a non-string tag such as 5
        // compares as "5" and ends in the exception below.
        String type = p.getText();
        // Steps onto the next field name or END_OBJECT, where each deserializeFields call below
        // starts.
        p.nextToken();
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#WidgetElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Tags are matched exactly, case included. For example, a VisualShovelerCompactElement tag
        // followed by "id":"a" returns a VisualShovelerCompactElement with id "a".
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#BookmarksElement".equals(type)) {
            return BookmarksElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodeDescriptiveShovelerElement".equals(type)) {
            return EpisodeDescriptiveShovelerElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodeFeaturedPlayElement".equals(type)) {
            return EpisodeFeaturedPlayElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#FeatureBarkerElement".equals(type)) {
            return FeatureBarkerElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#FollowsElement".equals(type)) {
            return FollowsElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#JumpBackInElement".equals(type)) {
            return JumpBackInElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#PillListingNavigatorElement".equals(type)) {
            return PillListingNavigatorElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#PodcastFeaturedPlayElement".equals(type)) {
            return PodcastFeaturedPlayElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#RegularBarkerElement".equals(type)) {
            return RegularBarkerElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#SavesElement".equals(type)) {
            return SavesElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#ThumbnailNavigationWidgetElement".equals(type)) {
            return ThumbnailNavigationWidgetElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#VisualShovelerCompactElement".equals(type)) {
            return VisualShovelerCompactElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // An unknown tag ends with an unchecked exception rather than a JsonParseException, so
        // callers that catch only IOException will not catch it.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public WidgetElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // WidgetElement reads no fields of its own here, so the result is a bare instance whatever
        // keys the object carries.
        WidgetElement value = new WidgetElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            {
                // Every value is skipped: a container moves to its matching end token and a scalar
                // stays in place, before the step to the next field.
                p.skipChildren();
            }
            p.nextToken();
        }
        return value;
    }
}
