/*
 * Builds a Response from a JSON object in one forward pass, dispatching on each field name. Only
 * "methods" is read, through MethodsDeserializer, and the value of any other field is skipped
 * whole. A missing "methods" field, or "methods": null, leaves the list null. MODULE binds
 * INSTANCE to Response.class for an ObjectMapper passed to register.
 */
package ZalleDor.v1_0;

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
 * Reads a skill's Response, the reading side of ResponseSerializer: its "methods" array goes
 * through MethodsDeserializer; unknown fields are skipped.
 */
public class ResponseDeserializer extends JsonDeserializer<Response> {
    public static final ResponseDeserializer INSTANCE = new ResponseDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("ZalleDor.v1_0.ResponseDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Response.class, INSTANCE);
    }

    private ResponseDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public Response deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already be on the value's first token; this call does not advance it.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        Response value = new Response();
        // An empty object {} ends at once and gives a Response whose methods are null.
        for (token = p.nextToken(); token != JsonToken.END_OBJECT; token = p.nextToken()) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + token, p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the value so that its reader starts on the first token, as
            // MethodsDeserializer requires.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("methods".equals(fieldName)) {
                // MethodsDeserializer leaves the parser on END_ARRAY, so the loop's nextToken
                // reaches the next field. A repeated "methods" field replaces the earlier list.
                value.setMethods(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // On a scalar value skipChildren does nothing, because the value is a single token
                // that the loop's nextToken already passes.
                p.skipChildren();
            }
        }
        return value;
    }
}
