/*
 * Turns a JumpBackInCacheItemElement into a JSON object of eighteen fields in a fixed order,
 * through one shared serializer that a Jackson ObjectMapper uses once MODULE is registered on it.
 * serialize handles a null element and the object braces, and serializeFields writes each field
 * name followed by its value. String, long and integer values go to SimpleSerializers, while the
 * three list fields are written inline as arrays of strings. JumpBackInWriteCacheElementSerializer
 * calls INSTANCE.serialize for every entry of its elements list.
 */
package Podcast.JumpBackInInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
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
 * Writes JumpBackInCacheItemElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class JumpBackInCacheItemElementSerializer extends JsonSerializer<JumpBackInCacheItemElement> {
    public static final JumpBackInCacheItemElementSerializer INSTANCE = new JumpBackInCacheItemElementSerializer();
    /**
     * The module carries the mapping from JumpBackInCacheItemElement to INSTANCE, so registering
     * the module is the only step a mapper needs.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already built here; if INSTANCE
        // were declared after this block, a null serializer would be added to the module.
        MODULE.addSerializer(JumpBackInCacheItemElement.class, INSTANCE);
    }

    private JumpBackInCacheItemElementSerializer() {
    }

    /**
     * Registration is per mapper: a mapper without this call does not route
     * JumpBackInCacheItemElement through this serializer.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull JumpBackInCacheItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null rather than an empty object, so a null entry in a
        // parent list shows up as null inside the array.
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
    public void serializeFields(JumpBackInCacheItemElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every field name is written even when its value is null, and each value call must emit
        // exactly one JSON value so that the next writeFieldName lands in a valid position inside
        // the object.
        gen.writeFieldName("episodeId");
        SimpleSerializers.serializeString(value.getEpisodeId(), gen, provider);
        gen.writeFieldName("playDeeplink");
        SimpleSerializers.serializeString(value.getPlayDeeplink(), gen, provider);
        gen.writeFieldName("totalDurationMilliseconds");
        // The duration goes through serializeLong and, further down, seasonNumber goes through
        // serializeInteger, so these two fields are written as JSON numbers and not as strings.
        SimpleSerializers.serializeLong(value.getTotalDurationMilliseconds(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("podcastTitle");
        SimpleSerializers.serializeString(value.getPodcastTitle(), gen, provider);
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("podcastEpisodeVariantId");
        SimpleSerializers.serializeString(value.getPodcastEpisodeVariantId(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("authors");
        // A null list is written as JSON null and an empty list as [], so a reader can tell the
        // two apart; entries keep list order, e.g. authors "A" and "B" give ["A","B"].
        List<String> authors = value.getAuthors();
        if (authors == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (String item0 : authors) {
                SimpleSerializers.serializeString(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("seasonNumber");
        SimpleSerializers.serializeInteger(value.getSeasonNumber(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("podcastImage");
        SimpleSerializers.serializeString(value.getPodcastImage(), gen, provider);
        gen.writeFieldName("playbackMode");
        SimpleSerializers.serializeString(value.getPlaybackMode(), gen, provider);
        gen.writeFieldName("availableUpsells");
        // Follows the same null-versus-array rule as authors, with each upsell string written in
        // list order.
        List<String> availableUpsells = value.getAvailableUpsells();
        if (availableUpsells == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (String item0 : availableUpsells) {
                SimpleSerializers.serializeString(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("contentTraits");
        // Follows the same null-versus-array rule, so an empty contentTraits list is written as []
        // and not as null.
        List<String> contentTraits = value.getContentTraits();
        if (contentTraits == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (String item0 : contentTraits) {
                SimpleSerializers.serializeString(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("availabilityDate");
        SimpleSerializers.serializeString(value.getAvailabilityDate(), gen, provider);
        gen.writeFieldName("podcastShowVariantId");
        SimpleSerializers.serializeString(value.getPodcastShowVariantId(), gen, provider);
        gen.writeFieldName("publishDate");
        SimpleSerializers.serializeString(value.getPublishDate(), gen, provider);
    }
}
