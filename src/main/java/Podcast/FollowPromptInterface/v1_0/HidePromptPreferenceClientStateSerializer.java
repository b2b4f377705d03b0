/*
 * Turns a HidePromptPreferenceClientState into JSON of the form {"preferenceMap": {key: element,
 * ...}}. Each map value goes to HidePromptPreferenceElementSerializer.INSTANCE. serialize handles
 * a null value and wraps the object, while serializeFields writes only the body, so a writer that
 * has already opened an object can reuse it. The static MODULE binds INSTANCE to the type, and
 * register installs that module on an ObjectMapper.
 */
package Podcast.FollowPromptInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Writes HidePromptPreferenceClientState as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class HidePromptPreferenceClientStateSerializer extends JsonSerializer<HidePromptPreferenceClientState> {
    public static final HidePromptPreferenceClientStateSerializer INSTANCE = new HidePromptPreferenceClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE and MODULE are both assigned
        // before this line runs.
        MODULE.addSerializer(HidePromptPreferenceClientState.class, INSTANCE);
    }

    private HidePromptPreferenceClientStateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull HidePromptPreferenceClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null state becomes JSON null rather than an empty object.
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
    public void serializeFields(HidePromptPreferenceClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("preferenceMap");
        Map<String,HidePromptPreferenceElement> preferenceMap = value.getPreferenceMap();
        // A null map is written as "preferenceMap": null and an empty map as {}. The field name is
        // written in both cases.
        if (preferenceMap == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            // Entries come out in the map's own iteration order, so two equal maps can produce
            // differently ordered JSON. A null element is written as null by the element
            // serializer's own null check.
            for (Map.Entry<String, HidePromptPreferenceElement> item0 : preferenceMap.entrySet()) {
                gen.writeFieldName(item0.getKey());
                HidePromptPreferenceElementSerializer.INSTANCE.serialize(item0.getValue(), gen, provider);
            }
            gen.writeEndObject();
        }
    }
}
