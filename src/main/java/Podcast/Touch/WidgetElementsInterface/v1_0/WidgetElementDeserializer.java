/*
 * Turns a JSON object into a WidgetElement by reading a leading "__type" field and handing the
 * rest of the object to the deserializer for the named concrete type. deserialize first checks the
 * current token, then consumes the tag and its value and advances once more, and only then
 * delegates, so each per-type deserializeFields gets a parser that is already past the tag. The
 * singleton INSTANCE is wrapped in MODULE, and register adds MODULE to an ObjectMapper so the
 * mapper uses this dispatch whenever it builds a WidgetElement. An object with no leading tag, or
 * one tagged with the base type's own name, reaches the base deserializeFields, which throws.
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElementDeserializer;
import Podcast.Touch.DescriptiveShowcaseElement.v1_0.DescriptiveShowcaseElementDeserializer;
import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElementDeserializer;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElementDeserializer;
import Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElementDeserializer;
import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElementDeserializer;
import Podcast.Touch.FeaturedCarouselElementInterface.v1_0.FeaturedCarouselElementDeserializer;
import Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElementDeserializer;
import Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElementDeserializer;
import Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElementDeserializer;
import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElementDeserializer;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElementDeserializer;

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
 * Holds no fields, so one instance keeps no state between calls and can be shared.
 */
public class WidgetElementDeserializer extends JsonDeserializer<WidgetElement> {
  /**
   * Declared before MODULE and the static block, so by textual initialization order it is already
   * assigned when addDeserializer runs below.
   */
  public static final WidgetElementDeserializer INSTANCE = new WidgetElementDeserializer();

  /**
   * Module carrying only the WidgetElement mapping added in the static block; register is how
   * callers install it on a mapper.
   */
  public static final SimpleModule MODULE =
      new SimpleModule(
          "Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElementDeserializer",
          new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addDeserializer(WidgetElement.class, INSTANCE);
  }

  /**
   * Private so that INSTANCE stays the only instance.
   */
  private WidgetElementDeserializer() {}

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public @CheckForNull WidgetElement deserialize(JsonParser p, DeserializationContext ctxt)
      throws IOException {
    // The caller must leave the parser on the value itself. A JSON null yields null, and any token
    // other than an opening brace, including null at end of input, is rejected.
    JsonToken t = p.getCurrentToken();
    if (t == JsonToken.VALUE_NULL) {
      return null;
    } else if (t != JsonToken.START_OBJECT) {
      throw new JsonParseException(
          p, "Expected start of object, got " + t, p.getTokenLocation());
    } else {
      // Only the very first field is checked for the tag. A "__type" that appears later in the
      // object is not recognised, and the object falls through to deserializeFields.
      t = p.nextToken();
      if (t == JsonToken.FIELD_NAME) {
        String fn = p.getCurrentName();
        if ("__type".equals(fn)) {
          // Moves onto the tag's value. A null token here means the input ended right after the
          // field name.
          t = p.nextToken();
          if (t != null) {
            // For input {"__type":"Podcast.Touch.WidgetElementsInterface.v1_0#SavesElement", ...},
            // subTypeName is that whole string. It is compared exactly and case-sensitively
            // against each name below.
            String subTypeName = p.getText();
            // Steps past the tag value, so the delegate starts at the next field name, or at the
            // closing brace when the tag was the only field.
            p.nextToken();
            // Each name is the package, then '#', then the simple type name.
            // WidgetElementSerializer writes the same strings, so both chains must be edited
            // together when a subtype is added.
            if ("Podcast.Touch.WidgetElementsInterface.v1_0#SavesElement"
                .equals(subTypeName)) {
              return SavesElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0#PodcastFeaturedPlayElement"
                .equals(subTypeName)) {
              return PodcastFeaturedPlayElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.WidgetElementsInterface.v1_0#BookmarksElement"
                .equals(subTypeName)) {
              return BookmarksElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0#ThumbnailNavigatorWidgetElement"
                .equals(subTypeName)) {
              return ThumbnailNavigatorWidgetElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.FeaturedBarkerElementInterface.v1_0#FeaturedBarkerElement"
                .equals(subTypeName)) {
              return FeaturedBarkerElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.DescriptiveShowcaseElement.v1_0#DescriptiveShowcaseElement"
                .equals(subTypeName)) {
              // This package name has no Interface suffix, unlike most tags, and it must be
              // matched with exactly this spelling.
              return DescriptiveShowcaseElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.WidgetElementsInterface.v1_0#JumpBackInElement"
                .equals(subTypeName)) {
              return JumpBackInElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0#EpisodeFeaturedPlayElement"
                .equals(subTypeName)) {
              return EpisodeFeaturedPlayElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0#ExperienceVisualShovelerElement"
                .equals(subTypeName)) {
              return ExperienceVisualShovelerElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.WidgetElementsInterface.v1_0#FollowsElement"
                .equals(subTypeName)) {
              return FollowsElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.PillListingNavigatorElementInterface.v1_0#PillListingNavigatorElement"
                .equals(subTypeName)) {
              return PillListingNavigatorElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0#EpisodeDescriptiveShovelerElement"
                .equals(subTypeName)) {
              return EpisodeDescriptiveShovelerElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0#BitesFeaturedPlayElement"
                .equals(subTypeName)) {
              return BitesFeaturedPlayElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.FeaturedCarouselElementInterface.v1_0#FeaturedCarouselElement"
                .equals(subTypeName)) {
              return FeaturedCarouselElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.RegularBarkerElementInterface.v1_0#RegularBarkerElement"
                .equals(subTypeName)) {
              return RegularBarkerElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.VisualShovelerCompactElementInterface.v1_0#VisualShovelerCompactElement"
                .equals(subTypeName)) {
              return VisualShovelerCompactElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
            } else if ("Podcast.Touch.WidgetElementsInterface.v1_0#WidgetElement"
                .equals(subTypeName)) {
              // The base type's own name is accepted, but its deserializeFields always throws, so
              // such input still fails.
              return this.deserializeFields(p, ctxt);
            } else {
              // An unknown tag raises an unchecked UnsupportedOperationException, not a
              // JsonParseException. Callers that catch only IOException will therefore not catch
              // it.
              throw new UnsupportedOperationException("Deserialization for the Sub-Type not " +
                  "supported: " + subTypeName);
            }
          } else {
            // Reported with the location of the last token read, which is the "__type" field name.
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
          }
        } else {
          // A first field other than "__type" is left unread, with the parser still on that field
          // name.
          return deserializeFields(p, ctxt);
        }
      } else {
        // Reached for an empty object {}, where the token after the brace is END_OBJECT.
        return deserializeFields(p, ctxt);
      }
    }
  }

  /**
   * Base handler for untagged or self-tagged input. It reads nothing and always throws
   * UnsupportedOperationException.
   */
  public WidgetElement deserializeFields(JsonParser p, DeserializationContext ctxt)
      throws IOException {
    throw new UnsupportedOperationException("Deserialization for abstract type not supported");
  }
}
