/*
 * Writes a ShowDownloadedEpisodeGroupsMethod as JSON for Jackson once register has added MODULE,
 * holding the single INSTANCE, to a mapper. serialize handles null and the braces, and
 * serializeFields writes the two keys, passing queue to QueueSerializer and forced to
 * SimpleSerializers.serializeBoolean.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import ZalleDor.v1_0.QueueSerializer;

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
 * Writes ShowDownloadedEpisodeGroupsMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ShowDownloadedEpisodeGroupsMethodSerializer extends JsonSerializer<ShowDownloadedEpisodeGroupsMethod> {
    public static final ShowDownloadedEpisodeGroupsMethodSerializer INSTANCE = new ShowDownloadedEpisodeGroupsMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShowDownloadedEpisodeGroupsMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in source order, so INSTANCE and MODULE both exist before this
        // line adds one to the other.
        MODULE.addSerializer(ShowDownloadedEpisodeGroupsMethod.class, INSTANCE);
    }

    private ShowDownloadedEpisodeGroupsMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ShowDownloadedEpisodeGroupsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes a JSON null rather than an empty object.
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
    public void serializeFields(ShowDownloadedEpisodeGroupsMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both keys appear on every call, queue before forced, whatever their values; how a null
        // is written is up to the called serializer.
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
