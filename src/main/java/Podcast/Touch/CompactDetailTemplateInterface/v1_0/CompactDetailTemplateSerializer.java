/*
 * Writes a CompactDetailTemplate to JSON for Jackson. serialize handles a null template and the
 * enclosing braces, and serializeFields writes each of the template's fields under a fixed name
 * whatever its value. Strings go to SimpleSerializers and nested elements go to the INSTANCE of
 * the matching serializer. No "__type" tag is written, and CompactDetailTemplateDeserializer reads
 * objects without one and in any field order. register installs the static MODULE so that a mapper
 * picks this class for CompactDetailTemplate.
 */
package Podcast.Touch.CompactDetailTemplateInterface.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementSerializer;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigatorSerializer;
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
 * Writes CompactDetailTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class CompactDetailTemplateSerializer extends JsonSerializer<CompactDetailTemplate> {
    public static final CompactDetailTemplateSerializer INSTANCE = new CompactDetailTemplateSerializer();
    /**
     * Static initialization runs in text order, so INSTANCE already exists when the block below
     * adds it to MODULE.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CompactDetailTemplate.class, INSTANCE);
    }

    private CompactDetailTemplateSerializer() {
    }

    /**
     * This module registers only this serializer. The nested element serializers are called
     * directly through their INSTANCE fields, so they need no registration for this type to be
     * written.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull CompactDetailTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        // serializeFields writes only bare name/value pairs, so the object must be opened before
        // it and closed after it.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(CompactDetailTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // These field names must match the strings the deserializer compares against. Renaming one
        // on only one side makes that field arrive as unknown on reading, and it is skipped.
        gen.writeFieldName("backgroundImage");
        SimpleSerializers.serializeString(value.getBackgroundImage(), gen, provider);
        gen.writeFieldName("header");
        // Each delegate gets the getter's value as it is, null included, and decides how to write
        // it.
        HeaderElementSerializer.INSTANCE.serialize(value.getHeader(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("save");
        SaveElementSerializer.INSTANCE.serialize(value.getSave(), gen, provider);
        gen.writeFieldName("bookmark");
        BookmarkElementSerializer.INSTANCE.serialize(value.getBookmark(), gen, provider);
        gen.writeFieldName("playbackMode");
        SimpleSerializers.serializeString(value.getPlaybackMode(), gen, provider);
        gen.writeFieldName("badge");
        BadgeElementSerializer.INSTANCE.serialize(value.getBadge(), gen, provider);
        gen.writeFieldName("button");
        ButtonElementSerializer.INSTANCE.serialize(value.getButton(), gen, provider);
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
        gen.writeFieldName("download");
        DownloadElementSerializer.INSTANCE.serialize(value.getDownload(), gen, provider);
        gen.writeFieldName("share");
        ShareElementSerializer.INSTANCE.serialize(value.getShare(), gen, provider);
        gen.writeFieldName("episodeOptions");
        EpisodeOptionsElementSerializer.INSTANCE.serialize(value.getEpisodeOptions(), gen, provider);
        gen.writeFieldName("compactPillNavigator");
        CompactPillNavigatorSerializer.INSTANCE.serialize(value.getCompactPillNavigator(), gen, provider);
        gen.writeFieldName("launchMode");
        SimpleSerializers.serializeString(value.getLaunchMode(), gen, provider);
        gen.writeFieldName("latencyMetricElement");
        LatencyMetricElementSerializer.INSTANCE.serialize(value.getLatencyMetricElement(), gen, provider);
        gen.writeFieldName("onCreated");
        // The three callback lists share MethodsSerializer and are always written in the fixed
        // order onCreated, onBound, onViewed.
        MethodsSerializer.INSTANCE.serialize(value.getOnCreated(), gen, provider);
        gen.writeFieldName("onBound");
        MethodsSerializer.INSTANCE.serialize(value.getOnBound(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
    }
}
