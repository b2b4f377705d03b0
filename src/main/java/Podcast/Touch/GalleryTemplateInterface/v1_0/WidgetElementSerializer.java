/*
 * Writes any WidgetElement as a JSON object and picks the layout from the runtime class. For each
 * listed subtype it opens the object, writes the tag and then calls that subtype serializer's
 * serializeFields. This puts the tag ahead of every field, the order WidgetElementDeserializer
 * needs to dispatch back. A plain WidgetElement gets no tag and, because serializeFields here
 * writes nothing, comes out as {}; the deserializer reads that back as a bare WidgetElement.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes WidgetElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class WidgetElementSerializer extends JsonSerializer<WidgetElement> {
    public static final WidgetElementSerializer INSTANCE = new WidgetElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.WidgetElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is already set when this runs, because static initializers run in textual
        // order.
        MODULE.addSerializer(WidgetElement.class, INSTANCE);
    }

    private WidgetElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null is written as JSON null with no tag.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The instanceof checks run in this order and the first match wins, so if one listed
        // subtype extended another, the earlier check would claim it.
        if (value instanceof BookmarksElement) {
            // Opening the object here, rather than in serializeFields, lets the tag be written
            // before the subtype's own fields.
            gen.writeStartObject();
            gen.writeFieldName("__type");
            // The tag string is the package name, then '#', then the simple class name, and it
            // must match the string WidgetElementDeserializer compares against.
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#BookmarksElement");
            BookmarksElementSerializer.INSTANCE.serializeFields((BookmarksElement) value, gen, provider);
            // Each branch returns after closing its object, so the untagged fallback at the end is
            // not written as well.
            gen.writeEndObject();
            return;
        }
        if (value instanceof EpisodeDescriptiveShovelerElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodeDescriptiveShovelerElement");
            EpisodeDescriptiveShovelerElementSerializer.INSTANCE.serializeFields((EpisodeDescriptiveShovelerElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof EpisodeFeaturedPlayElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodeFeaturedPlayElement");
            EpisodeFeaturedPlayElementSerializer.INSTANCE.serializeFields((EpisodeFeaturedPlayElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof FeatureBarkerElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#FeatureBarkerElement");
            FeatureBarkerElementSerializer.INSTANCE.serializeFields((FeatureBarkerElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof FollowsElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#FollowsElement");
            FollowsElementSerializer.INSTANCE.serializeFields((FollowsElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof JumpBackInElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#JumpBackInElement");
            JumpBackInElementSerializer.INSTANCE.serializeFields((JumpBackInElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof PillListingNavigatorElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#PillListingNavigatorElement");
            PillListingNavigatorElementSerializer.INSTANCE.serializeFields((PillListingNavigatorElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof PodcastFeaturedPlayElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#PodcastFeaturedPlayElement");
            PodcastFeaturedPlayElementSerializer.INSTANCE.serializeFields((PodcastFeaturedPlayElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof RegularBarkerElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#RegularBarkerElement");
            RegularBarkerElementSerializer.INSTANCE.serializeFields((RegularBarkerElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof SavesElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#SavesElement");
            SavesElementSerializer.INSTANCE.serializeFields((SavesElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof ThumbnailNavigationWidgetElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#ThumbnailNavigationWidgetElement");
            ThumbnailNavigationWidgetElementSerializer.INSTANCE.serializeFields((ThumbnailNavigationWidgetElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // A VisualShovelerCompactElement written through here carries a tag, while
        // VisualShovelerCompactElementSerializer.serialize on its own writes the same fields
        // untagged.
        if (value instanceof VisualShovelerCompactElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#VisualShovelerCompactElement");
            // For example, an element with only id "a" set gives
            // {"__type":"...#VisualShovelerCompactElement","id":"a","header":null,"items":null,...},
            // with the rest written by the element's serializer.
            VisualShovelerCompactElementSerializer.INSTANCE.serializeFields((VisualShovelerCompactElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Reached only when no listed subtype matched, which covers a plain WidgetElement and any
        // subtype not named above; such values are written untagged.
        gen.writeStartObject();
        // Writes nothing, so the result is the empty object {}.
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(WidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    }
}
