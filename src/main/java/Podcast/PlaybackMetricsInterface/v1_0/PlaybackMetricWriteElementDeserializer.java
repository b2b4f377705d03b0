/*
 * Converts JSON objects into PlaybackMetricWriteElement values for Jackson, using one shared
 * deserializer instance that a SimpleModule binds to that type. deserialize checks the opening
 * token, returns null for a JSON null, and accepts an optional leading "__type" field only if it
 * names this exact type. deserializeFields then walks the remaining name/value pairs, matches each
 * name against the element's properties, and hands the value to the SimpleDeserializers helper of
 * the matching kind. Fields may arrive in any order, unknown fields are skipped, and properties
 * missing from the input keep the value a newly constructed element holds.
 */
package Podcast.PlaybackMetricsInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlaybackMetricWriteElementDeserializer
    extends JsonDeserializer<PlaybackMetricWriteElement>
{

    /**
     * The one shared instance. The class has no instance fields, so the same object can serve
     * every mapper and every call.
     */
    public static final PlaybackMetricWriteElementDeserializer INSTANCE = new PlaybackMetricWriteElementDeserializer();
    /**
     * Carries the binding from PlaybackMetricWriteElement to INSTANCE. The module is named after
     * this class's fully qualified name, and its version is fixed at 1.0.0.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Must stay after both field declarations: static initializers run in textual order, so
        // INSTANCE and MODULE are both assigned by the time this runs and before any caller can
        // reach register.
        MODULE.addDeserializer(PlaybackMetricWriteElement.class, INSTANCE);
    }

    /**
     * Private, so no other code can build a second instance; callers go through INSTANCE or
     * register.
     */
    private PlaybackMetricWriteElementDeserializer() {

    }

    /**
     * Installs MODULE so the given mapper uses this deserializer for PlaybackMetricWriteElement;
     * call it before the mapper reads such values.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Jackson calls this with the parser on the value's first token. Example:
     * {"__type":"Podcast.PlaybackMetricsInterface.v1_0#PlaybackMetricWriteElement","mediaId":"m1"}
     * moves from START_OBJECT to FIELD_NAME "__type", then its string value, then FIELD_NAME
     * "mediaId". There deserializeFields takes over and returns an element with only mediaId set.
     */
    @Override
    @CheckForNull
    public PlaybackMetricWriteElement deserialize(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        // A JSON null yields a null result rather than an empty element, hence @CheckForNull.
        JsonToken current = parser.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        // Arrays, strings, numbers and booleans are all rejected here; only an object can become
        // an element.
        if (current!= JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got "+ current, parser.getTokenLocation());
        }
        // Steps past START_OBJECT. For an empty object {} this lands on END_OBJECT, so
        // deserializeFields skips its loop and returns a freshly constructed element.
        current = parser.nextToken();
        if (current!= JsonToken.FIELD_NAME) {
            return deserializeFields(parser, context);
        }
        // The tag is recognised only in first position. A "__type" that appears later falls to the
        // skip branch in deserializeFields and is ignored.
        if ("__type".equals(parser.getCurrentName())) {
            current = parser.nextToken();
            // Null here means the input ended right after the "__type" name.
            if (current == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // The tag value's text is compared with this type's qualified name below.
            String classType = parser.getText();
            // Moves past the tag value so deserializeFields starts on the next field name, or on
            // END_OBJECT when the tag was the only field.
            current = parser.nextToken();
            if ("Podcast.PlaybackMetricsInterface.v1_0#PlaybackMetricWriteElement".equals(classType)) {
                return INSTANCE.deserializeFields(parser, context);
            } else {
                // Any other tag value is refused with an unchecked UnsupportedOperationException,
                // not a JsonParseException.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ classType);
            }
        } else {
            // No tag: the parser is already on the first ordinary property name, which is where
            // deserializeFields must start.
            return deserializeFields(parser, context);
        }
    }

    /**
     * Fills a new element from the current object. Precondition: START_OBJECT is already consumed
     * and the parser sits on a FIELD_NAME or on the object's END_OBJECT; on return it sits on that
     * END_OBJECT. Each pass reads a name, advances to the value, stores or skips it, then advances
     * again. A name that appears twice calls its setter twice.
     */
    public PlaybackMetricWriteElement deserializeFields(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        PlaybackMetricWriteElement v = new PlaybackMetricWriteElement();
        while (parser.getCurrentToken()!= JsonToken.END_OBJECT) {
            // Any token other than a name here means malformed input. This is also where input
            // that ends mid-object shows up, because the current token is then null.
            if (parser.getCurrentToken()!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got "+ parser.getCurrentToken(), parser.getTokenLocation());
            }
            String currentName = parser.getCurrentName();
            // Advances to the value's first token, which is where the helper calls below expect
            // the parser to be.
            JsonToken current = parser.nextToken();
            if (current == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            // Names are matched exactly and case-sensitively. Each match picks a string, long,
            // integer, float or primitive-boolean helper, according to the property's kind.
            if ("playbackInstanceId".equals(currentName)) {
                v.setPlaybackInstanceId(SimpleDeserializers.deserializeString(parser, context));
            } else {
                if ("podcastEpisodeVariantId".equals(currentName)) {
                    v.setPodcastEpisodeVariantId(SimpleDeserializers.deserializeString(parser, context));
                } else {
                    if ("playbackSignalType".equals(currentName)) {
                        v.setPlaybackSignalType(SimpleDeserializers.deserializeString(parser, context));
                    } else {
                        if ("playbackRequestedAtTimestampMilliseconds".equals(currentName)) {
                            v.setPlaybackRequestedAtTimestampMilliseconds(SimpleDeserializers.deserializeLong(parser, context));
                        } else {
                            if ("rebufferCount".equals(currentName)) {
                                v.setRebufferCount(SimpleDeserializers.deserializeInteger(parser, context));
                            } else {
                                if ("rebufferDurationMilliseconds".equals(currentName)) {
                                    v.setRebufferDurationMilliseconds(SimpleDeserializers.deserializeLong(parser, context));
                                } else {
                                    if ("audioUri".equals(currentName)) {
                                        v.setAudioUri(SimpleDeserializers.deserializeString(parser, context));
                                    } else {
                                        if ("currentProgressMilliseconds".equals(currentName)) {
                                            v.setCurrentProgressMilliseconds(SimpleDeserializers.deserializeLong(parser, context));
                                        } else {
                                            if ("playbackStartOffsetMilliseconds".equals(currentName)) {
                                                v.setPlaybackStartOffsetMilliseconds(SimpleDeserializers.deserializeLong(parser, context));
                                            } else {
                                                if ("errorException".equals(currentName)) {
                                                    v.setErrorException(SimpleDeserializers.deserializeString(parser, context));
                                                } else {
                                                    if ("id".equals(currentName)) {
                                                        v.setId(SimpleDeserializers.deserializeString(parser, context));
                                                    } else {
                                                        if ("metricsPreset".equals(currentName)) {
                                                            v.setMetricsPreset(SimpleDeserializers.deserializeString(parser, context));
                                                        } else {
                                                            if ("playbackEngineType".equals(currentName)) {
                                                                v.setPlaybackEngineType(SimpleDeserializers.deserializeString(parser, context));
                                                            } else {
                                                                if ("selectionSourceSessionId".equals(currentName)) {
                                                                    v.setSelectionSourceSessionId(SimpleDeserializers.deserializeString(parser, context));
                                                                } else {
                                                                    if ("mediaId".equals(currentName)) {
                                                                        v.setMediaId(SimpleDeserializers.deserializeString(parser, context));
                                                                    } else {
                                                                        if ("podcastShowVariantId".equals(currentName)) {
                                                                            v.setPodcastShowVariantId(SimpleDeserializers.deserializeString(parser, context));
                                                                        } else {
                                                                            if ("initialPlaybackStartDelayMilliseconds".equals(currentName)) {
                                                                                v.setInitialPlaybackStartDelayMilliseconds(SimpleDeserializers.deserializeLong(parser, context));
                                                                            } else {
                                                                                if ("isMediaDownloaded".equals(currentName)) {
                                                                                    // isMediaDownloaded is the only property read with
                                                                                    // the primitive-boolean helper.
                                                                                    v.setIsMediaDownloaded(SimpleDeserializers.deserializePrimitiveBoolean(parser, context));
                                                                                } else {
                                                                                    if ("mediaSubTitle".equals(currentName)) {
                                                                                        v.setMediaSubTitle(SimpleDeserializers.deserializeString(parser, context));
                                                                                    } else {
                                                                                        if ("mediaTitle".equals(currentName)) {
                                                                                            v.setMediaTitle(SimpleDeserializers.deserializeString(parser, context));
                                                                                        } else {
                                                                                            if ("mediaCollectionType".equals(currentName)) {
                                                                                                v.setMediaCollectionType(SimpleDeserializers.deserializeString(parser, context));
                                                                                            } else {
                                                                                                if ("currentPlaybackSpeed".equals(currentName)) {
                                                                                                    // currentPlaybackSpeed is the only property read as
                                                                                                    // a float.
                                                                                                    v.setCurrentPlaybackSpeed(SimpleDeserializers.deserializeFloat(parser, context));
                                                                                                } else {
                                                                                                    if ("playbackStartedAtTimestampMilliseconds".equals(currentName)) {
                                                                                                        v.setPlaybackStartedAtTimestampMilliseconds(SimpleDeserializers.deserializeLong(parser, context));
                                                                                                    } else {
                                                                                                        if ("mediaCollectionId".equals(currentName)) {
                                                                                                            v.setMediaCollectionId(SimpleDeserializers.deserializeString(parser, context));
                                                                                                        } else {
                                                                                                            if ("pageType".equals(currentName)) {
                                                                                                                v.setPageType(SimpleDeserializers.deserializeString(parser, context));
                                                                                                            } else {
                                                                                                                // Unknown names land here. skipChildren jumps to the
                                                                                                                // matching end token when the value is an object or
                                                                                                                // array and does nothing for a scalar. Example:
                                                                                                                // "extra":{"a":[1,2]} leaves the parser on the
                                                                                                                // closing brace, so the nextToken below reaches the
                                                                                                                // next field name or END_OBJECT.
                                                                                                                parser.skipChildren();
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Steps off the value just handled. If the input ends here the current token becomes
            // null, and the next pass throws "Expected field name, got null".
            current = parser.nextToken();
        }
        // Properties absent from the input keep their constructor values.
        return v;
    }

}
