package com.amazon.mp3.dagger;

import com.amazon.mp3.casting.CastingSkillService;
import com.amazon.mp3.catalog.fragment.FindBrushFragment;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent;
import com.amazon.mp3.curate.dagger.CurateModule;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent;
import com.amazon.mp3.explore.dagger.ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent;
import com.amazon.mp3.explore.dagger.ExploreModule;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent;
import com.amazon.mp3.find.dagger.FindModule;
import com.amazon.mp3.find.view.FindFilterDialogFragment;
import com.amazon.mp3.video.stories.VideoStoryFragment;
import com.amazon.mp3.video.stories.ui.VideoStoryFragmentV2;
import com.amazon.mp3.watch.WatchSessionService;
import com.amazon.music.curate.data.PlaylistIntentReceiverService;
import com.amazon.music.curate.skyfire.views.TemplateFragment;
import com.amazon.music.curate.view.MySoundtrackFragment;
import com.amazon.music.curate.view.PersonalizedPlaylistsFragment;
import com.amazon.music.explore.activity.AmpPlaybackActivity;
import com.amazon.music.explore.activity.LiveStreamActivity;
import com.amazon.music.explore.activity.VideoQueueActivity;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.explore.fragment.StageSwipeablePagesFragment;
import com.amazon.music.explore.fragment.SwipeablePagesFragment;
import com.amazon.music.find.intents.EntityTrackingIntentService;
import com.amazon.music.skyfire.ui.fragment.DetailFragment;
import com.amazon.music.skyfire.ui.fragment.GalleryFragment;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorFragment;
import com.amazon.music.skyfire.ui.fragment.MultiSelectorTabFragment;
import com.amazon.music.skyfire.ui.fragment.SelectionFragment;
import dagger.internal.Preconditions;

/**
 * Nested factories, each of which creates one subcomponent for a screen or service of
 * the application.
 */
