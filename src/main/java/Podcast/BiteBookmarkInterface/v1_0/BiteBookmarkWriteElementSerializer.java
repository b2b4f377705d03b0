/*
 * Writes a BiteBookmarkWriteElement as one flat JSON object that
 * BiteBookmarkWriteElementDeserializer can read back. register() installs MODULE, which maps the
 * type to INSTANCE. serialize() emits null or the braces, and serializeFields() emits the members
 * between them.
 */
package Podcast.BiteBookmarkInterface.v1_0;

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
 * Writes BiteBookmarkWriteElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class BiteBookmarkWriteElementSerializer extends JsonSerializer<BiteBookmarkWriteElement> {
    public static final BiteBookmarkWriteElementSerializer INSTANCE = new BiteBookmarkWriteElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkWriteElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above, so it is already set when this static block runs.
        MODULE.addSerializer(BiteBookmarkWriteElement.class, INSTANCE);
    }

    private BiteBookmarkWriteElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BiteBookmarkWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(BiteBookmarkWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All five names are written on every call in a fixed order, whatever SimpleSerializers
        // makes of a null value. No "__type" member is emitted, so the deserializer takes its
        // untyped path.
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("episodeId");
        SimpleSerializers.serializeString(value.getEpisodeId(), gen, provider);
        gen.writeFieldName("totalDurationMilliseconds");
        SimpleSerializers.serializeLong(value.getTotalDurationMilliseconds(), gen, provider);
        gen.writeFieldName("progressMilliseconds");
        SimpleSerializers.serializeLong(value.getProgressMilliseconds(), gen, provider);
        // id comes from WriteElement and is written last, after this type's own four fields.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
    }
}
