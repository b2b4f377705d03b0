/*
 * Turns any TemplateElement into a JSON object that starts with a "__type" label naming its
 * concrete type, for use with Jackson. serialize runs a long if/else chain of instanceof tests
 * from top to bottom, and the first test that matches decides the output. That branch opens the
 * object, writes the label, and passes the same generator and provider to that type's serializer
 * singleton. The singleton's serializeFields writes the remaining fields, and serialize then
 * closes the object. Null becomes JSON null, and a value that matches no test reaches this class's
 * own serializeFields, which throws. INSTANCE is added to MODULE in a static block, and register
 * installs MODULE on an ObjectMapper.
 */
package BrabeNix.v1_0;

import Podcast.BiteOptionsInterface.v1_0.BiteOptionsElement;
import Podcast.BiteOptionsInterface.v1_0.BiteOptionsElementSerializer;
import Podcast.BiteOptionsInterface.v1_0.GoToEpisodeElement;
import Podcast.BiteOptionsInterface.v1_0.GoToEpisodeElementSerializer;
import Podcast.BiteOptionsInterface.v1_0.GoToPodcastElement;
import Podcast.BiteOptionsInterface.v1_0.GoToPodcastElementSerializer;
import Podcast.BiteOptionsInterface.v1_0.PlayBiteElement;
import Podcast.BiteOptionsInterface.v1_0.PlayBiteElementSerializer;
import Podcast.BiteOptionsInterface.v1_0.PlayNextBiteElement;
import Podcast.BiteOptionsInterface.v1_0.PlayNextBiteElementSerializer;
import Podcast.BiteOptionsInterface.v1_0.SaveElement;
import Podcast.BiteOptionsInterface.v1_0.SaveElementSerializer;
import Podcast.Desktop.AlertTemplateInterface.v1_0.NegativeButtonElement;
import Podcast.Desktop.AlertTemplateInterface.v1_0.NegativeButtonElementSerializer;
import Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.DownloadElement;
import Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.DownloadElementSerializer;
import Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.HeaderElement;
import Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.HeaderElementSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.CompactPillNavigator;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.CompactPillNavigatorSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeHorizontalItemElement;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeHorizontalItemElementSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeHorizontalSeeMoreItemElement;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeHorizontalSeeMoreItemElementSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.FollowsSeeMoreElement;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.FollowsSeeMoreElementSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.JumpBackInSeeMoreElement;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.JumpBackInSeeMoreElementSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.TrailerElement;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.TrailerElementSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.VisualListingElement;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.VisualListingElementSerializer;
import Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.FeaturedPinnedElement;
import Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.FeaturedPinnedElementSerializer;
import Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.FollowElement;
import Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.FollowElementSerializer;
import Podcast.Desktop.PodcastRowTemplateInterface.v1_0.PodcastRowItemElement;
import Podcast.Desktop.PodcastRowTemplateInterface.v1_0.PodcastRowItemElementSerializer;
import Podcast.Desktop.TemplateMetadataInterface.v1_0.TemplateMetadataElement;
import Podcast.Desktop.TemplateMetadataInterface.v1_0.TemplateMetadataElementSerializer;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementSerializer;
import Podcast.EpisodeOptionsInterface.v1_0.PlayEpisodeElement;
import Podcast.EpisodeOptionsInterface.v1_0.PlayEpisodeElementSerializer;
import Podcast.EpisodeOptionsInterface.v1_0.ReportElement;
import Podcast.EpisodeOptionsInterface.v1_0.ReportElementSerializer;
import Podcast.FollowInterface.v1_0.FooterElement;
import Podcast.FollowInterface.v1_0.FooterElementSerializer;
import Podcast.FollowInterface.v1_0.RefinementBarElement;
import Podcast.FollowInterface.v1_0.RefinementBarElementSerializer;
import Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceElement;
import Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceElementSerializer;
import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElement;
import Podcast.JumpBackInInterface.v1_0.JumpBackInCacheItemElementSerializer;
import Podcast.MelviVo.v1_0.MediaOptionsElement;
import Podcast.MelviVo.v1_0.MediaOptionsElementSerializer;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElementSerializer;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElementSerializer;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElementSerializer;
import Podcast.SaveInterface.v1_0.FeaturedPlaylistElement;
import Podcast.SaveInterface.v1_0.FeaturedPlaylistElementSerializer;
import Podcast.ShowOptionsInterface.v1_0.CarPresetElement;
import Podcast.ShowOptionsInterface.v1_0.CarPresetElementSerializer;
import Podcast.ShowOptionsInterface.v1_0.PlayPodcastElement;
import Podcast.ShowOptionsInterface.v1_0.PlayPodcastElementSerializer;
import Podcast.ShowOptionsInterface.v1_0.PodcastShowCarPresetElement;
import Podcast.ShowOptionsInterface.v1_0.PodcastShowCarPresetElementSerializer;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElementSerializer;
import Podcast.Touch.BiteHorizontalItemElementInterface.v1_0.BiteHorizontalItemElement;
import Podcast.Touch.BiteHorizontalItemElementInterface.v1_0.BiteHorizontalItemElementSerializer;
import Podcast.Touch.BitePlaylistTemplateInterface.v1_0.PlayPlaylistElement;
import Podcast.Touch.BitePlaylistTemplateInterface.v1_0.PlayPlaylistElementSerializer;
import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElement;
import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesFeaturedPlayElementSerializer;
import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesPlayElement;
import Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesPlayElementSerializer;
import Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.CardElement;
import Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.CardElementSerializer;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.FollowButtonElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.FollowButtonElementSerializer;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.SaveButtonElement;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.SaveButtonElementSerializer;
import Podcast.Touch.Certification.ListTemplateInterface.v1_0.ListItemElement;
import Podcast.Touch.Certification.ListTemplateInterface.v1_0.ListItemElementSerializer;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElement;
import Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplateShardElementSerializer;
import Podcast.Touch.CommonButtonElementInterface.v1_0.PrimaryButtonElement;
import Podcast.Touch.CommonButtonElementInterface.v1_0.PrimaryButtonElementSerializer;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BorderedBadgeElement;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.BorderedBadgeElementSerializer;
import Podcast.Touch.DetailTemplateInterface.v1_0.DetailTemplateShardElement;
import Podcast.Touch.DetailTemplateInterface.v1_0.DetailTemplateShardElementSerializer;
import Podcast.Touch.DetailTemplateInterface.v1_0.DetailTemplateShardsElement;
import Podcast.Touch.DetailTemplateInterface.v1_0.DetailTemplateShardsElementSerializer;
import Podcast.Touch.DetailTemplateInterface.v1_0.FeaturedElement;
import Podcast.Touch.DetailTemplateInterface.v1_0.FeaturedElementSerializer;
import Podcast.Touch.DetailTemplateInterface.v1_0.FeaturedSingleItemElement;
import Podcast.Touch.DetailTemplateInterface.v1_0.FeaturedSingleItemElementSerializer;
import Podcast.Touch.DetailTemplateInterface.v1_0.PodcastDetailsBookmarkElement;
import Podcast.Touch.DetailTemplateInterface.v1_0.PodcastDetailsBookmarkElementSerializer;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodePlayElement;
import Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodePlayElementSerializer;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElement;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElementSerializer;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.HeaderRowItemElement;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.HeaderRowItemElementSerializer;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.CompletedElementSerializer;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementSerializer;
import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElement;
import Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElementSerializer;
import Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0.FeaturedBarkerItemElement;
import Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0.FeaturedBarkerItemElementSerializer;
import Podcast.Touch.FeaturedCarouselElementInterface.v1_0.FeaturedCarouselElement;
import Podcast.Touch.FeaturedCarouselElementInterface.v1_0.FeaturedCarouselElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.BarkerItemElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.BarkerItemElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarkElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarkElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarksElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.BookmarksElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveSeeMoreItemElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveSeeMoreItemElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.ExperienceVisualShovelerElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.ExperienceVisualShovelerElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.FeatureBarkerElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.FeatureBarkerElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.FollowsElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.FollowsElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryHeaderElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryHeaderElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.JumpBackInElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.JumpBackInElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PillItemElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PillItemElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PillListingNavigatorElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PillListingNavigatorElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastPlayElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.PodcastPlayElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.RegularBarkerElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.RegularBarkerElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.SavesElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.SavesElementSerializer;
import Podcast.Touch.GalleryTemplateInterface.v1_0.ThumbnailNavigationWidgetElement;
import Podcast.Touch.GalleryTemplateInterface.v1_0.ThumbnailNavigationWidgetElementSerializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AccentOutlineBadgeElementSerializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.BadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.BadgeElementSerializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElementSerializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.LightUnborderedBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.LightUnborderedBadgeElementSerializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.UnborderedBadgeElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.UnborderedBadgeElementSerializer;
import Podcast.Touch.LatestTemplateInterface.v1_0.LatestItemElement;
import Podcast.Touch.LatestTemplateInterface.v1_0.LatestItemElementSerializer;
import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement;
import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElementSerializer;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.CloseButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.CloseButtonElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.CompactPillItemElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.CompactPillItemElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.FooterButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.FooterButtonElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.LeadingButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.LeadingButtonElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateShardsElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateShardsElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PlayButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PlayButtonElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PositiveButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PositiveButtonElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.TrailingButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.TrailingButtonElementSerializer;
import Podcast.Touch.PlainTextNavigatorElementInterface.v1_0.PlainTextNavigator;
import Podcast.Touch.PlainTextNavigatorElementInterface.v1_0.PlainTextNavigatorSerializer;
import Podcast.Touch.PlainTextNavigatorItemElementInterface.v1_0.PlainTextNavigatorItemElement;
import Podcast.Touch.PlainTextNavigatorItemElementInterface.v1_0.PlainTextNavigatorItemElementSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v1_0.EpisodeItemElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v1_0.EpisodeItemElementSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AboutElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AboutElementSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShareElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShareElementSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ButtonElement;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ButtonElementSerializer;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonCloseButtonElement;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonCloseButtonElementSerializer;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonMessageElement;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonMessageElementSerializer;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElementSerializer;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonPrimaryButtonElement;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonPrimaryButtonElementSerializer;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonSecondaryButtonElement;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonSecondaryButtonElementSerializer;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.TextWithLinkElement;
import Podcast.Touch.RibbonNotificationElementInterface.v1_0.TextWithLinkElementSerializer;
import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement;
import Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElementSerializer;
import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElement;
import Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0.ThumbnailNavigatorWidgetElementSerializer;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElement;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElementSerializer;
import Podcast.Touch.VerticalSeeMoreItemElementInterface.v1_0.VerticalSeeMoreItemElement;
import Podcast.Touch.VerticalSeeMoreItemElementInterface.v1_0.VerticalSeeMoreItemElementSerializer;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowItemElement;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowItemElementSerializer;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerSeeMoreItemElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerSeeMoreItemElementSerializer;
import Podcast.Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElement;
import Podcast.Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElementSerializer;
import Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElement;
import Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElementSerializer;
import Podcast.Touch.WidgetsInterface.v1_0.WidgetElement;
import Podcast.Touch.WidgetsInterface.v1_0.WidgetElementSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Holds no per-instance state, so one object can serve every call. Everything a call needs arrives
 * as arguments, and everything it produces goes straight to the generator.
 */
public class TemplateElementSerializer extends JsonSerializer<TemplateElement> {
    /**
     * This is the only instance, because the constructor is private, and it is the serializer that
     * MODULE maps to TemplateElement. It is declared above the static block so that it already
     * holds its value when that block runs, since static initializers execute in source order.
     */
    public static final TemplateElementSerializer INSTANCE = new TemplateElementSerializer();

    /**
     * The Jackson module that carries this serializer. It is named after the class's qualified
     * name and versioned 1.0.0, with no snapshot, group or artifact info. Callers can install it
     * through register or pass it to ObjectMapper.registerModule themselves.
     */
    public static final SimpleModule MODULE = new SimpleModule("BrabeNix.v1_0.TemplateElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs once, when the class is first initialized. Any ObjectMapper that registers MODULE
        // afterwards resolves TemplateElement to INSTANCE instead of building a bean serializer
        // for it.
        MODULE.addSerializer(TemplateElement.class, INSTANCE);
    }

