/*
 * Writes any PlaybackElement as a JSON object tagged with its concrete type, so
 * PlaybackElementDeserializer can read it back as the right subtype. serialize tests the runtime
 * class against a fixed list of subtypes. On the first match it opens the object, writes "__type"
 * with the qualified type name as the first field, and hands the rest to that subtype serializer's
 * serializeFields. It then closes the object and returns. A null element becomes a JSON null, and
 * a value that matches no listed subtype falls through to serializeFields here, which throws.
 */
package Podcast.MelviVo.v1_0;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlaybackElementSerializer
    extends JsonSerializer<PlaybackElement>
{
    /**
     * Single shared instance used by MODULE; the private constructor prevents any other.
     */
    public static final PlaybackElementSerializer INSTANCE = new PlaybackElementSerializer();
    public static final SimpleModule MODULE =
        new SimpleModule("Podcast.MelviVo.v1_0.PlaybackElementSerializer",
                         new Version(1, 0, 0, null, null, null));

    static {
        // Static initialisers run in textual order, so INSTANCE and MODULE both exist when this
        // runs.
        MODULE.addSerializer(PlaybackElement.class, INSTANCE);
    }

    private PlaybackElementSerializer()
    {
    }

    public static void register(ObjectMapper om)
    {
        om.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PlaybackElement value,
                                JsonGenerator jgen,
                                SerializerProvider provider)
        throws IOException
    {
        if (value != null) {
            // Checks run top to bottom, and the first instanceof match returns. A new subtype that
            // extends another listed subtype must therefore be checked before its parent, or it
            // would be written under the parent's tag and fields.
            if (value instanceof PlayQueueElement) {
                jgen.writeStartObject();
                // The tag is written before any data field because the deserializers recognise
                // "__type" only as the first field of the object. Example: a PlayQueueElement with
                // queueId "q1" and currentEntityReferenceId "e2" comes out as
                // {"__type":"Podcast.MelviVo.v1_0#PlayQueueElement","queueId":"q1","currentEntityReferenceId":"e2"}.
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#PlayQueueElement");
                // Uses the subtype's field writer rather than its serialize method, since
                // serialize would open a second object and leave out the tag.
                PlayQueueElementSerializer.INSTANCE.serializeFields(((PlayQueueElement) value),
                                                                    jgen,
                                                                    provider);
                jgen.writeEndObject();
                // Returning here stops the later checks and the fallback from also running for the
                // same value.
                return;
            }
            if (value instanceof MediaEventsElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#MediaEventsElement");
                MediaEventsElementSerializer.INSTANCE.serializeFields(((MediaEventsElement) value),
                                                                      jgen,
                                                                      provider);
                jgen.writeEndObject();
                return;
            }
            // Each remaining branch follows the same steps: open, tag, fields, close, return. Only
            // the tag string and the delegated serializer differ, and each tag must equal the name
            // PlaybackElementDeserializer tests for that subtype.
            if (value instanceof EMPMediaMetadataElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#EMPMediaMetadataElement");
                EMPMediaMetadataElementSerializer.INSTANCE.serializeFields(((EMPMediaMetadataElement) value),
                                                                           jgen,
                                                                           provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof MediaControlsElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#MediaControlsElement");
                MediaControlsElementSerializer.INSTANCE.serializeFields(((MediaControlsElement) value),
                                                                        jgen,
                                                                        provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof SleepTimerElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#SleepTimerElement");
                SleepTimerElementSerializer.INSTANCE.serializeFields(((SleepTimerElement) value),
                                                                     jgen,
                                                                     provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof MediaMetadataElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#MediaMetadataElement");
                MediaMetadataElementSerializer.INSTANCE.serializeFields(((MediaMetadataElement) value),
                                                                        jgen,
                                                                        provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof PlaybackSpeedElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#PlaybackSpeedElement");
                PlaybackSpeedElementSerializer.INSTANCE.serializeFields(((PlaybackSpeedElement) value),
                                                                        jgen,
                                                                        provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof MediaActionsElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#MediaActionsElement");
                MediaActionsElementSerializer.INSTANCE.serializeFields(((MediaActionsElement) value),
                                                                       jgen,
                                                                       provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof RewindElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#RewindElement");
                RewindElementSerializer.INSTANCE.serializeFields(((RewindElement) value),
                                                                 jgen,
                                                                 provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof PlayPauseElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#PlayPauseElement");
                PlayPauseElementSerializer.INSTANCE.serializeFields(((PlayPauseElement) value),
                                                                    jgen,
                                                                    provider);
                jgen.writeEndObject();
                return;
            }
            if (value instanceof FastForwardElement) {
                jgen.writeStartObject();
                jgen.writeFieldName("__type");
                jgen.writeString("Podcast.MelviVo.v1_0#FastForwardElement");
                FastForwardElementSerializer.INSTANCE.serializeFields(((FastForwardElement) value),
                                                                      jgen,
                                                                      provider);
                jgen.writeEndObject();
                return;
            }

            // Reached only by a non-null value of none of the listed types, and serializeFields
            // below throws UnsupportedOperationException for it.
            jgen.writeStartObject();
            serializeFields(value, jgen, provider);
            jgen.writeEndObject();
        } else {
            // A null element is written as a JSON null.
            jgen.writeNull();
        }
    }

    public void serializeFields(PlaybackElement value,
                                JsonGenerator jgen,
                                SerializerProvider provider)
        throws IOException
    {
        // Always throws; only the subtype serializers write fields.
        throw new UnsupportedOperationException("Serialization for abstract type "+
                                                "not supported");
    }
}
