/*
 * Writes a RefinementOptionsClientState as a JSON object with the keys sort, download, unplayed
 * and seasonNumber. A null state becomes JSON null; otherwise serializeFields writes the four keys
 * between the object's start and end. The key names match what
 * RefinementOptionsClientStateDeserializer reads, so output from here can be read back. MODULE
 * holds INSTANCE so that register can attach it to an ObjectMapper.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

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
 * Writes RefinementOptionsClientState as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class RefinementOptionsClientStateSerializer extends JsonSerializer<RefinementOptionsClientState> {
    public static final RefinementOptionsClientStateSerializer INSTANCE = new RefinementOptionsClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, so the module gets a non-null serializer.
        MODULE.addSerializer(RefinementOptionsClientState.class, INSTANCE);
    }

    private RefinementOptionsClientStateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull RefinementOptionsClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null state is written as JSON null, which the deserializer turns back into null.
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
    public void serializeFields(RefinementOptionsClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All four keys are written on every call, even when a value is null, so the object always
        // has the same shape.
        gen.writeFieldName("sort");
        SimpleSerializers.serializeString(value.getSort(), gen, provider);
        gen.writeFieldName("download");
        // The boxed flag is handed over as is, so a null is left to the helper rather than turned
        // into false here.
        SimpleSerializers.serializeBoolean(value.isDownload(), gen, provider);
        gen.writeFieldName("unplayed");
        SimpleSerializers.serializeBoolean(value.isUnplayed(), gen, provider);
        gen.writeFieldName("seasonNumber");
        SimpleSerializers.serializeString(value.getSeasonNumber(), gen, provider);
    }
}
