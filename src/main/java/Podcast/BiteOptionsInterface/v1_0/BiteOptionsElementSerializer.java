/*
 * Writes a BiteOptionsElement as a JSON object through Jackson's streaming generator, with a
 * shared INSTANCE bundled into MODULE for registration on an ObjectMapper. serialize handles null
 * and the surrounding braces. serializeFields writes the nine fields under the same names the
 * deserializer reads, handing nested elements to their own serializers.
 */
package Podcast.BiteOptionsInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class BiteOptionsElementSerializer
    extends JsonSerializer<BiteOptionsElement>
{

    /**
     * Declared before MODULE and the static block, so it is non-null when the block adds it to the
     * module.
     */
    public final static BiteOptionsElementSerializer INSTANCE = new BiteOptionsElementSerializer();
    public final static SimpleModule MODULE = new SimpleModule("Podcast.BiteOptionsInterface.v1_0.BiteOptionsElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(BiteOptionsElement.class, INSTANCE);
    }

    private BiteOptionsElementSerializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull BiteOptionsElement value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
        throws IOException
    {
        // A null value becomes a JSON null; otherwise the fields are wrapped in a single object.
        if (value == null) {
            jsonGenerator.writeNull();
        } else {
            jsonGenerator.writeStartObject();
            serializeFields(value, jsonGenerator, serializerProvider);
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * Writes only name and value pairs, never the braces, so it must be called inside an object
     * the caller has already opened. All nine fields are written every time: a null value is
     * passed on to that field's serializer rather than left out. No "__type" tag is written.
     */
    public void serializeFields(BiteOptionsElement value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
        throws IOException
    {
        // Each field name goes out before its value, since the generator needs a name before every
        // value inside an object.
        jsonGenerator.writeFieldName("saveEpisode");
        SaveElementSerializer.INSTANCE.serialize(value.getSaveEpisode(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("followShow");
        FollowElementSerializer.INSTANCE.serialize(value.getFollowShow(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("goToEpisode");
        GoToEpisodeElementSerializer.INSTANCE.serialize(value.getGoToEpisode(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("playNextBite");
        PlayNextBiteElementSerializer.INSTANCE.serialize(value.getPlayNextBite(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("playBite");
        PlayBiteElementSerializer.INSTANCE.serialize(value.getPlayBite(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("goToPodcast");
        GoToPodcastElementSerializer.INSTANCE.serialize(value.getGoToPodcast(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("subTitle");
        SimpleSerializers.serializeString(value.getSubTitle(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), jsonGenerator, serializerProvider);
        jsonGenerator.writeFieldName("title");
        SimpleSerializers.serializeString(value.getTitle(), jsonGenerator, serializerProvider);
    }

}
