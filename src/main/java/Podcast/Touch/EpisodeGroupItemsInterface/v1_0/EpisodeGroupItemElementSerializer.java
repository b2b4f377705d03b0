/*
 * Writes an EpisodeGroupItemElement as {"header": ..., "episodes": [...]}, always in that order
 * and always with both keys. Each header and each episode is left to its own serializer's
 * INSTANCE. No __type tag is written, and the matching deserializer reads objects without one.
 */
package Podcast.Touch.EpisodeGroupItemsInterface.v1_0;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes EpisodeGroupItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class EpisodeGroupItemElementSerializer extends JsonSerializer<EpisodeGroupItemElement> {
    public static final EpisodeGroupItemElementSerializer INSTANCE = new EpisodeGroupItemElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Ties INSTANCE to EpisodeGroupItemElement in MODULE; INSTANCE is declared above, so it is
        // already set when this block runs.
        MODULE.addSerializer(EpisodeGroupItemElement.class, INSTANCE);
    }

    private EpisodeGroupItemElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull EpisodeGroupItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // Direct calls, such as those from enclosing serializers, can pass null; it is written
            // as JSON null so the surrounding key keeps a value.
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
    public void serializeFields(EpisodeGroupItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("header");
        // A null header is passed on as is; HeaderRowItemElementSerializer writes it as null.
        HeaderRowItemElementSerializer.INSTANCE.serialize(value.getHeader(), gen, provider);
        gen.writeFieldName("episodes");
        List<EpisodeRowItemElement> episodes = value.getEpisodes();
        // Null and empty stay distinct: null becomes "episodes": null, an empty list becomes
        // "episodes": [], and the deserializer reads each back the same way.
        if (episodes == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (EpisodeRowItemElement item0 : episodes) {
                EpisodeRowItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
