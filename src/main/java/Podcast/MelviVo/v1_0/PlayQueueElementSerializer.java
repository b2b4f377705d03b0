/*
 * Writes a PlayQueueElement as a JSON object holding queueId and currentEntityReferenceId, or as a
 * JSON null for a null element. serialize puts the object braces around serializeFields.
 * serializeFields is public so PlaybackElementSerializer can write its "__type" tag first and then
 * reuse the same field writing inside one object.
 */
package Podcast.MelviVo.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlayQueueElementSerializer
    extends JsonSerializer<PlayQueueElement>
{
    public static final PlayQueueElementSerializer INSTANCE = new PlayQueueElementSerializer();
    public static final SimpleModule MODULE =
        new SimpleModule("Podcast.MelviVo.v1_0.PlayQueueElementSerializer",
                         new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in textual order, so this block must come after INSTANCE and
        // MODULE are set.
        MODULE.addSerializer(PlayQueueElement.class, INSTANCE);
    }

    private PlayQueueElementSerializer()
    {
    }

    public static void register(ObjectMapper om)
    {
        om.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PlayQueueElement value,
                                JsonGenerator jgen,
                                SerializerProvider provider)
        throws IOException
    {
        // No "__type" tag is written here; PlayQueueElementDeserializer accepts the object anyway
        // because the tag is optional there.
        if (value != null) {
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        } else {
            jgen.writeNull();
        }
    }

    public void serializeFields(PlayQueueElement value,
                                JsonGenerator jgen,
                                SerializerProvider provider)
        throws IOException
    {
        // Both keys are always written, in this order, whatever their values. The value must be
        // non-null, since its getters are called directly.
        jgen.writeFieldName("queueId");
        SimpleSerializers.serializeString(value.getQueueId(), jgen, provider);
        jgen.writeFieldName("currentEntityReferenceId");
        SimpleSerializers.serializeString(value.getCurrentEntityReferenceId(), jgen, provider);
    }
}
