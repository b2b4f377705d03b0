/*
 * Reads an ExtractResponseMethod from JSON with Jackson's streaming parser, and exposes a shared
 * instance plus a module that maps the class to it. deserialize checks for null or an object
 * start; if the first field is "__type", it accepts only this class's own type name before handing
 * off. deserializeFields then walks the remaining field and value pairs into a fresh instance.
 * Field reading starts with the parser on a field name or END_OBJECT and ends with it on
 * END_OBJECT.
 */
package DorlaVik.v1_0;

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
 * Deserializer for ExtractResponseMethod.
 * <pre>
 * {@code ExtractResponseMethod:
 *     content <String>
 * }
 * </pre>
 */
public class ExtractResponseMethodDeserializer
    extends JsonDeserializer<ExtractResponseMethod>
{

    public static final ExtractResponseMethodDeserializer INSTANCE = new ExtractResponseMethodDeserializer();
    /**
     * The version is 1.0.0 with no snapshot or artifact details; the static block below adds the
     * deserializer once at class initialization, so register only has to attach the module to a
     * mapper.
     */
    public static final SimpleModule MODULE = new SimpleModule("DorlaVik.v1_0.ExtractResponseMethodDeserializer",new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(ExtractResponseMethod.class, INSTANCE);
    }

    private ExtractResponseMethodDeserializer() {
        super();
    }

    public static void register(final ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Deserializes a value from the json.
     *
     * @throws JsonParseException on invalid json
     * @returns the deserialized value
     */
    @Override
    @CheckForNull
    public ExtractResponseMethod deserialize(final JsonParser parser, final DeserializationContext ctx)
        throws IOException
    {
        final JsonToken t = parser.getCurrentToken();
        // A JSON null yields a null result rather than an empty instance.
        if (t == JsonToken.VALUE_NULL) {
            return null;
        }
        if (t!= JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got "+ t, parser.getTokenLocation());
        }
        // An empty object reaches deserializeFields already on END_OBJECT and yields an instance
        // with no fields set.
        if (parser.nextToken() == JsonToken.FIELD_NAME) {
            if ("__type".equals(parser.getCurrentName())) {
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                final String type = parser.getText();
                // Steps past the type string so field reading starts on the next field name or
                // END_OBJECT.
                parser.nextToken();
                if ("DorlaVik.v1_0#ExtractResponseMethod".equals(type)) {
                    return INSTANCE.deserializeFields(parser, ctx);
                }
                // Any other type name, including a subtype's, is rejected rather than read as this
                // class.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ type);
            }
            else {
                return deserializeFields(parser, ctx);
            }
        }
        else {
            return deserializeFields(parser, ctx);
        }
    }

    /**
     * Deserializes the fields of a value from the json.
     *
     * @throws JsonParseException on invalid json
     * @returns the deserialized value
     */
    public ExtractResponseMethod deserializeFields(final JsonParser parser, DeserializationContext ctx)
        throws IOException
    {
        final ExtractResponseMethod value = new ExtractResponseMethod();
        // At the top of each pass the parser is on a field name or END_OBJECT; fields missing from
        // the JSON keep the constructor's defaults, and a repeated field keeps its last value.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = parser.getCurrentName();
                // Moves onto the field's value; input that ends here is reported as a parse error.
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                if ("queue".equals(fieldName)) {
                    value.setQueue(QueueDeserializer.INSTANCE.deserialize(parser, ctx));
                }
                else {
                    if ("content".equals(fieldName)) {
                        value.setContent(SimpleDeserializers.deserializeString(parser, ctx));
                    }
                    else {
                        if ("forced".equals(fieldName)) {
                            value.setForced(SimpleDeserializers.deserializeBoolean(parser, ctx));
                        }
                        else {
                            // Unknown fields are ignored: skipChildren jumps past a nested object
                            // or array and does nothing on a scalar, leaving the parser on the
                            // value's last token.
                            parser.skipChildren();
                        }
                    }
                }
                // Advances from the value's last token to the next field name or END_OBJECT, which
                // keeps the loop condition valid.
                parser.nextToken();
            }
            else {
                throw new JsonParseException(parser, ("Expected field name, got "+ parser.getCurrentToken()), parser.getTokenLocation());
            }
        }
        return value;
    }

}
