/*
 * Writes a ChromeTemplateShardElement as a JSON object with "header" then "shard", handing the
 * shard to ShardSerializer; a null element becomes JSON null. ChromeTemplateSerializer calls
 * serialize once per items entry. serializeFields is public, so a caller that opens its own object
 * can add these two fields to it.
 */
package Podcast.Touch.ChromeTemplateInterface.v1_0;

import BrabeNix.v1_0.ShardSerializer;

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
 * Writes ChromeTemplateShardElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ChromeTemplateShardElementSerializer extends JsonSerializer<ChromeTemplateShardElement> {
    public static final ChromeTemplateShardElementSerializer INSTANCE = new ChromeTemplateShardElementSerializer();
    /**
     * The static block below fills this module; register adds it to an ObjectMapper so
     * ChromeTemplateShardElement values go to INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(ChromeTemplateShardElement.class, INSTANCE);
    }

    private ChromeTemplateShardElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull ChromeTemplateShardElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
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
    public void serializeFields(ChromeTemplateShardElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both keys are written whatever their values, and no "__type" is written, so the
        // deserializer reads this output through its untyped path.
        gen.writeFieldName("header");
        SimpleSerializers.serializeString(value.getHeader(), gen, provider);
        gen.writeFieldName("shard");
        ShardSerializer.INSTANCE.serialize(value.getShard(), gen, provider);
    }
}
