/*
 * Writes a HidePromptPreferenceElement as {"updatedTime": value}, the shape
 * HidePromptPreferenceElementDeserializer reads back. No "__type" tag is written, so the reader
 * takes its untagged path. serializeFields is public, so a writer that has already opened an
 * object can append the field.
 */
package Podcast.FollowPromptInterface.v1_0;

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
 * Writes HidePromptPreferenceElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class HidePromptPreferenceElementSerializer extends JsonSerializer<HidePromptPreferenceElement> {
    public static final HidePromptPreferenceElementSerializer INSTANCE = new HidePromptPreferenceElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned when it is
        // added here.
        MODULE.addSerializer(HidePromptPreferenceElement.class, INSTANCE);
    }

    private HidePromptPreferenceElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull HidePromptPreferenceElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null. This includes a null map value passed in by the
        // client-state serializer.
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
    public void serializeFields(HidePromptPreferenceElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The field name is always written, even when updatedTime is null. The value is handed
        // as-is to SimpleSerializers.serializeLong.
        gen.writeFieldName("updatedTime");
        SimpleSerializers.serializeLong(value.getUpdatedTime(), gen, provider);
    }
}
