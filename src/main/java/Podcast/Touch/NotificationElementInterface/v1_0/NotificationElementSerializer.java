package Podcast.Touch.NotificationElementInterface.v1_0;

import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElementSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes NotificationElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class NotificationElementSerializer extends JsonSerializer<NotificationElement> {
    public static final NotificationElementSerializer INSTANCE = new NotificationElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.NotificationElementInterface.v1_0.NotificationElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(NotificationElement.class, INSTANCE);
    }

    private NotificationElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull NotificationElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        if (value instanceof RibbonNotificationElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.RibbonNotificationElementInterface.v1_0#RibbonNotificationElement");
            RibbonNotificationElementSerializer.INSTANCE.serializeFields((RibbonNotificationElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(NotificationElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
    }
}
