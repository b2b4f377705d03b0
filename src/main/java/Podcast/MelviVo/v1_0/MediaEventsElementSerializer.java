/*
 * Writes a MediaEventsElement as a JSON object whose eighteen keys each hold a value written by
 * MethodsSerializer. serialize handles null and the object braces, and serializeFields emits the
 * keys in one fixed order; the static block puts INSTANCE into MODULE, which register adds to an
 * ObjectMapper. No "__type" key is written, so the matching reader in this package takes its
 * untagged path.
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

/**
 * Writes MediaEventsElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class MediaEventsElementSerializer extends JsonSerializer<MediaEventsElement> {
    /**
     * Must be declared before the static block that adds it to MODULE, since static fields and
     * blocks initialize in textual order.
     */
    public static final MediaEventsElementSerializer INSTANCE = new MediaEventsElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.MediaEventsElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(MediaEventsElement.class, INSTANCE);
    }

    private MediaEventsElementSerializer() {
    }

    /**
     * Adds MODULE so the mapper writes every MediaEventsElement through INSTANCE.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    /**
     * Declared final, so no subclass can change the null handling or the braces placed around
     * serializeFields.
     */
    @Override
    public final void serialize(@CheckForNull MediaEventsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            // A null element becomes the JSON literal null, with no braces.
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
    public void serializeFields(MediaEventsElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Every key is written on each call, even when its getter returns null; the value is
        // passed on as-is and MethodsSerializer decides how it appears. The order is fixed,
        // onPreScrubbed first and onError last, and matches the order the reader checks keys in,
        // though the reader accepts any order.
        gen.writeFieldName("onPreScrubbed");
        MethodsSerializer.INSTANCE.serialize(value.getOnPreScrubbed(), gen, provider);
        gen.writeFieldName("onScrubbed");
        MethodsSerializer.INSTANCE.serialize(value.getOnScrubbed(), gen, provider);
        gen.writeFieldName("onFastForward");
        MethodsSerializer.INSTANCE.serialize(value.getOnFastForward(), gen, provider);
        gen.writeFieldName("onRewind");
        MethodsSerializer.INSTANCE.serialize(value.getOnRewind(), gen, provider);
        gen.writeFieldName("onSleepTimerElapsed");
        MethodsSerializer.INSTANCE.serialize(value.getOnSleepTimerElapsed(), gen, provider);
        gen.writeFieldName("onPostScrubbed");
        MethodsSerializer.INSTANCE.serialize(value.getOnPostScrubbed(), gen, provider);
        gen.writeFieldName("onCompletedThresholdElapsed");
        MethodsSerializer.INSTANCE.serialize(value.getOnCompletedThresholdElapsed(), gen, provider);
        gen.writeFieldName("onStarted");
        MethodsSerializer.INSTANCE.serialize(value.getOnStarted(), gen, provider);
        gen.writeFieldName("onRebuffered");
        MethodsSerializer.INSTANCE.serialize(value.getOnRebuffered(), gen, provider);
        gen.writeFieldName("onResumed");
        MethodsSerializer.INSTANCE.serialize(value.getOnResumed(), gen, provider);
        gen.writeFieldName("onPaused");
        MethodsSerializer.INSTANCE.serialize(value.getOnPaused(), gen, provider);
        gen.writeFieldName("onStopped");
        MethodsSerializer.INSTANCE.serialize(value.getOnStopped(), gen, provider);
        gen.writeFieldName("onSleepTimerSet");
        MethodsSerializer.INSTANCE.serialize(value.getOnSleepTimerSet(), gen, provider);
        gen.writeFieldName("onFinished");
        MethodsSerializer.INSTANCE.serialize(value.getOnFinished(), gen, provider);
        gen.writeFieldName("onPlaybackSpeedModified");
        MethodsSerializer.INSTANCE.serialize(value.getOnPlaybackSpeedModified(), gen, provider);
        gen.writeFieldName("onWriteFrequencyReached");
        MethodsSerializer.INSTANCE.serialize(value.getOnWriteFrequencyReached(), gen, provider);
        gen.writeFieldName("onWriteAndReportFrequencyReached");
        MethodsSerializer.INSTANCE.serialize(value.getOnWriteAndReportFrequencyReached(), gen, provider);
        gen.writeFieldName("onError");
        MethodsSerializer.INSTANCE.serialize(value.getOnError(), gen, provider);
    }
}
