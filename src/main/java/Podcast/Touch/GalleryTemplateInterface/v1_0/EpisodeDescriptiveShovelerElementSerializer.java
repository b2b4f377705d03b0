/*
 * Writes an EpisodeDescriptiveShovelerElement as one JSON object with six members in a fixed
 * order. Strings go to SimpleSerializers, each row item to EpisodeRowItemElementSerializer,
 * seeMore to EpisodeDescriptiveSeeMoreItemElementSerializer, and the two Method lists to
 * MethodsSerializer. serialize writes null or the braces, serializeFields writes the members, and
 * EpisodeDescriptiveShovelerElementDeserializer reads the result back.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.cloud9.jackson.SimpleSerializers;
import java.util.List;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;
import ZalleDor.v1_0.MethodsSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes EpisodeDescriptiveShovelerElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class EpisodeDescriptiveShovelerElementSerializer extends JsonSerializer<EpisodeDescriptiveShovelerElement> {
    public static final EpisodeDescriptiveShovelerElementSerializer INSTANCE = new EpisodeDescriptiveShovelerElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is set, so the registered serializer is never null.
        MODULE.addSerializer(EpisodeDescriptiveShovelerElement.class, INSTANCE);
    }

    private EpisodeDescriptiveShovelerElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull EpisodeDescriptiveShovelerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes JSON null, which the matching deserializer returns as null.
        if (value == null) {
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
    public void serializeFields(EpisodeDescriptiveShovelerElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every member is written even when its value is null, so the output always carries the
        // same six names.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("items");
        List<EpisodeRowItemElement> items = value.getItems();
        // A null list becomes JSON null and an empty list becomes [], which matches readItems and
        // keeps the two apart.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in the list's iteration order, and readItems keeps that order
            // when it rebuilds an ArrayList.
            for (EpisodeRowItemElement item0 : items) {
                EpisodeRowItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("seeMore");
        // Goes through serialize rather than serializeFields, so a null seeMore is written as JSON
        // null.
        EpisodeDescriptiveSeeMoreItemElementSerializer.INSTANCE.serialize(value.getSeeMore(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
        gen.writeFieldName("onContentFirstViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnContentFirstViewed(), gen, provider);
    }
}
