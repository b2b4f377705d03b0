/*
 * Turns JSON into a Template or into one of its subtypes. deserialize expects the parser on the
 * value's first token, accepts null or an object, and advances to the object's first token; a
 * "__type" name there makes it read the tag and hand the rest of the object to the matching
 * subtype reader's deserializeFields, or to its own for the plain Template tag. Any other first
 * token sends the object straight to this class's deserializeFields, which loops over field names,
 * fills the five known fields through their own deserializers and sets each value on a fresh
 * Template.
 */
package BrabeNix.v1_0;

import Podcast.DownloadInterface.v1_0.DownloadsTemplateDeserializer;
import Podcast.FollowInterface.v1_0.FollowsTemplateDeserializer;
import Podcast.JumpBackInInterface.v1_0.JumpBackInTemplateDeserializer;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElementDeserializer;
import Podcast.SaveInterface.v1_0.SavesTemplateDeserializer;
import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplateDeserializer;
import Podcast.Touch.AlertTemplateInterface.v1_0.StackedButtonsAlertTemplateDeserializer;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardNowPlayingTemplateDeserializer;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateDeserializer;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.CompactDetailTemplateDeserializer;
import Podcast.Touch.DefaultTemplateInterface.v1_0.DefaultTemplateDeserializer;
import Podcast.Touch.EpisodeRowTemplateInterface.v1_0.EpisodeRowTemplateDeserializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplateDeserializer;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeTemplateDeserializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalRowTemplateDeserializer;
import Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplateDeserializer;
import Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplateDeserializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCCategoriesTemplateDeserializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEpisodesTemplateDeserializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCPodcastsTemplateDeserializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateDeserializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.PodcastDetailTemplateDeserializer;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalGridTemplateDeserializer;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowTemplateDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;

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

