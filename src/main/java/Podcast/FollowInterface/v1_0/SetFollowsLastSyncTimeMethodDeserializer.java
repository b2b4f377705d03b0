/*
 * Reads a SetFollowsLastSyncTimeMethod, including the inherited queue and forced values, from a
 * JSON object, and bundles itself as a Jackson module. deserialize accepts null, requires an
 * object, consumes an optional leading "__type" entry that must name this type, and passes the
 * parser to deserializeFields. That loop creates the object, routes each known entry to the
 * matching reader and setter, and skips the rest. It leaves the parser on the closing brace.
 */
package Podcast.FollowInterface.v1_0;

import ZalleDor.v1_0.QueueDeserializer;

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
 * Reads SetFollowsLastSyncTimeMethod from a JSON object, the reading side of SetFollowsLastSyncTimeMethodSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class SetFollowsLastSyncTimeMethodDeserializer extends JsonDeserializer<SetFollowsLastSyncTimeMethod> {
    public static final SetFollowsLastSyncTimeMethodDeserializer INSTANCE = new SetFollowsLastSyncTimeMethodDeserializer();
    /**
     * Built after INSTANCE, so the static block below adds a non-null deserializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.FollowInterface.v1_0.SetFollowsLastSyncTimeMethodDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(SetFollowsLastSyncTimeMethod.class, INSTANCE);
    }

    private SetFollowsLastSyncTimeMethodDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public SetFollowsLastSyncTimeMethod deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Output from SetFollowsLastSyncTimeMethodSerializer carries no "__type", so it takes this
        // path with the parser on "queue".
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Moves past the type name onto the next field name or END_OBJECT, the position
        // deserializeFields requires. Any other type name throws UnsupportedOperationException
        // below.
        p.nextToken();
        if ("Podcast.FollowInterface.v1_0#SetFollowsLastSyncTimeMethod".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public SetFollowsLastSyncTimeMethod deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        SetFollowsLastSyncTimeMethod value = new SetFollowsLastSyncTimeMethod();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Advances onto the value so each reader below starts on its first token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("lastSyncTime".equals(fieldName)) {
                // A repeated key calls the setter again, so the last occurrence wins. A missing
                // key leaves lastSyncTime null.
                value.setLastSyncTime(SimpleDeserializers.deserializeLong(p, ctxt));
            } else if ("queue".equals(fieldName)) {
                value.setQueue(QueueDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("forced".equals(fieldName)) {
                value.setForced(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                p.skipChildren();
            }
            // Moves from the value's last token to the next field name or END_OBJECT.
            p.nextToken();
        }
        return value;
    }
}
