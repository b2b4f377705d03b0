/*
 * Reads a concrete Queue in two steps. deserialize checks the opening brace and reads the "__type"
 * tag to create a SingleThreadedQueue or MultiThreadedQueue, then deserializeFields fills that
 * instance from the remaining fields. Reading is one forward pass, so the tag must be the first
 * field, as QueueSerializer writes it. MODULE binds INSTANCE to Queue.class for an ObjectMapper
 * passed to register.
 */
package ZalleDor.v1_0;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Reads a Queue. The object must start with "__type" naming SingleThreadedQueue or
 * MultiThreadedQueue, since Queue itself is abstract. JSON null gives null.
 */
public class QueueDeserializer extends JsonDeserializer<Queue> {
    public static final QueueDeserializer INSTANCE = new QueueDeserializer();
    /**
     * Filled in by the static block below; INSTANCE is declared first, so it is already set when
     * the block adds it.
     */
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("ZalleDor.v1_0.QueueDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(Queue.class, INSTANCE);
    }

    private QueueDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public Queue deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        token = jp.nextToken();
        // Only the first field is examined. An object with no tag, or with the tag later on, fails
        // here with UnsupportedOperationException rather than a parse error.
        if (token != JsonToken.FIELD_NAME || !"__type".equals(jp.getCurrentName())) {
            throw new UnsupportedOperationException("Deserialization for abstract type not supported");
        }
        // Moves onto the tag's value; null here means the input ended right after the field name.
        if (jp.nextToken() == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }
        // The text must match one of the two strings below exactly, for example
        // "ZalleDor.v1_0#MultiThreadedQueue".
        String type = jp.getText();
        // Steps past the tag's value, so deserializeFields starts on the next FIELD_NAME, or on
        // END_OBJECT when the tag was the only field.
        jp.nextToken();
        Queue queue;
        if ("ZalleDor.v1_0#SingleThreadedQueue".equals(type)) {
            queue = new SingleThreadedQueue();
        } else if ("ZalleDor.v1_0#MultiThreadedQueue".equals(type)) {
            queue = new MultiThreadedQueue();
        } else {
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
        }
        // The instance is new, so its id stays null unless an "id" field follows.
        return deserializeFields(queue, jp, ctxt);
    }

    /**
     * Reads the queue's fields into the given object, from a FIELD_NAME or END_OBJECT to the
     * object's END_OBJECT. Unknown fields are skipped.
     */
    public Queue deserializeFields(Queue queue, JsonParser jp, DeserializationContext ctxt) throws IOException {
        // Starts from the current token rather than the next one, which is why the caller must
        // already have advanced past the tag.
        for (JsonToken token = jp.getCurrentToken(); token != JsonToken.END_OBJECT; token = jp.nextToken()) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + token, jp.getTokenLocation());
            }
            String fieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("id".equals(fieldName)) {
                // If "id" appears twice, the later value replaces the earlier one.
                queue.setId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                // skipChildren passes over a nested object or array whole and does nothing on a
                // scalar, so the loop's nextToken then reaches the next field. A repeated "__type"
                // field also lands here and is ignored.
                jp.skipChildren();
            }
        }
        return queue;
    }
}
