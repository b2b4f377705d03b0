/*
 * Writes a SetMediaMethod as a JSON object with ten fields in a fixed order, passing each value to
 * the element, Methods, Queue or SimpleSerializers writer for its type. serialize handles null and
 * the surrounding braces, and serializeFields writes the body. The shared INSTANCE reaches a
 * mapper through MODULE and register. No "__type" tag is written; the matching deserializer reads
 * objects with or without one.
 */
package Podcast.MelviVo.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;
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
 * Writes SetMediaMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SetMediaMethodSerializer extends JsonSerializer<SetMediaMethod> {
    public static final SetMediaMethodSerializer INSTANCE = new SetMediaMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.SetMediaMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once at class load, after INSTANCE is set, so the module maps SetMediaMethod to the
        // shared instance.
        MODULE.addSerializer(SetMediaMethod.class, INSTANCE);
    }

    private SetMediaMethodSerializer() {
    }

    /**
     * Installs MODULE on the mapper, so writing a SetMediaMethod goes to INSTANCE; reading it back
     * needs SetMediaMethodDeserializer registered too.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SetMediaMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null, with no braces.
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
    public void serializeFields(SetMediaMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every field name is written whether or not its value is set; what appears for an unset
        // value is up to that field's serializer. The order here is output order only, since the
        // reader accepts fields in any order. The names must match those the deserializer looks
        // for.
        gen.writeFieldName("metadata");
        MediaMetadataElementSerializer.INSTANCE.serialize(value.getMetadata(), gen, provider);
        gen.writeFieldName("actions");
        MediaActionsElementSerializer.INSTANCE.serialize(value.getActions(), gen, provider);
        gen.writeFieldName("controls");
        MediaControlsElementSerializer.INSTANCE.serialize(value.getControls(), gen, provider);
        gen.writeFieldName("events");
        MediaEventsElementSerializer.INSTANCE.serialize(value.getEvents(), gen, provider);
        gen.writeFieldName("ignorable");
        SimpleSerializers.serializeBoolean(value.isIgnorable(), gen, provider);
        gen.writeFieldName("episodeOptions");
        EpisodeOptionsElementSerializer.INSTANCE.serialize(value.getEpisodeOptions(), gen, provider);
        gen.writeFieldName("onRestore");
        MethodsSerializer.INSTANCE.serialize(value.getOnRestore(), gen, provider);
        gen.writeFieldName("onRestoreAndStart");
        MethodsSerializer.INSTANCE.serialize(value.getOnRestoreAndStart(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
