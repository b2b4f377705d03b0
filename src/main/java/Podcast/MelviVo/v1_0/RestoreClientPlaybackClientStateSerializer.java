/*
 * Turns a RestoreClientPlaybackClientState into a JSON object and registers itself as a Jackson
 * module for that type. serialize handles the null case and the braces, and serializeFields writes
 * the five keys in a fixed order through SimpleSerializers: the progress with serializeLong and
 * the rest as strings. The keys match the names the deserializer looks for, and no "__type" tag is
 * emitted.
 */
package Podcast.MelviVo.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class RestoreClientPlaybackClientStateSerializer extends JsonSerializer<RestoreClientPlaybackClientState> {
    public static final SimpleModule MODULE;

    public static final RestoreClientPlaybackClientStateSerializer INSTANCE = new RestoreClientPlaybackClientStateSerializer();

    private RestoreClientPlaybackClientStateSerializer() {
    }

    static {
        // Uses INSTANCE, already assigned by its field initializer.
        MODULE = new SimpleModule("Podcast.MelviVo.v1_0.RestoreClientPlaybackClientStateSerializer", new Version(1, 0, 0, null, null, null));
        MODULE.addSerializer(RestoreClientPlaybackClientState.class, INSTANCE);
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    public final void serialize(@CheckForNull RestoreClientPlaybackClientState value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        if (value == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            this.serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Each key is written on every call whatever its getter returns, so the output always holds
     * all five keys in this order; a new model field needs a pair here and a matching branch in
     * the deserializer.
     */
    public void serializeFields(RestoreClientPlaybackClientState value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
        jgen.writeFieldName("currentEntityReferenceId");
        SimpleSerializers.serializeString(value.getCurrentEntityReferenceId(), jgen, provider);
        jgen.writeFieldName("queueId");
        SimpleSerializers.serializeString(value.getQueueId(), jgen, provider);
        jgen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), jgen, provider);
        jgen.writeFieldName("lastDeactivatingPlayerProgressMilliseconds");
        SimpleSerializers.serializeLong(value.getLastDeactivatingPlayerProgressMilliseconds(), jgen, provider);
        jgen.writeFieldName("episodeId");
        SimpleSerializers.serializeString(value.getEpisodeId(), jgen, provider);
    }
}
