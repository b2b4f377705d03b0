/*
 * Turns a JSON object into one of many concrete Method subclasses by reading its type tag and
 * handing the parser to the matching subclass deserializer, which reads the rest of the object.
 * The single stateless INSTANCE is bound to the Method type through MODULE, and register installs
 * that module on an ObjectMapper. deserialize checks the opening tokens, steps past the tag, then
 * walks a chain of exact string comparisons. A match returns whatever that deserializeFields
 * produces, and an unknown tag ends in an unchecked exception.
 */
package ZalleDor.v1_0;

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
 * Jackson deserializer for the abstract Method type, the reading side of MethodSerializer. The
 * object's first field must be "__type", whose tag (package, '#', simple class name) picks the
 * concrete class; that class's deserializer reads the remaining fields. JSON null gives null.
 * Every tag MethodSerializer writes is read here.
 */
public class MethodDeserializer extends JsonDeserializer<Method> {
    /**
     * Declared before MODULE so it is already set when the static block runs; with the order
     * swapped, addDeserializer would receive null.
     */
    public static final MethodDeserializer INSTANCE = new MethodDeserializer();
    public static final SimpleModule MODULE;

    static {
        // The module name is this class's qualified name, and its version is 1.0.0 with no
        // snapshot info, group or artifact.
        MODULE = new SimpleModule("ZalleDor.v1_0.MethodDeserializer", new Version(1, 0, 0, null, null, null));
        // Keyed on Method.class, so it is used where Jackson looks up a deserializer for the
        // declared type Method.
        MODULE.addDeserializer(Method.class, INSTANCE);
    }

    /**
     * Private and with no fields: INSTANCE is the only object, and it can serve every mapper that
     * registers MODULE.
     */
    private MethodDeserializer() {
    }