/**
 * Reads Template from a JSON object, the reading side of TemplateSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class TemplateDeserializer extends JsonDeserializer<Template> {
    /**
     * One shared object; the private constructor below means no other instance is created outside
     * this class.
     */
    public static final TemplateDeserializer INSTANCE = new TemplateDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("BrabeNix.v1_0.TemplateDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Binds INSTANCE to Template.class inside MODULE once, when the class loads; INSTANCE is
        // declared above, so it is already set here.
        MODULE.addDeserializer(Template.class, INSTANCE);
    }

    private TemplateDeserializer() {
    }

    /**
     * A mapper only uses this reader for Template after the module has been registered on it.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public Template deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Jackson calls deserialize with the parser already on the value's first token, and this
        // method reads that token before advancing.
        JsonToken token = p.getCurrentToken();
        // JSON null gives a Java null without touching any further tokens.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        // Arrays, strings and other scalars are rejected, e.g. the message "Expected start of
        // object, got VALUE_STRING".
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Advances to the first token inside the object. Three cases go straight to
        // deserializeFields: an empty object {} whose next token is END_OBJECT, giving a Template
        // with every field null; a first field with any other name; and a "__type" field that is
        // not first, which is then treated as an unknown field.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the tag's value; a null token means the input ended right after the "__type"
        // name.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // getText returns the value's text, and the comparisons below are exact and
        // case-sensitive; a number or other non-string value is matched by its text form.
        String type = p.getText();
        // Steps past the tag value so the parser rests on the next field name or on END_OBJECT,
        // the position this class's deserializeFields expects and the one given to each subtype
        // reader below.
        p.nextToken();
        // Example: {"__type":"BrabeNix.v1_0#Template","launchMode":"x"} arrives here with the
        // parser on the "launchMode" name; deserializeFields reads it and stops on the closing
        // brace.
        if ("BrabeNix.v1_0#Template".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Each remaining tag is a package name, '#', then a class name; the matching subtype
        // reader builds the object from the fields that follow, and its result is returned as a
        // Template.
        if ("Podcast.DownloadInterface.v1_0#DownloadsTemplate".equals(type)) {
            return DownloadsTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.FollowInterface.v1_0#FollowsTemplate".equals(type)) {
            return FollowsTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.JumpBackInInterface.v1_0#JumpBackInTemplate".equals(type)) {
            return JumpBackInTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.SaveInterface.v1_0#SavesTemplate".equals(type)) {
            return SavesTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.AlertTemplateInterface.v1_0#AlertTemplate".equals(type)) {
            return AlertTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.AlertTemplateInterface.v1_0#StackedButtonsAlertTemplate".equals(type)) {
            return StackedButtonsAlertTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#CardNowPlayingTemplate".equals(type)) {
            return CardNowPlayingTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.ChromeTemplateInterface.v1_0#ChromeTemplate".equals(type)) {
            return ChromeTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.CompactDetailTemplateInterface.v1_0#CompactDetailTemplate".equals(type)) {
            return CompactDetailTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.DefaultTemplateInterface.v1_0#DefaultTemplate".equals(type)) {
            return DefaultTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.EpisodeRowTemplateInterface.v1_0#EpisodeRowTemplate".equals(type)) {
            return EpisodeRowTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.GalleryTemplateInterface.v1_0#GalleryTemplate".equals(type)) {
            return GalleryTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // Gallery templates of v1_0 and v2_0 share a simple class name, so the v2_0 reader is
        // written fully qualified; the two tags differ only in the version part.
        if ("Podcast.Touch.GalleryTemplateInterface.v2_0#GalleryTemplate".equals(type)) {
            return Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.HomeTemplateInterface.v1_0#HomeTemplate".equals(type)) {
            return HomeTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#HorizontalRowTemplate".equals(type)) {
            return HorizontalRowTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.LatestTemplateInterface.v2_0#LatestTemplate".equals(type)) {
            return LatestTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.NowPlayingTemplateInterface.v1_0#NowPlayingTemplate".equals(type)) {
            return NowPlayingTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PTCTemplateInterface.v1_0#PTCCategoriesTemplate".equals(type)) {
            return PTCCategoriesTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PTCTemplateInterface.v1_0#PTCEpisodesTemplate".equals(type)) {
            return PTCEpisodesTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PTCTemplateInterface.v1_0#PTCPodcastsTemplate".equals(type)) {
            return PTCPodcastsTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PTCTemplateInterface.v1_0#PTCTemplate".equals(type)) {
            return PTCTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#PodcastDetailTemplate".equals(type)) {
            return PodcastDetailTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // Same split as the Gallery case: the v2_0 reader is imported, the v3_0 one is named in
        // full, and the tags differ only by version.
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#PodcastDetailTemplate".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.PodcastDetailTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.VerticalGridTemplateInterface.v1_0#VerticalGridTemplate".equals(type)) {
            return VerticalGridTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.VisualRowTemplateInterface.v1_0#VisualRowTemplate".equals(type)) {
            return VisualRowTemplateDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // An unmatched tag stops reading with the parser still inside the object; for a tag
        // "Foo#Bar" the message ends in "Foo#Bar".
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public Template deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // A field missing from the JSON leaves its value null on this new object.
        Template value = new Template();
        // Starts on a FIELD_NAME or END_OBJECT; if the input ends inside the object the current
        // token becomes null, is not a field name, and the check below throws.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            // The name is read before advancing, because nextToken moves the current token on to
            // the value.
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A field repeated in the JSON is read each time, and since each setter overwrites,
            // the last value wins.
            if ("launchMode".equals(fieldName)) {
                value.setLaunchMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("latencyMetricElement".equals(fieldName)) {
                value.setLatencyMetricElement(LatencyMetricElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onCreated".equals(fieldName)) {
                // All three Method lists are read by the same MethodsDeserializer, so their JSON
                // form is identical.
                value.setOnCreated(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onBound".equals(fieldName)) {
                value.setOnBound(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onViewed".equals(fieldName)) {
                value.setOnViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // skipChildren moves past an object or array value to its closing token and leaves
                // a scalar where it is, so the nextToken below lands just after the whole value.
                p.skipChildren();
            }
            // Moves to the next field name or to the closing END_OBJECT; each field reader above
            // has to end on the last token of its value, as skipChildren does.
            p.nextToken();
        }
        return value;
    }
}
