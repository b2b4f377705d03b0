/*
 * Turns a FollowElement into JSON for Jackson: a static module binds the single serializer to
 * FollowElement, register adds that module to an ObjectMapper, and serialize wraps serializeFields
 * in object braces. Fields go out in a fixed order (descriptions, id, onUnFollow, onFollow). The
 * description map is written as a nested object, and the two handler values are handed to
 * MethodsSerializer.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import ZalleDor.v1_0.MethodsSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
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
 * Writes FollowElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class FollowElementSerializer extends JsonSerializer<FollowElement> {
    public static final FollowElementSerializer INSTANCE = new FollowElementSerializer();
    /**
     * Named after this class with version 1.0.0; its only binding is the FollowElement one added
     * in the static block.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FollowElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after both fields above are set, because Java runs static initializers in source
        // order; placed above INSTANCE, it would bind null.
        MODULE.addSerializer(FollowElement.class, INSTANCE);
    }

    private FollowElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull FollowElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element is written as the JSON literal null, not as an empty object.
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
    public void serializeFields(FollowElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("descriptions");
        Map<String,String> descriptions = value.getDescriptions();
        // A null map is written as null and an empty map as {}. Entries come out in whatever order
        // the Map implementation iterates, so key order in the output follows the map type the
        // getter returns.
        if (descriptions == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            for (Map.Entry<String, String> item0 : descriptions.entrySet()) {
                gen.writeFieldName(item0.getKey());
                SimpleSerializers.serializeString(item0.getValue(), gen, provider);
            }
            gen.writeEndObject();
        }
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("onUnFollow");
        MethodsSerializer.INSTANCE.serialize(value.getOnUnFollow(), gen, provider);
        gen.writeFieldName("onFollow");
        MethodsSerializer.INSTANCE.serialize(value.getOnFollow(), gen, provider);
    }
}
