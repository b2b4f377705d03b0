/*
 * Writes a PodcastDetailTemplate as a JSON object whose field names match the keys
 * PodcastDetailTemplateDeserializer reads. The class's own twelve fields come first, then
 * launchMode, latencyMetricElement, onCreated, onBound and onViewed. Every field name is written
 * on each call whatever its value, and each value goes to that type's serializer INSTANCE, except
 * items, whose array is written inline here. No type field is written, and the deserializer
 * accepts objects without one.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementSerializer;
import Podcast.Touch.PlainTextNavigatorElementInterface.v1_0.PlainTextNavigatorSerializer;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElement;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElementSerializer;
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
 * Writes PodcastDetailTemplate as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PodcastDetailTemplateSerializer extends JsonSerializer<PodcastDetailTemplate> {
    public static final PodcastDetailTemplateSerializer INSTANCE = new PodcastDetailTemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PodcastDetailTemplate.class, INSTANCE);
    }

    private PodcastDetailTemplateSerializer() {
    }

    /**
     * Call this on each ObjectMapper that should use this serializer. Until then, that mapper does
     * not use INSTANCE for PodcastDetailTemplate.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PodcastDetailTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null template becomes a bare JSON null rather than an empty object, and the
        // deserializer reads it back as null.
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
    public void serializeFields(PodcastDetailTemplate value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The order here is fixed, with own fields first and inherited ones last. The deserializer
        // accepts the fields in any order.
        gen.writeFieldName("header");
        HeaderElementSerializer.INSTANCE.serialize(value.getHeader(), gen, provider);
        gen.writeFieldName("refinementBarElement");
        RefinementBarElementSerializer.INSTANCE.serialize(value.getRefinementBarElement(), gen, provider);
        gen.writeFieldName("backgroundImage");
        SimpleSerializers.serializeString(value.getBackgroundImage(), gen, provider);
        gen.writeFieldName("follow");
        FollowElementSerializer.INSTANCE.serialize(value.getFollow(), gen, provider);
        gen.writeFieldName("share");
        ShareElementSerializer.INSTANCE.serialize(value.getShare(), gen, provider);
        gen.writeFieldName("about");
        AboutElementSerializer.INSTANCE.serialize(value.getAbout(), gen, provider);
        gen.writeFieldName("text");
        SimpleSerializers.serializeString(value.getText(), gen, provider);
        gen.writeFieldName("button");
        ButtonElementSerializer.INSTANCE.serialize(value.getButton(), gen, provider);
        gen.writeFieldName("plainTextNavigator");
        PlainTextNavigatorSerializer.INSTANCE.serialize(value.getPlainTextNavigator(), gen, provider);
        gen.writeFieldName("featuredPinnedElement");
        FeaturedPinnedElementSerializer.INSTANCE.serialize(value.getFeaturedPinnedElement(), gen, provider);
        gen.writeFieldName("items");
        List<EpisodeGroupItemElement> items = value.getItems();
        // A null list is written as JSON null and an empty list as [], so readItems restores the
        // same distinction.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, and each one, null or not, goes to the element
            // serializer as is.
            for (EpisodeGroupItemElement item0 : items) {
                EpisodeGroupItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onEndOfList");
        MethodsSerializer.INSTANCE.serialize(value.getOnEndOfList(), gen, provider);
        // The inherited Template fields follow, under the names the deserializer maps back to
        // setLaunchMode and the other inherited setters.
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
