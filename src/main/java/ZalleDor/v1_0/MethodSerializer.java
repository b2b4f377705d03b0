/*
 * Writes Method values as JSON objects whose first key, "__type", names the concrete subtype as
 * "package#SimpleName"; the remaining fields come from that subtype's own serializer. serialize
 * runs an instanceof chain, takes the first branch whose type matches, opens the object, writes
 * the tag, calls that type's XxxSerializer.INSTANCE.serializeFields on the same generator, and
 * closes the object once after the chain. MODULE holds the single INSTANCE as the serializer for
 * Method, and register installs MODULE on an ObjectMapper. A null value becomes JSON null. A
 * subtype with no branch reaches serializeFields in this class, which throws.
 */
package ZalleDor.v1_0;

import Podcast.BiteBookmarkInterface.v1_0.SetBiteBookmarksLastSyncTimeMethod;
import Podcast.BiteBookmarkInterface.v1_0.SetBiteBookmarksLastSyncTimeMethodSerializer;
import Podcast.BookmarkInterface.v1_0.SetBookmarksLastSyncTimeMethod;
import Podcast.BookmarkInterface.v1_0.SetBookmarksLastSyncTimeMethodSerializer;
import Podcast.BookmarkInterface.v1_0.SetBookmarksThresholdsMethod;
import Podcast.BookmarkInterface.v1_0.SetBookmarksThresholdsMethodSerializer;
import Podcast.CategoryFollowInterface.v1_0.SetCategoryFollowsLastSyncTimeMethod;
import Podcast.CategoryFollowInterface.v1_0.SetCategoryFollowsLastSyncTimeMethodSerializer;
import Podcast.CompletedInterface.v1_0.SetCompletedLastSyncTimeMethod;
import Podcast.CompletedInterface.v1_0.SetCompletedLastSyncTimeMethodSerializer;
import Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethod;
import Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethodSerializer;
import Podcast.DeeplinkInterface.v1_0.NavigateToDeeplinkMethod;
import Podcast.DeeplinkInterface.v1_0.NavigateToDeeplinkMethodSerializer;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.AddVerticalItemsToVisualListingElementMethod;
import Podcast.Desktop.GalleryTemplateInterface.v1_0.AddVerticalItemsToVisualListingElementMethodSerializer;
import Podcast.Desktop.NetworkInterface.v1_0.ShowErrorMessageMethod;
import Podcast.Desktop.NetworkInterface.v1_0.ShowErrorMessageMethodSerializer;
import Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.AddEpisodeRowItemsMethod;
import Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.AddEpisodeRowItemsMethodSerializer;
import Podcast.Desktop.PodcastRowTemplateInterface.v1_0.AddPodcastRowItemsMethod;
import Podcast.Desktop.PodcastRowTemplateInterface.v1_0.AddPodcastRowItemsMethodSerializer;
import Podcast.FeatureGatingInterface.v1_0.SetBooleanFeaturesMethod;
import Podcast.FeatureGatingInterface.v1_0.SetBooleanFeaturesMethodSerializer;
import Podcast.FollowInterface.v1_0.SetFollowsLastSyncTimeMethod;
import Podcast.FollowInterface.v1_0.SetFollowsLastSyncTimeMethodSerializer;
import Podcast.FollowPromptInterface.v1_0.WriteHidePromptPreferencesMethod;
import Podcast.FollowPromptInterface.v1_0.WriteHidePromptPreferencesMethodSerializer;
import Podcast.JumpBackInInterface.v1_0.InvalidateJumpBackInCacheMethod;
import Podcast.JumpBackInInterface.v1_0.InvalidateJumpBackInCacheMethodSerializer;
import Podcast.LastViewedInterface.v1_0.SetLastViewedLastSyncTimeMethod;
import Podcast.LastViewedInterface.v1_0.SetLastViewedLastSyncTimeMethodSerializer;
import Podcast.NewEpisodeIndicatorsInterface.v1_0.InvalidateNewEpisodeIndicatorsCacheMethod;
import Podcast.NewEpisodeIndicatorsInterface.v1_0.InvalidateNewEpisodeIndicatorsCacheMethodSerializer;
import Podcast.MelviVo.v1_0.BufferMediaMethod;
import Podcast.MelviVo.v1_0.BufferMediaMethodSerializer;
import Podcast.MelviVo.v1_0.ClearMediaMethod;
import Podcast.MelviVo.v1_0.ClearMediaMethodSerializer;
import Podcast.MelviVo.v1_0.NavigateToPodcastMethod;
import Podcast.MelviVo.v1_0.NavigateToPodcastMethodSerializer;
import Podcast.MelviVo.v1_0.PauseMediaMethod;
import Podcast.MelviVo.v1_0.PauseMediaMethodSerializer;
import Podcast.MelviVo.v1_0.PlayLocalEpisodesMethod;
import Podcast.MelviVo.v1_0.PlayLocalEpisodesMethodSerializer;
import Podcast.MelviVo.v1_0.PlayMediaMethod;
import Podcast.MelviVo.v1_0.PlayMediaMethodSerializer;
import Podcast.MelviVo.v1_0.ResetMediaMethod;
import Podcast.MelviVo.v1_0.ResetMediaMethodSerializer;
import Podcast.MelviVo.v1_0.ResumeMediaMethod;
import Podcast.MelviVo.v1_0.ResumeMediaMethodSerializer;
import Podcast.MelviVo.v1_0.SendPlaybackEventMethod;
import Podcast.MelviVo.v1_0.SendPlaybackEventMethodSerializer;
import Podcast.MelviVo.v1_0.SetEMPMediaMetadataMethod;
import Podcast.MelviVo.v1_0.SetEMPMediaMetadataMethodSerializer;
import Podcast.MelviVo.v1_0.SetEMPPlaybackSessionMethod;
import Podcast.MelviVo.v1_0.SetEMPPlaybackSessionMethodSerializer;
import Podcast.MelviVo.v1_0.SetMediaMethod;
import Podcast.MelviVo.v1_0.SetMediaMethodSerializer;
import Podcast.MelviVo.v1_0.SetMediaOffsetMethod;
import Podcast.MelviVo.v1_0.SetMediaOffsetMethodSerializer;
import Podcast.MelviVo.v1_0.SetOnAlexaCastingDisconnectedMethod;
import Podcast.MelviVo.v1_0.SetOnAlexaCastingDisconnectedMethodSerializer;
import Podcast.MelviVo.v1_0.SetPlaybackCapabilitiesMethod;
import Podcast.MelviVo.v1_0.SetPlaybackCapabilitiesMethodSerializer;
import Podcast.MelviVo.v1_0.SetTranscriptsMethod;
import Podcast.MelviVo.v1_0.SetTranscriptsMethodSerializer;
import Podcast.MelviVo.v1_0.SetWriteAndReportFrequenciesMethod;
import Podcast.MelviVo.v1_0.SetWriteAndReportFrequenciesMethodSerializer;
import Podcast.SaveInterface.v1_0.SetSavesLastSyncTimeMethod;
import Podcast.SaveInterface.v1_0.SetSavesLastSyncTimeMethodSerializer;
import Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.NextCardMethod;
import Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.NextCardMethodSerializer;
import Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.PreviousCardMethod;
import Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.PreviousCardMethodSerializer;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.AddCardsMethod;
import Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.AddCardsMethodSerializer;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowVisualShovelerMethod;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowVisualShovelerMethodSerializer;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowWidgetsMethod;
import Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowWidgetsMethodSerializer;
import Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethod;
import Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethodSerializer;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AddHorizontalItemsMethod;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AddHorizontalItemsMethodSerializer;
import Podcast.Touch.LatestTemplateInterface.v1_0.AddLatestItemElementsMethod;
import Podcast.Touch.LatestTemplateInterface.v1_0.AddLatestItemElementsMethodSerializer;
import Podcast.Touch.LatestTemplateInterface.v1_0.InvalidateFeaturedItemMethod;
import Podcast.Touch.LatestTemplateInterface.v1_0.InvalidateFeaturedItemMethodSerializer;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.CloseNotificationMethodSerializer;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod;
import Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethodSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.AddGridElementsMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.AddGridElementsMethodSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.InvalidatePTCCacheMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.InvalidatePTCCacheMethodSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEndMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCEndMethodSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTrailerPlaybackErrorMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCTrailerPlaybackErrorMethodSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.SetPTCPreferencesMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.SetPTCPreferencesMethodSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.ShowPTCTrailerMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.ShowPTCTrailerMethodSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.WritePTCCacheMethod;
import Podcast.Touch.PTCTemplateInterface.v1_0.WritePTCCacheMethodSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v1_0.AddEpisodeItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v1_0.AddEpisodeItemsMethodSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ReplaceEpisodeItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ReplaceEpisodeItemsMethodSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ReplaceEpisodeRowItemsMethodSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShowDownloadedEpisodesMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v2_0.ShowDownloadedEpisodesMethodSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AddEpisodeGroupItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.AddEpisodeGroupItemsMethodSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ReplaceEpisodeGroupItemsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ReplaceEpisodeGroupItemsMethodSerializer;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShowDownloadedEpisodeGroupsMethod;
import Podcast.Touch.PodcastDetailTemplateInterface.v3_0.ShowDownloadedEpisodeGroupsMethodSerializer;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.AddVerticalItemsMethod;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.AddVerticalItemsMethodSerializer;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.AddVisualRowItemsMethod;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.AddVisualRowItemsMethodSerializer;
import Podcast.Touch.WidgetElementsInterface.v1_0.AddWidgetsMethod;
import Podcast.Touch.WidgetElementsInterface.v1_0.AddWidgetsMethodSerializer;
import Podcast.UIMetricsInterface.v1_0.SetOnReportOperationsMethod;
import Podcast.UIMetricsInterface.v1_0.SetOnReportOperationsMethodSerializer;
import Podcast.UpsellInterface.v1_0.ShowUpsellMethod;
import Podcast.UpsellInterface.v1_0.ShowUpsellMethodSerializer;