    /**
     * Has to run before the mapper reads Method values, because until then the mapper has no
     * deserializer for this type.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public Method deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // Jackson calls deserialize with the parser already on the value's first token, so the
        // current token is read and the parser is not advanced.
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        // Any other token, such as an array start or a bare string, is rejected as a parse error
        // that carries the location of that token.
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        // Moves to the first member: an empty object yields END_OBJECT, and a tag placed after
        // other fields yields a different name, so both fail here.
        token = jp.nextToken();
        if (token != JsonToken.FIELD_NAME || !"__type".equals(jp.getCurrentName())) {
            // Method is abstract: without its type tag there is no class to build.
            throw new UnsupportedOperationException("Deserialization for abstract type not supported");
        }
        // nextToken returns null at end of input, for instance when the stream stops right after
        // the tag's field name.
        if (jp.nextToken() == null) {
            throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
        }
        // The value token's type is not checked and its text is taken as the tag, so a number such
        // as 5 gives the tag "5", which matches no branch and reaches the final throw.
        String type = jp.getText();
        // Steps past the tag so each deserializeFields starts on the next field name or END_OBJECT.
        jp.nextToken();
        // Each branch calls String.equals on the literal, so matching is exact and case-sensitive,
        // with no prefix or suffix matching. Branches are tried from top to bottom, and each miss
        // costs one comparison. If a tag appeared twice, the first branch would win.
        if ("Podcast.FeatureGatingInterface.v1_0#SetBooleanFeaturesMethod".equals(type)) {
            // Each deserializeFields receives the same parser and context, and its result is
            // returned unchanged; the parser's position afterwards is whatever that deserializer
            // leaves.
            return Podcast.FeatureGatingInterface.v1_0.SetBooleanFeaturesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CompactDetailTemplateInterface.v1_0#ShowWidgetsMethod".equals(type)) {
            // The text before '#' is the full package, so this CompactDetailTemplateInterface tag
            // and its ShowVisualShovelerMethod sibling further down share a prefix only. Position
            // in the chain implies no grouping.
            return Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowWidgetsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#ReplaceEpisodeGroupItemsMethod".equals(type)) {
            // The version segment is part of the tag: v1_0, v2_0 and v3_0 of Touch
            // PodcastDetailTemplateInterface each map to classes in their own package, so a v3_0
            // tag never reaches a v1_0 deserializer.
            return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ReplaceEpisodeGroupItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PTCTemplateInterface.v1_0#ShowPTCTrailerMethod".equals(type)) {
            // One of seven PTCTemplateInterface tags in this chain, scattered from here down to
            // InvalidatePTCCacheMethod; each routes to its own class in that package.
            return Podcast.Touch.PTCTemplateInterface.v1_0.ShowPTCTrailerMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.VerticalGridTemplateInterface.v1_0#AddVerticalItemsMethod".equals(type)) {
            return Podcast.Touch.VerticalGridTemplateInterface.v1_0.AddVerticalItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetMediaMethod".equals(type)) {
            // MelviVo tags are spread through the chain rather than grouped; adding one anywhere
            // gives the same result, and only the number of comparisons before it changes.
            return Podcast.MelviVo.v1_0.SetMediaMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.LastViewedInterface.v1_0#SetLastViewedLastSyncTimeMethod".equals(type)) {
            return Podcast.LastViewedInterface.v1_0.SetLastViewedLastSyncTimeMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#BufferMediaMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.BufferMediaMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.NotificationElementInterface.v1_0#CloseNotificationMethod".equals(type)) {
            return Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#ReplaceEpisodeItemsMethod".equals(type)) {
            // ReplaceEpisodeItemsMethod here (v1_0), ReplaceEpisodeRowItemsMethod (v2_0) and
            // ReplaceEpisodeGroupItemsMethod (v3_0) are different names per version, so each tag
            // selects only its own version's class.
            return Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ReplaceEpisodeItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#PreviousCardMethod".equals(type)) {
            return Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.PreviousCardMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#ResumeMediaMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.ResumeMediaMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.NetworkInterface.v1_0#ShowErrorMessageMethod".equals(type)) {
            return Podcast.Desktop.NetworkInterface.v1_0.ShowErrorMessageMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOAAppSyncInterface.v1_0#ResolveOperationMethod".equals(type)) {
            // Tags outside the Podcast packages, such as SOAAppSyncInterface here, use the same
            // package#class form and are matched the same way.
            return SOAAppSyncInterface.v1_0.ResolveOperationMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("BrabeNix.v1_0#ClearTemplatesMethod".equals(type)) {
            return BrabeNix.v1_0.ClearTemplatesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PTCTemplateInterface.v1_0#PTCTrailerPlaybackErrorMethod".equals(type)) {
            return Podcast.Touch.PTCTemplateInterface.v1_0.PTCTrailerPlaybackErrorMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.LatestTemplateInterface.v1_0#AddLatestItemElementsMethod".equals(type)) {
            // The same simple name AddLatestItemElementsMethod also appears under Desktop a few
            // branches below; the Touch prefix here selects the Touch class, and the two are not
            // interchangeable.
            return Podcast.Touch.LatestTemplateInterface.v1_0.AddLatestItemElementsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetOnAlexaCastingDisconnectedMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SetOnAlexaCastingDisconnectedMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.LatestTemplateInterface.v1_0#AddLatestItemElementsMethod".equals(type)) {
            // The Desktop form of the tag matched above for Touch; only the package part differs.
            return Podcast.Desktop.LatestTemplateInterface.v1_0.AddLatestItemElementsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOAAppSyncInterface.v1_0#StartMethod".equals(type)) {
            return SOAAppSyncInterface.v1_0.StartMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.BiteBookmarkInterface.v1_0#SetBiteBookmarksLastSyncTimeMethod".equals(type)) {
            // Set...LastSyncTimeMethod tags exist for LastViewed, BiteBookmarks, CategoryFollows,
            // Saves, Completed, Follows and Bookmarks. The word before LastSyncTime must match
            // exactly, so BiteBookmarks and Bookmarks stay apart.
            return Podcast.BiteBookmarkInterface.v1_0.SetBiteBookmarksLastSyncTimeMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#AddEpisodeRowItemsMethod".equals(type)) {
            // AddEpisodeRowItemsMethod is tagged under five packages in this chain, two Desktop
            // and three Touch, and each returns its own class; the whole tag, not the simple name,
            // selects the deserializer.
            return Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.AddEpisodeRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.EpisodesTemplateInterface.v1_0#AddEpisodeRowItemsMethod".equals(type)) {
            return Podcast.Desktop.EpisodesTemplateInterface.v1_0.AddEpisodeRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.UIMetricsInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            // SetOnReportOperationsMethod is tagged under ten interfaces in this chain, from
            // UIMetrics here to Save near the end, and each tag returns that interface's own
            // class.
            return Podcast.UIMetricsInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.CategoryFollowInterface.v1_0#SetCategoryFollowsLastSyncTimeMethod".equals(type)) {
            return Podcast.CategoryFollowInterface.v1_0.SetCategoryFollowsLastSyncTimeMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#AddCardsMethod".equals(type)) {
            // AddCardsMethod, PreviousCardMethod and NextCardMethod each exist under both
            // CardNowPlayingTemplateInterface and CarModeCardNowPlayingTemplateInterface; the
            // CarMode name is a different tag, not a prefix match.
            return Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.AddCardsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.WidgetElementsInterface.v1_0#AddWidgetsMethod".equals(type)) {
            // AddWidgetsMethod is tagged under Touch WidgetElementsInterface here, and also under
            // Touch and Desktop GalleryTemplateInterface further down, with a separate class for
            // each.
            return Podcast.Touch.WidgetElementsInterface.v1_0.AddWidgetsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#PauseMediaMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.PauseMediaMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.CompletedInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.CompletedInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.DownloadInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.DownloadInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#AddCardsMethod".equals(type)) {
            // The CarMode counterpart of the AddCardsMethod branch above, reached only with the
            // CarMode package in the tag.
            return Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.AddCardsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOAAppSyncInterface.v1_0#RetryOperationMethod".equals(type)) {
            return SOAAppSyncInterface.v1_0.RetryOperationMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.DeeplinkInterface.v1_0#InvokeDeeplinkMethod".equals(type)) {
            return Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.PlaybackMetricsInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.PlaybackMetricsInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOAIxriRen.v1_0#InvokeRemoteSkillMethod".equals(type)) {
            // Only the exact InvokeRemoteSkillMethod tag lands here; GlobalInvokeRemoteSkillMethod
            // in the same package contains this name but fails equals and is matched by its own
            // later branch.
            return SOAIxriRen.v1_0.InvokeRemoteSkillMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#AddEpisodeRowItemsMethod".equals(type)) {
            // The Touch v2_0 form of AddEpisodeRowItemsMethod; the Touch PodcastDetail v1_0
            // package uses AddEpisodeItemsMethod instead, matched further down.
            return Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.SaveInterface.v1_0#SetSavesLastSyncTimeMethod".equals(type)) {
            return Podcast.SaveInterface.v1_0.SetSavesLastSyncTimeMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#ResetMediaMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.ResetMediaMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#NavigateToPodcastMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.NavigateToPodcastMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PTCTemplateInterface.v1_0#AddGridElementsMethod".equals(type)) {
            return Podcast.Touch.PTCTemplateInterface.v1_0.AddGridElementsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.BookmarkInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.BookmarkInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#AddHorizontalItemsMethod".equals(type)) {
            return Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AddHorizontalItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.CategoryFollowInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.CategoryFollowInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetEMPPlaybackSessionMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SetEMPPlaybackSessionMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PTCTemplateInterface.v1_0#WritePTCCacheMethod".equals(type)) {
            // WritePTCCacheMethod and the next branch's SOACacheInterface WriteCacheMethod are
            // separate tags in separate packages and return separate classes.
            return Podcast.Touch.PTCTemplateInterface.v1_0.WritePTCCacheMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOACacheInterface.v1_0#WriteCacheMethod".equals(type)) {
            return SOACacheInterface.v1_0.WriteCacheMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#ShowDownloadedEpisodeGroupsMethod".equals(type)) {
            // A tag that exists only under v3_0; asking for ShowDownloadedEpisodeGroupsMethod
            // under v1_0 or v2_0 matches nothing and ends in the final exception.
            return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShowDownloadedEpisodeGroupsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.GalleryTemplateInterface.v1_0#AddVerticalItemsToVisualListingElementMethod".equals(type)) {
            // AddVerticalItemsMethod under Touch VerticalGridTemplateInterface near the top is a
            // different tag and class from this longer Desktop Gallery name.
            return Podcast.Desktop.GalleryTemplateInterface.v1_0.AddVerticalItemsToVisualListingElementMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("BrabeNix.v1_0#CreateAndBindTemplateMethod".equals(type)) {
            // CreateAndBindTemplateMethod, BindTemplateMethod and CreateTemplateMethod are three
            // separate BrabeNix tags; exact matching never lets one stand in for another.
            return BrabeNix.v1_0.CreateAndBindTemplateMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.CompletedInterface.v1_0#SetCompletedLastSyncTimeMethod".equals(type)) {
            return Podcast.CompletedInterface.v1_0.SetCompletedLastSyncTimeMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetMediaOffsetMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SetMediaOffsetMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.NotificationElementInterface.v1_0#ShowNotificationMethod".equals(type)) {
            return Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SendPlaybackEventMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SendPlaybackEventMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.FollowInterface.v1_0#SetFollowsLastSyncTimeMethod".equals(type)) {
            return Podcast.FollowInterface.v1_0.SetFollowsLastSyncTimeMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOAAppSyncInterface.v1_0#WriteLocalMethod".equals(type)) {
            return SOAAppSyncInterface.v1_0.WriteLocalMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#PreviousCardMethod".equals(type)) {
            return Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.PreviousCardMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#PlayLocalEpisodesMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.PlayLocalEpisodesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.GalleryTemplateInterface.v1_0#AddWidgetsMethod".equals(type)) {
            // Takes only the Touch GalleryTemplateInterface form of AddWidgetsMethod; the Desktop
            // Gallery form has its own branch below.
            return Podcast.Touch.GalleryTemplateInterface.v1_0.AddWidgetsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#AddEpisodeItemsMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v1_0.AddEpisodeItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("BrabeNix.v1_0#RemoveTemplateMethod".equals(type)) {
            return BrabeNix.v1_0.RemoveTemplateMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#AddEpisodeGroupItemsMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AddEpisodeGroupItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#NextCardMethod".equals(type)) {
            return Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.NextCardMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#PlayMediaMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.PlayMediaMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#ShowDownloadedEpisodesMethod".equals(type)) {
            // Touch v2_0, Desktop v1_0 and Touch v1_0 each have a ShowDownloadedEpisodesMethod tag
            // in this chain, and each has its own class.
            return Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShowDownloadedEpisodesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetEMPMediaMetadataMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SetEMPMediaMetadataMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#ReplaceEpisodeRowItemsMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.UpsellInterface.v1_0#ShowUpsellMethod".equals(type)) {
            return Podcast.UpsellInterface.v1_0.ShowUpsellMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#ShowDownloadedEpisodesMethod".equals(type)) {
            return Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.LatestTemplateInterface.v2_0#AddEpisodeRowItemsMethod".equals(type)) {
            return Podcast.Touch.LatestTemplateInterface.v2_0.AddEpisodeRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetTranscriptsMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SetTranscriptsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CompactDetailTemplateInterface.v1_0#ShowVisualShovelerMethod".equals(type)) {
            return Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowVisualShovelerMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetPlaybackCapabilitiesMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SetPlaybackCapabilitiesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.PodcastRowTemplateInterface.v1_0#AddPodcastRowItemsMethod".equals(type)) {
            return Podcast.Desktop.PodcastRowTemplateInterface.v1_0.AddPodcastRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#ReplaceEpisodeRowItemsMethod".equals(type)) {
            // The Desktop v1_0 ReplaceEpisodeRowItemsMethod; the Touch form of this name is tagged
            // only under v2_0 here.
            return Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ReplaceEpisodeRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#ClearMediaMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.ClearMediaMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.LastViewedInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#NextCardMethod".equals(type)) {
            return Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("BrabeNix.v1_0#BindTemplateMethod".equals(type)) {
            return BrabeNix.v1_0.BindTemplateMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PTCTemplateInterface.v1_0#PTCEndMethod".equals(type)) {
            // Another PTCTemplateInterface tag; unlike the Invalidate and Write cache tags, it
            // names the template's own action.
            return Podcast.Touch.PTCTemplateInterface.v1_0.PTCEndMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.FollowInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.FollowInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#ShowDownloadedEpisodesMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.VisualRowTemplateInterface.v1_0#AddVisualRowItemsMethod".equals(type)) {
            return Podcast.Touch.VisualRowTemplateInterface.v1_0.AddVisualRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("DorlaVik.v1_0#ExtractResponseMethod".equals(type)) {
            return DorlaVik.v1_0.ExtractResponseMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.GalleryTemplateInterface.v1_0#AddWidgetsMethod".equals(type)) {
            return Podcast.Desktop.GalleryTemplateInterface.v1_0.AddWidgetsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("BrabeNix.v1_0#CreateTemplateMethod".equals(type)) {
            return BrabeNix.v1_0.CreateTemplateMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.BookmarkInterface.v1_0#SetBookmarksLastSyncTimeMethod".equals(type)) {
            return Podcast.BookmarkInterface.v1_0.SetBookmarksLastSyncTimeMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.MelviVo.v1_0#SetWriteAndReportFrequenciesMethod".equals(type)) {
            return Podcast.MelviVo.v1_0.SetWriteAndReportFrequenciesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOAIxriRen.v1_0#GlobalInvokeRemoteSkillMethod".equals(type)) {
            return SOAIxriRen.v1_0.GlobalInvokeRemoteSkillMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.BiteBookmarkInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.BiteBookmarkInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PTCTemplateInterface.v1_0#SetPTCPreferencesMethod".equals(type)) {
            return Podcast.Touch.PTCTemplateInterface.v1_0.SetPTCPreferencesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.DeeplinkInterface.v1_0#NavigateToDeeplinkMethod".equals(type)) {
            return Podcast.DeeplinkInterface.v1_0.NavigateToDeeplinkMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.SaveInterface.v1_0#SetOnReportOperationsMethod".equals(type)) {
            return Podcast.SaveInterface.v1_0.SetOnReportOperationsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("BrabeNix.v1_0#InvalidateTemplatesMethod".equals(type)) {
            return BrabeNix.v1_0.InvalidateTemplatesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.BookmarkInterface.v1_0#SetBookmarksThresholdsMethod".equals(type)) {
            // BookmarkInterface has three tags in this chain: this thresholds one,
            // SetBookmarksLastSyncTimeMethod and SetOnReportOperationsMethod.
            return Podcast.BookmarkInterface.v1_0.SetBookmarksThresholdsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOAAppSyncInterface.v1_0#WriteMethod".equals(type)) {
            // WriteMethod and the earlier WriteLocalMethod are both SOAAppSyncInterface tags; they
            // differ only by Local and map to different classes.
            return SOAAppSyncInterface.v1_0.WriteMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.FollowPromptInterface.v1_0#WriteHidePromptPreferencesMethod".equals(type)) {
            return Podcast.FollowPromptInterface.v1_0.WriteHidePromptPreferencesMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.EpisodeRowTemplateInterface.v1_0#AddEpisodeRowItemsMethod".equals(type)) {
            return Podcast.Touch.EpisodeRowTemplateInterface.v1_0.AddEpisodeRowItemsMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.NewEpisodeIndicatorsInterface.v1_0#InvalidateNewEpisodeIndicatorsCacheMethod".equals(type)) {
            // From here to the end the tags are mostly Invalidate methods, and each still needs
            // its exact package and version, as the featured-item branches below show.
            return Podcast.NewEpisodeIndicatorsInterface.v1_0.InvalidateNewEpisodeIndicatorsCacheMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PTCTemplateInterface.v1_0#InvalidatePTCCacheMethod".equals(type)) {
            return Podcast.Touch.PTCTemplateInterface.v1_0.InvalidatePTCCacheMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.LatestTemplateInterface.v1_0#InvalidateFeaturedItemMethod".equals(type)) {
            // InvalidateFeaturedItemMethod is tagged under eight template packages, from Touch
            // Latest v1_0 here to Touch Detail v1_0 below, each with its own class.
            return Podcast.Touch.LatestTemplateInterface.v1_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.LatestTemplateInterface.v2_0#InvalidateFeaturedItemMethod".equals(type)) {
            // The same template as the branch above but at v2_0; the version alone routes to a
            // different class.
            return Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.JumpBackInInterface.v1_0#InvalidateJumpBackInCacheMethod".equals(type)) {
            // The JumpBackIn, Home, NewEpisodeIndicators and PTC cache-invalidation tags each name
            // their own interface; the SOACacheInterface InvalidateCacheMethod at the end is a
            // separate tag.
            return Podcast.JumpBackInInterface.v1_0.InvalidateJumpBackInCacheMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#InvalidateFeaturedItemMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.HomeTemplateInterface.v1_0#InvalidateHomeCacheMethod".equals(type)) {
            return Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#InvalidateFeaturedItemMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#InvalidateFeaturedItemMethod".equals(type)) {
            // The Desktop PodcastDetail form; the Touch PodcastDetail forms above and below it are
            // separate tags.
            return Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Desktop.LatestTemplateInterface.v1_0#InvalidateFeaturedItemMethod".equals(type)) {
            return Podcast.Desktop.LatestTemplateInterface.v1_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#InvalidateFeaturedItemMethod".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("Podcast.Touch.DetailTemplateInterface.v1_0#InvalidateFeaturedItemMethod".equals(type)) {
            // The last featured-item tag. Touch DetailTemplateInterface is not Touch
            // PodcastDetailTemplateInterface, since equals compares the whole package.
            return Podcast.Touch.DetailTemplateInterface.v1_0.InvalidateFeaturedItemMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        } else if ("SOACacheInterface.v1_0#InvalidateCacheMethod".equals(type)) {
            // The final match in the chain; SOACacheInterface also has WriteCacheMethod earlier,
            // and both share the SOACacheInterface.v1_0 package.
            return SOACacheInterface.v1_0.InvalidateCacheMethodDeserializer.INSTANCE.deserializeFields(jp, ctxt);
        }
        // Reached for any tag with no branch, and the message carries the tag text. The exception
        // is unchecked, so a handler that catches only IOException does not see it. The parser is
        // left just past the tag, with the object's other fields unread.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }
}
