/*
 * Writes a FeaturedItemWriteCacheElement as a JSON object with podcastId, item and onInvalidated,
 * handing each value to its own serializer. serialize handles null and the surrounding braces, and
 * serializeFields writes the members. The deserializer's deserializeFields reads those members
 * back. No __type tag is written, so the deserializer takes its untagged path.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementSerializer;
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
 * Writes FeaturedItemWriteCacheElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class FeaturedItemWriteCacheElementSerializer extends JsonSerializer<FeaturedItemWriteCacheElement> {
    public static final FeaturedItemWriteCacheElementSerializer INSTANCE = new FeaturedItemWriteCacheElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Maps the class to INSTANCE; register then adds this module to an ObjectMapper so that
        // mapper writes the class with INSTANCE.
        MODULE.addSerializer(FeaturedItemWriteCacheElement.class, INSTANCE);
    }

    private FeaturedItemWriteCacheElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull FeaturedItemWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // JSON null here is read back as null by the deserializer.
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(FeaturedItemWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each name is written even when its value is null; how a null value appears is up to each
        // delegate serializer. The order here need not match the reader, which accepts any order.
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("item");
        EpisodeRowItemElementSerializer.INSTANCE.serialize(value.getItem(), gen, provider);
        // onInvalidated belongs to WriteCacheElement and is written here so a round trip through
        // the deserializer keeps it.
        gen.writeFieldName("onInvalidated");
        MethodsSerializer.INSTANCE.serialize(value.getOnInvalidated(), gen, provider);
    }
}
