/*
 * Reads a RibbonMessageElement from a JSON object and registers that reader with an ObjectMapper
 * through MODULE. deserialize accepts null, checks for an object start and an optional leading
 * "__type" tag. deserializeFields then reads "text" through SimpleDeserializers.deserializeString
 * and steps over every other field.
 */
package Podcast.Touch.RibbonNotificationElementInterface.v1_0;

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
 * Reads RibbonMessageElement from a JSON object, the reading side of RibbonMessageElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class RibbonMessageElementDeserializer extends JsonDeserializer<RibbonMessageElement> {
    /**
     * Declared before the static block so MODULE is handed a non-null instance.
     */
    public static final RibbonMessageElementDeserializer INSTANCE = new RibbonMessageElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonMessageElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(RibbonMessageElement.class, INSTANCE);
    }

    private RibbonMessageElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public RibbonMessageElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Only a "__type" in first position is read as a tag; placed later, it is skipped like any
        // unknown field.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Moves past the tag value onto the next field name or the closing brace, where
        // deserializeFields must start.
        p.nextToken();
        if ("Podcast.Touch.RibbonNotificationElementInterface.v1_0#RibbonMessageElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // An unrecognized tag ends in an unchecked exception, not a JsonParseException.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public RibbonMessageElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        RibbonMessageElement value = new RibbonMessageElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Input that stops right after a field name fails here rather than on a null token
            // later.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A repeated "text" field overwrites the earlier value, so the last one wins. For
            // example {"text":"Hi","extra":{"x":1},"text":"Bye"} yields text "Bye", and
            // skipChildren passes over "extra" whole.
            if ("text".equals(fieldName)) {
                value.setText(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                p.skipChildren();
            }
            // Moves from the last token of the value just read to the next field name, or to the
            // closing brace that ends the loop.
            p.nextToken();
        }
        return value;
    }
}
