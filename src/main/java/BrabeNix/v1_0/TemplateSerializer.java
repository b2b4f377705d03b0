/*
 * Writes a Template, or one of its subtypes, as a JSON object. serialize tests the runtime class
 * against a fixed chain of instanceof checks; on the first match it opens the object, writes a
 * "__type" string built from the subtype's package and class name, passes the body to that subtype
 * serializer's serializeFields, and closes the object. A value matching none of the checks gets no
 * tag, and its five Template fields are written by serializeFields here in a fixed order. Each tag
 * string written here is one of the strings TemplateDeserializer compares, so a tagged object is
 * routed back to the reader for the same class.
 */
package BrabeNix.v1_0;

import Podcast.DownloadInterface.v1_0.DownloadsTemplate;
import Podcast.DownloadInterface.v1_0.DownloadsTemplateSerializer;
import Podcast.FollowInterface.v1_0.FollowsTemplate;
import Podcast.FollowInterface.v1_0.FollowsTemplateSerializer;
import Podcast.JumpBackInInterface.v1_0.JumpBackInTemplate;
import Podcast.JumpBackInInterface.v1_0.JumpBackInTemplateSerializer;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementSerializer;
import Podcast.SaveInterface.v1_0.SavesTemplate;
import Podcast.SaveInterface.v1_0.SavesTemplateSerializer;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplateSerializer;
import Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplateSerializer;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplate;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplateSerializer;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplate;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateSerializer;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplate;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplateSerializer;
import Podcast.Touch.DefaultTemplateInterface.v1_0.DefaultTemplate;
import Podcast.Touch.DefaultTemplateInterface.v1_0.DefaultTemplateSerializer;
import Podcast.Touch.EpisodeRowTemplateInterface.v1_0.EpisodeRowTemplate;
import Podcast.Touch.EpisodeRowTemplateInterface.v1_0.EpisodeRowTemplateSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplateSerializer;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeTemplate;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeTemplateSerializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalRowTemplate;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalRowTemplateSerializer;
import Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplate;
import Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplateSerializer;
import Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplate;
import Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplateSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCCategoriesTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCCategoriesTemplateSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEpisodesTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEpisodesTemplateSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPodcastsTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPodcastsTemplateSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplate;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplate;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplateSerializer;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalGridTemplate;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalGridTemplateSerializer;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowTemplate;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowTemplateSerializer;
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
 * Writes Template as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class TemplateSerializer extends JsonSerializer<Template> {
    /**
     * The serializer keeps no per-call state in fields, so one object serves every call.
     */
    public static final TemplateSerializer INSTANCE = new TemplateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("BrabeNix.v1_0.TemplateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Binds INSTANCE to Template.class inside MODULE when the class loads; INSTANCE is
        // declared above, so it is set by the time this runs.
        MODULE.addSerializer(Template.class, INSTANCE);
    }

    private TemplateSerializer() {
    }

    /**
     * A mapper only writes Template values through this class after this module has been
     * registered on it.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull Template value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null Template becomes JSON null, which ShardSerializer relies on when a Shard field is
        // null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The checks run top to bottom and stop at the first match, so for an object that is an
        // instance of more than one listed class the earlier check picks both the tag and the
        // field writer.
        if (value instanceof DownloadsTemplate) {
            // Each branch opens and closes the object itself instead of calling serialize on the
            // subtype, so the tag is written before any field; TemplateDeserializer looks for the
            // tag only as the first field.
            gen.writeStartObject();
            gen.writeFieldName("__type");
            // The tag must match byte for byte the string TemplateDeserializer compares, or
            // reading the object back ends in its unsupported sub-type exception.
            gen.writeString("Podcast.DownloadInterface.v1_0#DownloadsTemplate");
            // The cast cannot fail after the instanceof check; the subtype writer emits only field
            // names and values, leaving the braces and the tag to this method.
            DownloadsTemplateSerializer.INSTANCE.serializeFields((DownloadsTemplate) value, gen, provider);
            gen.writeEndObject();
            // Returning here ends the chain; without it a later branch or the untagged fallback
            // would write a second object to the generator.
            return;
        }
        if (value instanceof FollowsTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.FollowInterface.v1_0#FollowsTemplate");
            FollowsTemplateSerializer.INSTANCE.serializeFields((FollowsTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof JumpBackInTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.JumpBackInInterface.v1_0#JumpBackInTemplate");
            JumpBackInTemplateSerializer.INSTANCE.serializeFields((JumpBackInTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof SavesTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.SaveInterface.v1_0#SavesTemplate");
            SavesTemplateSerializer.INSTANCE.serializeFields((SavesTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof AlertTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.AlertTemplateInterface.v1_0#AlertTemplate");
            AlertTemplateSerializer.INSTANCE.serializeFields((AlertTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof StackedButtonsAlertTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.AlertTemplateInterface.v1_0#StackedButtonsAlertTemplate");
            StackedButtonsAlertTemplateSerializer.INSTANCE.serializeFields((StackedButtonsAlertTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof CardNowPlayingTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#CardNowPlayingTemplate");
            CardNowPlayingTemplateSerializer.INSTANCE.serializeFields((CardNowPlayingTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof ChromeTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.ChromeTemplateInterface.v1_0#ChromeTemplate");
            ChromeTemplateSerializer.INSTANCE.serializeFields((ChromeTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof CompactDetailTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#CompactDetailTemplate");
            CompactDetailTemplateSerializer.INSTANCE.serializeFields((CompactDetailTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof DefaultTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.DefaultTemplateInterface.v1_0#DefaultTemplate");
            DefaultTemplateSerializer.INSTANCE.serializeFields((DefaultTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof EpisodeRowTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.EpisodeRowTemplateInterface.v1_0#EpisodeRowTemplate");
            EpisodeRowTemplateSerializer.INSTANCE.serializeFields((EpisodeRowTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // This GalleryTemplate is the v1_0 class brought in by import.
        if (value instanceof GalleryTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#GalleryTemplate");
            GalleryTemplateSerializer.INSTANCE.serializeFields((GalleryTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Named in full because the simple name GalleryTemplate already refers to the v1_0 import;
        // its tag differs from that one only in the version part.
        if (value instanceof Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.GalleryTemplateInterface.v2_0#GalleryTemplate");
            Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryTemplateSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof HomeTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.HomeTemplateInterface.v1_0#HomeTemplate");
            HomeTemplateSerializer.INSTANCE.serializeFields((HomeTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof HorizontalRowTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#HorizontalRowTemplate");
            HorizontalRowTemplateSerializer.INSTANCE.serializeFields((HorizontalRowTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // The version inside a tag follows the class's own package, here v2_0, not this
        // serializer's package.
        if (value instanceof LatestTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.LatestTemplateInterface.v2_0#LatestTemplate");
            LatestTemplateSerializer.INSTANCE.serializeFields((LatestTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof NowPlayingTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.NowPlayingTemplateInterface.v1_0#NowPlayingTemplate");
            NowPlayingTemplateSerializer.INSTANCE.serializeFields((NowPlayingTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // The four PTC classes share one package, so their tags differ only after the '#'.
        if (value instanceof PTCCategoriesTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCCategoriesTemplate");
            PTCCategoriesTemplateSerializer.INSTANCE.serializeFields((PTCCategoriesTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof PTCEpisodesTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCEpisodesTemplate");
            PTCEpisodesTemplateSerializer.INSTANCE.serializeFields((PTCEpisodesTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof PTCPodcastsTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCPodcastsTemplate");
            PTCPodcastsTemplateSerializer.INSTANCE.serializeFields((PTCPodcastsTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof PTCTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCTemplate");
            PTCTemplateSerializer.INSTANCE.serializeFields((PTCTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // This PodcastDetailTemplate is the imported v2_0 class; the v3_0 class of the same name
        // follows, written fully qualified.
        if (value instanceof PodcastDetailTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#PodcastDetailTemplate");
            PodcastDetailTemplateSerializer.INSTANCE.serializeFields((PodcastDetailTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Fully qualified for the same reason as the v2_0 Gallery case, with a tag that differs
        // only by version.
        if (value instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#PodcastDetailTemplate");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplateSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof VerticalGridTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.VerticalGridTemplateInterface.v1_0#VerticalGridTemplate");
            VerticalGridTemplateSerializer.INSTANCE.serializeFields((VerticalGridTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Last tagged branch; an object reaching past it matched none of the listed classes.
        if (value instanceof VisualRowTemplate) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.VisualRowTemplateInterface.v1_0#VisualRowTemplate");
            VisualRowTemplateSerializer.INSTANCE.serializeFields((VisualRowTemplate) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Fallback for a plain Template or any subclass not tested above: no "__type" is written,
        // so TemplateDeserializer reads it back as a plain Template and skips any field it does
        // not know.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(Template value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each of the five fields is written even when its value is null; how a null comes out is
        // left to each field's serializer.
        gen.writeFieldName("launchMode");
        SimpleSerializers.serializeString(value.getLaunchMode(), gen, provider);
        gen.writeFieldName("latencyMetricElement");
        // Every field writer is called right after its field name, so each one has to write
        // exactly one JSON value.
        LatencyMetricElementSerializer.INSTANCE.serialize(value.getLatencyMetricElement(), gen, provider);
        gen.writeFieldName("onCreated");
        // The three Method lists share MethodsSerializer, matching the single MethodsDeserializer
        // used for all three on the reading side.
        MethodsSerializer.INSTANCE.serialize(value.getOnCreated(), gen, provider);
        gen.writeFieldName("onBound");
        MethodsSerializer.INSTANCE.serialize(value.getOnBound(), gen, provider);
        gen.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnViewed(), gen, provider);
    }
}
