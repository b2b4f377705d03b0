/*
 * Writes a WriteHidePromptPreferencesMethod as a JSON object with podcastId, preference, queue and
 * forced, the field names WriteHidePromptPreferencesMethodDeserializer reads. serialize handles
 * null and wraps the object, while serializeFields writes the body and passes the nested
 * preference and queue to their serializers' INSTANCE objects. No "__type" tag is written, so the
 * reader takes its untagged path.
 */
package Podcast.FollowPromptInterface.v1_0;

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
 * Writes WriteHidePromptPreferencesMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class WriteHidePromptPreferencesMethodSerializer extends JsonSerializer<WriteHidePromptPreferencesMethod> {
    public static final WriteHidePromptPreferencesMethodSerializer INSTANCE = new WriteHidePromptPreferencesMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowPromptInterface.v1_0.WriteHidePromptPreferencesMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned when it is
        // added here.
        MODULE.addSerializer(WriteHidePromptPreferencesMethod.class, INSTANCE);
    }

    private WriteHidePromptPreferencesMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WriteHidePromptPreferencesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null method is written as JSON null instead of an object.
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
    public void serializeFields(WriteHidePromptPreferencesMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All four field names are always written, in this fixed order, whether or not their
        // values are null. A null preference comes out as "preference": null through its
        // serializer's null check.
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("preference");
        HidePromptPreferenceElementSerializer.INSTANCE.serialize(value.getPreference(), gen, provider);
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
