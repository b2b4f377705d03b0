/*
 * Reads a JSON object into a Queue. queueId and pageToken are parsed as strings, ttlInSeconds as a
 * long, shufflePlayback as a boolean and queueMetadata as a nested object, and any other key is
 * skipped. deserialize checks the opening token, returns null for JSON null and consumes an
 * optional leading "__type" field before deserializeFields loops over field-name/value pairs.
 * MODULE registers the shared INSTANCE for Queue with Jackson.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Custom Deserializer for {@link Queue}.
 */
public class QueueDeserializer extends JsonDeserializer<Queue> {

    public static final QueueDeserializer INSTANCE = new QueueDeserializer();

    /**
     * Loading this module into an ObjectMapper makes it use INSTANCE for Queue; the module name is
     * this deserializer's own class name.
     */
    public static final SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.QueueDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(Queue.class, INSTANCE);
    }
    
    private QueueDeserializer() {
    }
    
    @Override
    @CheckForNull
    @SuppressWarnings("deprecation")
    public Queue deserialize(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        final JsonToken token = jp.getCurrentToken();
        if (token == null) {
            // A missing current token is reported with the same message as a wrong one, printing
            // null as the token.
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        switch (token) {
        case START_OBJECT:
            if (jp.nextToken() != JsonToken.FIELD_NAME) {
                final Queue queue = deserializeFields(jp, ctxt);
                return queue;
            }
            // Handle special "__type" field (polymorphic type resolution).
            if ("__type".equals(jp.getCurrentName())) {
                if (jp.nextToken() != null) {
                    final String typeName = jp.getText();
                    // Skips over the type value so the parser rests on the next field name or
                    // END_OBJECT before field parsing starts.
                    jp.nextToken();
                    if ("com.amazon.musicplayqueueservice.client.common#Queue".equals(typeName)) {
                        return INSTANCE.deserializeFields(jp, ctxt);
                    } else {
                        // Any other type name stops the parse with an unchecked exception, and no
                        // fields are read.
                        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
                    }
                } else {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
            } else {
                final Queue queue = deserializeFields(jp, ctxt);
                return queue;
            }
        case VALUE_NULL:
            return null;
        case END_ARRAY:
        case END_OBJECT:
        case FIELD_NAME:
        case NOT_AVAILABLE:
        case VALUE_EMBEDDED_OBJECT:
        case VALUE_FALSE:
        case VALUE_NUMBER_FLOAT:
        case VALUE_NUMBER_INT:
        case VALUE_STRING:
        case VALUE_TRUE:
        default:
            // Scalars, arrays and stray structural tokens are all rejected; only an object or null
            // is accepted.
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
    }

    /**
     * Starts on a FIELD_NAME or END_OBJECT and ends on this object's END_OBJECT. Fields left out
     * of the JSON stay null in the returned Queue, since every property is a boxed or reference
     * type.
     */
    public Queue deserializeFields(final JsonParser jp,
            final DeserializationContext ctxt) throws IOException {
        final Queue queue = new Queue();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(), jp.getTokenLocation());
            }
            final String fieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("queueId".equals(fieldName)) {
                queue.setQueueId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("ttlInSeconds".equals(fieldName)) {
                queue.setTtlInSeconds(SimpleDeserializers.deserializeLong(jp, ctxt));
            } else if ("pageToken".equals(fieldName)) {
                queue.setPageToken(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("shufflePlayback".equals(fieldName)) {
                queue.setShufflePlayback(SimpleDeserializers.deserializeBoolean(jp, ctxt));
            } else if ("queueMetadata".equals(fieldName)) {
                // Hands the nested value to QueueMetadataDeserializer with the parser on its first
                // token; the outer loop resumes from wherever that call leaves the parser.
                queue.setQueueMetadata(QueueMetadataDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                jp.skipChildren();
            }
            // Moves from the value's last token to the next field name or to END_OBJECT, which
            // ends the loop.
            jp.nextToken();
        }
        return queue;
    }

}
