/*
 * Writes a PlaybackSpeedElement as a JSON object with a single "onItemSelected" field, or as JSON
 * null for a null element. serializeFields is public so PlaybackElementSerializer can write its
 * "__type" tag first and then reuse it inside the same object.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.MethodsSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlaybackSpeedElementSerializer
    extends JsonSerializer<PlaybackSpeedElement>
{
    public static final PlaybackSpeedElementSerializer INSTANCE = new PlaybackSpeedElementSerializer();
    public static final SimpleModule MODULE =
        new SimpleModule("Podcast.MelviVo.v1_0.PlaybackSpeedElementSerializer",
                         new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in textual order, so INSTANCE and MODULE are both set here.
        MODULE.addSerializer(PlaybackSpeedElement.class, INSTANCE);
    }

    private PlaybackSpeedElementSerializer()
    {
    }

    public static void register(ObjectMapper om)
    {
        om.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PlaybackSpeedElement value,
                                JsonGenerator jgen,
                                SerializerProvider provider)
        throws IOException
    {
        // No "__type" tag is written; the matching deserializer accepts untagged objects.
        if (value != null) {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        } else {
            jgen.writeNull();
        }
    }

    public void serializeFields(PlaybackSpeedElement value,
                                JsonGenerator jgen,
                                SerializerProvider provider)
        throws IOException
    {
        // The key is always written. The value goes straight to MethodsSerializer.INSTANCE, which
        // receives it even when it is null.
        jgen.writeFieldName("onItemSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnItemSelected(), jgen, provider);
    }
}