    /**
     * Registering MODULE makes the given mapper write TemplateElement values through INSTANCE.
     * Call it before the mapper writes such values, because output the mapper has already written
     * is not revisited.
     */
    public static void register(final ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    /**
     * Private so that INSTANCE stays the only instance, which keeps the module's mapping and all
     * direct callers on the same object.
     */
    private TemplateElementSerializer() {
    }

    /**
     * Writes o as a single JSON object, or as JSON null when o is null. instanceof also matches
     * subclasses, and the tests run in order. So if a class extends or implements two of the
     * listed types, it is written under whichever type is tested first. Moving a branch can
     * therefore change the label that such a value gets.
     */
    @Override
    public final void serialize(@CheckForNull final TemplateElement o, final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider) throws IOException {
        // A null element is written as JSON null, and the method returns at once. No object was
        // opened in this case, so the shared writeEndObject after the chain must not run.
        if(o == null) {
            jsonGenerator.writeNull();
            return;
        } else if(o instanceof CardElement) {
            // Reached for the CarModeCardNowPlayingTemplateInterface CardElement, which is what
            // the imported simple name resolves to. Example output:
            // {"__type":"Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#CardElement",
            // then whatever CardElementSerializer writes, then the closing brace from the end of
            // the method.
            jsonGenerator.writeStartObject();
            // The label is the first field inside the object, ahead of anything serializeFields
            // writes. Its value joins the element's package name and simple class name with a '#'.
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#CardElement");
            // The cast cannot throw, because the instanceof test just passed. The concrete
            // serializer is reached through its static INSTANCE rather than looked up through
            // serializerProvider, and the provider is passed on unchanged. serializeFields must
            // write only fields, because this method owns both the opening and the closing of the
            // object.
            CardElementSerializer.INSTANCE.serializeFields((CardElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ButtonElement) {
            // The unqualified ButtonElement resolves through the imports to the
            // PodcastDetailTemplateInterface v3_0 type. Several other ButtonElement types, from
            // the EpisodeRowItems, CardNowPlaying, CarMode, v2_0, VerticalGrid, PodcastRow,
            // HorizontalRow and CompactDetail packages, are tested later by their full names and
            // get labels that differ only in the package part.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#ButtonElement");
            // The imported ButtonElementSerializer is also the v3_0 one, which matches the cast.
            // The label, the cast and the serializer must all come from the same package, or the
            // label would name one type while the fields came from another.
            ButtonElementSerializer.INSTANCE.serializeFields((ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ShareElement) {
            // The unqualified ShareElement is the PodcastDetailTemplateInterface v2_0 type.
            // Same-named ShareElement types from v3_0, DetailTemplate, CompactDetail,
            // PodcastDetail v1_0, ShowOptions, Desktop PodcastDetail, EpisodeOptions and Desktop
            // EpisodeDetail are handled further down, each under its own package label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#ShareElement");
            ShareElementSerializer.INSTANCE.serializeFields((ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ChromeTemplateShardElement) {
            // ChromeTemplateShardElement comes from the ChromeTemplateInterface import, and no
            // other type of that simple name appears in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.ChromeTemplateInterface.v1_0#ChromeTemplateShardElement");
            ChromeTemplateShardElementSerializer.INSTANCE.serializeFields((ChromeTemplateShardElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BookmarkElement) {
            // The unqualified BookmarkElement is the Touch GalleryTemplateInterface v1_0 type.
            // Many BookmarkElement types from other packages follow later, and the "__type" label
            // is the only thing in the output that tells them apart.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#BookmarkElement");
            BookmarkElementSerializer.INSTANCE.serializeFields((BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof LatestItemElement) {
            // The unqualified LatestItemElement is the Touch LatestTemplateInterface type. The
            // Desktop LatestTemplateInterface type with the same simple name is tested later by
            // its full name and labelled with the Desktop package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.LatestTemplateInterface.v1_0#LatestItemElement");
            LatestItemElementSerializer.INSTANCE.serializeFields((LatestItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof CloseButtonElement) {
            // CloseButtonElement is the PTCTemplateInterface type. The ribbon close button is a
            // separate type, RibbonCloseButtonElement, with its own branch and label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#CloseButtonElement");
            CloseButtonElementSerializer.INSTANCE.serializeFields((CloseButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FollowElement) {
            // The unqualified FollowElement is the Desktop PodcastDetailTemplateInterface v1_0
            // type, so this branch writes a Desktop label. The Touch, ShowOptions, PodcastRow,
            // EpisodeOptions, BiteHorizontalItem, BitePlaylist, BiteOptions, DetailTemplate,
            // HorizontalRow and HorizontalItemElementInterface FollowElements are spelled out in
            // full further down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#FollowElement");
            FollowElementSerializer.INSTANCE.serializeFields((FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof AccentOutlineBadgeElement) {
            // The imported badge names resolve to HorizontalRowTemplateInterface. In this package
            // the Accent Outline, Unbordered and Light Unbordered variants are all tested before
            // the plain BadgeElement. If those variants extend BadgeElement, this order stops them
            // from being labelled as plain badges.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#AccentOutlineBadgeElement");
            AccentOutlineBadgeElementSerializer.INSTANCE.serializeFields((AccentOutlineBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof UnborderedBadgeElement) {
            // This is the HorizontalRowTemplateInterface UnborderedBadgeElement. Unbordered badges
            // from CompactDetail, PodcastDetail v2_0 and v3_0, EpisodeRowItems and
            // BadgeElementInterface have their own branches under fully qualified names.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#UnborderedBadgeElement");
            UnborderedBadgeElementSerializer.INSTANCE.serializeFields((UnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof LightUnborderedBadgeElement) {
            // This is the HorizontalRowTemplateInterface LightUnborderedBadgeElement. Its label
            // keeps the HorizontalRow package, so a reader can tell it apart from the other
            // packages' light unbordered badges.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#LightUnborderedBadgeElement");
            LightUnborderedBadgeElementSerializer.INSTANCE.serializeFields((LightUnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BadgeElement) {
            // The plain HorizontalRowTemplateInterface BadgeElement is tested after the three
            // styled badges of the same package. A value that passed any of those earlier tests
            // never reaches this branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#BadgeElement");
            BadgeElementSerializer.INSTANCE.serializeFields((BadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PodcastPlayElement) {
            // The unqualified PodcastPlayElement is the Touch GalleryTemplateInterface v1_0 type.
            // The PodcastFeaturedPlayElementInterface and Desktop GalleryTemplateInterface
            // PodcastPlayElements follow later under their own labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#PodcastPlayElement");
            PodcastPlayElementSerializer.INSTANCE.serializeFields((PodcastPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof AboutElement) {
            // The unqualified AboutElement is the Touch PodcastDetailTemplateInterface v2_0 type.
            // The About elements of v3_0, v1_0, Desktop Gallery, Desktop PodcastDetail, Touch
            // Gallery v1_0 and v2_0, PTC and DetailTemplate are tested further down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#AboutElement");
            AboutElementSerializer.INSTANCE.serializeFields((AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof HeaderElement) {
            // The unqualified HeaderElement is the Desktop EpisodeDetailTemplateInterface type.
            // The Touch and Desktop PodcastDetail, Home, CompactDetail, BitePlaylist and
            // DetailTemplate headers are qualified in later branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0#HeaderElement");
            HeaderElementSerializer.INSTANCE.serializeFields((HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeDescriptiveSeeMoreItemElement) {
            // This is the Touch GalleryTemplateInterface EpisodeDescriptiveSeeMoreItemElement. The
            // same simple name in EpisodeDescriptiveShovelerElementInterface is handled later,
            // under that package's label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodeDescriptiveSeeMoreItemElement");
            EpisodeDescriptiveSeeMoreItemElementSerializer.INSTANCE.serializeFields((EpisodeDescriptiveSeeMoreItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement) {
            // Reached for the EpisodeRowItemsInterface ButtonElement. Its full name is needed
            // because the simple name ButtonElement is already bound by the import of the v3_0
            // type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#ButtonElement");
            // The qualified ButtonElementSerializer from the same EpisodeRowItemsInterface package
            // matches the cast. Using the imported v3_0 serializer here would not compile, because
            // serializeFields would receive the wrong element type.
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BarkerItemElement) {
            // The unqualified BarkerItemElement is the Touch GalleryTemplateInterface type.
            // Desktop Gallery and BarkerItemElementInterface each have a BarkerItemElement of
            // their own, tested later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#BarkerItemElement");
            BarkerItemElementSerializer.INSTANCE.serializeFields((BarkerItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeaturedPlaylistElement) {
            // FeaturedPlaylistElement comes from SaveInterface, and it is the only type of that
            // simple name in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.SaveInterface.v1_0#FeaturedPlaylistElement");
            FeaturedPlaylistElementSerializer.INSTANCE.serializeFields((FeaturedPlaylistElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.ShowOptionsInterface.v1_0.FollowElement) {
            // Reached for the ShowOptionsInterface FollowElement. It is qualified because the bare
            // name belongs to the Desktop PodcastDetail import, and its label carries the
            // ShowOptionsInterface package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.ShowOptionsInterface.v1_0#FollowElement");
            Podcast.ShowOptionsInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.ShowOptionsInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof VerticalItemElement) {
            // The unqualified VerticalItemElement is the VerticalGridTemplateInterface type. The
            // Touch Gallery, Desktop Gallery and VerticalItemElementInterface variants come later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VerticalGridTemplateInterface.v1_0#VerticalItemElement");
            VerticalItemElementSerializer.INSTANCE.serializeFields((VerticalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodePlayElement) {
            // The unqualified EpisodePlayElement is the EpisodeFeaturedPlayElementInterface type.
            // The Touch and Desktop GalleryTemplateInterface EpisodePlayElements are separate
            // branches with their own labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0#EpisodePlayElement");
            EpisodePlayElementSerializer.INSTANCE.serializeFields((EpisodePlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof CompactPillNavigator) {
            // The unqualified CompactPillNavigator is the Desktop GalleryTemplateInterface type.
            // The Touch CompactPillNavigatorElementInterface and Touch Gallery navigators are
            // tested further down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#CompactPillNavigator");
            CompactPillNavigatorSerializer.INSTANCE.serializeFields((CompactPillNavigator)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeaturedPinnedElement) {
            // The unqualified FeaturedPinnedElement is the Desktop PodcastDetailTemplateInterface
            // type. FeaturedPinnedElements from PodcastDetail v1_0, v2_0 and v3_0, Touch Latest
            // v1_0 and v2_0, Desktop Latest and DetailTemplate have separate branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#FeaturedPinnedElement");
            FeaturedPinnedElementSerializer.INSTANCE.serializeFields((FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ThumbnailNavigatorItemElement) {
            // ThumbnailNavigatorItemElement comes from its own
            // ThumbnailNavigatorItemElementInterface package. ThumbnailNavigatorWidgetElement and
            // ThumbnailNavigationWidgetElement are different names, each with its own branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0#ThumbnailNavigatorItemElement");
            ThumbnailNavigatorItemElementSerializer.INSTANCE.serializeFields((ThumbnailNavigatorItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeRowItemElement) {
            // The unqualified EpisodeRowItemElement is the Touch EpisodeRowItemsInterface type.
            // The Desktop Episodes and Desktop PodcastDetail EpisodeRowItemElements follow later
            // under their Desktop labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#EpisodeRowItemElement");
            EpisodeRowItemElementSerializer.INSTANCE.serializeFields((EpisodeRowItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BiteHorizontalItemElement) {
            // BiteHorizontalItemElement comes from BiteHorizontalItemElementInterface. The
            // FollowElement from that same package is qualified in a later branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BiteHorizontalItemElementInterface.v1_0#BiteHorizontalItemElement");
            BiteHorizontalItemElementSerializer.INSTANCE.serializeFields((BiteHorizontalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof CheckBoxRefinementOptionElement) {
            // CheckBoxRefinementOptionElement is tested before
            // CheckBoxRefinementOptionItemElement, and both come from RefinementOptionsInterface.
            // They are distinct names, so this order only matters if one type extends the other.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.RefinementOptionsInterface.v1_0#CheckBoxRefinementOptionElement");
            CheckBoxRefinementOptionElementSerializer.INSTANCE.serializeFields((CheckBoxRefinementOptionElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlayPodcastElement) {
            // PlayPodcastElement comes from ShowOptionsInterface, and it is the only type of that
            // name in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.ShowOptionsInterface.v1_0#PlayPodcastElement");
            PlayPodcastElementSerializer.INSTANCE.serializeFields((PlayPodcastElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedPinnedElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v3_0 FeaturedPinnedElement. Its
            // v3_0 label separates it from the Desktop version that the bare name refers to.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#FeaturedPinnedElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedPinnedElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlayNextBiteElement) {
            // PlayNextBiteElement comes from BiteOptionsInterface. PlayBiteElement from the same
            // package has a separate, later branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.BiteOptionsInterface.v1_0#PlayNextBiteElement");
            PlayNextBiteElementSerializer.INSTANCE.serializeFields((PlayNextBiteElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof SaveButtonElement) {
            // SaveButtonElement comes from CardNowPlayingTemplateInterface. It is not one of the
            // several SaveElement types, which have their own branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#SaveButtonElement");
            SaveButtonElementSerializer.INSTANCE.serializeFields((SaveButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.AccentOutlineBadgeElement) {
            // This is the CompactDetailTemplateInterface AccentOutlineBadgeElement. It opens that
            // package's badge group, in which the plain BadgeElement is again tested last.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#AccentOutlineBadgeElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.AccentOutlineBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.AccentOutlineBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BorderedBadgeElement) {
            // The unqualified BorderedBadgeElement is the CompactDetailTemplateInterface type.
            // HorizontalRowTemplateInterface has no bordered badge among the imports, while
            // PodcastDetail v2_0 and v3_0, EpisodeRowItems and BadgeElementInterface each qualify
            // their own.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#BorderedBadgeElement");
            BorderedBadgeElementSerializer.INSTANCE.serializeFields((BorderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.LightUnborderedBadgeElement) {
            // This is the CompactDetailTemplateInterface light unbordered badge, tested before the
            // plain unbordered badge of the same package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#LightUnborderedBadgeElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.LightUnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.LightUnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.UnborderedBadgeElement) {
            // This is the CompactDetailTemplateInterface UnborderedBadgeElement. Only the plain
            // BadgeElement of this package remains after it.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#UnborderedBadgeElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.UnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.UnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElement) {
            // The plain CompactDetailTemplateInterface BadgeElement comes after the four styled
            // badges of its package, so values that matched any of those stay under their more
            // specific label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#BadgeElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.BadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof CheckBoxRefinementOptionItemElement) {
            // CheckBoxRefinementOptionItemElement follows CheckBoxRefinementOptionElement from the
            // same RefinementOptionsInterface package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.RefinementOptionsInterface.v1_0#CheckBoxRefinementOptionItemElement");
            CheckBoxRefinementOptionItemElementSerializer.INSTANCE.serializeFields((CheckBoxRefinementOptionItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ReportElement) {
            // ReportElement comes from EpisodeOptionsInterface, and no other type of that simple
            // name appears in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#ReportElement");
            ReportElementSerializer.INSTANCE.serializeFields((ReportElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.LatestTemplateInterface.v1_0.LatestItemElement) {
            // Reached for the Desktop LatestTemplateInterface LatestItemElement. It is qualified
            // because the bare name already means the Touch type, and the label keeps the Desktop
            // package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.LatestTemplateInterface.v1_0#LatestItemElement");
            Podcast.Desktop.LatestTemplateInterface.v1_0.LatestItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.LatestTemplateInterface.v1_0.LatestItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof RefinementBarElement) {
            // The unqualified RefinementBarElement is the FollowInterface type. The Touch
            // PodcastDetail v1_0, v2_0 and v3_0, Desktop PodcastDetail, SaveInterface and
            // DownloadInterface refinement bars have separate later branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.FollowInterface.v1_0#RefinementBarElement");
            RefinementBarElementSerializer.INSTANCE.serializeFields((RefinementBarElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeHorizontalSeeMoreItemElement) {
            // EpisodeHorizontalSeeMoreItemElement is the Desktop GalleryTemplateInterface type,
            // and it is the only one of that name in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#EpisodeHorizontalSeeMoreItemElement");
            EpisodeHorizontalSeeMoreItemElementSerializer.INSTANCE.serializeFields((EpisodeHorizontalSeeMoreItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.BarkerItemElement) {
            // Reached for the Desktop GalleryTemplateInterface BarkerItemElement, which is
            // qualified because the bare name refers to the Touch Gallery type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#BarkerItemElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.BarkerItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.BarkerItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof HeaderRowItemElement) {
            // HeaderRowItemElement comes from EpisodeGroupItemsInterface. EpisodeGroupItemElement
            // from the same package is handled much later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeGroupItemsInterface.v1_0#HeaderRowItemElement");
            HeaderRowItemElementSerializer.INSTANCE.serializeFields((HeaderRowItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FollowButtonElement) {
            // FollowButtonElement comes from CardNowPlayingTemplateInterface. It is not one of the
            // FollowElement types, which are matched separately.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#FollowButtonElement");
            FollowButtonElementSerializer.INSTANCE.serializeFields((FollowButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PositiveButtonElement) {
            // The unqualified PositiveButtonElement is the PTCTemplateInterface type. The Desktop
            // and Touch AlertTemplateInterface positive buttons come later by full name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PositiveButtonElement");
            PositiveButtonElementSerializer.INSTANCE.serializeFields((PositiveButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the Desktop PodcastDetailTemplateInterface BookmarkElement. Its label
            // differs from the Touch Gallery bookmark above only in the package part before the
            // '#'.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#BookmarkElement");
            Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof GalleryHeaderElement) {
            // The unqualified GalleryHeaderElement is the Touch GalleryTemplateInterface v1_0
            // type. The v2_0 GalleryHeaderElement appears much later, under a label ending in
            // v2_0.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#GalleryHeaderElement");
            GalleryHeaderElementSerializer.INSTANCE.serializeFields((GalleryHeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof CompletedElement) {
            // The unqualified CompletedElement is the EpisodeRowItemsInterface type. The
            // EpisodeOptionsInterface CompletedElement is tested later by its full name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#CompletedElement");
            CompletedElementSerializer.INSTANCE.serializeFields((CompletedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.EpisodesTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the Desktop EpisodesTemplateInterface BookmarkElement. That package also
            // contributes EpisodeRowItemElement and DownloadElement branches further down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodesTemplateInterface.v1_0#BookmarkElement");
            Podcast.Desktop.EpisodesTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.EpisodesTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FollowElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v3_0 FollowElement. The v2_0
            // and v1_0 FollowElements of the same template follow in later branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#FollowElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof VerticalSeeMoreItemElement) {
            // The unqualified VerticalSeeMoreItemElement is the
            // VerticalSeeMoreItemElementInterface type. The Desktop and Touch
            // GalleryTemplateInterface see-more items have separate labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VerticalSeeMoreItemElementInterface.v1_0#VerticalSeeMoreItemElement");
            VerticalSeeMoreItemElementSerializer.INSTANCE.serializeFields((VerticalSeeMoreItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShareElement) {
            // Reached for the PodcastDetailTemplateInterface v3_0 ShareElement. It sits next to
            // the v2_0 ShareElement that the bare name means, differing only in the version
            // segment of the label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#ShareElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DetailTemplateInterface.v1_0.ShareElement) {
            // Reached for the DetailTemplateInterface ShareElement. DetailTemplateInterface also
            // supplies Download, Bookmark, Header, FeaturedPinned, Follow and About elements, each
            // of which has its own qualified branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#ShareElement");
            Podcast.Touch.DetailTemplateInterface.v1_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PillItemElement) {
            // The unqualified PillItemElement is the Touch GalleryTemplateInterface type. The
            // PillItemElementInterface, Desktop Gallery and PTC PillItemElements get their own
            // labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#PillItemElement");
            PillItemElementSerializer.INSTANCE.serializeFields((PillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastPlayElement) {
            // Reached for the PodcastFeaturedPlayElementInterface PodcastPlayElement. The
            // PodcastFeaturedPlayElement from the same package is tested much later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0#PodcastPlayElement");
            Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastPlayElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElement) {
            // Reached for the Touch GalleryTemplateInterface VerticalItemElement. It is qualified
            // because the bare name is bound to the VerticalGridTemplateInterface type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#VerticalItemElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PillItemElementInterface.v1_0.PillItemElement) {
            // Reached for the PillItemElementInterface PillItemElement, which is distinct from the
            // Gallery pill item that the bare name refers to.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PillItemElementInterface.v1_0#PillItemElement");
            Podcast.Touch.PillItemElementInterface.v1_0.PillItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PillItemElementInterface.v1_0.PillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof SaveElement) {
            // The unqualified SaveElement is the BiteOptionsInterface type. The EpisodeOptions,
            // Desktop EpisodeDetail and CompactDetail SaveElements come later by full name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.BiteOptionsInterface.v1_0#SaveElement");
            SaveElementSerializer.INSTANCE.serializeFields((SaveElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof DescriptiveShowcaseElement) {
            // The unqualified DescriptiveShowcaseElement is the WidgetsInterface type. A type of
            // the same name in the Touch DescriptiveShowcaseElement v1_0 package is tested near
            // the end of the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetsInterface.v1_0#DescriptiveShowcaseElement");
            DescriptiveShowcaseElementSerializer.INSTANCE.serializeFields((DescriptiveShowcaseElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof VisualShovelerCompactElement) {
            // The unqualified VisualShovelerCompactElement is the WidgetsInterface type. The Touch
            // Gallery, Desktop Gallery and VisualShovelerCompactElementInterface variants follow
            // later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetsInterface.v1_0#VisualShovelerCompactElement");
            VisualShovelerCompactElementSerializer.INSTANCE.serializeFields((VisualShovelerCompactElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof WidgetElement) {
            // The unqualified WidgetElement is the WidgetsInterface type. The Touch Gallery,
            // Desktop Gallery and WidgetElementsInterface WidgetElements have separate branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetsInterface.v1_0#WidgetElement");
            WidgetElementSerializer.INSTANCE.serializeFields((WidgetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof DownloadElement) {
            // The unqualified DownloadElement is the Desktop EpisodeDetailTemplateInterface type.
            // About a dozen other DownloadElement types from Touch and Desktop packages are
            // matched later by full name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0#DownloadElement");
            DownloadElementSerializer.INSTANCE.serializeFields((DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.VerticalSeeMoreItemElement) {
            // Reached for the Desktop GalleryTemplateInterface VerticalSeeMoreItemElement,
            // labelled with the Desktop package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#VerticalSeeMoreItemElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.VerticalSeeMoreItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.VerticalSeeMoreItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElement) {
            // Reached for the CardNowPlayingTemplateInterface CardElement. The bare name
            // CardElement already means the CarMode type, which is tested first in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#CardElement");
            Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.SaveElement) {
            // Reached for the EpisodeOptionsInterface SaveElement. This package also supplies
            // Download, Follow, Share, Completed, GoToPodcast and car preset elements further
            // down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#SaveElement");
            Podcast.EpisodeOptionsInterface.v1_0.SaveElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.SaveElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.RefinementBarElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 RefinementBarElement. The
            // v2_0 and v3_0 refinement bars are separate types with their own labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#RefinementBarElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.RefinementBarElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.RefinementBarElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlayPlaylistElement) {
            // PlayPlaylistElement comes from BitePlaylistTemplateInterface. The header and follow
            // elements of that package are qualified later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BitePlaylistTemplateInterface.v1_0#PlayPlaylistElement");
            PlayPlaylistElementSerializer.INSTANCE.serializeFields((PlayPlaylistElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShareElement) {
            // Reached for the CompactDetailTemplateInterface ShareElement. Many CompactDetail
            // types share simple names with the v3_0 and Desktop imports, so they are written out
            // in full.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#ShareElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastRowTemplateInterface.v1_0.FollowElement) {
            // Reached for the Desktop PodcastRowTemplateInterface FollowElement. The ButtonElement
            // from the same package has its own later branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastRowTemplateInterface.v1_0#FollowElement");
            Podcast.Desktop.PodcastRowTemplateInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastRowTemplateInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ListItemElement) {
            // The unqualified ListItemElement is the Certification ListTemplateInterface type. The
            // PTCTemplateInterface ListItemElement is tested later and labelled with the PTC
            // package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.Certification.ListTemplateInterface.v1_0#ListItemElement");
            ListItemElementSerializer.INSTANCE.serializeFields((ListItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof VisualRowItemElement) {
            // VisualRowItemElement comes from VisualRowTemplateInterface. The bookmark and
            // download elements of that package come later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VisualRowTemplateInterface.v1_0#VisualRowItemElement");
            VisualRowItemElementSerializer.INSTANCE.serializeFields((VisualRowItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.SaveElement) {
            // Reached for the Desktop EpisodeDetailTemplateInterface SaveElement. Its package
            // shares the imported Header and Download types, which are handled earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0#SaveElement");
            Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.SaveElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.SaveElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof MediaItemElement) {
            // MediaItemElement comes from MediaItemsInterface, and it is the only type of that
            // simple name here.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.MediaItemsInterface.v1_0#MediaItemElement");
            MediaItemElementSerializer.INSTANCE.serializeFields((MediaItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof VisualShovelerSeeMoreItemElement) {
            // VisualShovelerSeeMoreItemElement is imported from
            // VisualShovelerCompactElementInterface. The compact element of that same package is
            // matched near the end.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VisualShovelerCompactElementInterface.v1_0#VisualShovelerSeeMoreItemElement");
            VisualShovelerSeeMoreItemElementSerializer.INSTANCE.serializeFields((VisualShovelerSeeMoreItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeHorizontalItemElement) {
            // The unqualified EpisodeHorizontalItemElement is the Desktop GalleryTemplateInterface
            // type. The Touch EpisodeHorizontalItemElementInterface version is tested later by its
            // full name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#EpisodeHorizontalItemElement");
            EpisodeHorizontalItemElementSerializer.INSTANCE.serializeFields((EpisodeHorizontalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ShareElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 ShareElement. Together
            // with the v2_0 and v3_0 branches, this covers the template's ShareElement in three
            // versions.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#ShareElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.RefinementBarElement) {
            // Reached for the Desktop PodcastDetailTemplateInterface RefinementBarElement, which
            // is separate from the FollowInterface bar that the bare name means.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#RefinementBarElement");
            Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.RefinementBarElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.RefinementBarElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof JumpBackInSeeMoreElement) {
            // JumpBackInSeeMoreElement is the Desktop GalleryTemplateInterface type, and it is the
            // only element of that name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#JumpBackInSeeMoreElement");
            JumpBackInSeeMoreElementSerializer.INSTANCE.serializeFields((JumpBackInSeeMoreElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.DownloadElement) {
            // Reached for the CompactDetailTemplateInterface DownloadElement. It is qualified
            // because the bare name refers to the Desktop EpisodeDetail type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#DownloadElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.HeaderElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 HeaderElement. The v2_0
            // and v3_0 headers of this template follow in later branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#HeaderElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ButtonElement) {
            // Reached for the PodcastDetailTemplateInterface v2_0 ButtonElement, which is separate
            // from the imported v3_0 ButtonElement tested near the top.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#ButtonElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement) {
            // Reached for the BookmarkElementInterface BookmarkElement, a standalone bookmark
            // package that is separate from the template-specific bookmark types.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BookmarkElementInterface.v1_0#BookmarkElement");
            Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BookmarkElementInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactPillNavigatorElementInterface.v1_0.CompactPillNavigator) {
            // Reached for the Touch CompactPillNavigatorElementInterface CompactPillNavigator. The
            // bare name is bound to the Desktop Gallery navigator, and the Touch Gallery one is
            // qualified later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactPillNavigatorElementInterface.v1_0#CompactPillNavigator");
            Podcast.Touch.CompactPillNavigatorElementInterface.v1_0.CompactPillNavigatorSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactPillNavigatorElementInterface.v1_0.CompactPillNavigator)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.ShowOptionsInterface.v1_0.ShareElement) {
            // Reached for the ShowOptionsInterface ShareElement. ShowOptionsInterface's follow
            // element and car presets are also written under ShowOptionsInterface labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.ShowOptionsInterface.v1_0#ShareElement");
            Podcast.ShowOptionsInterface.v1_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.ShowOptionsInterface.v1_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedPinnedElement) {
            // Reached for the PodcastDetailTemplateInterface v2_0 FeaturedPinnedElement, which
            // sits between the v3_0 and v1_0 versions in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#FeaturedPinnedElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedPinnedElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.HomeTemplateInterface.v1_0.HeaderElement) {
            // Reached for the HomeTemplateInterface HeaderElement. The HomeWriteCacheElement of
            // the same package is tested in the block near the end.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HomeTemplateInterface.v1_0#HeaderElement");
            Podcast.Touch.HomeTemplateInterface.v1_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.HomeTemplateInterface.v1_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.LatestTemplateInterface.v1_0.DownloadElement) {
            // Reached for the Touch LatestTemplateInterface DownloadElement. The Desktop
            // LatestTemplateInterface DownloadElement is a separate branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.LatestTemplateInterface.v1_0#DownloadElement");
            Podcast.Touch.LatestTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Touch.LatestTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the Desktop GalleryTemplateInterface BookmarkElement. Its label differs
            // from the Touch Gallery bookmark only in the Desktop segment.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#BookmarkElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElement) {
            // Reached for the CompactDetailTemplateInterface HeaderElement, labelled with the
            // CompactDetail package rather than the Desktop EpisodeDetail one that the bare name
            // means.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#HeaderElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlayBiteElement) {
            // PlayBiteElement comes from BiteOptionsInterface and is tested after
            // PlayNextBiteElement. They are distinct names, so this order only matters if one type
            // extends the other.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.BiteOptionsInterface.v1_0#PlayBiteElement");
            PlayBiteElementSerializer.INSTANCE.serializeFields((PlayBiteElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof RibbonCloseButtonElement) {
            // RibbonCloseButtonElement is the first of the RibbonNotificationElementInterface
            // types in the chain. The primary, secondary, notification, message and text-with-link
            // elements are spread further down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.RibbonNotificationElementInterface.v1_0#RibbonCloseButtonElement");
            RibbonCloseButtonElementSerializer.INSTANCE.serializeFields((RibbonCloseButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.ButtonElement) {
            // Reached for the CardNowPlayingTemplateInterface ButtonElement, whose package
            // supplied the save, follow and card elements above.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#ButtonElement");
            Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BiteOptionsElement) {
            // BiteOptionsElement comes from BiteOptionsInterface. That package's other elements,
            // Save, PlayBite, PlayNextBite, GoToPodcast, GoToEpisode and Follow, each have their
            // own branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.BiteOptionsInterface.v1_0#BiteOptionsElement");
            BiteOptionsElementSerializer.INSTANCE.serializeFields((BiteOptionsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof MediaOptionsElement) {
            // MediaOptionsElement is imported from MelviVo and handled here. The other MelviVo
            // elements sit in the block near the end of the chain and are qualified there.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#MediaOptionsElement");
            MediaOptionsElementSerializer.INSTANCE.serializeFields((MediaOptionsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.ButtonElement) {
            // Reached for the CarModeCardNowPlayingTemplateInterface ButtonElement. The
            // CardElement imported from this package is matched first in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#ButtonElement");
            Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ShareElement) {
            // Reached for the Desktop PodcastDetailTemplateInterface ShareElement, labelled with
            // its Desktop package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#ShareElement");
            Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodePlayElement) {
            // Reached for the Touch GalleryTemplateInterface EpisodePlayElement, which is separate
            // from the imported EpisodeFeaturedPlayElementInterface type of the same name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodePlayElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodePlayElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.EpisodePlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FollowElement) {
            // Reached for the PodcastDetailTemplateInterface v2_0 FollowElement, following the
            // v3_0 branch tested earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#FollowElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.HeaderElement) {
            // Reached for the Desktop PodcastDetailTemplateInterface HeaderElement. It differs
            // from the imported Desktop EpisodeDetail header by package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#HeaderElement");
            Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement) {
            // Reached for the EpisodeRowItemsInterface DownloadElement. That package also has a
            // bookmark and a family of badges, which are matched later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#DownloadElement");
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the Desktop EpisodeDetailTemplateInterface BookmarkElement, the same
            // package as the imported Header and Download types.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0#BookmarkElement");
            Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.VerticalItemElement) {
            // Reached for the Desktop GalleryTemplateInterface VerticalItemElement, separate from
            // the VerticalGrid type that the bare name refers to.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#VerticalItemElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.VerticalItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.VerticalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.DownloadElement) {
            // Reached for the EpisodeOptionsInterface DownloadElement, labelled with the
            // EpisodeOptions package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#DownloadElement");
            Podcast.EpisodeOptionsInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.VerticalGridTemplateInterface.v1_0.ButtonElement) {
            // Reached for the VerticalGridTemplateInterface ButtonElement. Its package also
            // supplies the imported VerticalItemElement and a bookmark handled later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VerticalGridTemplateInterface.v1_0#ButtonElement");
            Podcast.Touch.VerticalGridTemplateInterface.v1_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.VerticalGridTemplateInterface.v1_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.AboutElement) {
            // Reached for the Desktop GalleryTemplateInterface AboutElement, labelled with the
            // Desktop package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#AboutElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PodcastDetailsBookmarkElement) {
            // PodcastDetailsBookmarkElement comes from DetailTemplateInterface. It is distinct
            // from that package's plain BookmarkElement, which has its own later branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#PodcastDetailsBookmarkElement");
            PodcastDetailsBookmarkElementSerializer.INSTANCE.serializeFields((PodcastDetailsBookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof TrailingButtonElement) {
            // TrailingButtonElement is a PTCTemplateInterface type. The LeadingButtonElement from
            // the same package is handled later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#TrailingButtonElement");
            TrailingButtonElementSerializer.INSTANCE.serializeFields((TrailingButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.FollowElement) {
            // Reached for the EpisodeOptionsInterface FollowElement, labelled with the
            // EpisodeOptions package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#FollowElement");
            Podcast.EpisodeOptionsInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof RibbonPrimaryButtonElement) {
            // RibbonPrimaryButtonElement comes from RibbonNotificationElementInterface and is
            // matched before the secondary button.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.RibbonNotificationElementInterface.v1_0#RibbonPrimaryButtonElement");
            RibbonPrimaryButtonElementSerializer.INSTANCE.serializeFields((RibbonPrimaryButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.DownloadElement) {
            // Reached for the Desktop PodcastDetailTemplateInterface DownloadElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#DownloadElement");
            Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.SaveElement) {
            // Reached for the CompactDetailTemplateInterface SaveElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#SaveElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.SaveElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.SaveElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AboutElement) {
            // Reached for the PodcastDetailTemplateInterface v3_0 AboutElement. The bare
            // AboutElement is the v2_0 type, which is tested much earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#AboutElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof RibbonNotificationElement) {
            // RibbonNotificationElement is matched before NotificationElement. They come from
            // different packages and have different simple names.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.RibbonNotificationElementInterface.v1_0#RibbonNotificationElement");
            RibbonNotificationElementSerializer.INSTANCE.serializeFields((RibbonNotificationElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof NotificationElement) {
            // NotificationElement comes from NotificationElementInterface, and it is the only type
            // of that name here.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.NotificationElementInterface.v1_0#NotificationElement");
            NotificationElementSerializer.INSTANCE.serializeFields((NotificationElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.PillItemElement) {
            // Reached for the Desktop GalleryTemplateInterface PillItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#PillItemElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.PillItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.PillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof RibbonSecondaryButtonElement) {
            // RibbonSecondaryButtonElement is the RibbonNotificationElementInterface counterpart
            // to the primary button tested earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.RibbonNotificationElementInterface.v1_0#RibbonSecondaryButtonElement");
            RibbonSecondaryButtonElementSerializer.INSTANCE.serializeFields((RibbonSecondaryButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.LatestTemplateInterface.v1_0.FeaturedPinnedElement) {
            // Reached for the Touch LatestTemplateInterface v1_0 FeaturedPinnedElement. The v2_0
            // version of this template's pinned element comes later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.LatestTemplateInterface.v1_0#FeaturedPinnedElement");
            Podcast.Touch.LatestTemplateInterface.v1_0.FeaturedPinnedElementSerializer.INSTANCE.serializeFields((Podcast.Touch.LatestTemplateInterface.v1_0.FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.HeaderElement) {
            // Reached for the PodcastDetailTemplateInterface v2_0 HeaderElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#HeaderElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeaturedBarkerItemElement) {
            // FeaturedBarkerItemElement is imported from its own interface package.
            // FeaturedBarkerElement is a different name, and it is matched near the end.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0#FeaturedBarkerItemElement");
            FeaturedBarkerItemElementSerializer.INSTANCE.serializeFields((FeaturedBarkerItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof DetailTemplateShardsElement) {
            // DetailTemplateShardsElement, plural, is tested here, and the singular
            // DetailTemplateShardElement much later. Both come from DetailTemplateInterface but
            // have different simple names.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#DetailTemplateShardsElement");
            DetailTemplateShardsElementSerializer.INSTANCE.serializeFields((DetailTemplateShardsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.DownloadElement) {
            // Reached for the EpisodeHorizontalItemElementInterface DownloadElement. That
            // package's EpisodeHorizontalItemElement is tested later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0#DownloadElement");
            Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BiteHorizontalItemElementInterface.v1_0.FollowElement) {
            // Reached for the BiteHorizontalItemElementInterface FollowElement, the companion of
            // the imported BiteHorizontalItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BiteHorizontalItemElementInterface.v1_0#FollowElement");
            Podcast.Touch.BiteHorizontalItemElementInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BiteHorizontalItemElementInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastRowTemplateInterface.v1_0.ButtonElement) {
            // Reached for the Desktop PodcastRowTemplateInterface ButtonElement. That package's
            // PodcastRowItemElement is imported and handled later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastRowTemplateInterface.v1_0#ButtonElement");
            Podcast.Desktop.PodcastRowTemplateInterface.v1_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastRowTemplateInterface.v1_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.FeaturedPinnedElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 FeaturedPinnedElement,
            // completing the v1_0, v2_0 and v3_0 set for this template.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#FeaturedPinnedElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.FeaturedPinnedElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ShowOptionsElement) {
            // ShowOptionsElement comes from ShowOptionsInterface, and it is the only type of that
            // simple name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.ShowOptionsInterface.v1_0#ShowOptionsElement");
            ShowOptionsElementSerializer.INSTANCE.serializeFields((ShowOptionsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalSeeMoreItemElement) {
            // Reached for the Touch GalleryTemplateInterface VerticalSeeMoreItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#VerticalSeeMoreItemElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalSeeMoreItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalSeeMoreItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.SaveInterface.v1_0.RefinementBarElement) {
            // Reached for the SaveInterface RefinementBarElement. The FeaturedPlaylistElement
            // imported from this package is handled earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.SaveInterface.v1_0#RefinementBarElement");
            Podcast.SaveInterface.v1_0.RefinementBarElementSerializer.INSTANCE.serializeFields((Podcast.SaveInterface.v1_0.RefinementBarElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.BorderedBadgeElement) {
            // This starts the PodcastDetailTemplateInterface v3_0 badge group. Bordered,
            // unbordered, light unbordered and accent outline badges all come before the plain
            // v3_0 BadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#BorderedBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.BorderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.BorderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.UnborderedBadgeElement) {
            // This is the v3_0 UnborderedBadgeElement. Its label differs from the other packages'
            // unbordered badges only in the package part.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#UnborderedBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.UnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.UnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.LightUnborderedBadgeElement) {
            // This is the v3_0 LightUnborderedBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#LightUnborderedBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.LightUnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.LightUnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AccentOutlineBadgeElement) {
            // This is the v3_0 AccentOutlineBadgeElement, the last styled badge before the plain
            // v3_0 one.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#AccentOutlineBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AccentOutlineBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AccentOutlineBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.BadgeElement) {
            // The plain v3_0 BadgeElement is tested last in its group. A styled v3_0 badge that
            // also passed this test has already been written by an earlier branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#BadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.BadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.BadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof HorizontalItemElement) {
            // The unqualified HorizontalItemElement is the HorizontalRowTemplateInterface type.
            // The HorizontalItemElementInterface version is tested later under its own label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#HorizontalItemElement");
            HorizontalItemElementSerializer.INSTANCE.serializeFields((HorizontalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlainTextNavigator) {
            // PlainTextNavigator is imported from PlainTextNavigatorElementInterface. The item
            // type PlainTextNavigatorItemElement comes from a different package and is handled
            // later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PlainTextNavigatorElementInterface.v1_0#PlainTextNavigator");
            PlainTextNavigatorSerializer.INSTANCE.serializeFields((PlainTextNavigator)o, jsonGenerator, serializerProvider);
        } else if(o instanceof TrailerElement) {
            // The unqualified TrailerElement is the Desktop GalleryTemplateInterface type. The
            // Touch Gallery v1_0 and v2_0 TrailerElements have separate branches.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#TrailerElement");
            TrailerElementSerializer.INSTANCE.serializeFields((TrailerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ToggleRefinementOptionElement) {
            // ToggleRefinementOptionElement is the third RefinementOptionsInterface type, after
            // the two check box types.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.RefinementOptionsInterface.v1_0#ToggleRefinementOptionElement");
            ToggleRefinementOptionElementSerializer.INSTANCE.serializeFields((ToggleRefinementOptionElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.HorizontalRowTemplateInterface.v1_0.ButtonElement) {
            // Reached for the HorizontalRowTemplateInterface ButtonElement. The FollowElement from
            // the same package comes later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#ButtonElement");
            Podcast.Touch.HorizontalRowTemplateInterface.v1_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.HorizontalRowTemplateInterface.v1_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.AlertTemplateInterface.v1_0.PositiveButtonElement) {
            // Reached for the Desktop AlertTemplateInterface PositiveButtonElement. The bare name
            // means the PTC type, and the Touch Alert one comes later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.AlertTemplateInterface.v1_0#PositiveButtonElement");
            Podcast.Desktop.AlertTemplateInterface.v1_0.PositiveButtonElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.AlertTemplateInterface.v1_0.PositiveButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.UnborderedBadgeElement) {
            // This starts the EpisodeRowItemsInterface badge group: unbordered, bordered, accent
            // outline and light unbordered, then the plain badge.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#UnborderedBadgeElement");
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.UnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.UnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.BorderedBadgeElement) {
            // This is the EpisodeRowItemsInterface BorderedBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#BorderedBadgeElement");
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.BorderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.BorderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElement) {
            // This is the EpisodeRowItemsInterface AccentOutlineBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#AccentOutlineBadgeElement");
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.LightUnborderedBadgeElement) {
            // This is the EpisodeRowItemsInterface LightUnborderedBadgeElement, the last styled
            // badge of this package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#LightUnborderedBadgeElement");
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.LightUnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.LightUnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement) {
            // The plain EpisodeRowItemsInterface BadgeElement comes after its package's four
            // styled badges, as it does in the other badge groups.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#BadgeElement");
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeOptionsElement) {
            // EpisodeOptionsElement comes from EpisodeOptionsInterface. That package's individual
            // option types are spread through the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#EpisodeOptionsElement");
            EpisodeOptionsElementSerializer.INSTANCE.serializeFields((EpisodeOptionsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FooterElement) {
            // FooterElement comes from FollowInterface, the same package as the imported
            // RefinementBarElement. FooterButtonElement is a different PTC type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.FollowInterface.v1_0#FooterElement");
            FooterElementSerializer.INSTANCE.serializeFields((FooterElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.ShareElement) {
            // Reached for the EpisodeOptionsInterface ShareElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#ShareElement");
            Podcast.EpisodeOptionsInterface.v1_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v2_0.TrailerElement) {
            // Reached for the Touch GalleryTemplateInterface v2_0 TrailerElement. The v1_0 trailer
            // of the same template is tested later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v2_0#TrailerElement");
            Podcast.Touch.GalleryTemplateInterface.v2_0.TrailerElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v2_0.TrailerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FollowsElement) {
            // The unqualified FollowsElement is the Touch GalleryTemplateInterface type. The
            // Desktop Gallery and WidgetElementsInterface FollowsElements follow later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#FollowsElement");
            FollowsElementSerializer.INSTANCE.serializeFields((FollowsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement) {
            // Reached for the Touch GalleryTemplateInterface VisualShovelerCompactElement,
            // separate from the imported WidgetsInterface type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#VisualShovelerCompactElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.VisualShovelerCompactElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ExperienceVisualShovelerElement) {
            // The unqualified ExperienceVisualShovelerElement is the Touch Gallery type. The
            // ExperienceVisualShovelerElementInterface version is matched near the end.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#ExperienceVisualShovelerElement");
            ExperienceVisualShovelerElementSerializer.INSTANCE.serializeFields((ExperienceVisualShovelerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof JumpBackInElement) {
            // The unqualified JumpBackInElement is the Touch Gallery type. The Desktop Gallery and
            // WidgetElementsInterface versions are tested later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#JumpBackInElement");
            JumpBackInElementSerializer.INSTANCE.serializeFields((JumpBackInElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PodcastFeaturedPlayElement) {
            // The unqualified PodcastFeaturedPlayElement is the Touch Gallery type. The Desktop
            // Gallery and PodcastFeaturedPlayElementInterface versions follow.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#PodcastFeaturedPlayElement");
            PodcastFeaturedPlayElementSerializer.INSTANCE.serializeFields((PodcastFeaturedPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeatureBarkerElement) {
            // FeatureBarkerElement, without a "d", is the Touch Gallery type. The Desktop Gallery
            // FeatureBarkerElement is qualified later. FeaturedBarkerElement is a different name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#FeatureBarkerElement");
            FeatureBarkerElementSerializer.INSTANCE.serializeFields((FeatureBarkerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ThumbnailNavigationWidgetElement) {
            // ThumbnailNavigationWidgetElement is the Touch Gallery type. It is a different name
            // from ThumbnailNavigatorWidgetElement, which is matched near the end.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#ThumbnailNavigationWidgetElement");
            ThumbnailNavigationWidgetElementSerializer.INSTANCE.serializeFields((ThumbnailNavigationWidgetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof SavesElement) {
            // The unqualified SavesElement is the Touch Gallery type. The Desktop Gallery and
            // WidgetElementsInterface SavesElements come later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#SavesElement");
            SavesElementSerializer.INSTANCE.serializeFields((SavesElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeFeaturedPlayElement) {
            // The unqualified EpisodeFeaturedPlayElement is the Touch Gallery type. The Desktop
            // Gallery and EpisodeFeaturedPlayElementInterface versions have their own labels.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodeFeaturedPlayElement");
            EpisodeFeaturedPlayElementSerializer.INSTANCE.serializeFields((EpisodeFeaturedPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BookmarksElement) {
            // The unqualified BookmarksElement, plural, is the Touch Gallery type. It is distinct
            // from the many singular BookmarkElement types.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#BookmarksElement");
            BookmarksElementSerializer.INSTANCE.serializeFields((BookmarksElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PillListingNavigatorElement) {
            // The unqualified PillListingNavigatorElement is the Touch Gallery type. The Desktop
            // Gallery and PillListingNavigatorElementInterface versions follow.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#PillListingNavigatorElement");
            PillListingNavigatorElementSerializer.INSTANCE.serializeFields((PillListingNavigatorElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeDescriptiveShovelerElement) {
            // The unqualified EpisodeDescriptiveShovelerElement is the Touch Gallery type. Desktop
            // Gallery and the EpisodeDescriptiveShovelerElementInterface package each define one.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#EpisodeDescriptiveShovelerElement");
            EpisodeDescriptiveShovelerElementSerializer.INSTANCE.serializeFields((EpisodeDescriptiveShovelerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof RegularBarkerElement) {
            // The unqualified RegularBarkerElement is the Touch Gallery type. The Desktop Gallery
            // and RegularBarkerElementInterface versions are tested later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#RegularBarkerElement");
            RegularBarkerElementSerializer.INSTANCE.serializeFields((RegularBarkerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.WidgetElement) {
            // Reached for the Touch GalleryTemplateInterface WidgetElement, separate from the
            // imported WidgetsInterface WidgetElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#WidgetElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.WidgetElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.WidgetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.DownloadInterface.v1_0.RefinementBarElement) {
            // Reached for the DownloadInterface RefinementBarElement, labelled with the
            // DownloadInterface package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.DownloadInterface.v1_0#RefinementBarElement");
            Podcast.DownloadInterface.v1_0.RefinementBarElementSerializer.INSTANCE.serializeFields((Podcast.DownloadInterface.v1_0.RefinementBarElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.FollowElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 FollowElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#FollowElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementBarElement) {
            // Reached for the PodcastDetailTemplateInterface v2_0 RefinementBarElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#RefinementBarElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementBarElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementBarElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlayButtonElement) {
            // PlayButtonElement is a PTCTemplateInterface type, and it is the only one of that
            // simple name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PlayButtonElement");
            PlayButtonElementSerializer.INSTANCE.serializeFields((PlayButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DetailTemplateInterface.v1_0.DownloadElement) {
            // Reached for the DetailTemplateInterface DownloadElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#DownloadElement");
            Podcast.Touch.DetailTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.LatestTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the Desktop LatestTemplateInterface BookmarkElement. That package's
            // Download and FeaturedPinned elements come later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.LatestTemplateInterface.v1_0#BookmarkElement");
            Podcast.Desktop.LatestTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.LatestTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.HorizontalItemElementInterface.v1_0.HorizontalItemElement) {
            // Reached for the HorizontalItemElementInterface HorizontalItemElement. It is
            // qualified because the bare name belongs to the HorizontalRow type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalItemElementInterface.v1_0#HorizontalItemElement");
            Podcast.Touch.HorizontalItemElementInterface.v1_0.HorizontalItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.HorizontalItemElementInterface.v1_0.HorizontalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof GoToPodcastElement) {
            // The unqualified GoToPodcastElement is the BiteOptionsInterface type. The
            // EpisodeOptionsInterface GoToPodcastElement is tested later under its own label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.BiteOptionsInterface.v1_0#GoToPodcastElement");
            GoToPodcastElementSerializer.INSTANCE.serializeFields((GoToPodcastElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PrimaryButtonElement) {
            // PrimaryButtonElement comes from CommonButtonElementInterface. It is a different name
            // from RibbonPrimaryButtonElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CommonButtonElementInterface.v1_0#PrimaryButtonElement");
            PrimaryButtonElementSerializer.INSTANCE.serializeFields((PrimaryButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.ShareElement) {
            // Reached for the Desktop EpisodeDetailTemplateInterface ShareElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0#ShareElement");
            Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.ShareElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.EpisodeDetailTemplateInterface.v1_0.ShareElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveSeeMoreItemElement) {
            // Reached for the EpisodeDescriptiveShovelerElementInterface
            // EpisodeDescriptiveSeeMoreItemElement. The bare name is bound to the Touch Gallery
            // type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0#EpisodeDescriptiveSeeMoreItemElement");
            Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveSeeMoreItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveSeeMoreItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof CompactPillItemElement) {
            // The unqualified CompactPillItemElement is the PTCTemplateInterface type. The Desktop
            // Gallery, CompactPillItemElementInterface and Touch Gallery versions follow.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#CompactPillItemElement");
            CompactPillItemElementSerializer.INSTANCE.serializeFields((CompactPillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement) {
            // Reached for the EpisodeRowItemsInterface BookmarkElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeRowItemsInterface.v1_0#BookmarkElement");
            Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowItemsInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.CompletedElement) {
            // Reached for the EpisodeOptionsInterface CompletedElement. The bare name means the
            // EpisodeRowItems type, which is tested earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#CompletedElement");
            Podcast.EpisodeOptionsInterface.v1_0.CompletedElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.CompletedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.AboutElement) {
            // Reached for the Desktop PodcastDetailTemplateInterface AboutElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#AboutElement");
            Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodePlayElement) {
            // Reached for the Desktop GalleryTemplateInterface EpisodePlayElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#EpisodePlayElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodePlayElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodePlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementBarElement) {
            // Reached for the PodcastDetailTemplateInterface v3_0 RefinementBarElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#RefinementBarElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementBarElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementBarElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.EpisodesTemplateInterface.v1_0.EpisodeRowItemElement) {
            // Reached for the Desktop EpisodesTemplateInterface EpisodeRowItemElement, separate
            // from the imported Touch EpisodeRowItems type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodesTemplateInterface.v1_0#EpisodeRowItemElement");
            Podcast.Desktop.EpisodesTemplateInterface.v1_0.EpisodeRowItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.EpisodesTemplateInterface.v1_0.EpisodeRowItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BitesPlayElement) {
            // BitesPlayElement comes from BitesFeaturedPlayElementInterface. That package's
            // BitesFeaturedPlayElement is tested near the end.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0#BitesPlayElement");
            BitesPlayElementSerializer.INSTANCE.serializeFields((BitesPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BitePlaylistTemplateInterface.v1_0.HeaderElement) {
            // Reached for the BitePlaylistTemplateInterface HeaderElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BitePlaylistTemplateInterface.v1_0#HeaderElement");
            Podcast.Touch.BitePlaylistTemplateInterface.v1_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BitePlaylistTemplateInterface.v1_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.DownloadElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 DownloadElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#DownloadElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DetailTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the DetailTemplateInterface BookmarkElement. It is distinct from the
            // imported PodcastDetailsBookmarkElement of the same package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#BookmarkElement");
            Podcast.Touch.DetailTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof TemplateMetadataElement) {
            // TemplateMetadataElement comes from the Desktop TemplateMetadataInterface, and it is
            // the only type of that name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.TemplateMetadataInterface.v1_0#TemplateMetadataElement");
            TemplateMetadataElementSerializer.INSTANCE.serializeFields((TemplateMetadataElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeItemElement) {
            // EpisodeItemElement is imported from Touch PodcastDetailTemplateInterface v1_0, and
            // it is the only element of that name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#EpisodeItemElement");
            EpisodeItemElementSerializer.INSTANCE.serializeFields((EpisodeItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DetailTemplateInterface.v1_0.HeaderElement) {
            // Reached for the DetailTemplateInterface HeaderElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#HeaderElement");
            Podcast.Touch.DetailTemplateInterface.v1_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.CompactPillItemElement) {
            // Reached for the Desktop GalleryTemplateInterface CompactPillItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#CompactPillItemElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.CompactPillItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.CompactPillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.VisualRowTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the VisualRowTemplateInterface BookmarkElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VisualRowTemplateInterface.v1_0#BookmarkElement");
            Podcast.Touch.VisualRowTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.VisualRowTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.HeaderElement) {
            // Reached for the PodcastDetailTemplateInterface v3_0 HeaderElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#HeaderElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.HeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.HeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedPinnedElement) {
            // Reached for the Touch LatestTemplateInterface v2_0 FeaturedPinnedElement. The
            // FeaturedItemWriteCacheElement from this same v2_0 package is in the late block.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.LatestTemplateInterface.v2_0#FeaturedPinnedElement");
            Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedPinnedElementSerializer.INSTANCE.serializeFields((Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof EpisodeGroupItemElement) {
            // EpisodeGroupItemElement comes from EpisodeGroupItemsInterface, the same package as
            // HeaderRowItemElement, which is matched earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeGroupItemsInterface.v1_0#EpisodeGroupItemElement");
            EpisodeGroupItemElementSerializer.INSTANCE.serializeFields((EpisodeGroupItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof TextWithLinkElement) {
            // TextWithLinkElement comes from RibbonNotificationElementInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.RibbonNotificationElementInterface.v1_0#TextWithLinkElement");
            TextWithLinkElementSerializer.INSTANCE.serializeFields((TextWithLinkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.HorizontalRowTemplateInterface.v1_0.FollowElement) {
            // Reached for the HorizontalRowTemplateInterface FollowElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#FollowElement");
            Podcast.Touch.HorizontalRowTemplateInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.HorizontalRowTemplateInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigator) {
            // Reached for the Touch GalleryTemplateInterface CompactPillNavigator, the third type
            // of that simple name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#CompactPillNavigator");
            Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigatorSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigator)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the CompactDetailTemplateInterface BookmarkElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#BookmarkElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElement) {
            // Reached for the Touch EpisodeHorizontalItemElementInterface
            // EpisodeHorizontalItemElement. The bare name belongs to the Desktop Gallery type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0#EpisodeHorizontalItemElement");
            Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.BorderedBadgeElement) {
            // This starts the PodcastDetailTemplateInterface v2_0 badge group. As with the other
            // groups, the plain v2_0 BadgeElement is tested last.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#BorderedBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.BorderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.BorderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.LightUnborderedBadgeElement) {
            // This is the v2_0 LightUnborderedBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#LightUnborderedBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.LightUnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.LightUnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.UnborderedBadgeElement) {
            // This is the v2_0 UnborderedBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#UnborderedBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.UnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.UnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AccentOutlineBadgeElement) {
            // This is the v2_0 AccentOutlineBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#AccentOutlineBadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AccentOutlineBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AccentOutlineBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.BadgeElement) {
            // The plain v2_0 BadgeElement closes its group, after the four styled v2_0 badges.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#BadgeElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.BadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.BadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.AboutElement) {
            // Reached for the Touch GalleryTemplateInterface v1_0 AboutElement. The v2_0 Gallery
            // AboutElement comes later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#AboutElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FooterButtonElement) {
            // FooterButtonElement is a PTCTemplateInterface type. It is different from the
            // FollowInterface FooterElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#FooterButtonElement");
            FooterButtonElementSerializer.INSTANCE.serializeFields((FooterButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElement) {
            // Reached for the CompactDetailTemplateInterface ButtonElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#ButtonElement");
            Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactDetailTemplateInterface.v1_0.ButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.PodcastPlayElement) {
            // Reached for the Desktop GalleryTemplateInterface PodcastPlayElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#PodcastPlayElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.PodcastPlayElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.PodcastPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PTCTemplateInterface.v1_0.PillItemElement) {
            // Reached for the PTCTemplateInterface PillItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PillItemElement");
            Podcast.Touch.PTCTemplateInterface.v1_0.PillItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.PillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.VerticalGridTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the VerticalGridTemplateInterface BookmarkElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VerticalGridTemplateInterface.v1_0#BookmarkElement");
            Podcast.Touch.VerticalGridTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.VerticalGridTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof RibbonMessageElement) {
            // RibbonMessageElement comes from RibbonNotificationElementInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.RibbonNotificationElementInterface.v1_0#RibbonMessageElement");
            RibbonMessageElementSerializer.INSTANCE.serializeFields((RibbonMessageElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DetailTemplateInterface.v1_0.FeaturedPinnedElement) {
            // Reached for the DetailTemplateInterface FeaturedPinnedElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#FeaturedPinnedElement");
            Podcast.Touch.DetailTemplateInterface.v1_0.FeaturedPinnedElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof HidePromptPreferenceElement) {
            // HidePromptPreferenceElement comes from FollowPromptInterface, the only type from
            // that package in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.FollowPromptInterface.v1_0#HidePromptPreferenceElement");
            HidePromptPreferenceElementSerializer.INSTANCE.serializeFields((HidePromptPreferenceElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlainTextNavigatorItemElement) {
            // PlainTextNavigatorItemElement comes from its own item interface package, which is
            // separate from the PlainTextNavigator package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PlainTextNavigatorItemElementInterface.v1_0#PlainTextNavigatorItemElement");
            PlainTextNavigatorItemElementSerializer.INSTANCE.serializeFields((PlainTextNavigatorItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.TrailerElement) {
            // Reached for the Touch GalleryTemplateInterface v1_0 TrailerElement. The v2_0 one is
            // tested earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#TrailerElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.TrailerElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.TrailerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BitePlaylistTemplateInterface.v1_0.FollowElement) {
            // Reached for the BitePlaylistTemplateInterface FollowElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BitePlaylistTemplateInterface.v1_0#FollowElement");
            Podcast.Touch.BitePlaylistTemplateInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BitePlaylistTemplateInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof GridItemElement) {
            // GridItemElement is a PTCTemplateInterface type. The PTC GridElement, a different
            // name, is in the late block.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#GridItemElement");
            GridItemElementSerializer.INSTANCE.serializeFields((GridItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof JumpBackInCacheItemElement) {
            // JumpBackInCacheItemElement comes from JumpBackInInterface. The
            // JumpBackInWriteCacheElement of that package is tested near the end.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.JumpBackInInterface.v1_0#JumpBackInCacheItemElement");
            JumpBackInCacheItemElementSerializer.INSTANCE.serializeFields((JumpBackInCacheItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PTCTemplateShardsElement) {
            // PTCTemplateShardsElement comes from PTCTemplateInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCTemplateShardsElement");
            PTCTemplateShardsElementSerializer.INSTANCE.serializeFields((PTCTemplateShardsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof LeadingButtonElement) {
            // LeadingButtonElement is a PTCTemplateInterface type, paired with the
            // TrailingButtonElement tested earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#LeadingButtonElement");
            LeadingButtonElementSerializer.INSTANCE.serializeFields((LeadingButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof NegativeButtonElement) {
            // The unqualified NegativeButtonElement is the Desktop AlertTemplateInterface type.
            // The Touch Alert and PTC negative buttons come later.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.AlertTemplateInterface.v1_0#NegativeButtonElement");
            NegativeButtonElementSerializer.INSTANCE.serializeFields((NegativeButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeaturedSingleItemElement) {
            // FeaturedSingleItemElement comes from DetailTemplateInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#FeaturedSingleItemElement");
            FeaturedSingleItemElementSerializer.INSTANCE.serializeFields((FeaturedSingleItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PodcastShowCarPresetElement) {
            // The unqualified PodcastShowCarPresetElement is the ShowOptionsInterface type, and it
            // is tested before CarPresetElement. EpisodeOptionsInterface uses the same order. If
            // the show preset extends the plain preset, this order keeps its more specific label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.ShowOptionsInterface.v1_0#PodcastShowCarPresetElement");
            PodcastShowCarPresetElementSerializer.INSTANCE.serializeFields((PodcastShowCarPresetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof CarPresetElement) {
            // The unqualified CarPresetElement is the ShowOptionsInterface type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.ShowOptionsInterface.v1_0#CarPresetElement");
            CarPresetElementSerializer.INSTANCE.serializeFields((CarPresetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.BiteOptionsInterface.v1_0.FollowElement) {
            // Reached for the BiteOptionsInterface FollowElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.BiteOptionsInterface.v1_0#FollowElement");
            Podcast.BiteOptionsInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.BiteOptionsInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DetailTemplateInterface.v1_0.FollowElement) {
            // Reached for the DetailTemplateInterface FollowElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#FollowElement");
            Podcast.Touch.DetailTemplateInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PlayEpisodeElement) {
            // PlayEpisodeElement comes from EpisodeOptionsInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#PlayEpisodeElement");
            PlayEpisodeElementSerializer.INSTANCE.serializeFields((PlayEpisodeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElement) {
            // Reached for the Desktop GalleryTemplateInterface EpisodeFeaturedPlayElement. A run
            // of Desktop Gallery types follows, each labelled with the Desktop package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#EpisodeFeaturedPlayElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeFeaturedPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.SavesElement) {
            // Reached for the Desktop GalleryTemplateInterface SavesElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#SavesElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.SavesElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.SavesElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.RegularBarkerElement) {
            // Reached for the Desktop GalleryTemplateInterface RegularBarkerElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#RegularBarkerElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.RegularBarkerElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.RegularBarkerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.FeatureBarkerElement) {
            // Reached for the Desktop GalleryTemplateInterface FeatureBarkerElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#FeatureBarkerElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.FeatureBarkerElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.FeatureBarkerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof VisualListingElement) {
            // VisualListingElement is imported from Desktop GalleryTemplateInterface, and it is
            // the only type of that name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#VisualListingElement");
            VisualListingElementSerializer.INSTANCE.serializeFields((VisualListingElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.FollowsElement) {
            // Reached for the Desktop GalleryTemplateInterface FollowsElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#FollowsElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.FollowsElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.FollowsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElement) {
            // Reached for the Desktop GalleryTemplateInterface EpisodeDescriptiveShovelerElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#EpisodeDescriptiveShovelerElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.EpisodeDescriptiveShovelerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement) {
            // Reached for the Desktop GalleryTemplateInterface VisualShovelerCompactElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#VisualShovelerCompactElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.VisualShovelerCompactElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.VisualShovelerCompactElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElement) {
            // Reached for the Desktop GalleryTemplateInterface PodcastFeaturedPlayElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#PodcastFeaturedPlayElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.PodcastFeaturedPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.JumpBackInElement) {
            // Reached for the Desktop GalleryTemplateInterface JumpBackInElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#JumpBackInElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.JumpBackInElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.JumpBackInElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.BookmarksElement) {
            // Reached for the Desktop GalleryTemplateInterface BookmarksElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#BookmarksElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.BookmarksElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.BookmarksElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.PillListingNavigatorElement) {
            // Reached for the Desktop GalleryTemplateInterface PillListingNavigatorElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#PillListingNavigatorElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.PillListingNavigatorElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.PillListingNavigatorElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.WidgetElement) {
            // Reached for the Desktop GalleryTemplateInterface WidgetElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#WidgetElement");
            Podcast.Desktop.GalleryTemplateInterface.v1_0.WidgetElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.WidgetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PTCTemplateInterface.v1_0.AboutElement) {
            // Reached for the PTCTemplateInterface AboutElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#AboutElement");
            Podcast.Touch.PTCTemplateInterface.v1_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FollowsSeeMoreElement) {
            // FollowsSeeMoreElement is imported from Desktop GalleryTemplateInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#FollowsSeeMoreElement");
            FollowsSeeMoreElementSerializer.INSTANCE.serializeFields((FollowsSeeMoreElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.LatestTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the Touch LatestTemplateInterface BookmarkElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.LatestTemplateInterface.v1_0#BookmarkElement");
            Podcast.Touch.LatestTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.LatestTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.EpisodeRowItemElement) {
            // Reached for the Desktop PodcastDetailTemplateInterface EpisodeRowItemElement, the
            // third EpisodeRowItemElement in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#EpisodeRowItemElement");
            Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.EpisodeRowItemElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.EpisodeRowItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.AboutElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 AboutElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#AboutElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof PodcastRowItemElement) {
            // PodcastRowItemElement is imported from Desktop PodcastRowTemplateInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.PodcastRowTemplateInterface.v1_0#PodcastRowItemElement");
            PodcastRowItemElementSerializer.INSTANCE.serializeFields((PodcastRowItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof DetailTemplateShardElement) {
            // DetailTemplateShardElement, singular, comes from DetailTemplateInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#DetailTemplateShardElement");
            DetailTemplateShardElementSerializer.INSTANCE.serializeFields((DetailTemplateShardElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElement) {
            // Reached for the Touch AlertTemplateInterface NegativeButtonElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.AlertTemplateInterface.v1_0#NegativeButtonElement");
            Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryHeaderElement) {
            // Reached for the Touch GalleryTemplateInterface v2_0 GalleryHeaderElement. The bare
            // name means the v1_0 header.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v2_0#GalleryHeaderElement");
            Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryHeaderElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v2_0.GalleryHeaderElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PTCTemplateInterface.v1_0.NegativeButtonElement) {
            // Reached for the PTCTemplateInterface NegativeButtonElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#NegativeButtonElement");
            Podcast.Touch.PTCTemplateInterface.v1_0.NegativeButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.NegativeButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement) {
            // Reached for the Touch AlertTemplateInterface PositiveButtonElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.AlertTemplateInterface.v1_0#PositiveButtonElement");
            Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElementSerializer.INSTANCE.serializeFields((Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.LatestTemplateInterface.v1_0.DownloadElement) {
            // Reached for the Desktop LatestTemplateInterface DownloadElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.LatestTemplateInterface.v1_0#DownloadElement");
            Podcast.Desktop.LatestTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.LatestTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BadgeElementInterface.v1_0.BorderedBadgeElement) {
            // This starts the BadgeElementInterface badge group: bordered, unbordered, accent
            // outline and light unbordered, then the plain badge.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BadgeElementInterface.v1_0#BorderedBadgeElement");
            Podcast.Touch.BadgeElementInterface.v1_0.BorderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BadgeElementInterface.v1_0.BorderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement) {
            // This is the BadgeElementInterface UnborderedBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BadgeElementInterface.v1_0#UnborderedBadgeElement");
            Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElement) {
            // This is the BadgeElementInterface AccentOutlineBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BadgeElementInterface.v1_0#AccentOutlineBadgeElement");
            Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElement) {
            // This is the BadgeElementInterface LightUnborderedBadgeElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BadgeElementInterface.v1_0#LightUnborderedBadgeElement");
            Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement) {
            // The plain BadgeElementInterface BadgeElement is the last badge branch in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BadgeElementInterface.v1_0#BadgeElement");
            Podcast.Touch.BadgeElementInterface.v1_0.BadgeElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.GoToPodcastElement) {
            // Reached for the EpisodeOptionsInterface GoToPodcastElement. The bare name is bound
            // to the BiteOptionsInterface type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#GoToPodcastElement");
            Podcast.EpisodeOptionsInterface.v1_0.GoToPodcastElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.GoToPodcastElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PTCTemplateInterface.v1_0.ListItemElement) {
            // Reached for the PTCTemplateInterface ListItemElement. The bare name means the
            // Certification type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#ListItemElement");
            Podcast.Touch.PTCTemplateInterface.v1_0.ListItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.ListItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v2_0.AboutElement) {
            // Reached for the Touch GalleryTemplateInterface v2_0 AboutElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v2_0#AboutElement");
            Podcast.Touch.GalleryTemplateInterface.v2_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v2_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeaturedElement) {
            // FeaturedElement is imported from DetailTemplateInterface, and it is the only type of
            // that name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#FeaturedElement");
            FeaturedElementSerializer.INSTANCE.serializeFields((FeaturedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.HorizontalItemElementInterface.v1_0.FollowElement) {
            // Reached for the HorizontalItemElementInterface FollowElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HorizontalItemElementInterface.v1_0#FollowElement");
            Podcast.Touch.HorizontalItemElementInterface.v1_0.FollowElementSerializer.INSTANCE.serializeFields((Podcast.Touch.HorizontalItemElementInterface.v1_0.FollowElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElement) {
            // Reached for the CompactPillItemElementInterface CompactPillItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.CompactPillItemElementInterface.v1_0#CompactPillItemElement");
            Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.VisualRowTemplateInterface.v1_0.DownloadElement) {
            // Reached for the VisualRowTemplateInterface DownloadElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VisualRowTemplateInterface.v1_0#DownloadElement");
            Podcast.Touch.VisualRowTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Touch.VisualRowTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DetailTemplateInterface.v1_0.AboutElement) {
            // Reached for the DetailTemplateInterface AboutElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#AboutElement");
            Podcast.Touch.DetailTemplateInterface.v1_0.AboutElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.AboutElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof GoToEpisodeElement) {
            // GoToEpisodeElement comes from BiteOptionsInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.BiteOptionsInterface.v1_0#GoToEpisodeElement");
            GoToEpisodeElementSerializer.INSTANCE.serializeFields((GoToEpisodeElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.LatestTemplateInterface.v1_0.FeaturedPinnedElement) {
            // Reached for the Desktop LatestTemplateInterface FeaturedPinnedElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.LatestTemplateInterface.v1_0#FeaturedPinnedElement");
            Podcast.Desktop.LatestTemplateInterface.v1_0.FeaturedPinnedElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.LatestTemplateInterface.v1_0.FeaturedPinnedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement) {
            // Reached for the VerticalItemElementInterface VerticalItemElement, the fourth type of
            // that simple name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VerticalItemElementInterface.v1_0#VerticalItemElement");
            Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.PodcastShowCarPresetElement) {
            // Reached for the EpisodeOptionsInterface PodcastShowCarPresetElement, which is tested
            // before that package's CarPresetElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#PodcastShowCarPresetElement");
            Podcast.EpisodeOptionsInterface.v1_0.PodcastShowCarPresetElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.PodcastShowCarPresetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.EpisodeOptionsInterface.v1_0.CarPresetElement) {
            // Reached for the EpisodeOptionsInterface CarPresetElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.EpisodeOptionsInterface.v1_0#CarPresetElement");
            Podcast.EpisodeOptionsInterface.v1_0.CarPresetElementSerializer.INSTANCE.serializeFields((Podcast.EpisodeOptionsInterface.v1_0.CarPresetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElement) {
            // Reached for the BarkerItemElementInterface BarkerItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BarkerItemElementInterface.v1_0#BarkerItemElement");
            Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Desktop.EpisodesTemplateInterface.v1_0.DownloadElement) {
            // Reached for the Desktop EpisodesTemplateInterface DownloadElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Desktop.EpisodesTemplateInterface.v1_0#DownloadElement");
            Podcast.Desktop.EpisodesTemplateInterface.v1_0.DownloadElementSerializer.INSTANCE.serializeFields((Podcast.Desktop.EpisodesTemplateInterface.v1_0.DownloadElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillItemElement) {
            // Reached for the Touch GalleryTemplateInterface CompactPillItemElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#CompactPillItemElement");
            Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillItemElementSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillItemElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.BookmarkElement) {
            // Reached for the Touch PodcastDetailTemplateInterface v1_0 BookmarkElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#BookmarkElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v1_0.BookmarkElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.BookmarkElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.WidgetElementsInterface.v1_0.SavesElement) {
            // Reached for the WidgetElementsInterface SavesElement. That package also supplies the
            // Bookmarks, JumpBackIn, Follows and Widget elements further down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#SavesElement");
            Podcast.Touch.WidgetElementsInterface.v1_0.SavesElementSerializer.INSTANCE.serializeFields((Podcast.Touch.WidgetElementsInterface.v1_0.SavesElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement) {
            // Reached for the PodcastFeaturedPlayElementInterface PodcastFeaturedPlayElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0#PodcastFeaturedPlayElement");
            Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastFeaturedPlayElementInterface.v1_0.PodcastFeaturedPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElement) {
            // Reached for the WidgetElementsInterface BookmarksElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#BookmarksElement");
            Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElementSerializer.INSTANCE.serializeFields((Podcast.Touch.WidgetElementsInterface.v1_0.BookmarksElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof ThumbnailNavigatorWidgetElement) {
            // ThumbnailNavigatorWidgetElement is imported from its own interface package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.ThumbnailNavigatorWidgetElementInterface.v1_0#ThumbnailNavigatorWidgetElement");
            ThumbnailNavigatorWidgetElementSerializer.INSTANCE.serializeFields((ThumbnailNavigatorWidgetElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeaturedBarkerElement) {
            // FeaturedBarkerElement is imported from FeaturedBarkerElementInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.FeaturedBarkerElementInterface.v1_0#FeaturedBarkerElement");
            FeaturedBarkerElementSerializer.INSTANCE.serializeFields((FeaturedBarkerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.DescriptiveShowcaseElement.v1_0.DescriptiveShowcaseElement) {
            // Reached for the DescriptiveShowcaseElement in the package
            // Podcast.Touch.DescriptiveShowcaseElement.v1_0. Its package segment repeats the type
            // name, and the bare name is bound to the WidgetsInterface type.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.DescriptiveShowcaseElement.v1_0#DescriptiveShowcaseElement");
            Podcast.Touch.DescriptiveShowcaseElement.v1_0.DescriptiveShowcaseElementSerializer.INSTANCE.serializeFields((Podcast.Touch.DescriptiveShowcaseElement.v1_0.DescriptiveShowcaseElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElement) {
            // Reached for the WidgetElementsInterface JumpBackInElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#JumpBackInElement");
            Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElementSerializer.INSTANCE.serializeFields((Podcast.Touch.WidgetElementsInterface.v1_0.JumpBackInElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement) {
            // Reached for the EpisodeFeaturedPlayElementInterface EpisodeFeaturedPlayElement. The
            // EpisodePlayElement imported from this package is tested early in the chain.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0#EpisodeFeaturedPlayElement");
            Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeFeaturedPlayElementInterface.v1_0.EpisodeFeaturedPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement) {
            // Reached for the ExperienceVisualShovelerElementInterface
            // ExperienceVisualShovelerElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0#ExperienceVisualShovelerElement");
            Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElementSerializer.INSTANCE.serializeFields((Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElement) {
            // Reached for the WidgetElementsInterface FollowsElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#FollowsElement");
            Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElementSerializer.INSTANCE.serializeFields((Podcast.Touch.WidgetElementsInterface.v1_0.FollowsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement) {
            // Reached for the PillListingNavigatorElementInterface PillListingNavigatorElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PillListingNavigatorElementInterface.v1_0#PillListingNavigatorElement");
            Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement) {
            // Reached for the EpisodeDescriptiveShovelerElementInterface
            // EpisodeDescriptiveShovelerElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0#EpisodeDescriptiveShovelerElement");
            Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElementSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof BitesFeaturedPlayElement) {
            // BitesFeaturedPlayElement is imported from BitesFeaturedPlayElementInterface.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0#BitesFeaturedPlayElement");
            BitesFeaturedPlayElementSerializer.INSTANCE.serializeFields((BitesFeaturedPlayElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof FeaturedCarouselElement) {
            // FeaturedCarouselElement is imported from FeaturedCarouselElementInterface, and it is
            // the only type of that name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.FeaturedCarouselElementInterface.v1_0#FeaturedCarouselElement");
            FeaturedCarouselElementSerializer.INSTANCE.serializeFields((FeaturedCarouselElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElement) {
            // Reached for the RegularBarkerElementInterface RegularBarkerElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.RegularBarkerElementInterface.v1_0#RegularBarkerElement");
            Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElementSerializer.INSTANCE.serializeFields((Podcast.Touch.RegularBarkerElementInterface.v1_0.RegularBarkerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement) {
            // Reached for the VisualShovelerCompactElementInterface VisualShovelerCompactElement,
            // the fourth type of that simple name.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.VisualShovelerCompactElementInterface.v1_0#VisualShovelerCompactElement");
            Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElementSerializer.INSTANCE.serializeFields((Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement) {
            // Reached for the WidgetElementsInterface WidgetElement. It is the last branch before
            // the qualified block that follows.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#WidgetElement");
            Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElementSerializer.INSTANCE.serializeFields((Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement)o, jsonGenerator, serializerProvider);
        // The types below are tested after every type above; each subtype sits above its parent
        // (TimeConditionElement above ConditionElement, the cache elements above WriteCacheElement).
        } else if(o instanceof BrabeNix.v1_0.Shard) {
            // Shard belongs to this class's own package, BrabeNix.v1_0, but is still written with
            // its full name. Its label uses BrabeNix.v1_0 as the package part.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("BrabeNix.v1_0#Shard");
            BrabeNix.v1_0.ShardSerializer.INSTANCE.serializeFields((BrabeNix.v1_0.Shard)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElement) {
            // Reached for the JumpBackInInterface JumpBackInWriteCacheElement. The
            // JumpBackInCacheItemElement from the same package is tested much earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.JumpBackInInterface.v1_0#JumpBackInWriteCacheElement");
            Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.PlayQueueElement) {
            // This starts a run of MelviVo elements: play queue, metadata, seek, actions,
            // controls, events, play-pause, speed and sleep timer. Each is written under a
            // Podcast.MelviVo.v1_0 label.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#PlayQueueElement");
            Podcast.MelviVo.v1_0.PlayQueueElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.PlayQueueElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.EMPMediaMetadataElement) {
            // Reached for the MelviVo EMPMediaMetadataElement. It is tested before the plain
            // MediaMetadataElement of the same package.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#EMPMediaMetadataElement");
            Podcast.MelviVo.v1_0.EMPMediaMetadataElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.EMPMediaMetadataElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.FastForwardElement) {
            // Reached for the MelviVo FastForwardElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#FastForwardElement");
            Podcast.MelviVo.v1_0.FastForwardElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.FastForwardElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.MediaActionsElement) {
            // Reached for the MelviVo MediaActionsElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#MediaActionsElement");
            Podcast.MelviVo.v1_0.MediaActionsElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.MediaActionsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.MediaControlsElement) {
            // Reached for the MelviVo MediaControlsElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#MediaControlsElement");
            Podcast.MelviVo.v1_0.MediaControlsElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.MediaControlsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.MediaEventsElement) {
            // Reached for the MelviVo MediaEventsElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#MediaEventsElement");
            Podcast.MelviVo.v1_0.MediaEventsElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.MediaEventsElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.MediaMetadataElement) {
            // Reached for the MelviVo MediaMetadataElement, which comes after
            // EMPMediaMetadataElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#MediaMetadataElement");
            Podcast.MelviVo.v1_0.MediaMetadataElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.MediaMetadataElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.PlayPauseElement) {
            // Reached for the MelviVo PlayPauseElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#PlayPauseElement");
            Podcast.MelviVo.v1_0.PlayPauseElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.PlayPauseElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.PlaybackSpeedElement) {
            // Reached for the MelviVo PlaybackSpeedElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#PlaybackSpeedElement");
            Podcast.MelviVo.v1_0.PlaybackSpeedElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.PlaybackSpeedElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.RewindElement) {
            // Reached for the MelviVo RewindElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#RewindElement");
            Podcast.MelviVo.v1_0.RewindElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.RewindElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.MelviVo.v1_0.SleepTimerElement) {
            // Reached for the MelviVo SleepTimerElement, the last MelviVo branch.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.MelviVo.v1_0#SleepTimerElement");
            Podcast.MelviVo.v1_0.SleepTimerElementSerializer.INSTANCE.serializeFields((Podcast.MelviVo.v1_0.SleepTimerElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElement) {
            // Reached for the HomeTemplateInterface HomeWriteCacheElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.HomeTemplateInterface.v1_0#HomeWriteCacheElement");
            Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElement) {
            // Reached for the LatestTemplateInterface v2_0 FeaturedItemWriteCacheElement.
            // PodcastDetail v2_0 and v3_0 each have a type with this simple name further down.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.LatestTemplateInterface.v2_0#FeaturedItemWriteCacheElement");
            Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PTCTemplateInterface.v1_0.GridElement) {
            // Reached for the PTCTemplateInterface GridElement, which is a different name from the
            // GridItemElement tested earlier.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#GridElement");
            Podcast.Touch.PTCTemplateInterface.v1_0.GridElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.GridElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElement) {
            // Reached for the PTCTemplateInterface PTCWriteCacheElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCWriteCacheElement");
            Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement) {
            // Reached for the PodcastDetailTemplateInterface v2_0 FeaturedItemWriteCacheElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#FeaturedItemWriteCacheElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement) {
            // Reached for the PodcastDetailTemplateInterface v3_0 FeaturedItemWriteCacheElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#FeaturedItemWriteCacheElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof SOAAppSyncInterface.v1_0.TimeConditionElement) {
            // Reached for the SOAAppSyncInterface TimeConditionElement, whose label uses
            // SOAAppSyncInterface.v1_0 as the package part.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("SOAAppSyncInterface.v1_0#TimeConditionElement");
            SOAAppSyncInterface.v1_0.TimeConditionElementSerializer.INSTANCE.serializeFields((SOAAppSyncInterface.v1_0.TimeConditionElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof SOAAppSyncInterface.v1_0.ConditionElement) {
            // Reached for the SOAAppSyncInterface ConditionElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("SOAAppSyncInterface.v1_0#ConditionElement");
            SOAAppSyncInterface.v1_0.ConditionElementSerializer.INSTANCE.serializeFields((SOAAppSyncInterface.v1_0.ConditionElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof SOAAppSyncInterface.v1_0.OperationElement) {
            // Reached for the SOAAppSyncInterface OperationElement.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("SOAAppSyncInterface.v1_0#OperationElement");
            SOAAppSyncInterface.v1_0.OperationElementSerializer.INSTANCE.serializeFields((SOAAppSyncInterface.v1_0.OperationElement)o, jsonGenerator, serializerProvider);
        } else if(o instanceof SOACacheInterface.v1_0.WriteCacheElement) {
            // Reached for the SOACacheInterface WriteCacheElement, the last typed branch. Any
            // value that reaches the else after it matched none of the tests.
            jsonGenerator.writeStartObject();
            jsonGenerator.writeFieldName("__type");
            jsonGenerator.writeString("SOACacheInterface.v1_0#WriteCacheElement");
            SOACacheInterface.v1_0.WriteCacheElementSerializer.INSTANCE.serializeFields((SOACacheInterface.v1_0.WriteCacheElement)o, jsonGenerator, serializerProvider);
        } else {
            // Fallback for a TemplateElement whose class matches none of the tests. The object is
            // opened and no "__type" label is written. serializeFields below then throws
            // UnsupportedOperationException, which propagates out of serialize, so writeEndObject
            // is not reached for this value.
            jsonGenerator.writeStartObject();
            serializeFields(o, jsonGenerator, serializerProvider);
        }
        // Closes the object opened by whichever branch matched. Only the null case skips it, by
        // returning early, and the fallback never gets here because its call throws.
        jsonGenerator.writeEndObject();
    }

    /**
     * Public so that this class has the same serializeFields shape as the concrete serializers it
     * calls. serialize only calls it from the fallback branch, for a value that matched no known
     * type. Every call throws UnsupportedOperationException, and nothing is written to the
     * generator first.
     */
    public void serializeFields(final TemplateElement o, final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider) throws IOException {
        throw new UnsupportedOperationException("Serialization for abstract type not supported");
    }
}
