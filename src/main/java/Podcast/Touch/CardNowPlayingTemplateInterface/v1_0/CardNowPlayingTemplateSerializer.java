/*
 * Turns a CardNowPlayingTemplate into a JSON object through Jackson, and wraps that writer in a
 * module so an ObjectMapper can use it. serialize handles the null case and the object braces,
 * then serializeFields writes ten named fields in a fixed order. Each value goes to a per-type
 * helper: nested elements and card lists go to their serializers' INSTANCE singletons, the five
 * callback lists go to MethodsSerializer, and the scalars go to SimpleSerializers.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementSerializer;

import ZalleDor.v1_0.MethodsSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class CardNowPlayingTemplateSerializer extends JsonSerializer<CardNowPlayingTemplate> {
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplateSerializer", new Version(1, 0, 0, null, null, null));
    /**
     * INSTANCE is declared after MODULE and before the static block, and static initializers run
     * in textual order, so the block sees the finished singleton. Moving the block above this line
     * would register null.
     */
    public static final CardNowPlayingTemplateSerializer INSTANCE = new CardNowPlayingTemplateSerializer();

    static {
        MODULE.addSerializer(CardNowPlayingTemplate.class, INSTANCE);
    }

    private CardNowPlayingTemplateSerializer() {}

    /**
     * After this call the mapper uses INSTANCE for CardNowPlayingTemplate values.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    public final void serialize(@CheckForNull CardNowPlayingTemplate value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        // A null template is written as a JSON null rather than an empty object, so the enclosing
        // field still gets a value.
        if (value == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartObject();
        serializeFields(value, generator, provider);
        generator.writeEndObject();
    }

    /**
     * Every key is written whatever its value, so the output always carries all ten keys in this
     * order, and each delegate decides how a null inside is rendered. No "__type" key is written.
     * Callers other than serialize must supply the braces.
     */
    public void serializeFields(CardNowPlayingTemplate obj, JsonGenerator __generator, SerializerProvider __provider) throws IOException {
        __generator.writeFieldName("onEndOfList");
        MethodsSerializer.INSTANCE.serialize(obj.getOnEndOfList(), __generator, __provider);
        __generator.writeFieldName("latencyMetricElement");
        LatencyMetricElementSerializer.INSTANCE.serialize(obj.getLatencyMetricElement(), __generator, __provider);
        __generator.writeFieldName("cacheSeconds");
        SimpleSerializers.serializeLong(obj.getCacheSeconds(), __generator, __provider);
        __generator.writeFieldName("cards");
        CardElementsSerializer.INSTANCE.serialize(obj.getCards(), __generator, __provider);
        __generator.writeFieldName("onCreated");
        MethodsSerializer.INSTANCE.serialize(obj.getOnCreated(), __generator, __provider);
        __generator.writeFieldName("onViewed");
        MethodsSerializer.INSTANCE.serialize(obj.getOnViewed(), __generator, __provider);
        __generator.writeFieldName("launchMode");
        SimpleSerializers.serializeString(obj.getLaunchMode(), __generator, __provider);
        __generator.writeFieldName("pageType");
        SimpleSerializers.serializeString(obj.getPageType(), __generator, __provider);
        __generator.writeFieldName("onBound");
        MethodsSerializer.INSTANCE.serialize(obj.getOnBound(), __generator, __provider);
        __generator.writeFieldName("onDismissed");
        MethodsSerializer.INSTANCE.serialize(obj.getOnDismissed(), __generator, __provider);
    }
}
