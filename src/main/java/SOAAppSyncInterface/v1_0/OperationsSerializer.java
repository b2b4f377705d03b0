/*
 * Writes a List of OperationElement as a JSON array in list order, the form OperationsDeserializer
 * reads back into a list.
 */
package SOAAppSyncInterface.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes a list of OperationElement values as a JSON array, each through OperationElementSerializer; null
 * entries become JSON null.
 */
public class OperationsSerializer extends JsonSerializer<List<OperationElement>> {
    public static final JsonSerializer<List<OperationElement>> INSTANCE = new OperationsSerializer();

    private OperationsSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<OperationElement> value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null list is written as JSON null, not as an empty array, so reading it back gives
        // null instead of an empty list.
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // The generator inserts the commas between elements, so the loop only writes each
            // value.
            for (OperationElement element : value) {
                OperationElementSerializer.INSTANCE.serialize(element, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
