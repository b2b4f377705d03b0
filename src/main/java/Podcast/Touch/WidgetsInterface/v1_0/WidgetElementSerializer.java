package Podcast.Touch.WidgetsInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes WidgetElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class WidgetElementSerializer extends JsonSerializer<WidgetElement> {
    public static final WidgetElementSerializer INSTANCE = new WidgetElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.WidgetsInterface.v1_0.WidgetElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(WidgetElement.class, INSTANCE);
    }

    private WidgetElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(WidgetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    }
}
