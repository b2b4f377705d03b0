/*
 * Writes a WidgetElement as a JSON object whose first field is "__type", naming the concrete
 * subtype, followed by that subtype's fields as written by the subtype's own serializer. serialize
 * tests the value against each known subtype in a fixed order. It opens the object, writes the
 * tag, lets the delegate's serializeFields write the body and then closes the object itself. Its
 * tag strings are the same ones WidgetElementDeserializer dispatches on, so the deserializer can
 * read its output. INSTANCE is exposed through MODULE, and register installs MODULE on an
 * ObjectMapper.
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElement;
import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElementSerializer;
import Podcast.Touch.DescriptiveShowcaseElement.v1_0.DescriptiveShowcaseElement;
import Podcast.Touch.DescriptiveShowcaseElement.v1_0.DescriptiveShowcaseElementSerializer;
import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement;
import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElementSerializer;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElementSerializer;
import Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement;
import Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElementSerializer;
import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElement;
import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElementSerializer;
import Podcast.Touch.FeaturedCarouselElementInterface.v1_0.FeaturedCarouselElement;
import Podcast.Touch.FeaturedCarouselElementInterface.v1_0.FeaturedCarouselElementSerializer;
import Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement;
import Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElementSerializer;
import Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement;
import Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElementSerializer;
import Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElement;
import Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElementSerializer;
import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElement;
import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElementSerializer;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElementSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class WidgetElementSerializer extends JsonSerializer<WidgetElement> {
  /**
   * Holds no state. It must be assigned before the static block adds it to MODULE, and textual
   * order guarantees this.
   */
  public static final WidgetElementSerializer INSTANCE = new WidgetElementSerializer();

  /**
   * Module holding only the WidgetElement serializer. Once it is installed through register, the
   * mapper routes every WidgetElement value through serialize.
   */
  public static final SimpleModule MODULE =
      new SimpleModule(
          "Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElementSerializer",
          new Version(1, 0, 0, null, null, null));

  static {
    // Runs once at class load, after INSTANCE and MODULE are both assigned, so the module never
    // receives a null serializer.
    MODULE.addSerializer(WidgetElement.class, INSTANCE);
  }

  /**
   * Private so that INSTANCE stays the only instance.
   */
  private WidgetElementSerializer() {}

  /**
   * Installs MODULE on the given mapper. WidgetsSerializer does not need this, because it calls
   * INSTANCE directly.
   */
  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  /**
   * Final, so subclasses cannot change the tagging and dispatch. They can only replace
   * serializeFields, which this method reaches only for values that match none of the listed
   * subtypes.
   */
  @Override
  public final void serialize(@CheckForNull WidgetElement v, JsonGenerator gen, SerializerProvider serializers)
      throws IOException {
    // A null value becomes a bare JSON null with no wrapping object, and WidgetElementDeserializer
    // reads that back as null.
    if (v == null) {
      gen.writeNull();
    } else if (v instanceof SavesElement) {
      // Every branch takes the same four steps: open the object, write "__type", let the subtype
      // serializer add its fields, then close the object. The tag has to be written first, because
      // the deserializer looks for it only as the first field.
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#SavesElement");
      // The cast cannot fail after the instanceof test. Because this method both opens and closes
      // the object, the delegate's output has to consist of fields only.
      SavesElementSerializer.INSTANCE.serializeFields((SavesElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof PodcastFeaturedPlayElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0#PodcastFeaturedPlayElement");
      PodcastFeaturedPlayElementSerializer.INSTANCE.serializeFields((PodcastFeaturedPlayElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof BookmarksElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#BookmarksElement");
      BookmarksElementSerializer.INSTANCE.serializeFields((BookmarksElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof ThumbnailNavigatorWidgetElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0#ThumbnailNavigatorWidgetElement");
      ThumbnailNavigatorWidgetElementSerializer.INSTANCE.serializeFields((ThumbnailNavigatorWidgetElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof FeaturedBarkerElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.FeaturedBarkerElementInterface.v1_0#FeaturedBarkerElement");
      FeaturedBarkerElementSerializer.INSTANCE.serializeFields((FeaturedBarkerElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof DescriptiveShowcaseElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      // This tag's package has no Interface suffix, and the deserializer matches exactly this
      // spelling.
      gen.writeString("Podcast.Touch.DescriptiveShowcaseElement.v1_0#DescriptiveShowcaseElement");
      DescriptiveShowcaseElementSerializer.INSTANCE.serializeFields((DescriptiveShowcaseElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof JumpBackInElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#JumpBackInElement");
      JumpBackInElementSerializer.INSTANCE.serializeFields((JumpBackInElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof EpisodeFeaturedPlayElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0#EpisodeFeaturedPlayElement");
      EpisodeFeaturedPlayElementSerializer.INSTANCE.serializeFields((EpisodeFeaturedPlayElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof ExperienceVisualShovelerElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0#ExperienceVisualShovelerElement");
      ExperienceVisualShovelerElementSerializer.INSTANCE.serializeFields((ExperienceVisualShovelerElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof FollowsElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#FollowsElement");
      FollowsElementSerializer.INSTANCE.serializeFields((FollowsElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof PillListingNavigatorElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.PillListingNavigatorElementInterface.v1_0#PillListingNavigatorElement");
      PillListingNavigatorElementSerializer.INSTANCE.serializeFields((PillListingNavigatorElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof EpisodeDescriptiveShovelerElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0#EpisodeDescriptiveShovelerElement");
      EpisodeDescriptiveShovelerElementSerializer.INSTANCE.serializeFields((EpisodeDescriptiveShovelerElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof BitesFeaturedPlayElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0#BitesFeaturedPlayElement");
      BitesFeaturedPlayElementSerializer.INSTANCE.serializeFields((BitesFeaturedPlayElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof FeaturedCarouselElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.FeaturedCarouselElementInterface.v1_0#FeaturedCarouselElement");
      FeaturedCarouselElementSerializer.INSTANCE.serializeFields((FeaturedCarouselElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof RegularBarkerElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.RegularBarkerElementInterface.v1_0#RegularBarkerElement");
      RegularBarkerElementSerializer.INSTANCE.serializeFields((RegularBarkerElement) v, gen, serializers);
      gen.writeEndObject();
    } else if (v instanceof VisualShovelerCompactElement) {
      gen.writeStartObject();
      gen.writeFieldName("__type");
      gen.writeString("Podcast.Touch.VisualShovelerCompactElementInterface.v1_0#VisualShovelerCompactElement");
      VisualShovelerCompactElementSerializer.INSTANCE.serializeFields((VisualShovelerCompactElement) v, gen, serializers);
      gen.writeEndObject();
    } else {
      // A value of no listed subtype gets no "__type" field. The start brace is written to gen
      // before serializeFields is called, and serializeFields then throws.
      gen.writeStartObject();
      serializeFields(v, gen, serializers);
      gen.writeEndObject();
    }
  }

  /**
   * Fallback for values of no listed subtype. It writes nothing and always throws
   * UnsupportedOperationException.
   */
  public void serializeFields(WidgetElement v, JsonGenerator gen, SerializerProvider serializers)
      throws IOException {
    throw new UnsupportedOperationException("Serialization for abstract type not supported");
  }
}
