/*
 * Turns a RefinementBarElement into a JSON object with eight keys in a fixed order. Each value
 * goes to a shared serializer: the string helper for the two names, MethodsSerializer for the two
 * handler lists, the checkbox serializer for sorting and season options, and the toggle serializer
 * for the two filters. serialize writes JSON null for a null element; otherwise it wraps
 * serializeFields in the object's start and end. MODULE carries INSTANCE so that register can
 * attach it to an ObjectMapper.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElementSerializer;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElementSerializer;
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

/**
 * Writes RefinementBarElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class RefinementBarElementSerializer extends JsonSerializer<RefinementBarElement> {
    public static final RefinementBarElementSerializer INSTANCE = new RefinementBarElementSerializer();
    /**
     * The static block below runs after both fields are assigned, so the module always receives a
     * non-null INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementBarElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(RefinementBarElement.class, INSTANCE);
    }

    private RefinementBarElementSerializer() {
    }

    /**
     * After this call the mapper uses INSTANCE whenever it meets a RefinementBarElement value.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull RefinementBarElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes a bare JSON null rather than an empty object.
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(RefinementBarElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All eight names are written on every call, so the output always carries every key in
        // this order; how a null value inside is written is left to the delegated serializer.
        gen.writeFieldName("clientStateName");
        SimpleSerializers.serializeString(value.getClientStateName(), gen, provider);
        gen.writeFieldName("podcastId");
        SimpleSerializers.serializeString(value.getPodcastId(), gen, provider);
        gen.writeFieldName("onChangeWithDownloadFilter");
        // Both handler fields go through the same MethodsSerializer, so they share one JSON shape.
        MethodsSerializer.INSTANCE.serialize(value.getOnChangeWithDownloadFilter(), gen, provider);
        gen.writeFieldName("onChange");
        MethodsSerializer.INSTANCE.serialize(value.getOnChange(), gen, provider);
        gen.writeFieldName("sortingOptions");
        // Sorting and season options share the checkbox serializer, while the download and
        // unplayed filters below share the toggle serializer.
        CheckBoxRefinementOptionElementSerializer.INSTANCE.serialize(value.getSortingOptions(), gen, provider);
        gen.writeFieldName("downloadFilter");
        ToggleRefinementOptionElementSerializer.INSTANCE.serialize(value.getDownloadFilter(), gen, provider);
        gen.writeFieldName("unplayedFilter");
        ToggleRefinementOptionElementSerializer.INSTANCE.serialize(value.getUnplayedFilter(), gen, provider);
        gen.writeFieldName("seasonOptions");
        CheckBoxRefinementOptionElementSerializer.INSTANCE.serialize(value.getSeasonOptions(), gen, provider);
    }
}
