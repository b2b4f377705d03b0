/*
 * Writes a Response as a JSON object with one field, "methods", whose array comes from
 * MethodsSerializer. The field is always written, so a null list gives {"methods":null}, which
 * ResponseDeserializer reads back as a null list. MODULE binds INSTANCE to Response.class for an
 * ObjectMapper passed to register.
 */
package ZalleDor.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a Response as {"methods": [...]}, each method tagged with its "__type" by MethodSerializer.
 */
public class ResponseSerializer extends JsonSerializer<Response> {
    public static final ResponseSerializer INSTANCE = new ResponseSerializer();
    public static final SimpleModule MODULE = new SimpleModule("ZalleDor.v1_0.ResponseSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(Response.class, INSTANCE);
    }

    private ResponseSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull Response value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null Response becomes plain null, not an object with null methods.
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        gen.writeFieldName("methods");
        // MethodsSerializer writes null for a null list and otherwise opens and closes the array
        // itself.
        MethodsSerializer.INSTANCE.serialize(value.getMethods(), gen, provider);
        gen.writeEndObject();
    }
}
