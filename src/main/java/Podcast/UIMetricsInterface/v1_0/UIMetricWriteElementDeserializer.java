/*
 * Turns a JSON object into a UIMetricWriteElement. deserialize checks the opening token and an
 * optional type tag, then hands the parser to deserializeFields. deserializeFields walks field and
 * value pairs and passes each known name to its setter. The static block puts INSTANCE into
 * MODULE, and register adds MODULE to an ObjectMapper so Jackson calls deserialize for this type.
 */
package Podcast.UIMetricsInterface.v1_0;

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
 * Reads UIMetricWriteElement from a JSON object, the reading side of UIMetricWriteElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class UIMetricWriteElementDeserializer extends JsonDeserializer<UIMetricWriteElement> {
    /**
     * Declared before the static block on purpose: static initializers run in textual order, so
     * INSTANCE already exists when it is added to MODULE.
     */
    public static final UIMetricWriteElementDeserializer INSTANCE = new UIMetricWriteElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.UIMetricsInterface.v1_0.UIMetricWriteElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once, at class load, so any mapper given MODULE through register already has the
        // deserializer.
        MODULE.addDeserializer(UIMetricWriteElement.class, INSTANCE);
    }

    private UIMetricWriteElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public UIMetricWriteElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Jackson calls this with the parser on the value's first token; nothing has been consumed
        // yet.
        JsonToken token = p.getCurrentToken();
        // A JSON null maps to a null element, which is why the method is marked @CheckForNull.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Without a leading "__type" field, the parser stays on the first field name or on
        // END_OBJECT, which is where deserializeFields must start. For example, "{}" goes straight
        // to END_OBJECT, and {"id":"a"} stops on "id". If input ends here, deserializeFields
        // throws on the null token.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the value of "__type"; a null token means the input was cut off after the
        // field name.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // Takes the token's text without checking that it is a string.
        String type = p.getText();
        // Steps past the type value onto the next field name or END_OBJECT, which is
        // deserializeFields' precondition.
        p.nextToken();
        // Only this exact full type name is accepted; any other tag throws
        // UnsupportedOperationException rather than a parse error.
        if ("Podcast.UIMetricsInterface.v1_0#UIMetricWriteElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public UIMetricWriteElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Properties missing from the JSON are never passed to a setter.
        UIMetricWriteElement value = new UIMetricWriteElement();
        // At the top of each pass, the parser sits on a FIELD_NAME or on END_OBJECT.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves to the first token of the value, where both the typed readers and skipChildren
            // must start.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Names match exactly and case-sensitively; if a name appears twice, the later value
            // overwrites the earlier one.
            if ("signalType".equals(fieldName)) {
                value.setSignalType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("metricsPreset".equals(fieldName)) {
                value.setMetricsPreset(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("contentSrc".equals(fieldName)) {
                value.setContentSrc(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("pageType".equals(fieldName)) {
                value.setPageType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("containerIndex".equals(fieldName)) {
                // containerIndex, entityPos, firstViewableIndex, lastViewableIndex and
                // numItemsAccessible are read as integers; the rest as strings.
                value.setContainerIndex(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("actionType".equals(fieldName)) {
                value.setActionType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("interactionType".equals(fieldName)) {
                value.setInteractionType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("detailPageItemIdType".equals(fieldName)) {
                value.setDetailPageItemIdType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("containerType".equals(fieldName)) {
                value.setContainerType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("contentName".equals(fieldName)) {
                value.setContentName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("entityId".equals(fieldName)) {
                value.setEntityId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("detailPageItemId".equals(fieldName)) {
                value.setDetailPageItemId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("entityType".equals(fieldName)) {
                value.setEntityType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("entityIdType".equals(fieldName)) {
                value.setEntityIdType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("entityPos".equals(fieldName)) {
                value.setEntityPos(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("refMarker".equals(fieldName)) {
                value.setRefMarker(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("firstViewableIndex".equals(fieldName)) {
                value.setFirstViewableIndex(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("lastViewableIndex".equals(fieldName)) {
                value.setLastViewableIndex(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("numItemsAccessible".equals(fieldName)) {
                value.setNumItemsAccessible(SimpleDeserializers.deserializeInteger(p, ctxt));
            } else if ("containerInstId".equals(fieldName)) {
                value.setContainerInstId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("id".equals(fieldName)) {
                value.setId(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // For an object or array, skipChildren moves to its matching end token; on a
                // scalar it leaves the parser where it is.
                p.skipChildren();
            }
            // Steps past the value's last token onto the next field name or END_OBJECT, so each
            // value reader must stop on the last token of its value.
            p.nextToken();
        }
        // Returns with the parser on the object's END_OBJECT, as Jackson expects from an object
        // deserializer.
        return value;
    }
}
