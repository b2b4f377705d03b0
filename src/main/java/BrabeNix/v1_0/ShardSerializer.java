/*
 * Writes a Shard as a JSON object with two fields, createAndBind and create, each sent through
 * TemplateSerializer.INSTANCE, so a Template subtype held by a Shard is written with its own
 * "__type" tag. MODULE pairs INSTANCE with Shard.class, and register hands that module to an
 * ObjectMapper.
 */
package BrabeNix.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes Shard as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class ShardSerializer extends JsonSerializer<Shard> {
    public static final ShardSerializer INSTANCE = new ShardSerializer();
    public static final SimpleModule MODULE = new SimpleModule("BrabeNix.v1_0.ShardSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE above is already set when it is
        // added to the module; declaring INSTANCE after this block would register null.
        MODULE.addSerializer(Shard.class, INSTANCE);
    }

    private ShardSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull Shard value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null Shard becomes JSON null, so a null value nested in another object still gives a
        // valid field value.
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
    public void serializeFields(Shard value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both fields are always written; a null Template is written as JSON null by
        // TemplateSerializer.
        gen.writeFieldName("createAndBind");
        TemplateSerializer.INSTANCE.serialize(value.getCreateAndBind(), gen, provider);
        gen.writeFieldName("create");
        TemplateSerializer.INSTANCE.serialize(value.getCreate(), gen, provider);
    }
}
