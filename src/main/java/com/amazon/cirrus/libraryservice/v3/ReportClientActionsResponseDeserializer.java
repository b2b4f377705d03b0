/*
 * Reads a ReportClientActionsResponse, a type that carries no members, from JSON, and is exposed
 * as a singleton and as a Jackson module. deserialize accepts null, checks for an object, and
 * strips an optional leading "__type" naming this exact class. deserializeFields then consumes
 * every remaining pair without storing anything. The result is therefore either null or a fresh
 * empty response, whatever fields the input holds.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class ReportClientActionsResponseDeserializer
    extends JsonDeserializer<ReportClientActionsResponse>
{
    public static final ReportClientActionsResponseDeserializer INSTANCE = new ReportClientActionsResponseDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(ReportClientActionsResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
         // Runs after INSTANCE and MODULE are assigned, as static initializers execute in textual
         // order.
         MODULE.addDeserializer(ReportClientActionsResponse.class, INSTANCE);
    }

    private ReportClientActionsResponseDeserializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @CheckForNull
    @Override()
    public ReportClientActionsResponse deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        ReportClientActionsResponse instance;
        JsonToken t1;
        //
        // Direct field lookup deserializer for: ReportClientActionsResponse
        //

        t1 = p.getCurrentToken();
        // JSON null maps to a null response, not an empty one.
        if (t1 == JsonToken.VALUE_NULL) {
            instance = null;
        } else {
            if (t1 == JsonToken.START_OBJECT) {
                //
                // Polymorphic start
                //

                t1 = p.nextToken();
                // For "{}" the token after the opening brace is END_OBJECT, which reaches
                // deserializeFields and yields an empty response.
                if (t1 == JsonToken.FIELD_NAME) {
                    if ("__type".equals(p.getCurrentName())) {
                        //
                        // Polymorphic Deserialize
                        //

                        t1 = p.nextToken();
                        if (t1 == null) {
                            throw(new JsonParseException(p, "Unexpected end of input", p.getTokenLocation()));
                        }
                        String type = p.getText();
                        t1 = p.nextToken();
                        // Any other discriminator value throws UnsupportedOperationException; a
                        // "__type" key that is not first is simply skipped in deserializeFields.
                        if ("com.amazon.cirrus.libraryservice.v3#ReportClientActionsResponse".equals(type)) {
                            instance = INSTANCE.deserializeFields(p, ctxt);
                        } else {
                            throw(new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ type)));
                        }
                    } else {
                        instance = deserializeFields(p, ctxt);
                    }
                } else {
                    instance = deserializeFields(p, ctxt);
                }
            } else {
                throw(new JsonParseException(p, ("Expected start of object, got "+ t1), p.getTokenLocation()));
            }
        }
        return instance;
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or the object's END_OBJECT. Trace for
     * {"a":{"b":[1]},"c":2}: "a" moves to START_OBJECT, and skipChildren jumps to its matching
     * END_OBJECT. nextToken gives FIELD_NAME "c", whose scalar skipChildren leaves in place. The
     * next token is the outer END_OBJECT, which ends the loop.
     */
    public ReportClientActionsResponse deserializeFields(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        ReportClientActionsResponse instance;
        JsonToken t2;
        instance = new ReportClientActionsResponse();

        t2 = p.getCurrentToken();

        //
        // The response has no members; every field is skipped
        //

        while(t2 != JsonToken.END_OBJECT) {
            if (t2 == JsonToken.FIELD_NAME) {
                p.getCurrentName();
                t2 = p.nextToken();
                // A stream that ends right after a field name returns null here and is reported as
                // unexpected end of input.
                if (t2 == null) {
                    throw(new JsonParseException(p, "Unexpected end of input", p.getTokenLocation()));
                }
                p.skipChildren();
            } else {
                throw(new JsonParseException(p, ("Expected field name, got "+ t2), p.getTokenLocation()));
            }
            // Lands on the next field name or the closing brace; a null here from a truncated
            // stream fails the FIELD_NAME check on the next pass.
            t2 = p.nextToken();
        }
        return instance;
    }
}
