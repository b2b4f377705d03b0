/*
 * Writes a UIMetricsOperationsClientState as an object with a single operations key. serialize
 * handles null and the object braces, and serializeFields writes the key, passing each list
 * element to OperationElementSerializer's shared instance. No __type tag is written, so the
 * deserializer reads this output through its untagged path. MODULE and register bind INSTANCE to
 * the type on an ObjectMapper.
 */
package Podcast.UIMetricsInterface.v1_0;

import SOAAppSyncInterface.v1_0.OperationElement;
import SOAAppSyncInterface.v1_0.OperationElementSerializer;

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
 * Writes UIMetricsOperationsClientState as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class UIMetricsOperationsClientStateSerializer extends JsonSerializer<UIMetricsOperationsClientState> {
    public static final UIMetricsOperationsClientStateSerializer INSTANCE = new UIMetricsOperationsClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.UIMetricsInterface.v1_0.UIMetricsOperationsClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // This runs after both fields are initialized, so the module maps the type to INSTANCE.
        MODULE.addSerializer(UIMetricsOperationsClientState.class, INSTANCE);
    }

    private UIMetricsOperationsClientStateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull UIMetricsOperationsClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // A null value becomes JSON null, which the deserializer turns back into null.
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
    public void serializeFields(UIMetricsOperationsClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The key is written even when the list is null, so the output always contains it.
        gen.writeFieldName("operations");
        List<OperationElement> operations = value.getOperations();
        // A null list is written as null and an empty one as [], which keeps the two apart on a
        // round trip.
        if (operations == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Elements are written in list order, and the deserializer rebuilds them in that same
            // order.
            for (OperationElement item0 : operations) {
                OperationElementSerializer.INSTANCE.serialize(item0, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
