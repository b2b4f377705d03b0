/*
 * Writes a SaveMetadataWriteElement as a JSON object for Jackson, through MODULE on an
 * ObjectMapper or INSTANCE directly. serialize deals with null and the braces, and serializeFields
 * emits all fifteen keys in a fixed order, writing each key even when its value is null. The key
 * names match the branches of SaveMetadataWriteElementDeserializer, which accepts them in any
 * order. No "__type" tag is written, so that reader takes its untagged path.
 */
package Podcast.SaveInterface.v1_0;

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
 * Writes SaveMetadataWriteElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class SaveMetadataWriteElementSerializer extends JsonSerializer<SaveMetadataWriteElement> {
    /**
     * Declared before the static block, so the block registers a set instance and not null.
     */
    public static final SaveMetadataWriteElementSerializer INSTANCE = new SaveMetadataWriteElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.SaveInterface.v1_0.SaveMetadataWriteElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(SaveMetadataWriteElement.class, INSTANCE);
    }

    private SaveMetadataWriteElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull SaveMetadataWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null, which the deserializer reads back as null.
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
    public void serializeFields(SaveMetadataWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // An unset list is written as null and an empty one as [], so "authors":null and
        // "authors":[] stay distinct after a round trip.
        gen.writeFieldName("authors");
        List<String> authors = value.getAuthors();
        if (authors == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements go out in list order through the same string writer as the scalar fields.
            for (String item0 : authors) {
                SimpleSerializers.serializeString(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("contentTraits");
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
        gen.writeFieldName("availableUpsells");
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
        // Scalars are passed on even when null; the key is already written, so each call has to
        // write exactly one value to keep the object well-formed.
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("podcastTitle");
        SimpleSerializers.serializeString(value.getPodcastTitle(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("podcastImage");
        SimpleSerializers.serializeString(value.getPodcastImage(), gen, provider);
        gen.writeFieldName("publishDate");
        SimpleSerializers.serializeString(value.getPublishDate(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        // The only numeric field; it uses the integer writer, matching the integer reader on the
        // deserializing side.
        gen.writeFieldName("seasonNumber");
        SimpleSerializers.serializeInteger(value.getSeasonNumber(), gen, provider);
        gen.writeFieldName("playbackMode");
        SimpleSerializers.serializeString(value.getPlaybackMode(), gen, provider);
        gen.writeFieldName("availabilityDate");
        SimpleSerializers.serializeString(value.getAvailabilityDate(), gen, provider);
        gen.writeFieldName("podcastShowVariantId");
        SimpleSerializers.serializeString(value.getPodcastShowVariantId(), gen, provider);
        gen.writeFieldName("podcastEpisodeVariantId");
        SimpleSerializers.serializeString(value.getPodcastEpisodeVariantId(), gen, provider);
        // The last key; a key added to this method also needs a branch in the deserializer's field
        // loop, or it is skipped on reading.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
    }
}
