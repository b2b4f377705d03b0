/*
 * Builds a ContextQuery from a JSON object, taking its context member as a String and skipping any
 * other member. deserialize validates the opening token and an optional leading __type member,
 * which must name ContextQuery exactly. deserializeFields then walks the remaining name/value
 * pairs and returns with the parser on END_OBJECT.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class ContextQueryDeserializer
    extends JsonDeserializer<ContextQuery>
{
    public static final ContextQueryDeserializer INSTANCE =
        new ContextQueryDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(
        ContextQueryDeserializer.class.getName(),
        new Version(1, 0, 0, null, null, null));
    static {
        // Kept below INSTANCE because static initializers run in declaration order and would
        // otherwise register null.
        MODULE.addDeserializer(ContextQuery.class, INSTANCE);
    }

    private ContextQueryDeserializer() {
    }

    @Override
    @CheckForNull
    public ContextQuery deserialize(
        JsonParser parser,
        DeserializationContext deserializationContext)
        throws IOException
    {
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                parser,
                "Expected start of object, got " + token,
                parser.getTokenLocation());
        }
        // After START_OBJECT the token is the first member name or END_OBJECT. For input {},
        // deserializeFields sees END_OBJECT at once and returns a ContextQuery whose context is
        // null.
        token = parser.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            String name = parser.getCurrentName();
            // Only a leading __type is honoured; one that appears later is skipped like any other
            // unknown member.
            if ("__type" .equals(name)) {
                token = parser.nextToken();
                if (token == null) {
                    throw new JsonParseException(
                        parser,
                        "Unexpected end of input",
                        parser.getTokenLocation());
                }
                // getText reads the type value, and the following nextToken moves past it so that
                // field reading starts on the next member. Any other type name throws
                // UnsupportedOperationException, not a JsonParseException.
                String typeName = parser.getText();
                parser.nextToken();
                if ("com.amazon.musicsubscriptionofferservice#ContextQuery" .equals(typeName)) {
                    ContextQuery result = INSTANCE.deserializeFields(parser, deserializationContext);
                    return result;
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
                }
            }
        }
        // Reached without a leading __type, with the parser still on the first member's name,
        // which deserializeFields reads normally.
        return deserializeFields(parser, deserializationContext);
    }

    public ContextQuery deserializeFields(JsonParser parser,
                                          DeserializationContext deserializationContext)
        throws IOException
    {
        ContextQuery result =  new ContextQuery();
        // Each pass expects a FIELD_NAME, moves to its value, reads it, and then advances. The
        // value reader must leave the parser on the value's last token for this to line up. A
        // repeated context key overwrites the earlier value.
        while (parser.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (parser.getCurrentToken()!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(
                    parser,
                    "Expected field name, got " + parser.getCurrentToken(),
                    parser.getTokenLocation());
            }
            String fieldName = parser.getCurrentName();
            JsonToken token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(
                    parser,
                    "Unexpected end of input",
                    parser.getTokenLocation());
            }
            if ("context" .equals(fieldName)) {
                result.setContext(SimpleDeserializers.deserializeString(parser, deserializationContext));
            } else {
                // skipChildren skips a whole nested object or array and is a no-op for a scalar,
                // so unknown members of any shape are passed over.
                parser.skipChildren();
            }
            parser.nextToken();
        }
        return result;
    }
}
