/*
 * Turns a FollowMetadataWriteElement into a JSON object with six members, id, title, image,
 * description, publisher and podcastShowVariantId, always in that order. A caller either adds
 * MODULE to an ObjectMapper through register, so that the mapper sends this type to INSTANCE, or
 * calls serialize directly. serialize handles null and the braces, and serializeFields writes the
 * members.
 */
package Podcast.FollowInterface.v1_0;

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
 * Writes FollowMetadataWriteElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class FollowMetadataWriteElementSerializer extends JsonSerializer<FollowMetadataWriteElement> {
    public static final FollowMetadataWriteElementSerializer INSTANCE = new FollowMetadataWriteElementSerializer();
    /**
     * The module's name and version identify this registration to Jackson. It carries only the one
     * serializer that the static block below adds.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowInterface.v1_0.FollowMetadataWriteElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run top to bottom, so INSTANCE and MODULE are both assigned by the
        // time this line runs. Moving the block above MODULE would make this call fail.
        MODULE.addSerializer(FollowMetadataWriteElement.class, INSTANCE);
    }

    private FollowMetadataWriteElementSerializer() {
    }

    /**
     * After this call, every FollowMetadataWriteElement that the mapper writes goes through
     * INSTANCE, the same object that serialize is called on.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull FollowMetadataWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes the JSON literal null rather than an empty object, so a reader
        // can tell an absent element from an empty one.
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
    public void serializeFields(FollowMetadataWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Each field name is written just before its value, so the members come out as id, title,
        // image, description, publisher and podcastShowVariantId. A reader that matches members by
        // name does not depend on this order.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("publisher");
        SimpleSerializers.serializeString(value.getPublisher(), gen, provider);
        gen.writeFieldName("podcastShowVariantId");
        SimpleSerializers.serializeString(value.getPodcastShowVariantId(), gen, provider);
    }
}