import SOAAppSyncInterface.v1_0.ResolveOperationMethod;
import SOAAppSyncInterface.v1_0.ResolveOperationMethodSerializer;
import SOAAppSyncInterface.v1_0.RetryOperationMethod;
import SOAAppSyncInterface.v1_0.RetryOperationMethodSerializer;
import SOAAppSyncInterface.v1_0.StartMethod;
import SOAAppSyncInterface.v1_0.StartMethodSerializer;
import SOAAppSyncInterface.v1_0.WriteLocalMethod;
import SOAAppSyncInterface.v1_0.WriteLocalMethodSerializer;
import SOAAppSyncInterface.v1_0.WriteMethod;
import SOAAppSyncInterface.v1_0.WriteMethodSerializer;

import SOACacheInterface.v1_0.InvalidateCacheMethod;
import SOACacheInterface.v1_0.InvalidateCacheMethodSerializer;
import SOACacheInterface.v1_0.WriteCacheMethod;
import SOACacheInterface.v1_0.WriteCacheMethodSerializer;

import SOAIxriRen.v1_0.GlobalInvokeRemoteSkillMethod;
import SOAIxriRen.v1_0.GlobalInvokeRemoteSkillMethodSerializer;
import SOAIxriRen.v1_0.InvokeRemoteSkillMethod;
import SOAIxriRen.v1_0.InvokeRemoteSkillMethodSerializer;

import BrabeNix.v1_0.BindTemplateMethod;
import BrabeNix.v1_0.BindTemplateMethodSerializer;
import BrabeNix.v1_0.ClearTemplatesMethod;
import BrabeNix.v1_0.ClearTemplatesMethodSerializer;
import BrabeNix.v1_0.CreateAndBindTemplateMethod;
import BrabeNix.v1_0.CreateAndBindTemplateMethodSerializer;
import BrabeNix.v1_0.CreateTemplateMethod;
import BrabeNix.v1_0.CreateTemplateMethodSerializer;
import BrabeNix.v1_0.InvalidateTemplatesMethod;
import BrabeNix.v1_0.InvalidateTemplatesMethodSerializer;
import BrabeNix.v1_0.RemoveTemplateMethod;
import BrabeNix.v1_0.RemoveTemplateMethodSerializer;

import DorlaVik.v1_0.ExtractResponseMethod;
import DorlaVik.v1_0.ExtractResponseMethodSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Holds no instance fields, so the one shared INSTANCE can serve every call. serialize is final,
 * so a subclass cannot replace the dispatch, and serializeFields here exists only as the fallback
 * that rejects unknown subtypes.
 */
public class MethodSerializer extends JsonSerializer<Method> {
    /**
     * Declared above MODULE and the static block on purpose: static initializers run in textual
     * order, so if this line moved below the block, addSerializer would be handed null instead of
     * the serializer.
     */
    public static final MethodSerializer INSTANCE = new MethodSerializer();
    /**
     * Left unassigned here and filled in by the static block, which first builds the module and
     * then attaches INSTANCE to it. Both fields are final, so the mapping cannot be swapped after
     * class loading.
     */
    public static final SimpleModule MODULE;

    static {
        // Jackson's Version takes major, minor and patch level, then snapshot info, group id and
        // artifact id. The three nulls leave those last parts unset, so the module reports plain
        // 1.0.0 under the class-qualified name given here.
        MODULE = new SimpleModule("ZalleDor.v1_0.MethodSerializer", new Version(1, 0, 0, null, null, null));
        // Only the abstract Method type is mapped here; the per-subtype serializers are never
        // registered with Jackson and are reached only through the dispatch in serialize.
        MODULE.addSerializer(Method.class, INSTANCE);
    }

