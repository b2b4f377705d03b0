package ZalleDor.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes a list of methods as a JSON array. Each method gets its "__type" from MethodSerializer,
 * and null entries become JSON null.
 */
public class MethodsSerializer extends JsonSerializer<List<Method>> {
    public static final JsonSerializer<List<Method>> INSTANCE = new MethodsSerializer();

    private MethodsSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<Method> value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (Method method : value) {
                MethodSerializer.INSTANCE.serialize(method, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
