/*
 * Writes a PodcastFeaturedPlayElement as one JSON object and offers that writer to Jackson through
 * a module that register adds to an ObjectMapper. serialize handles null and the braces.
 * serializeFields emits the eleven fields in a fixed order and hands each value to the
 * method-list, string or play-element writer. No "__type" field is written, so the matching reader
 * takes its untagged path for this output.
 */
package Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes PodcastFeaturedPlayElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PodcastFeaturedPlayElementSerializer extends JsonSerializer<PodcastFeaturedPlayElement> {
    public static final PodcastFeaturedPlayElementSerializer INSTANCE = new PodcastFeaturedPlayElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in text order, so INSTANCE is already non-null when it is added
        // here.
        MODULE.addSerializer(PodcastFeaturedPlayElement.class, INSTANCE);
    }

    private PodcastFeaturedPlayElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PodcastFeaturedPlayElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // A null element becomes JSON null, and the reader's null check turns that back into
            // null.
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        // serializeFields writes no braces of its own, so it must run inside an object that is
        // already open, as it does here.
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(PodcastFeaturedPlayElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each name is written whatever its value, so a null field still shows up as a key; how
        // the null value itself is written is left to the delegated writer. The reader accepts
        // fields in any order, so this order is not needed for reading back.
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
        gen.writeFieldName("label");
        SimpleSerializers.serializeString(value.getLabel(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("tertiaryText");
        SimpleSerializers.serializeString(value.getTertiaryText(), gen, provider);
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
        gen.writeFieldName("backgroundImage");
        SimpleSerializers.serializeString(value.getBackgroundImage(), gen, provider);
        gen.writeFieldName("foregroundImage");
        SimpleSerializers.serializeString(value.getForegroundImage(), gen, provider);
        gen.writeFieldName("play");
        // The nested element goes through PodcastPlayElementSerializer, which writes JSON null for
        // a null play and otherwise a full object.
        PodcastPlayElementSerializer.INSTANCE.serialize(value.getPlay(), gen, provider);
    }
}
