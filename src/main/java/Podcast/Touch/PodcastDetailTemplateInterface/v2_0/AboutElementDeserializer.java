/*
 * Reads an AboutElement from a JSON object for Jackson. deserialize returns null for a JSON null,
 * rejects anything but an object, and consumes an optional leading "__type" entry that must name
 * the v2_0 AboutElement type. deserializeFields then fills a new instance: "description" goes
 * through SimpleDeserializers, "onItemSelected" through MethodsDeserializer, and other entries are
 * skipped. register adds MODULE, which maps the type to INSTANCE, to an ObjectMapper.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import ZalleDor.v1_0.MethodsDeserializer;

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
 * Reads AboutElement from a JSON object, the reading side of AboutElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class AboutElementDeserializer extends JsonDeserializer<AboutElement> {
    public static final AboutElementDeserializer INSTANCE = new AboutElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AboutElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs at class load, before register can hand MODULE to a mapper.
        MODULE.addDeserializer(AboutElement.class, INSTANCE);
    }

    private AboutElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public AboutElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The caller must leave the parser on the value's first token.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Without a leading "__type", as in {"description":"d"}, the parser already sits on the
        // first field name, where deserializeFields starts.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Moves past the tag value; only
        // "Podcast.Touch.PodcastDetailTemplateInterface.v2_0#AboutElement" is accepted, and any
        // other tag throws UnsupportedOperationException.
        p.nextToken();
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#AboutElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public AboutElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        AboutElement value = new AboutElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Each value reader leaves the parser on the value's last token; a name given twice
            // calls its setter again with the later value.
            if ("description".equals(fieldName)) {
                value.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onItemSelected".equals(fieldName)) {
                value.setOnItemSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // Unknown entries are skipped whole, including nested objects and arrays.
                p.skipChildren();
            }
            // Steps to the next field name or END_OBJECT; running out of input here gives a null
            // token, which the loop rejects.
            p.nextToken();
        }
        return value;
    }
}
