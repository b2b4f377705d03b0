/*
 * Writes a PlaybackMetricWriteElement as a JSON object for Jackson, using one shared serializer
 * that a SimpleModule binds to that type. serialize handles null and the surrounding braces.
 * serializeFields emits each property as a name followed by a value written by the
 * SimpleSerializers helper of the matching kind. The set and order of names is fixed and no
 * "__type" field is written; the deserializer for this type accepts these names in any order and
 * does not require the tag.
 */
package Podcast.PlaybackMetricsInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlaybackMetricWriteElementSerializer
    extends JsonSerializer<PlaybackMetricWriteElement>
{

    /**
     * The one shared, stateless instance used by MODULE and by any direct caller.
     */
    public static final PlaybackMetricWriteElementSerializer INSTANCE = new PlaybackMetricWriteElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Stays after both field declarations because static initializers run in textual order, so
        // INSTANCE is already assigned here.
        MODULE.addSerializer(PlaybackMetricWriteElement.class, INSTANCE);
    }

    private PlaybackMetricWriteElementSerializer() {

    }

    /**
     * Call on a mapper before it writes PlaybackMetricWriteElement values, so that this serializer
     * is used for that type.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Marked final, so subclasses cannot change the null and brace handling, only serializeFields.
     */
    @Override
    public final void serialize(@CheckForNull PlaybackMetricWriteElement v, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // A null element becomes a JSON null, not an empty object.
        if (v == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(v, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes names and values only, without braces, so a caller using it directly must open an
     * object first and close it afterwards. All 25 properties are written on every call, whether
     * or not they were ever set.
     */
    public void serializeFields(PlaybackMetricWriteElement v, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // Each property is a pair of calls, writeFieldName then exactly one value. Dropping a
        // value call would make the generator reject the next field name, because it still expects
        // a value.
        jgen.writeFieldName("playbackInstanceId");
        SimpleSerializers.serializeString(v.getPlaybackInstanceId(), jgen, provider);
        jgen.writeFieldName("podcastEpisodeVariantId");
        SimpleSerializers.serializeString(v.getPodcastEpisodeVariantId(), jgen, provider);
        jgen.writeFieldName("playbackSignalType");
        SimpleSerializers.serializeString(v.getPlaybackSignalType(), jgen, provider);
        jgen.writeFieldName("playbackRequestedAtTimestampMilliseconds");
        SimpleSerializers.serializeLong(v.getPlaybackRequestedAtTimestampMilliseconds(), jgen, provider);
        jgen.writeFieldName("rebufferCount");
        SimpleSerializers.serializeInteger(v.getRebufferCount(), jgen, provider);
        jgen.writeFieldName("rebufferDurationMilliseconds");
        SimpleSerializers.serializeLong(v.getRebufferDurationMilliseconds(), jgen, provider);
        jgen.writeFieldName("audioUri");
        SimpleSerializers.serializeString(v.getAudioUri(), jgen, provider);
        jgen.writeFieldName("currentProgressMilliseconds");
        SimpleSerializers.serializeLong(v.getCurrentProgressMilliseconds(), jgen, provider);
        jgen.writeFieldName("playbackStartOffsetMilliseconds");
        SimpleSerializers.serializeLong(v.getPlaybackStartOffsetMilliseconds(), jgen, provider);
        jgen.writeFieldName("errorException");
        SimpleSerializers.serializeString(v.getErrorException(), jgen, provider);
        jgen.writeFieldName("id");
        SimpleSerializers.serializeString(v.getId(), jgen, provider);
        jgen.writeFieldName("metricsPreset");
        SimpleSerializers.serializeString(v.getMetricsPreset(), jgen, provider);
        jgen.writeFieldName("playbackEngineType");
        SimpleSerializers.serializeString(v.getPlaybackEngineType(), jgen, provider);
        jgen.writeFieldName("selectionSourceSessionId");
        SimpleSerializers.serializeString(v.getSelectionSourceSessionId(), jgen, provider);
        jgen.writeFieldName("mediaId");
        SimpleSerializers.serializeString(v.getMediaId(), jgen, provider);
        jgen.writeFieldName("podcastShowVariantId");
        SimpleSerializers.serializeString(v.getPodcastShowVariantId(), jgen, provider);
        jgen.writeFieldName("initialPlaybackStartDelayMilliseconds");
        SimpleSerializers.serializeLong(v.getInitialPlaybackStartDelayMilliseconds(), jgen, provider);
        jgen.writeFieldName("isMediaDownloaded");
        // This getter is named isIsMediaDownloaded, and its value goes through the
        // primitive-boolean helper.
        SimpleSerializers.serializePrimitiveBoolean(v.isIsMediaDownloaded(), jgen, provider);
        jgen.writeFieldName("mediaSubTitle");
        SimpleSerializers.serializeString(v.getMediaSubTitle(), jgen, provider);
        jgen.writeFieldName("mediaTitle");
        SimpleSerializers.serializeString(v.getMediaTitle(), jgen, provider);
        jgen.writeFieldName("mediaCollectionType");
        SimpleSerializers.serializeString(v.getMediaCollectionType(), jgen, provider);
        jgen.writeFieldName("currentPlaybackSpeed");
        SimpleSerializers.serializeFloat(v.getCurrentPlaybackSpeed(), jgen, provider);
        jgen.writeFieldName("playbackStartedAtTimestampMilliseconds");
        SimpleSerializers.serializeLong(v.getPlaybackStartedAtTimestampMilliseconds(), jgen, provider);
        jgen.writeFieldName("mediaCollectionId");
        SimpleSerializers.serializeString(v.getMediaCollectionId(), jgen, provider);
        jgen.writeFieldName("pageType");
        SimpleSerializers.serializeString(v.getPageType(), jgen, provider);
    }

}
