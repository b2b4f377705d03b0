/*
 * Turns a JSON object into a ContentInfo, or JSON null into null. An optional leading "__type"
 * field is accepted only when it names this ContentInfo type; any other value throws. After any
 * type tag, deserializeFields reads from the first real field name. It fills the two known
 * properties, skips all other fields and leaves the parser on the object's END_OBJECT. MODULE lets
 * a Jackson ObjectMapper use this deserializer for ContentInfo once the module is registered.
 */
package com.amazon.musicensembleservice;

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

public class ContentInfoDeserializer extends JsonDeserializer<ContentInfo> {

    public static final ContentInfoDeserializer INSTANCE =
            new ContentInfoDeserializer();

    public static final SimpleModule MODULE =
            new SimpleModule("com.amazon.musicensembleservice.ContentInfoDeserializer",
                    new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in source order, so INSTANCE is already assigned when it is
        // registered here and the module never holds null.
        MODULE.addDeserializer(ContentInfo.class, INSTANCE);
    }

    private ContentInfoDeserializer() {
    }
    @CheckForNull
    public ContentInfo deserialize(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        JsonToken startToken = parser.getCurrentToken();
        if (startToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (startToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + startToken, parser.getTokenLocation());
        }
        JsonToken token = parser.nextToken();
        // An object that does not begin with a field name, such as "{}" whose next token is
        // END_OBJECT, goes straight to deserializeFields, which returns a ContentInfo with both
        // properties null.
        if (token != JsonToken.FIELD_NAME) {
            return deserializeFields(parser, deserializationContext);
        }
        // Only a "__type" in the first position is read as a type tag; one that appears later is
        // an unknown field and is skipped.
        if (!"__type".equals(parser.getCurrentName())) {
            return deserializeFields(parser, deserializationContext);
        }
        if (parser.nextToken() == null) {
            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
        }
        final String subtype = parser.getText();
        // Moves past the tag's value so deserializeFields starts on the next field name or on
        // END_OBJECT; this happens before the tag is checked, so the check sees the text already
        // read.
        parser.nextToken();
        if (!"com.amazon.musicensembleservice#ContentInfo".equals(subtype)) {
            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subtype);
        }
        return INSTANCE.deserializeFields(parser, deserializationContext);
    }

    /**
     * Precondition: the parser sits on a FIELD_NAME or on END_OBJECT inside the object. Each pass
     * consumes one name/value pair, and a field missing from the input leaves its property null.
     */
    public ContentInfo deserializeFields(JsonParser parser, DeserializationContext deserializationContext) throws IOException {
        String fieldToken;
        ContentInfo obj =
                new ContentInfo();
        while (true) {
            if (parser.getCurrentToken() == JsonToken.END_OBJECT) {
                break;
            }
            final String fieldName;
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            } else {
                fieldName = parser.getCurrentName();
            }
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            if ("contentSrc".equals(fieldName)) {
                fieldToken = SimpleDeserializers.deserializeString(parser, deserializationContext);
                obj.setContentSrc(fieldToken);
            } else if ("contentInfoInstId".equals(fieldName)) {
                fieldToken = SimpleDeserializers.deserializeString(parser, deserializationContext);
                obj.setContentInfoInstId(fieldToken);
            } else {
                // skipChildren jumps to the end of an object or array value and does nothing for a
                // scalar, so an unknown field of any shape is passed over.
                parser.skipChildren();
            }
            // Steps off the value onto the next field name or END_OBJECT, which the top of the
            // loop checks first.
            parser.nextToken();
        }
        return obj;
    }
}