public final class DaggerApplicationComponent {
  /**
   * Builds the subcomponent for one EntityTrackingIntentService. Each call to create returns a new
   * subcomponent, so two service instances never share one.
   */
  private static final class EntityTrackingIntentServiceSubcomponentFactory implements FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent.Factory {
    /**
     * The parent component. It is final and set once, so every subcomponent from this factory has
     * the same parent and the same application-wide bindings.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Private, so only DaggerApplicationComponent can make this factory and choose which parent it
     * holds.
     */
    private EntityTrackingIntentServiceSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_EntityTrackingIntentService$EntityTrackingIntentServiceSubcomponent create(
        EntityTrackingIntentService instance) {
      // A null service throws NullPointerException here, before any subcomponent exists, rather
      // than failing later during injection.
      Preconditions.checkNotNull(instance);
      // A new FindModule on each call keeps module state from being shared between two services.
      return new EntityTrackingIntentServiceSubcomponentImpl(applicationComponentImpl, new FindModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one FindFilterDialogFragment. Like the entity-tracking factory it
   * takes a FindModule, but each subcomponent gets its own instance.
   */
  private static final class FindFilterDialogFragmentSubcomponentFactory implements FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindFilterDialogFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_FindFilterDialogFragment$FindFilterDialogFragmentSubcomponent create(
        FindFilterDialogFragment instance) {
      // A null dialog fails here with NullPointerException, so create never returns a subcomponent
      // without a target.
      Preconditions.checkNotNull(instance);
      // This FindModule is separate from any other subcomponent's FindModule, even for the same
      // dialog class.
      return new FindFilterDialogFragmentSubcomponentImpl(applicationComponentImpl, new FindModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one FindBrushFragment. Unlike the other Find factories it passes
   * no FindModule.
   */
  private static final class FindBrushFragmentSubcomponentFactory implements FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private FindBrushFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public FindAndroidComponentsModule_FindBrushFragment$FindBrushFragmentSubcomponent create(
        FindBrushFragment instance) {
      Preconditions.checkNotNull(instance);
      // Only the parent and the fragment are passed. Adding a module later means changing this
      // constructor call too.
      return new FindBrushFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Builds the subcomponent for one CastingSkillService. The module passed is ExploreModule, the
   * same module type as the Explore screens below.
   */
  private static final class CastingSkillServiceSubcomponentFactory implements ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private CastingSkillServiceSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_CastingSkillService$CastingSkillServiceSubcomponent create(
        CastingSkillService instance) {
      // Rejects a null service with NullPointerException before the subcomponent is built.
      Preconditions.checkNotNull(instance);
      // Each service instance gets its own ExploreModule.
      return new CastingSkillServiceSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one VideoStoryFragmentV2. Unlike VideoStoryFragment below, no
   * ExploreModule is passed, so the two story fragments are built differently.
   */
  private static final class VideoStoryFragmentV2SubcomponentFactory implements ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoStoryFragmentV2SubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_VideoStoryFragmentV2$VideoStoryFragmentV2Subcomponent create(
        VideoStoryFragmentV2 instance) {
      Preconditions.checkNotNull(instance);
      // Only the parent and the fragment go into this subcomponent.
      return new VideoStoryFragmentV2SubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Builds the subcomponent for one VideoStoryFragment, with its own ExploreModule, unlike the V2
   * factory above.
   */
  private static final class VideoStoryFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoStoryFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_VideoStoryFragment$VideoStoryFragmentSubcomponent create(
        VideoStoryFragment instance) {
      Preconditions.checkNotNull(instance);
      // For example, opening two story fragments gives two subcomponents and two ExploreModule
      // instances.
      return new VideoStoryFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one WatchSessionService, with a new ExploreModule per call.
   */
  private static final class WatchSessionServiceSubcomponentFactory implements ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private WatchSessionServiceSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_WatchSessionService$WatchSessionServiceSubcomponent create(
        WatchSessionService instance) {
      // Null check before construction, the same as every other create in this class.
      Preconditions.checkNotNull(instance);
      return new WatchSessionServiceSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one MultiSelectorTabFragment. Unlike MultiSelectorFragment, no
   * ExploreModule is passed.
   */
  private static final class MultiSelectorTabFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MultiSelectorTabFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_MultiSelectorTabFragment$MultiSelectorTabFragmentSubcomponent create(
        MultiSelectorTabFragment instance) {
      Preconditions.checkNotNull(instance);
      // Only the parent and the tab fragment are passed.
      return new MultiSelectorTabFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Builds the subcomponent for one MultiSelectorFragment, with a new ExploreModule per call.
   */
  private static final class MultiSelectorFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MultiSelectorFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_MultiSelectorFragment$MultiSelectorFragmentSubcomponent create(
        MultiSelectorFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MultiSelectorFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one SelectionFragment, with a new ExploreModule per call.
   */
  private static final class SelectionFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SelectionFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_SelectionFragment$SelectionFragmentSubcomponent create(
        SelectionFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SelectionFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one DetailFragment, with a new ExploreModule per call.
   */
  private static final class DetailFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private DetailFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_DetailFragment$DetailFragmentSubcomponent create(
        DetailFragment instance) {
      Preconditions.checkNotNull(instance);
      return new DetailFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one VideoQueueActivity. A recreated activity is a new instance and
   * gets a new subcomponent and module.
   */
  private static final class VideoQueueActivitySubcomponentFactory implements ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private VideoQueueActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_VideoQueueActivity$VideoQueueActivitySubcomponent create(
        VideoQueueActivity instance) {
      Preconditions.checkNotNull(instance);
      return new VideoQueueActivitySubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one GalleryFragment, with a new ExploreModule per call.
   */
  private static final class GalleryFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private GalleryFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_GalleryFragment$GalleryFragmentSubcomponent create(
        GalleryFragment instance) {
      Preconditions.checkNotNull(instance);
      return new GalleryFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one AmpPlaybackActivity, with a new ExploreModule per call.
   */
  private static final class AmpPlaybackActivitySubcomponentFactory implements ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private AmpPlaybackActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_AmpPlaybackActivity$AmpPlaybackActivitySubcomponent create(
        AmpPlaybackActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AmpPlaybackActivitySubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one LiveStreamActivity, with a new ExploreModule per call.
   */
  private static final class LiveStreamActivitySubcomponentFactory implements ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private LiveStreamActivitySubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_LiveStreamActivity$LiveStreamActivitySubcomponent create(
        LiveStreamActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LiveStreamActivitySubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one StageSwipeablePagesFragment. It is kept apart from
   * SwipeablePagesFragment, so each class has its own factory and subcomponent type.
   */
  private static final class StageSwipeablePagesFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private StageSwipeablePagesFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_StageSwipeablePagesFragment$StageSwipeablePagesFragmentSubcomponent create(
        StageSwipeablePagesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new StageSwipeablePagesFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one SwipeablePagesFragment, with a new ExploreModule per call.
   */
  private static final class SwipeablePagesFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private SwipeablePagesFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_SwipeablePagesFragment$SwipeablePagesFragmentSubcomponent create(
        SwipeablePagesFragment instance) {
      Preconditions.checkNotNull(instance);
      return new SwipeablePagesFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one PlaybackFragment, with a new ExploreModule per call.
   */
  private static final class PlaybackFragmentSubcomponentFactory implements ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaybackFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ExploreAndroidComponentsModule_PlaybackFragment$PlaybackFragmentSubcomponent create(
        PlaybackFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PlaybackFragmentSubcomponentImpl(applicationComponentImpl, new ExploreModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one PlaylistIntentReceiverService. The Curate factories from here
   * on take CurateModule instead of ExploreModule.
   */
  private static final class PlaylistIntentReceiverServiceSubcomponentFactory implements CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaylistIntentReceiverServiceSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CurateAndroidComponentsModule_PlaylistIntentReceiverService$PlaylistIntentReceiverServiceSubcomponent create(
        PlaylistIntentReceiverService instance) {
      // A null service throws NullPointerException before the CurateModule is created.
      Preconditions.checkNotNull(instance);
      // Each service instance gets its own CurateModule.
      return new PlaylistIntentReceiverServiceSubcomponentImpl(applicationComponentImpl, new CurateModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one TemplateFragment. It is the only Curate factory here that
   * passes no CurateModule.
   */
  private static final class TemplateFragmentSubcomponentFactory implements CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private TemplateFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CurateAndroidComponentsModule_TemplateFragment$TemplateFragmentSubcomponent create(
        TemplateFragment instance) {
      Preconditions.checkNotNull(instance);
      // Only the parent and the fragment are passed.
      return new TemplateFragmentSubcomponentImpl(applicationComponentImpl, instance);
    }
  }

  /**
   * Builds the subcomponent for one MySoundtrackFragment, with a new CurateModule per call.
   */
  private static final class MySoundtrackFragmentSubcomponentFactory implements CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private MySoundtrackFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CurateAndroidComponentsModule_MySoundtrackFragment$MySoundtrackFragmentSubcomponent create(
        MySoundtrackFragment instance) {
      Preconditions.checkNotNull(instance);
      return new MySoundtrackFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), instance);
    }
  }

  /**
   * Builds the subcomponent for one PersonalizedPlaylistsFragment, with a new CurateModule per
   * call.
   */
  private static final class PersonalizedPlaylistsFragmentSubcomponentFactory implements CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PersonalizedPlaylistsFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public CurateAndroidComponentsModule_PersonalizedPlaylistsFragment$PersonalizedPlaylistsFragmentSubcomponent create(
        PersonalizedPlaylistsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new PersonalizedPlaylistsFragmentSubcomponentImpl(applicationComponentImpl, new CurateModule(), instance);
    }
  }

  private static final class PlaylistRecsSeeMoreFragmentSubcomponentFactory implements CurateAndroidComponentsModule_PlaylistRecsSeeMoreFragment$PlaylistRecsSeeMoreFragmentSubcomponent.Factory {
    private final ApplicationComponentImpl applicationComponentImpl;

    private PlaylistRecsSeeMoreFragmentSubcomponentFactory(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }
  }
}
