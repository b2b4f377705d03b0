/*
 * Writes a ShowPTCTrailerMethod to JSON for Jackson, as the counterpart of
 * ShowPTCTrailerMethodDeserializer. serialize handles null and the braces; serializeFields writes
 * aboutElement, podcastId, queue and forced in that order, each through its own delegate, so the
 * keys match those the deserializer reads. register adds MODULE, which binds INSTANCE to
 * ShowPTCTrailerMethod, to an ObjectMapper.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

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
 * Writes ShowPTCTrailerMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ShowPTCTrailerMethodSerializer extends JsonSerializer<ShowPTCTrailerMethod> {
    public static final ShowPTCTrailerMethodSerializer INSTANCE = new ShowPTCTrailerMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.ShowPTCTrailerMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE exists when it is added here.
        MODULE.addSerializer(ShowPTCTrailerMethod.class, INSTANCE);
    }

    private ShowPTCTrailerMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ShowPTCTrailerMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // null is written as JSON null rather than {}.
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
    public void serializeFields(ShowPTCTrailerMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every key is written whatever its value, and each delegate must write exactly one value
        // after its key. No type tag is written, which the deserializer accepts because the tag is
        // optional there.
        gen.writeFieldName("aboutElement");
        AboutElementSerializer.INSTANCE.serialize(value.getAboutElement(), gen, provider);
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
