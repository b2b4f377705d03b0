/*
 * Turns one JSON object into a VisualRowItemElement by walking a Jackson parser token by token.
 * deserialize checks the opening token and the optional type tag, then hands the parser to
 * deserializeFields, which fills a new element through its setters. String fields go through
 * SimpleDeserializers, and nested objects and method lists go through the INSTANCE deserializers
 * of their own types. MODULE binds INSTANCE to VisualRowItemElement, so calling register on an
 * ObjectMapper lets that mapper read the type.
 */
package Podcast.Touch.VisualRowTemplateInterface.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;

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
 * Reads VisualRowItemElement from a JSON object, the reading side of VisualRowItemElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class VisualRowItemElementDeserializer extends JsonDeserializer<VisualRowItemElement> {
    /**
     * One shared object with no fields, so it serves every parse, including nested calls from
     * other deserializers.
     */
    public static final VisualRowItemElementDeserializer INSTANCE = new VisualRowItemElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowItemElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once at class load, so MODULE already carries the mapping before register can be
        // called.
        MODULE.addDeserializer(VisualRowItemElement.class, INSTANCE);
    }

    private VisualRowItemElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public VisualRowItemElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already sit on the value's first token; Jackson leaves it there, and the
        // nested callers in these files do so after their own nextToken.
        JsonToken token = p.getCurrentToken();
        // JSON null gives null rather than an empty element.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // This call moves past START_OBJECT. If the first field is not "__type", or the object is
        // empty and the parser is on END_OBJECT, the parser already sits where deserializeFields
        // starts, so nothing is lost. For example, {"image":"x"} reaches the field loop with the
        // parser on "image".
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the tag's value; a null token means the input ended inside the object.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the tag value onto the next field name or END_OBJECT, the position
        // deserializeFields needs.
        p.nextToken();
        if ("Podcast.Touch.VisualRowTemplateInterface.v1_0#VisualRowItemElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Only the exact tag above is accepted, and any other tag string ends here with this
        // exception instead of a parse error.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public VisualRowItemElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A field absent from the JSON is never set on this object.
        VisualRowItemElement value = new VisualRowItemElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves from the field name onto its value; each reader below starts on that value
            // token and stops on the value's last token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("primaryText".equals(fieldName)) {
                value.setPrimaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("secondaryText".equals(fieldName)) {
                value.setSecondaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("tertiaryText".equals(fieldName)) {
                value.setTertiaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("description".equals(fieldName)) {
                value.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("bookmark".equals(fieldName)) {
                value.setBookmark(BookmarkElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("episodeOptions".equals(fieldName)) {
                value.setEpisodeOptions(EpisodeOptionsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("download".equals(fieldName)) {
                value.setDownload(DownloadElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("image".equals(fieldName)) {
                value.setImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onItemSelected".equals(fieldName)) {
                value.setOnItemSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onImageSelected".equals(fieldName)) {
                value.setOnImageSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // For an unknown field, skipChildren jumps to the matching close token of an
                // object or array value and leaves a scalar as it is, so the following nextToken
                // reaches the next field either way.
                p.skipChildren();
            }
            // Moves off the value onto the next field name or END_OBJECT. A repeated field name
            // calls the setter again, so the later value wins.
            p.nextToken();
        }
        return value;
    }
}
