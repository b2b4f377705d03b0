/*
 * Builds a List of OperationElement from a JSON array by handing each element to
 * OperationElementDeserializer.INSTANCE.
 */
package SOAAppSyncInterface.v1_0;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Reads a JSON array of OperationElement values, each through OperationElementDeserializer. JSON null gives null. On return
 * the parser sits on the array's END_ARRAY.
 */
public class OperationsDeserializer extends JsonDeserializer<List<OperationElement>> {
    public static final JsonDeserializer<List<OperationElement>> INSTANCE = new OperationsDeserializer();

    private OperationsDeserializer() {
    }

    @Override
    @CheckForNull
    public List<OperationElement> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, "Expected start of array, got " + token, jp.getTokenLocation());
        }
        List<OperationElement> result = new ArrayList<>();
        // Each element read leaves the parser on that element's END_OBJECT or VALUE_NULL, so
        // nextToken here moves to the next element or the closing END_ARRAY. An input of [] yields
        // an empty list.
        for (token = jp.nextToken(); token != JsonToken.END_ARRAY; token = jp.nextToken()) {
            if (token == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // A JSON null element adds a null entry. Any element that is neither an object nor
            // null makes OperationElementDeserializer throw.
            result.add(OperationElementDeserializer.INSTANCE.deserialize(jp, ctxt));
        }
        return result;
    }
}
