/*
 * Writes a UIMetricWriteElement as one flat JSON object. serialize writes a JSON null for a null
 * element; otherwise it wraps the output of serializeFields in braces. serializeFields writes
 * every property name in a fixed order and leaves each value to a SimpleSerializers helper for
 * strings or integers. It writes no "__type" field, so the deserializer reads this output through
 * its untyped path. MODULE carries INSTANCE, and register adds MODULE to a mapper.
 */
package Podcast.UIMetricsInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes UIMetricWriteElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class UIMetricWriteElementSerializer extends JsonSerializer<UIMetricWriteElement> {
    public static final UIMetricWriteElementSerializer INSTANCE = new UIMetricWriteElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.UIMetricsInterface.v1_0.UIMetricWriteElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Works because INSTANCE is declared above, and static initializers run in textual order.
        MODULE.addSerializer(UIMetricWriteElement.class, INSTANCE);
    }

    private UIMetricWriteElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull UIMetricWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Pairs with the deserializer, which turns a JSON null back into a null element.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // serialize is final, so only serializeFields can be changed in a subclass.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(UIMetricWriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every property name is written whatever its value, so the object always has the same 21
        // keys. Each name must match the string in the deserializer exactly; otherwise the
        // deserializer skips the field as unknown and the value is lost on a round trip.
        gen.writeFieldName("signalType");
        SimpleSerializers.serializeString(value.getSignalType(), gen, provider);
        gen.writeFieldName("metricsPreset");
        SimpleSerializers.serializeString(value.getMetricsPreset(), gen, provider);
        gen.writeFieldName("contentSrc");
        SimpleSerializers.serializeString(value.getContentSrc(), gen, provider);
        gen.writeFieldName("pageType");
        SimpleSerializers.serializeString(value.getPageType(), gen, provider);
        gen.writeFieldName("containerIndex");
        // These integer fields are the same five the deserializer reads with deserializeInteger; a
        // field's type must agree on both sides.
        SimpleSerializers.serializeInteger(value.getContainerIndex(), gen, provider);
        gen.writeFieldName("actionType");
        SimpleSerializers.serializeString(value.getActionType(), gen, provider);
        gen.writeFieldName("interactionType");
        SimpleSerializers.serializeString(value.getInteractionType(), gen, provider);
        gen.writeFieldName("detailPageItemIdType");
        SimpleSerializers.serializeString(value.getDetailPageItemIdType(), gen, provider);
        gen.writeFieldName("containerType");
        SimpleSerializers.serializeString(value.getContainerType(), gen, provider);
        gen.writeFieldName("contentName");
        SimpleSerializers.serializeString(value.getContentName(), gen, provider);
        gen.writeFieldName("entityId");
        SimpleSerializers.serializeString(value.getEntityId(), gen, provider);
        gen.writeFieldName("detailPageItemId");
        SimpleSerializers.serializeString(value.getDetailPageItemId(), gen, provider);
        gen.writeFieldName("entityType");
        SimpleSerializers.serializeString(value.getEntityType(), gen, provider);
        gen.writeFieldName("entityIdType");
        SimpleSerializers.serializeString(value.getEntityIdType(), gen, provider);
        gen.writeFieldName("entityPos");
        SimpleSerializers.serializeInteger(value.getEntityPos(), gen, provider);
        gen.writeFieldName("refMarker");
        SimpleSerializers.serializeString(value.getRefMarker(), gen, provider);
        gen.writeFieldName("firstViewableIndex");
        SimpleSerializers.serializeInteger(value.getFirstViewableIndex(), gen, provider);
        gen.writeFieldName("lastViewableIndex");
        SimpleSerializers.serializeInteger(value.getLastViewableIndex(), gen, provider);
        gen.writeFieldName("numItemsAccessible");
        SimpleSerializers.serializeInteger(value.getNumItemsAccessible(), gen, provider);
        gen.writeFieldName("containerInstId");
        SimpleSerializers.serializeString(value.getContainerInstId(), gen, provider);
        // The order here only fixes the output layout, because the deserializer accepts fields in
        // any order.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
    }
}