    /**
     * Private so that no other class can create a second serializer; INSTANCE, the object MODULE
     * holds, stays the only one.
     */
    private MethodSerializer() {
    }

    /**
     * After this call, Method values written by this mapper go through serialize below. The module
     * content is fixed at class load, so calling register on several mappers shares the same
     * MODULE and INSTANCE between them.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    /**
     * The first instanceof test that succeeds decides the tag and the delegate, so if a class ever
     * matched two listed types, the earlier branch would win and the later one would never run for
     * it. Each branch leaves the generator inside an open object, and the single writeEndObject
     * after the chain closes it, so delegates are expected to write fields only. Example: a
     * SetMediaMethod comes out as {"__type":"Podcast.MelviVo.v1_0#SetMediaMethod", then its own
     * fields}.
     */
    @Override
    public final void serialize(@CheckForNull Method obj, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // obj carries @CheckForNull, so null is an expected input. It skips the whole chain and
        // the shared close, and becomes a single null token instead of an object.
        if (obj != null) {
            if (obj instanceof SetBooleanFeaturesMethod) {
                // Every branch opens the object itself and writes __type before calling its
                // delegate, so in every tagged branch the tag is the first key of the object.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                // The tag is built from the package, a '#', then the simple class name. It is a
                // literal string and not derived from obj.getClass(), so renaming or moving a
                // class leaves the JSON unchanged unless this string is edited as well.
                gen.writeString("Podcast.FeatureGatingInterface.v1_0#SetBooleanFeaturesMethod");
                // The cast cannot fail because the instanceof test for this branch just passed.
                // The delegate gets the same generator and provider, so its fields land inside the
                // object opened above, after the tag.
                SetBooleanFeaturesMethodSerializer.INSTANCE.serializeFields((SetBooleanFeaturesMethod) obj, gen, provider);
            } else if (obj instanceof ShowWidgetsMethod) {
                // The chain's order does not group types by package. Classes from the same
                // interface, such as the CompactDetailTemplateInterface pair here and further
                // down, sit in separate, far-apart branches.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#ShowWidgetsMethod");
                ShowWidgetsMethodSerializer.INSTANCE.serializeFields((ShowWidgetsMethod) obj, gen, provider);
            } else if (obj instanceof ReplaceEpisodeGroupItemsMethod) {
                // The v3_0 in the imported package reaches the tag unchanged. Classes of one
                // interface in v1_0, v2_0 and v3_0 therefore produce distinct __type values even
                // when their simple names match.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#ReplaceEpisodeGroupItemsMethod");
                ReplaceEpisodeGroupItemsMethodSerializer.INSTANCE.serializeFields((ReplaceEpisodeGroupItemsMethod) obj, gen, provider);
            } else if (obj instanceof ShowPTCTrailerMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#ShowPTCTrailerMethod");
                // This is one of several PTCTemplateInterface branches spread through the chain.
                // Each has its own delegate, so adding a field to one PTC method type touches only
                // that type's serializer.
                ShowPTCTrailerMethodSerializer.INSTANCE.serializeFields((ShowPTCTrailerMethod) obj, gen, provider);
            } else if (obj instanceof AddVerticalItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.VerticalGridTemplateInterface.v1_0#AddVerticalItemsMethod");
                // Tests the VerticalGridTemplateInterface class, a different type from
                // AddVerticalItemsToVisualListingElementMethod in the Desktop gallery package.
                // instanceof matches whole classes, so a shared name prefix has no effect on which
                // branch is taken.
                AddVerticalItemsMethodSerializer.INSTANCE.serializeFields((AddVerticalItemsMethod) obj, gen, provider);
            } else if (obj instanceof SetMediaMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetMediaMethod");
                SetMediaMethodSerializer.INSTANCE.serializeFields((SetMediaMethod) obj, gen, provider);
            } else if (obj instanceof SetLastViewedLastSyncTimeMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.LastViewedInterface.v1_0#SetLastViewedLastSyncTimeMethod");
                // This LastViewedInterface class is separate from the LastViewedInterface
                // SetOnReportOperationsMethod handled much later. Both tags share the package part
                // and differ only after the '#'.
                SetLastViewedLastSyncTimeMethodSerializer.INSTANCE.serializeFields((SetLastViewedLastSyncTimeMethod) obj, gen, provider);
            } else if (obj instanceof BufferMediaMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#BufferMediaMethod");
                // The MelviVo media commands (buffer, play, pause, resume, reset, clear and
                // others) each have their own branch and delegate. None of them shares a
                // serializer with another.
                BufferMediaMethodSerializer.INSTANCE.serializeFields((BufferMediaMethod) obj, gen, provider);
            } else if (obj instanceof CloseNotificationMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.NotificationElementInterface.v1_0#CloseNotificationMethod");
                // CloseNotificationMethod and ShowNotificationMethod come from the same package
                // but are tested in separate branches. Each writes its own tag, so a reader can
                // tell the two apart from __type alone.
                CloseNotificationMethodSerializer.INSTANCE.serializeFields((CloseNotificationMethod) obj, gen, provider);
            } else if (obj instanceof ReplaceEpisodeItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#ReplaceEpisodeItemsMethod");
                // This v1_0 replace type has the v2_0 ReplaceEpisodeRowItemsMethod and the v3_0
                // ReplaceEpisodeGroupItemsMethod elsewhere in the chain. Their different simple
                // names, not only the versions, keep the tags apart.
                ReplaceEpisodeItemsMethodSerializer.INSTANCE.serializeFields((ReplaceEpisodeItemsMethod) obj, gen, provider);
            } else if (obj instanceof PreviousCardMethod) {
                // The unqualified PreviousCardMethod resolves through the imports to the
                // CarModeCardNowPlayingTemplateInterface class. The
                // CardNowPlayingTemplateInterface class of the same simple name has its own fully
                // qualified branch further down. Editing the import would silently point this test
                // at the other class while the tag stayed the same.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#PreviousCardMethod");
                PreviousCardMethodSerializer.INSTANCE.serializeFields((PreviousCardMethod) obj, gen, provider);
            } else if (obj instanceof ResumeMediaMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#ResumeMediaMethod");
                ResumeMediaMethodSerializer.INSTANCE.serializeFields((ResumeMediaMethod) obj, gen, provider);
            } else if (obj instanceof ShowErrorMessageMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.NetworkInterface.v1_0#ShowErrorMessageMethod");
                // A Desktop NetworkInterface type. Its tag keeps the Desktop segment of the
                // package, which is what separates Desktop types from the Touch types that share
                // simple names elsewhere in the chain.
                ShowErrorMessageMethodSerializer.INSTANCE.serializeFields((ShowErrorMessageMethod) obj, gen, provider);
            } else if (obj instanceof ResolveOperationMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOAAppSyncInterface.v1_0#ResolveOperationMethod");
                // The first of the SOAAppSyncInterface branches; Start, RetryOperation, WriteLocal
                // and Write appear later, each tagged with the same package part and its own
                // simple name.
                ResolveOperationMethodSerializer.INSTANCE.serializeFields((ResolveOperationMethod) obj, gen, provider);
            } else if (obj instanceof ClearTemplatesMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("BrabeNix.v1_0#ClearTemplatesMethod");
                // One of the BrabeNix template-management types, alongside create, bind,
                // create-and-bind, remove and invalidate further down. Each is dispatched on its
                // own, with no shared base branch for them here.
                ClearTemplatesMethodSerializer.INSTANCE.serializeFields((ClearTemplatesMethod) obj, gen, provider);
            } else if (obj instanceof PTCTrailerPlaybackErrorMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCTrailerPlaybackErrorMethod");
                PTCTrailerPlaybackErrorMethodSerializer.INSTANCE.serializeFields((PTCTrailerPlaybackErrorMethod) obj, gen, provider);
            } else if (obj instanceof AddLatestItemElementsMethod) {
                // The unqualified name here is the Touch LatestTemplateInterface class from the
                // imports. The Desktop class with the same simple name is handled by the next
                // branch.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.LatestTemplateInterface.v1_0#AddLatestItemElementsMethod");
                AddLatestItemElementsMethodSerializer.INSTANCE.serializeFields((AddLatestItemElementsMethod) obj, gen, provider);
            } else if (obj instanceof SetOnAlexaCastingDisconnectedMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetOnAlexaCastingDisconnectedMethod");
                SetOnAlexaCastingDisconnectedMethodSerializer.INSTANCE.serializeFields((SetOnAlexaCastingDisconnectedMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Desktop.LatestTemplateInterface.v1_0.AddLatestItemElementsMethod) {
                // Spelled out in full because the simple name AddLatestItemElementsMethod is
                // already bound by the Touch import. In the JSON, only the package part of the tag
                // separates this Desktop type from the Touch one.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.LatestTemplateInterface.v1_0#AddLatestItemElementsMethod");
                Podcast.Desktop.LatestTemplateInterface.v1_0.AddLatestItemElementsMethodSerializer.INSTANCE.serializeFields((Podcast.Desktop.LatestTemplateInterface.v1_0.AddLatestItemElementsMethod) obj, gen, provider);
            } else if (obj instanceof StartMethod) {
                // StartMethod carries no qualifier, so the SOAAppSyncInterface import decides
                // which class this is. Any other class named StartMethod would reach the fallback
                // unless it is given a qualified branch of its own.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOAAppSyncInterface.v1_0#StartMethod");
                StartMethodSerializer.INSTANCE.serializeFields((StartMethod) obj, gen, provider);
            } else if (obj instanceof SetBiteBookmarksLastSyncTimeMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.BiteBookmarkInterface.v1_0#SetBiteBookmarksLastSyncTimeMethod");
                // This is one of the last-sync-time setters, like those for bookmarks, follows,
                // category follows, completed, last viewed and saves elsewhere. Each lives in its
                // own interface package and has its own delegate.
                SetBiteBookmarksLastSyncTimeMethodSerializer.INSTANCE.serializeFields((SetBiteBookmarksLastSyncTimeMethod) obj, gen, provider);
            } else if (obj instanceof AddEpisodeRowItemsMethod) {
                // Through the imports, the unqualified AddEpisodeRowItemsMethod here is the
                // Desktop PodcastDetailTemplateInterface v1_0 class; every other class of that
                // simple name in the chain is written in full. The import, the instanceof type,
                // the cast, the tag and the delegate must stay in step, or the branch would test
                // one class and label it as another.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#AddEpisodeRowItemsMethod");
                AddEpisodeRowItemsMethodSerializer.INSTANCE.serializeFields((AddEpisodeRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Desktop.EpisodesTemplateInterface.v1_0.AddEpisodeRowItemsMethod) {
                // The Desktop EpisodesTemplateInterface variant of AddEpisodeRowItemsMethod. The
                // fully qualified cast and delegate make sure the serializer for this package, not
                // the imported one, writes the fields.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.EpisodesTemplateInterface.v1_0#AddEpisodeRowItemsMethod");
                Podcast.Desktop.EpisodesTemplateInterface.v1_0.AddEpisodeRowItemsMethodSerializer.INSTANCE.serializeFields((Podcast.Desktop.EpisodesTemplateInterface.v1_0.AddEpisodeRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof SetOnReportOperationsMethod) {
                // The imported SetOnReportOperationsMethod is the UIMetricsInterface class. Many
                // other interfaces in this chain have a class with this simple name, each reached
                // through a fully qualified branch and tagged with its own package.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.UIMetricsInterface.v1_0#SetOnReportOperationsMethod");
                SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof SetCategoryFollowsLastSyncTimeMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.CategoryFollowInterface.v1_0#SetCategoryFollowsLastSyncTimeMethod");
                SetCategoryFollowsLastSyncTimeMethodSerializer.INSTANCE.serializeFields((SetCategoryFollowsLastSyncTimeMethod) obj, gen, provider);
            } else if (obj instanceof AddCardsMethod) {
                // Through the imports this is the CardNowPlayingTemplateInterface class. The
                // CarMode class of the same simple name is handled a few branches later by a
                // qualified test.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#AddCardsMethod");
                AddCardsMethodSerializer.INSTANCE.serializeFields((AddCardsMethod) obj, gen, provider);
            } else if (obj instanceof AddWidgetsMethod) {
                // The imported AddWidgetsMethod is the WidgetElementsInterface class. The Touch
                // and Desktop GalleryTemplateInterface classes of the same simple name each have
                // their own fully qualified branch.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.WidgetElementsInterface.v1_0#AddWidgetsMethod");
                AddWidgetsMethodSerializer.INSTANCE.serializeFields((AddWidgetsMethod) obj, gen, provider);
            } else if (obj instanceof PauseMediaMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#PauseMediaMethod");
                PauseMediaMethodSerializer.INSTANCE.serializeFields((PauseMediaMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.CompletedInterface.v1_0.SetOnReportOperationsMethod) {
                // CompletedInterface's own SetOnReportOperationsMethod. Since it is a different
                // class from the imported UIMetricsInterface one, it would fail that earlier
                // instanceof test and only match here.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.CompletedInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.CompletedInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.CompletedInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.DownloadInterface.v1_0.SetOnReportOperationsMethod) {
                // DownloadInterface's variant of the same simple name. No DownloadInterface import
                // exists, so this qualified branch is the only place the chain refers to that
                // package.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.DownloadInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.DownloadInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.DownloadInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.AddCardsMethod) {
                // The CarMode AddCardsMethod has its own tag and delegate, separate from the
                // imported CardNowPlayingTemplateInterface AddCardsMethod handled earlier.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#AddCardsMethod");
                Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.AddCardsMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0.AddCardsMethod) obj, gen, provider);
            } else if (obj instanceof RetryOperationMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOAAppSyncInterface.v1_0#RetryOperationMethod");
                // RetryOperationMethod is tested after ResolveOperationMethod and StartMethod, but
                // because the classes are distinct this order does not change which branch a given
                // object takes.
                RetryOperationMethodSerializer.INSTANCE.serializeFields((RetryOperationMethod) obj, gen, provider);
            } else if (obj instanceof InvokeDeeplinkMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.DeeplinkInterface.v1_0#InvokeDeeplinkMethod");
                // InvokeDeeplinkMethod and NavigateToDeeplinkMethod share the DeeplinkInterface
                // package but have separate branches far apart in the chain, each with its own
                // delegate.
                InvokeDeeplinkMethodSerializer.INSTANCE.serializeFields((InvokeDeeplinkMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.PlaybackMetricsInterface.v1_0.SetOnReportOperationsMethod) {
                // PlaybackMetricsInterface's SetOnReportOperationsMethod. As with the other
                // qualified variants, the tag's package part is the only thing in the JSON that
                // distinguishes it.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.PlaybackMetricsInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.PlaybackMetricsInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.PlaybackMetricsInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof InvokeRemoteSkillMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOAIxriRen.v1_0#InvokeRemoteSkillMethod");
                // Paired with GlobalInvokeRemoteSkillMethod further down. The two come from the
                // same SOAIxriRen package, and the tag carries the simple name exactly as the
                // class has it.
                InvokeRemoteSkillMethodSerializer.INSTANCE.serializeFields((InvokeRemoteSkillMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethod) {
                // The Touch PodcastDetailTemplateInterface v2_0 variant of
                // AddEpisodeRowItemsMethod. The imported v2_0 types from this package
                // (ReplaceEpisodeRowItemsMethod and ShowDownloadedEpisodesMethod) do not cover
                // this name, so it is written in full.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#AddEpisodeRowItemsMethod");
                Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof SetSavesLastSyncTimeMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.SaveInterface.v1_0#SetSavesLastSyncTimeMethod");
                // SaveInterface's last-sync-time setter. Its SetOnReportOperationsMethod sibling
                // is handled near the end by a fully qualified branch.
                SetSavesLastSyncTimeMethodSerializer.INSTANCE.serializeFields((SetSavesLastSyncTimeMethod) obj, gen, provider);
            } else if (obj instanceof ResetMediaMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#ResetMediaMethod");
                ResetMediaMethodSerializer.INSTANCE.serializeFields((ResetMediaMethod) obj, gen, provider);
            } else if (obj instanceof NavigateToPodcastMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#NavigateToPodcastMethod");
                NavigateToPodcastMethodSerializer.INSTANCE.serializeFields((NavigateToPodcastMethod) obj, gen, provider);
            } else if (obj instanceof AddGridElementsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#AddGridElementsMethod");
                // A PTCTemplateInterface grid type. Its tag uses the same package string as the
                // other PTC branches, so those tags differ only after the '#'.
                AddGridElementsMethodSerializer.INSTANCE.serializeFields((AddGridElementsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.BookmarkInterface.v1_0.SetOnReportOperationsMethod) {
                // BookmarkInterface's SetOnReportOperationsMethod. It is separate from
                // SetBookmarksLastSyncTimeMethod and SetBookmarksThresholdsMethod, which are
                // imported from the same package.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.BookmarkInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.BookmarkInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.BookmarkInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof AddHorizontalItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.HorizontalRowTemplateInterface.v1_0#AddHorizontalItemsMethod");
                AddHorizontalItemsMethodSerializer.INSTANCE.serializeFields((AddHorizontalItemsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.CategoryFollowInterface.v1_0.SetOnReportOperationsMethod) {
                // CategoryFollowInterface's variant, separate from the imported
                // SetCategoryFollowsLastSyncTimeMethod of the same package.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.CategoryFollowInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.CategoryFollowInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.CategoryFollowInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof SetEMPPlaybackSessionMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetEMPPlaybackSessionMethod");
                // The EMP session and metadata setters (SetEMPPlaybackSessionMethod here,
                // SetEMPMediaMetadataMethod later) are distinct MelviVo types with separate
                // delegates.
                SetEMPPlaybackSessionMethodSerializer.INSTANCE.serializeFields((SetEMPPlaybackSessionMethod) obj, gen, provider);
            } else if (obj instanceof WritePTCCacheMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#WritePTCCacheMethod");
                // WritePTCCacheMethod and the SOACacheInterface WriteCacheMethod in the next
                // branch are different classes. A PTC cache write is tagged with the PTC package,
                // not with the SOACacheInterface one.
                WritePTCCacheMethodSerializer.INSTANCE.serializeFields((WritePTCCacheMethod) obj, gen, provider);
            } else if (obj instanceof WriteCacheMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOACacheInterface.v1_0#WriteCacheMethod");
                // The SOACacheInterface write type. Its invalidate counterpart is not in this main
                // chain; it is checked only inside the final else.
                WriteCacheMethodSerializer.INSTANCE.serializeFields((WriteCacheMethod) obj, gen, provider);
            } else if (obj instanceof ShowDownloadedEpisodeGroupsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#ShowDownloadedEpisodeGroupsMethod");
                // The v3_0 downloaded-groups type. The v1_0 and v2_0 ShowDownloadedEpisodesMethod
                // classes have a different simple name and are tested separately.
                ShowDownloadedEpisodeGroupsMethodSerializer.INSTANCE.serializeFields((ShowDownloadedEpisodeGroupsMethod) obj, gen, provider);
            } else if (obj instanceof AddVerticalItemsToVisualListingElementMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#AddVerticalItemsToVisualListingElementMethod");
                // A Desktop gallery type whose name starts like the Touch AddVerticalItemsMethod.
                // The tag keeps the full simple name, so the two never collide in JSON.
                AddVerticalItemsToVisualListingElementMethodSerializer.INSTANCE.serializeFields((AddVerticalItemsToVisualListingElementMethod) obj, gen, provider);
            } else if (obj instanceof CreateAndBindTemplateMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("BrabeNix.v1_0#CreateAndBindTemplateMethod");
                // CreateAndBindTemplateMethod is a class of its own and not the pair
                // CreateTemplateMethod plus BindTemplateMethod. Each of the three writes a single
                // object with its own tag.
                CreateAndBindTemplateMethodSerializer.INSTANCE.serializeFields((CreateAndBindTemplateMethod) obj, gen, provider);
            } else if (obj instanceof SetCompletedLastSyncTimeMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.CompletedInterface.v1_0#SetCompletedLastSyncTimeMethod");
                SetCompletedLastSyncTimeMethodSerializer.INSTANCE.serializeFields((SetCompletedLastSyncTimeMethod) obj, gen, provider);
            } else if (obj instanceof SetMediaOffsetMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetMediaOffsetMethod");
                SetMediaOffsetMethodSerializer.INSTANCE.serializeFields((SetMediaOffsetMethod) obj, gen, provider);
            } else if (obj instanceof ShowNotificationMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.NotificationElementInterface.v1_0#ShowNotificationMethod");
                ShowNotificationMethodSerializer.INSTANCE.serializeFields((ShowNotificationMethod) obj, gen, provider);
            } else if (obj instanceof SendPlaybackEventMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SendPlaybackEventMethod");
                SendPlaybackEventMethodSerializer.INSTANCE.serializeFields((SendPlaybackEventMethod) obj, gen, provider);
            } else if (obj instanceof SetFollowsLastSyncTimeMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.FollowInterface.v1_0#SetFollowsLastSyncTimeMethod");
                SetFollowsLastSyncTimeMethodSerializer.INSTANCE.serializeFields((SetFollowsLastSyncTimeMethod) obj, gen, provider);
            } else if (obj instanceof WriteLocalMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOAAppSyncInterface.v1_0#WriteLocalMethod");
                // WriteLocalMethod and WriteMethod share the SOAAppSyncInterface package; they are
                // separate branches with separate delegates.
                WriteLocalMethodSerializer.INSTANCE.serializeFields((WriteLocalMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.PreviousCardMethod) {
                // The CardNowPlayingTemplateInterface PreviousCardMethod, qualified because the
                // imported PreviousCardMethod is the CarMode class.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#PreviousCardMethod");
                Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.PreviousCardMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.PreviousCardMethod) obj, gen, provider);
            } else if (obj instanceof PlayLocalEpisodesMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#PlayLocalEpisodesMethod");
                PlayLocalEpisodesMethodSerializer.INSTANCE.serializeFields((PlayLocalEpisodesMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.GalleryTemplateInterface.v1_0.AddWidgetsMethod) {
                // The Touch GalleryTemplateInterface AddWidgetsMethod. It is tested after the
                // imported WidgetElementsInterface variant, which it cannot match, because the two
                // are different classes.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.GalleryTemplateInterface.v1_0#AddWidgetsMethod");
                Podcast.Touch.GalleryTemplateInterface.v1_0.AddWidgetsMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.GalleryTemplateInterface.v1_0.AddWidgetsMethod) obj, gen, provider);
            } else if (obj instanceof AddEpisodeItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#AddEpisodeItemsMethod");
                // RemoveTemplateMethod is one of the BrabeNix template types. Its tag uses the
                // short BrabeNix.v1_0 package with no Podcast prefix.
                AddEpisodeItemsMethodSerializer.INSTANCE.serializeFields((AddEpisodeItemsMethod) obj, gen, provider);
            } else if (obj instanceof RemoveTemplateMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("BrabeNix.v1_0#RemoveTemplateMethod");
                RemoveTemplateMethodSerializer.INSTANCE.serializeFields((RemoveTemplateMethod) obj, gen, provider);
            } else if (obj instanceof AddEpisodeGroupItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#AddEpisodeGroupItemsMethod");
                // Through the imports, NextCardMethod is the CarMode class. The
                // CardNowPlayingTemplateInterface NextCardMethod has a qualified branch later.
                AddEpisodeGroupItemsMethodSerializer.INSTANCE.serializeFields((AddEpisodeGroupItemsMethod) obj, gen, provider);
            } else if (obj instanceof NextCardMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CarModeCardNowPlayingTemplateInterface.v1_0#NextCardMethod");
                NextCardMethodSerializer.INSTANCE.serializeFields((NextCardMethod) obj, gen, provider);
            } else if (obj instanceof PlayMediaMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#PlayMediaMethod");
                PlayMediaMethodSerializer.INSTANCE.serializeFields((PlayMediaMethod) obj, gen, provider);
            } else if (obj instanceof ShowDownloadedEpisodesMethod) {
                // The imported ShowDownloadedEpisodesMethod is the Touch
                // PodcastDetailTemplateInterface v2_0 class. The Desktop v1_0 and Touch v1_0
                // classes of that simple name follow as qualified branches.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#ShowDownloadedEpisodesMethod");
                ShowDownloadedEpisodesMethodSerializer.INSTANCE.serializeFields((ShowDownloadedEpisodesMethod) obj, gen, provider);
            } else if (obj instanceof SetEMPMediaMetadataMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetEMPMediaMetadataMethod");
                SetEMPMediaMetadataMethodSerializer.INSTANCE.serializeFields((SetEMPMediaMetadataMethod) obj, gen, provider);
            } else if (obj instanceof ReplaceEpisodeRowItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#ReplaceEpisodeRowItemsMethod");
                // ReplaceEpisodeRowItemsMethod resolves to the Touch v2_0 class from the imports.
                // The Desktop PodcastDetailTemplateInterface class of the same simple name is
                // tested later in full.
                ReplaceEpisodeRowItemsMethodSerializer.INSTANCE.serializeFields((ReplaceEpisodeRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof ShowUpsellMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.UpsellInterface.v1_0#ShowUpsellMethod");
                ShowUpsellMethodSerializer.INSTANCE.serializeFields((ShowUpsellMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethod) {
                // The Desktop PodcastDetailTemplateInterface variant; its tag differs from the
                // v2_0 Touch one in both platform segment and version.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#ShowDownloadedEpisodesMethod");
                Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethodSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.LatestTemplateInterface.v2_0.AddEpisodeRowItemsMethod) {
                // The Touch LatestTemplateInterface v2_0 AddEpisodeRowItemsMethod, yet another
                // class sharing this simple name. Only the imported Desktop PodcastDetail class is
                // referred to unqualified.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.LatestTemplateInterface.v2_0#AddEpisodeRowItemsMethod");
                Podcast.Touch.LatestTemplateInterface.v2_0.AddEpisodeRowItemsMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.LatestTemplateInterface.v2_0.AddEpisodeRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof SetTranscriptsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetTranscriptsMethod");
                SetTranscriptsMethodSerializer.INSTANCE.serializeFields((SetTranscriptsMethod) obj, gen, provider);
            } else if (obj instanceof ShowVisualShovelerMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CompactDetailTemplateInterface.v1_0#ShowVisualShovelerMethod");
                ShowVisualShovelerMethodSerializer.INSTANCE.serializeFields((ShowVisualShovelerMethod) obj, gen, provider);
            } else if (obj instanceof SetPlaybackCapabilitiesMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetPlaybackCapabilitiesMethod");
                SetPlaybackCapabilitiesMethodSerializer.INSTANCE.serializeFields((SetPlaybackCapabilitiesMethod) obj, gen, provider);
            } else if (obj instanceof AddPodcastRowItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.PodcastRowTemplateInterface.v1_0#AddPodcastRowItemsMethod");
                AddPodcastRowItemsMethodSerializer.INSTANCE.serializeFields((AddPodcastRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ReplaceEpisodeRowItemsMethod) {
                // The Desktop variant of ReplaceEpisodeRowItemsMethod; its fully qualified
                // delegate writes the Desktop fields, not the Touch v2_0 ones.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#ReplaceEpisodeRowItemsMethod");
                Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ReplaceEpisodeRowItemsMethodSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.ReplaceEpisodeRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof ClearMediaMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#ClearMediaMethod");
                ClearMediaMethodSerializer.INSTANCE.serializeFields((ClearMediaMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod) {
                // LastViewedInterface's SetOnReportOperationsMethod, separate from the imported
                // SetLastViewedLastSyncTimeMethod of the same package.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.LastViewedInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethod) {
                // The CardNowPlayingTemplateInterface NextCardMethod, qualified because the
                // unqualified name belongs to the CarMode import.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#NextCardMethod");
                Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethod) obj, gen, provider);
            } else if (obj instanceof BindTemplateMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("BrabeNix.v1_0#BindTemplateMethod");
                BindTemplateMethodSerializer.INSTANCE.serializeFields((BindTemplateMethod) obj, gen, provider);
            } else if (obj instanceof PTCEndMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCEndMethod");
                PTCEndMethodSerializer.INSTANCE.serializeFields((PTCEndMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.FollowInterface.v1_0.SetOnReportOperationsMethod) {
                // FollowInterface's variant, separate from the imported
                // SetFollowsLastSyncTimeMethod of the same package.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.FollowInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.FollowInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.FollowInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethod) {
                // The Touch PodcastDetailTemplateInterface v1_0 ShowDownloadedEpisodesMethod. Only
                // the version segment of its tag differs from the imported v2_0 one.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#ShowDownloadedEpisodesMethod");
                Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.ShowDownloadedEpisodesMethod) obj, gen, provider);
            } else if (obj instanceof AddVisualRowItemsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.VisualRowTemplateInterface.v1_0#AddVisualRowItemsMethod");
                AddVisualRowItemsMethodSerializer.INSTANCE.serializeFields((AddVisualRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof ExtractResponseMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("DorlaVik.v1_0#ExtractResponseMethod");
                // ExtractResponseMethod is the only DorlaVik type in the chain, and its tag
                // carries that package unchanged.
                ExtractResponseMethodSerializer.INSTANCE.serializeFields((ExtractResponseMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Desktop.GalleryTemplateInterface.v1_0.AddWidgetsMethod) {
                // The Desktop GalleryTemplateInterface AddWidgetsMethod, the last of the
                // AddWidgetsMethod classes tested. Its tag differs from the Touch gallery one only
                // in the platform segment.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.GalleryTemplateInterface.v1_0#AddWidgetsMethod");
                Podcast.Desktop.GalleryTemplateInterface.v1_0.AddWidgetsMethodSerializer.INSTANCE.serializeFields((Podcast.Desktop.GalleryTemplateInterface.v1_0.AddWidgetsMethod) obj, gen, provider);
            } else if (obj instanceof CreateTemplateMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("BrabeNix.v1_0#CreateTemplateMethod");
                // CreateTemplateMethod, tested well after CreateAndBindTemplateMethod. Since these
                // are distinct classes, moving either branch would not change how the other is
                // tagged.
                CreateTemplateMethodSerializer.INSTANCE.serializeFields((CreateTemplateMethod) obj, gen, provider);
            } else if (obj instanceof SetBookmarksLastSyncTimeMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.BookmarkInterface.v1_0#SetBookmarksLastSyncTimeMethod");
                SetBookmarksLastSyncTimeMethodSerializer.INSTANCE.serializeFields((SetBookmarksLastSyncTimeMethod) obj, gen, provider);
            } else if (obj instanceof SetWriteAndReportFrequenciesMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.MelviVo.v1_0#SetWriteAndReportFrequenciesMethod");
                SetWriteAndReportFrequenciesMethodSerializer.INSTANCE.serializeFields((SetWriteAndReportFrequenciesMethod) obj, gen, provider);
            } else if (obj instanceof GlobalInvokeRemoteSkillMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOAIxriRen.v1_0#GlobalInvokeRemoteSkillMethod");
                // The global variant of the remote-skill call. It does not fall into the
                // InvokeRemoteSkillMethod branch above unless it is a subtype of that class.
                GlobalInvokeRemoteSkillMethodSerializer.INSTANCE.serializeFields((GlobalInvokeRemoteSkillMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.BiteBookmarkInterface.v1_0.SetOnReportOperationsMethod) {
                // BiteBookmarkInterface's variant, separate from the imported
                // SetBiteBookmarksLastSyncTimeMethod.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.BiteBookmarkInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.BiteBookmarkInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.BiteBookmarkInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof SetPTCPreferencesMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#SetPTCPreferencesMethod");
                SetPTCPreferencesMethodSerializer.INSTANCE.serializeFields((SetPTCPreferencesMethod) obj, gen, provider);
            } else if (obj instanceof NavigateToDeeplinkMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.DeeplinkInterface.v1_0#NavigateToDeeplinkMethod");
                NavigateToDeeplinkMethodSerializer.INSTANCE.serializeFields((NavigateToDeeplinkMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.SaveInterface.v1_0.SetOnReportOperationsMethod) {
                // SaveInterface's variant, the last SetOnReportOperationsMethod class handled in
                // the chain.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.SaveInterface.v1_0#SetOnReportOperationsMethod");
                Podcast.SaveInterface.v1_0.SetOnReportOperationsMethodSerializer.INSTANCE.serializeFields((Podcast.SaveInterface.v1_0.SetOnReportOperationsMethod) obj, gen, provider);
            } else if (obj instanceof InvalidateTemplatesMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("BrabeNix.v1_0#InvalidateTemplatesMethod");
                // InvalidateTemplatesMethod is a BrabeNix type. It is unrelated to the
                // SOACacheInterface InvalidateCacheMethod, which the chain handles only in the
                // final else.
                InvalidateTemplatesMethodSerializer.INSTANCE.serializeFields((InvalidateTemplatesMethod) obj, gen, provider);
            } else if (obj instanceof SetBookmarksThresholdsMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.BookmarkInterface.v1_0#SetBookmarksThresholdsMethod");
                // SetBookmarksThresholdsMethod shares the BookmarkInterface package with the
                // sync-time setter and the report-operations type. All three have distinct tags.
                SetBookmarksThresholdsMethodSerializer.INSTANCE.serializeFields((SetBookmarksThresholdsMethod) obj, gen, provider);
            } else if (obj instanceof WriteMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("SOAAppSyncInterface.v1_0#WriteMethod");
                // WriteMethod is tested after WriteLocalMethod. Because they are distinct classes,
                // the order between them does not change the result.
                WriteMethodSerializer.INSTANCE.serializeFields((WriteMethod) obj, gen, provider);
            } else if (obj instanceof WriteHidePromptPreferencesMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.FollowPromptInterface.v1_0#WriteHidePromptPreferencesMethod");
                WriteHidePromptPreferencesMethodSerializer.INSTANCE.serializeFields((WriteHidePromptPreferencesMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.EpisodeRowTemplateInterface.v1_0.AddEpisodeRowItemsMethod) {
                // The Touch EpisodeRowTemplateInterface AddEpisodeRowItemsMethod, the last
                // qualified class of that simple name in the chain.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.EpisodeRowTemplateInterface.v1_0#AddEpisodeRowItemsMethod");
                Podcast.Touch.EpisodeRowTemplateInterface.v1_0.AddEpisodeRowItemsMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.EpisodeRowTemplateInterface.v1_0.AddEpisodeRowItemsMethod) obj, gen, provider);
            } else if (obj instanceof InvalidateNewEpisodeIndicatorsCacheMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.NewEpisodeIndicatorsInterface.v1_0#InvalidateNewEpisodeIndicatorsCacheMethod");
                // The cache-invalidation types in these closing branches each name a specific
                // cache. None of them is the generic InvalidateCacheMethod, which has its own path
                // below.
                InvalidateNewEpisodeIndicatorsCacheMethodSerializer.INSTANCE.serializeFields((InvalidateNewEpisodeIndicatorsCacheMethod) obj, gen, provider);
            } else if (obj instanceof InvalidatePTCCacheMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#InvalidatePTCCacheMethod");
                InvalidatePTCCacheMethodSerializer.INSTANCE.serializeFields((InvalidatePTCCacheMethod) obj, gen, provider);
            } else if (obj instanceof InvalidateFeaturedItemMethod) {
                // Through the imports, InvalidateFeaturedItemMethod is the Touch
                // LatestTemplateInterface v1_0 class. The branches that follow handle the other
                // classes of this simple name, each fully qualified.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.LatestTemplateInterface.v1_0#InvalidateFeaturedItemMethod");
                InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((InvalidateFeaturedItemMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethod) {
                // Touch LatestTemplateInterface v2_0. Its tag differs from the imported v1_0 class
                // only in the version segment.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.LatestTemplateInterface.v2_0#InvalidateFeaturedItemMethod");
                Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethod) obj, gen, provider);
            } else if (obj instanceof InvalidateJumpBackInCacheMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.JumpBackInInterface.v1_0#InvalidateJumpBackInCacheMethod");
                InvalidateJumpBackInCacheMethodSerializer.INSTANCE.serializeFields((InvalidateJumpBackInCacheMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethod) {
                // Touch PodcastDetailTemplateInterface v1_0 variant. This package also supplies
                // imported types such as AddEpisodeItemsMethod, but not this one.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v1_0#InvalidateFeaturedItemMethod");
                Podcast.Touch.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethod) obj, gen, provider);
            } else if (obj instanceof InvalidateHomeCacheMethod) {
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.HomeTemplateInterface.v1_0#InvalidateHomeCacheMethod");
                InvalidateHomeCacheMethodSerializer.INSTANCE.serializeFields((InvalidateHomeCacheMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod) {
                // Touch PodcastDetailTemplateInterface v3_0 variant, alongside the imported v3_0
                // group types.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#InvalidateFeaturedItemMethod");
                Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethod) {
                // Desktop PodcastDetailTemplateInterface variant; the platform segment in its tag
                // separates it from the Touch PodcastDetail ones.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.PodcastDetailTemplateInterface.v1_0#InvalidateFeaturedItemMethod");
                Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Desktop.PodcastDetailTemplateInterface.v1_0.InvalidateFeaturedItemMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Desktop.LatestTemplateInterface.v1_0.InvalidateFeaturedItemMethod) {
                // Desktop LatestTemplateInterface variant, the Desktop counterpart of the imported
                // Touch LatestTemplateInterface class.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Desktop.LatestTemplateInterface.v1_0#InvalidateFeaturedItemMethod");
                Podcast.Desktop.LatestTemplateInterface.v1_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Desktop.LatestTemplateInterface.v1_0.InvalidateFeaturedItemMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod) {
                // Touch PodcastDetailTemplateInterface v2_0 variant. It is tested after the v1_0
                // and v3_0 ones, which the order does not affect because the classes are distinct.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#InvalidateFeaturedItemMethod");
                Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod) obj, gen, provider);
            } else if (obj instanceof Podcast.Touch.DetailTemplateInterface.v1_0.InvalidateFeaturedItemMethod) {
                // Touch DetailTemplateInterface variant, the last typed branch. Anything not
                // matched by now drops into the else below.
                gen.writeStartObject();
                gen.writeFieldName("__type");
                gen.writeString("Podcast.Touch.DetailTemplateInterface.v1_0#InvalidateFeaturedItemMethod");
                Podcast.Touch.DetailTemplateInterface.v1_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.DetailTemplateInterface.v1_0.InvalidateFeaturedItemMethod) obj, gen, provider);
            } else {
                // InvalidateCacheMethod is tested only after every branch above has failed. A
                // class that was both an InvalidateCacheMethod and one of the listed types would
                // get the earlier branch's tag instead.
                boolean isInvalidateCache = obj instanceof InvalidateCacheMethod;
                // The object is opened before the split, so both paths start inside it. Only the
                // InvalidateCacheMethod path goes on to reach the shared close.
                gen.writeStartObject();
                if (!isInvalidateCache) {
                    // Reached only by a non-null Method that matched no branch and is not an
                    // InvalidateCacheMethod. serializeFields here always throws
                    // UnsupportedOperationException, so no __type is written and the exception
                    // leaves serialize after the opening brace.
                    this.serializeFields(obj, gen, provider);
                } else {
                    // Same tag-then-delegate order as the main branches, so an
                    // InvalidateCacheMethod object also has __type as its first key.
                    gen.writeFieldName("__type");
                    gen.writeString("SOACacheInterface.v1_0#InvalidateCacheMethod");
                    // The cast cannot fail because isInvalidateCache was true. The delegate writes
                    // into the object opened just before the split.
                    InvalidateCacheMethodSerializer.INSTANCE.serializeFields((InvalidateCacheMethod) obj, gen, provider);
                }
            }

            // The one close for every non-null path. It runs after whichever delegate wrote the
            // fields, which is why no branch closes its own object. If a delegate or the fallback
            // throws, it is skipped.
            gen.writeEndObject();
        } else {
            // Nothing was opened on this path, so a single null token is the entire output for
            // this value.
            gen.writeNull();
        }
    }

    /**
     * Always throws. serialize calls it only for a Method subtype that matched no branch and is
     * not an InvalidateCacheMethod. A new Method subtype therefore needs its own branch in
     * serialize, with a matching tag and delegate, or writing it fails here.
     */
    public void serializeFields(Method obj, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // UnsupportedOperationException is unchecked, so it passes through serialize's throws
        // IOException clause and reaches the caller of the ObjectMapper.
        throw new UnsupportedOperationException("Serialization for abstract type not supported");
    }
}
