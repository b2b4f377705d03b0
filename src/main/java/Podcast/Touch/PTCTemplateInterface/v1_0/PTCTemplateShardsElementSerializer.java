/*
 * Writes a PTCTemplateShardsElement as a JSON object with the single member "items", holding
 * either a JSON array of shards or null. Each shard is written in list order by ShardSerializer's
 * shared instance. INSTANCE joins MODULE at class load, and register installs MODULE on an
 * ObjectMapper.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.Shard;
import BrabeNix.v1_0.ShardSerializer;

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
 * Writes PTCTemplateShardsElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PTCTemplateShardsElementSerializer extends JsonSerializer<PTCTemplateShardsElement> {
    public static final PTCTemplateShardsElementSerializer INSTANCE = new PTCTemplateShardsElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateShardsElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PTCTemplateShardsElement.class, INSTANCE);
    }

    private PTCTemplateShardsElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PTCTemplateShardsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes a JSON null, not an empty object.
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
    public void serializeFields(PTCTemplateShardsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("items");
        List<Shard> items = value.getItems();
        // A null list is written as null and an empty one as [], and readItems in the deserializer
        // maps these back to null and an empty list.
        if (items == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (Shard item0 : items) {
                ShardSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
