/*
 * Reads one JSON object into a ThumbnailNavigationWidgetElement. deserialize checks for null or an
 * object start and consumes an optional "__type" entry that must name this exact type.
 * deserializeFields then loops over the entries and fills a fresh element through its setters. The
 * header goes through SimpleDeserializers and the method lists through
 * MethodsDeserializer.INSTANCE; the items array goes through readItems, which hands each element
 * to ThumbnailNavigatorItemElementDeserializer.INSTANCE. Every step leaves the parser on the last
 * token it consumed, which lets the field loop advance with one nextToken per field.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import java.util.List;
import java.util.ArrayList;
import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement;
import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElementDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;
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
 * Reads ThumbnailNavigationWidgetElement from a JSON object, the reading side of ThumbnailNavigationWidgetElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class ThumbnailNavigationWidgetElementDeserializer extends JsonDeserializer<ThumbnailNavigationWidgetElement> {
    public static final ThumbnailNavigationWidgetElementDeserializer INSTANCE = new ThumbnailNavigationWidgetElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.GalleryTemplateInterface.v1_0.ThumbnailNavigationWidgetElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is already set here, because static initializers follow textual order.
        MODULE.addDeserializer(ThumbnailNavigationWidgetElement.class, INSTANCE);
    }

    private ThumbnailNavigationWidgetElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public ThumbnailNavigationWidgetElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The caller positions the parser on the value's first token, so nothing is consumed
        // before this check.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // For an empty object the first condition is already true, so the name is never read.
        // deserializeFields then starts on END_OBJECT and returns an element with none of these
        // four fields set.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        p.nextToken();
        // Only this exact type name is accepted. A mismatch throws UnsupportedOperationException
        // instead of JsonParseException, so a caller that catches only parse errors will not catch
        // it.
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#ThumbnailNavigationWidgetElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public ThumbnailNavigationWidgetElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        ThumbnailNavigationWidgetElement value = new ThumbnailNavigationWidgetElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A field that appears twice is read twice, and the later value wins.
            if ("header".equals(fieldName)) {
                value.setHeader(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("items".equals(fieldName)) {
                // "items" needs its own reader because its value is a JSON array of nested objects
                // rather than a single value.
                value.setItems(readItems(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onContentFirstViewed".equals(fieldName)) {
                value.setOnContentFirstViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                p.skipChildren();
            }
            // Each branch ends on its value's last token, so this step lands on the next field
            // name or END_OBJECT.
            p.nextToken();
        }
        return value;
    }

    /**
     * Called with the parser on the value token. Trace: null gives null; [] gives an empty list,
     * because the first nextToken is already END_ARRAY; [{…},{…}] gives two entries in array
     * order. The parser ends on END_ARRAY, as deserializeFields requires.
     */
    private static List<ThumbnailNavigatorItemElement> readItems(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) {
            return null;
        }
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new JsonParseException(p, "Expected start of array, got " + p.getCurrentToken(), p.getTokenLocation());
        }
        List<ThumbnailNavigatorItemElement> result = new ArrayList<>();
        // Each pass moves onto the next element's first token. The item deserializer has to leave
        // the parser on that element's last token for this step to reach the following element.
        while (p.nextToken() != JsonToken.END_ARRAY) {
            result.add(ThumbnailNavigatorItemElementDeserializer.INSTANCE.deserialize(p, ctxt));
        }
        return result;
    }
}
