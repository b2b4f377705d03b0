/*
 * Writes a PTCWriteCacheElement as a JSON object for Jackson, mirroring
 * PTCWriteCacheElementDeserializer. serialize handles null and the braces, while serializeFields
 * emits the Boolean through SimpleSerializers and the inherited onInvalidated list through
 * MethodsSerializer.INSTANCE. MODULE binds the shared INSTANCE to the class for any mapper that
 * registers it.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import ZalleDor.v1_0.MethodsSerializer;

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
 * Writes PTCWriteCacheElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PTCWriteCacheElementSerializer extends JsonSerializer<PTCWriteCacheElement> {
    public static final PTCWriteCacheElementSerializer INSTANCE = new PTCWriteCacheElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is initialized first because static initializers run in textual order.
        MODULE.addSerializer(PTCWriteCacheElement.class, INSTANCE);
    }

    private PTCWriteCacheElementSerializer() {
    }

    /**
     * After this call the mapper writes every PTCWriteCacheElement through INSTANCE.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PTCWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes a JSON null, which the deserializer reads back as null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The braces wrap serializeFields, giving {"didPlayTrailer":…,"onInvalidated":…}.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(PTCWriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both names are always written in this order with no __type tag, and they must match the
        // names the deserializer looks for.
        gen.writeFieldName("didPlayTrailer");
        SimpleSerializers.serializeBoolean(value.isDidPlayTrailer(), gen, provider);
        gen.writeFieldName("onInvalidated");
        MethodsSerializer.INSTANCE.serialize(value.getOnInvalidated(), gen, provider);
    }
}
