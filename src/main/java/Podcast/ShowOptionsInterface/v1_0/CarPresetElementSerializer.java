package Podcast.ShowOptionsInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes CarPresetElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class CarPresetElementSerializer extends JsonSerializer<CarPresetElement> {
    public static final CarPresetElementSerializer INSTANCE = new CarPresetElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.ShowOptionsInterface.v1_0.CarPresetElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CarPresetElement.class, INSTANCE);
    }

    private CarPresetElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull CarPresetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        if (value instanceof PodcastShowCarPresetElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.ShowOptionsInterface.v1_0#PodcastShowCarPresetElement");
            PodcastShowCarPresetElementSerializer.INSTANCE.serializeFields((PodcastShowCarPresetElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(CarPresetElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    }
}
