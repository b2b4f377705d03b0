/*
 * Writes a JumpBackInWriteCacheElement as a JSON object with an elements array followed by
 * onInvalidated, through one shared serializer registered on an ObjectMapper via MODULE. Each list
 * entry is written by JumpBackInCacheItemElementSerializer.INSTANCE and the inherited method list
 * by MethodsSerializer.INSTANCE. Both are called directly, not looked up through the provider.
 */
package Podcast.JumpBackInInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;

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
 * Writes JumpBackInWriteCacheElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class JumpBackInWriteCacheElementSerializer extends JsonSerializer<JumpBackInWriteCacheElement> {
    public static final JumpBackInWriteCacheElementSerializer INSTANCE = new JumpBackInWriteCacheElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already built when it is added
        // to the module.
        MODULE.addSerializer(JumpBackInWriteCacheElement.class, INSTANCE);
    }

    private JumpBackInWriteCacheElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull JumpBackInWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes JSON null rather than an empty object.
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
    public void serializeFields(JumpBackInWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("elements");
        List<JumpBackInCacheItemElement> elements = value.getElements();
        // A null list is written as null and an empty one as []; entries keep list order, and a
        // null entry comes out as null through the item serializer's own null branch.
        if (elements == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (JumpBackInCacheItemElement item0 : elements) {
                JumpBackInCacheItemElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("onInvalidated");
        MethodsSerializer.INSTANCE.serialize(value.getOnInvalidated(), gen, provider);
    }
}
