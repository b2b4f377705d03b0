/*
 * Writes a LatestTemplate as one JSON object with nine keys in a fixed order, using the key names
 * LatestTemplateDeserializer reads back. serialize writes null for a null template; otherwise it
 * wraps serializeFields in object braces. Each nested value goes to its own shared serializer,
 * strings go to SimpleSerializers, and the items list is written inline. The stateless INSTANCE is
 * shared, and register adds MODULE so an ObjectMapper uses it for LatestTemplate.
 */
package Podcast.Touch.LatestTemplateInterface.v2_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementSerializer;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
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
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes LatestTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class LatestTemplateSerializer extends JsonSerializer<LatestTemplate> {
    /**
     * Has no fields, so one object serves MODULE and every direct caller.
     */
    public static final LatestTemplateSerializer INSTANCE = new LatestTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, because static initializers run in textual order.
        MODULE.addSerializer(LatestTemplate.class, INSTANCE);
    }

    private LatestTemplateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull LatestTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null template becomes JSON null rather than an empty object, and the deserializer
        // turns that back into null.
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
    public void serializeFields(LatestTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every key name is written, whatever its value; what a null value becomes is left to the
        // nested serializer.
        gen.writeFieldName("featuredPinnedElement");
        FeaturedPinnedElementSerializer.INSTANCE.serialize(value.getFeaturedPinnedElement(), gen, provider);
        gen.writeFieldName("onEndOfList");
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        gen.writeFieldName("items");
        List<EpisodeRowItemElement> items = value.getItems();
        // A null list becomes JSON null and an empty list becomes [], so readItems can tell them
        // apart.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements keep list order, and each one, including a null element, goes to the
            // element serializer.
            for (EpisodeRowItemElement item0 : items) {
                EpisodeRowItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("launchMode");
        SimpleSerializers.serializeString(value.getLaunchMode(), gen, provider);
        gen.writeFieldName("latencyMetricElement");
        LatencyMetricElementSerializer.INSTANCE.serialize(value.getLatencyMetricElement(), gen, provider);
        gen.writeFieldName("onCreated");
        MethodsSerializer.INSTANCE.serialize(value.getOnCreated(), gen, provider);
        gen.writeFieldName("onBound");
        MethodsSerializer.INSTANCE.serialize(value.getOnBound(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
    }
}
