/*
 * Writes a NextCardMethod as a JSON object through Jackson, with "queue" serialized by
 * QueueSerializer and "forced" written by SimpleSerializers.serializeBoolean, and exposes this as
 * a module that an ObjectMapper can register. A null value becomes JSON null, and the key names
 * match those that NextCardMethodDeserializer reads.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import ZalleDor.v1_0.QueueSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class NextCardMethodSerializer
    extends JsonSerializer<NextCardMethod>
 {
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethodSerializer", new Version(1, 0, 0, null, null, null));
    public static final NextCardMethodSerializer INSTANCE = new NextCardMethodSerializer();

    static {
        MODULE.addSerializer(NextCardMethod.class, INSTANCE);
    }

    private NextCardMethodSerializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    public final void serialize(@CheckForNull NextCardMethod value, JsonGenerator generator, SerializerProvider provider)
        throws IOException
    {
        if (value == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            serializeFields(value, generator, provider);
            generator.writeEndObject();
        }
    }

    /**
     * Both keys are written on every call, whatever they hold, so the output always has exactly
     * these two fields. Callers other than serialize must open and close the object themselves.
     */
    public void serializeFields(NextCardMethod obj, JsonGenerator __generator, SerializerProvider __provider)
        throws IOException
    {
        __generator.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(obj.getQueue(), __generator, __provider);
        __generator.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(obj.isForced(), __generator, __provider);
    }

}
