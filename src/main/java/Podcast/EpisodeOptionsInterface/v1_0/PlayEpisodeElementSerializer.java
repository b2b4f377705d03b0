/*
 * Serialises a PlayEpisodeElement for Jackson as {"onItemSelected": ...}, or as JSON null for a
 * null element, once MODULE is registered on an ObjectMapper. serialize wraps serializeFields in
 * the object braces. It writes no "__type" tag, which the paired deserializer treats as optional.
 */
package Podcast.EpisodeOptionsInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes PlayEpisodeElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PlayEpisodeElementSerializer extends JsonSerializer<PlayEpisodeElement> {
    public static final PlayEpisodeElementSerializer INSTANCE = new PlayEpisodeElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.EpisodeOptionsInterface.v1_0.PlayEpisodeElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, because static initialisers follow textual order.
        MODULE.addSerializer(PlayEpisodeElement.class, INSTANCE);
    }

    private PlayEpisodeElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PlayEpisodeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(PlayEpisodeElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The field name goes out even for a null list; how the value looks is up to
        // MethodsSerializer.
        gen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), gen, provider);
    }
}
