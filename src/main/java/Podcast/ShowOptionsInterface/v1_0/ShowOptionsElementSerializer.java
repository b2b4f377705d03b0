/*
 * Writes a ShowOptionsElement as one JSON object. It emits the nine fields in a fixed order under
 * the same names the deserializer reads, and delegates each value to the matching nested
 * serializer, to MethodsSerializer, or to SimpleSerializers for strings. MODULE binds the single
 * INSTANCE to the type, and register installs that module on an ObjectMapper.
 */
package Podcast.ShowOptionsInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.MethodsSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class ShowOptionsElementSerializer extends JsonSerializer< ShowOptionsElement > {

    public static final ShowOptionsElementSerializer INSTANCE = new ShowOptionsElementSerializer();

    public static final SimpleModule MODULE =
        new SimpleModule(
            "Podcast.ShowOptionsInterface.v1_0.ShowOptionsElementSerializer",
            new Version(1, 0, 0, null, null, null)
        );

    static {
        MODULE.addSerializer(ShowOptionsElement.class, INSTANCE);
    }

    private ShowOptionsElementSerializer() {}

    public static void register(ObjectMapper input) {
        input.registerModule(MODULE);
    }

    /**
     * Null input is written as JSON null. Otherwise the fields are wrapped in a single start and
     * end object pair.
     */
    @Override
    public final void serialize(
        @CheckForNull ShowOptionsElement input, JsonGenerator generator, SerializerProvider provider
    ) throws IOException {
        if ((input == null)) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            serializeFields(input, generator, provider);
            generator.writeEndObject();
        }
    }

    /**
     * Expects the generator to be inside an open object and input to be non-null. Every field name
     * is written even when its value is null, so each value serializer must also write something
     * for null. No "__type" tag is written.
     */
    public void serializeFields(ShowOptionsElement input, JsonGenerator generator, SerializerProvider provider)
        throws IOException
    {
        generator.writeFieldName("onShowOptionsShow");
        // One typed reference is used for both Method lists.
        JsonSerializer< List< Method > > serializer = MethodsSerializer.INSTANCE;
        serializer.serialize(input.getOnShowOptionsShow(), generator, provider);
        generator.writeFieldName("playPodcast");
        PlayPodcastElementSerializer.INSTANCE.serialize(input.getPlayPodcast(), generator, provider);
        generator.writeFieldName("share");
        ShareElementSerializer.INSTANCE.serialize(input.getShare(), generator, provider);
        generator.writeFieldName("subtitle");
        SimpleSerializers.serializeString(input.getSubtitle(), generator, provider);
        generator.writeFieldName("title");
        SimpleSerializers.serializeString(input.getTitle(), generator, provider);
        generator.writeFieldName("follow");
        FollowElementSerializer.INSTANCE.serialize(input.getFollow(), generator, provider);
        generator.writeFieldName("carPreset");
        CarPresetElementSerializer.INSTANCE.serialize(input.getCarPreset(), generator, provider);
        generator.writeFieldName("image");
        SimpleSerializers.serializeString(input.getImage(), generator, provider);
        generator.writeFieldName("onShowOptionsDismiss");
        serializer.serialize(input.getOnShowOptionsDismiss(), generator, provider);
    }
}
