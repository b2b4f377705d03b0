/*
 * Builds view binders from one BaseViewsBinderConfiguration and collects them into a list through
 * BinderListBuilder. Each factory function on the object constructs a fresh binder from the
 * configuration's context, style sheet, image loader and providers, and creates new
 * ArtworkFrameBinder and ImageBinder helpers on every call. Some factories also read the
 * subscription or feature flags. BinderListBuilder keeps one nullable slot per binder kind and
 * fills a slot the first time its with… method runs. Section and shoveler binders receive, as
 * children, whatever leaf slots are filled when withSections or withShovelers runs, so the order
 * of builder calls decides what they contain.
 */
package com.amazon.mp3.catalog.fragment.adapter

import android.graphics.Color
import android.view.View

import com.amazon.mp3.catalog.fragment.binder.PlayQueueItemBinder
import com.amazon.mp3.detailpages.album.click.CollectionTrackClickListenerFactory
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.providers.CatalogEnabilityProvider
import com.amazon.mp3.providers.UserPlaylistDetailProfileLinkHandler
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.video.stories.VideoStoryPlaybackDataRepository
import com.amazon.mp3.video.stories.VideoStoryPlaybackProvider
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.binders.ActionIconOnClickListener
import com.amazon.music.views.library.binders.ArtistDetailHeaderBinder
import com.amazon.music.views.library.binders.ArtworkFrameBinder
import com.amazon.music.views.library.binders.ButtonNavigatorBinder
import com.amazon.music.views.library.binders.CollapsibleRowItemBinder
import com.amazon.music.views.library.binders.CollectionDetailHeaderBinder
import com.amazon.music.views.library.binders.DefaultPageHeaderBinder
import com.amazon.music.views.library.binders.DescriptiveRowItemBinder
import com.amazon.music.views.library.binders.DescriptiveTextBinder
import com.amazon.music.views.library.binders.EmptyStateBinder
import com.amazon.music.views.library.binders.EnhanceButtonTextRowItemBinder
import com.amazon.music.views.library.binders.ExposedRefinementListBinder
import com.amazon.music.views.library.binders.FeatureBarkerBinder
import com.amazon.music.views.library.binders.FeaturedToggleViewBinder
import com.amazon.music.views.library.binders.HighlightableMessageBinder
import com.amazon.music.views.library.binders.HorizontalTileBinder
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.binders.MultiStateButtonBinder
import com.amazon.music.views.library.binders.SectionBinder
import com.amazon.music.views.library.binders.ShovelerBinder
import com.amazon.music.views.library.binders.StoryPageHeaderBinder
import com.amazon.music.views.library.binders.TextRowItemBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.binders.VerticalTileBinder
import com.amazon.music.views.library.binders.VideoStoryHeaderBinder
import com.amazon.music.views.library.binders.VisualRowItemBinder
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.deeplinks.DeeplinkClickListenerFactory
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ArtistClickListenerProvider
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.ButtonActionProvider
import com.amazon.music.views.library.providers.DynamicMessageProvider
import com.amazon.music.views.library.providers.EmptyStateActionProvider
import com.amazon.music.views.library.providers.EnhanceButtonProvider
import com.amazon.music.views.library.providers.FeaturedToggleListenerProvider
import com.amazon.music.views.library.providers.MultiStateButtonClickListenerProvider
import com.amazon.music.views.library.providers.RefinementClickListenerProvider
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.providers.StateChangeProvider
import com.amazon.music.views.library.providers.TooltipProvider
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.views.BaseButton

/**
 * Provides SDK provided UniversalBinders built from a BaseViewsBinderConfiguration.
 */
object BaseViewsBinderProvider {
        /**
         * Kotlin initializes an object on first access, so this value and the two flags below are
         * read once and then kept. A later change to the subscription or to these feature gates
         * does not reach binders built afterwards. Other factories differ: they read
         * UserSubscriptionUtil.getUserSubscription() and Feature.supports_download_text_button on
         * every call. This value is passed only to ArtistDetailHeaderBinder.
         */
        private val isNightwingOnly = UserSubscriptionUtil.isNightwingOnly()
        /**
         * Passed only to DescriptiveRowItemBinder, so only descriptive rows see this cached flag.
         */
        private val isSonicRushEnabled = Feature.sonic_rush.isEnabled()
        /**
         * Passed to the collection, video story, default page and artist detail header binders,
         * but not to StoryPageHeaderBinder.
         */
        private val isSonicRushEnabledForPageHeaders = Feature.SR_page_headers.isEnabled()

    /**
     * Build ImageBinder from the config
     */
    private fun getImageBinder(configuration: BaseViewsBinderConfiguration): ImageBinder = ImageBinder(
        configuration.context,
        configuration.styleSheet,
        configuration.imageLoader
    )

    /**
     * Build ArtworkFrameBinder from the config
     */
    private fun getArtworkFrameBinder(configuration: BaseViewsBinderConfiguration): ArtworkFrameBinder = ArtworkFrameBinder(
        configuration.context,
        configuration.styleSheet,
        getImageBinder(configuration),
        configuration.artworkProvider,
        configuration.contentEnabilityProvider
    )

    /**
     * Build ClickListenerFactory from the config
     */
    private fun getClickListenerFactory(configuration: BaseViewsBinderConfiguration): ClickListenerFactory? =
        configuration.metadataOnClickListener?.let { DeeplinkClickListenerFactory(configuration.context, DeeplinksManager.get(configuration.context), it) }

    /**
     * Build TextRowItemBinder from the config
     */
    fun getTextRowItemBinder(configuration: BaseViewsBinderConfiguration) = TextRowItemBinder(configuration.styleSheet)

    /**
     * Build EnhanceButtonTextRowItemBinder from the config
     */
    private fun getEnhanceButtonTextRowItemBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerProvider: EnhanceButtonProvider
    ) = EnhanceButtonTextRowItemBinder(configuration.styleSheet, clickListenerProvider)

    /**
     * Build FeatureBarkerBinder from the config
     */
    fun getFeatureBarkerBinder(
        configuration: BaseViewsBinderConfiguration,
        brushUriClickListenerProvider: BrushUriClickListenerProvider,
        hideBackgroundImageShadow: Boolean
    ) = FeatureBarkerBinder(
        configuration.styleSheet,
        configuration.imageLoader,
        getArtworkFrameBinder(configuration),
        brushUriClickListenerProvider,
        true,
        hideBackgroundImageShadow
    )

    /**
     * Build VisualRowItemBinder from the config
     */
    fun getVisualRowItemBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerFactory: CollectionTrackClickListenerFactory? = null,
        showTrackDownloadButton: Boolean? = false,
    ) = VisualRowItemBinder(
        configuration.context,
        configuration.styleSheet,
        getArtworkFrameBinder(configuration),
        configuration.contextMenuProvider,
        clickListenerFactory ?: getClickListenerFactory(configuration),
        configuration.contentEnabilityProvider,
        configuration.missingSDCardProvider,
        configuration.trackDownloadButtonProvider.takeIf { showTrackDownloadButton == true },
        UserSubscriptionUtil.getUserSubscription(),
        configuration.contentEligibilityProvider,
        configuration.rowButtonOnClickProvider,
    )

    /*
     * Build CollapsibleRowItemBinder from the config
     */
    fun getCollapsibleRowItemBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerFactory: CollectionTrackClickListenerFactory?,
        showTrackDownloadButton: Boolean?,
    ) = CollapsibleRowItemBinder(
        configuration.context,
        configuration.styleSheet,
        getArtworkFrameBinder(configuration),
        configuration.contextMenuProvider,
        clickListenerFactory ?: getClickListenerFactory(configuration),
        configuration.contentEnabilityProvider,
        configuration.missingSDCardProvider,
        trackDownloadButtonProvider = null,
        collapsibleRowDownloadButtonProvider = configuration.collapsibleRowDownloadButtonProvider,
        UserSubscriptionUtil.getUserSubscription(),
        configuration.contentEligibilityProvider,
        configuration.rowButtonOnClickProvider,
        configuration.collapseButtonOnclickListenerProvider
    )

    /**
     * Build PlayQueueItemBinder from the config
     */
    fun getPlayQueueItemBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerProvider: EnhanceButtonProvider
    ) = PlayQueueItemBinder(
        configuration.styleSheet,
        getTextRowItemBinder(configuration),
        getVisualRowItemBinder(configuration),
        getEnhanceButtonTextRowItemBinder(configuration, clickListenerProvider)
    )

    /**
     * Build VerticalTileBinder from the config
     */
    fun getVerticalTileBinder(configuration: BaseViewsBinderConfiguration): VerticalTileBinder? {
        // Tiles require a click listener factory. getClickListenerFactory returns one only when
        // the configuration has a metadataOnClickListener, which it wraps in a
        // DeeplinkClickListenerFactory. Without that listener this function returns null instead
        // of a binder. The row binders behave differently: they are still built and simply receive
        // a null factory.
        val clickListenerFactory = getClickListenerFactory(configuration) ?: return null
        // The ArtworkFrameBinder and ImageBinder passed here are created by this call, so this
        // tile binder does not share them with any other binder built by this object.
        return VerticalTileBinder(
            configuration.styleSheet,
            UserSubscriptionUtil.getUserSubscription(),
            getArtworkFrameBinder(configuration),
            configuration.contextMenuProvider,
            clickListenerFactory,
            configuration.contentEnabilityProvider,
            getImageBinder(configuration)
        )
    }

    /**
     * Build HorizontalTileBinder from the config
     */
    fun getHorizontalTileBinder(configuration: BaseViewsBinderConfiguration): HorizontalTileBinder? {
        // Follows the same null rule as vertical tiles. A configuration without a
        // metadataOnClickListener yields no horizontal tile binder.
        val clickListenerFactory = getClickListenerFactory(configuration) ?: return null
        // Unlike the vertical tile binder, this one also gets the contentEligibilityProvider and
        // the rowButtonOnClickProvider. Named arguments keep these provider parameters from being
        // swapped by position.
        return HorizontalTileBinder(
            configuration.styleSheet,
            UserSubscriptionUtil.getUserSubscription(),
            configuration.contentEligibilityProvider,
            getArtworkFrameBinder(configuration),
            rowButtonOnClickProvider = configuration.rowButtonOnClickProvider,
            contextMenuProvider = configuration.contextMenuProvider,
            clickListenerFactory = clickListenerFactory,
            contentEnabilityProvider = configuration.contentEnabilityProvider
        )
    }

    /**
     * Build DescriptiveRowItemBinder from the config
     */
    fun getDescriptiveRowItemBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerFactory: ClickListenerFactory?,
        showTrackDownloadButton: Boolean?,
    ) = DescriptiveRowItemBinder(
        configuration.context,
        configuration.styleSheet,
        configuration.contextMenuProvider,
        clickListenerFactory ?: getClickListenerFactory(configuration),
        configuration.contentEnabilityProvider,
        configuration.missingSDCardProvider,
        configuration.trackDownloadButtonProvider.takeIf { showTrackDownloadButton == true },
        UserSubscriptionUtil.getUserSubscription(),
        configuration.contentEligibilityProvider,
        configuration.rowButtonOnClickProvider,
        isSonicRushEnabled = isSonicRushEnabled,
    )

    /**
     * Build SectionBinder from the config
     */
    fun getSectionBinder(
        configuration: BaseViewsBinderConfiguration,
        contentViewedListener: ContentViewedListener,
        seeMoreProvider: SeeMoreProvider? = null,
        stateChangeProvider: StateChangeProvider? = null,
        vararg childrenBinders: UniversalBinder<out View, out BaseViewModel>
    ) = SectionBinder(
        configuration.context,
        configuration.styleSheet,
        seeMoreProvider,
        stateChangeProvider,
        configuration.adapterProvider,
        contentViewedListener,
        getArtworkFrameBinder(configuration),
        getClickListenerFactory(configuration),
        binders = *childrenBinders
    )

    /**
     * Build ShovelerBinder from the config
     */
    fun getShovelerBinder(
        configuration: BaseViewsBinderConfiguration,
        contentViewedListener: ContentViewedListener,
        seeMoreProvider: SeeMoreProvider?,
        vararg childrenBinders: UniversalBinder<out View, out BaseViewModel>
    ) = ShovelerBinder(
        configuration.context,
        configuration.styleSheet,
        seeMoreProvider,
        configuration.adapterProvider,
        contentViewedListener,
        getArtworkFrameBinder(configuration),
        null,
        null,
        null,
        *childrenBinders
    )

    /**
     * Build CollectionDetailHeaderBinder from the config
     */
    fun getCollectionDetailHeaderBinder(
        configuration: BaseViewsBinderConfiguration,
        onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
        playlistProfileLinkProvider: UserPlaylistDetailProfileLinkHandler?,
        tooltipProvider: TooltipProvider?,
        dynamicMessageProvider: DynamicMessageProvider?
    ) =
        CollectionDetailHeaderBinder(
            configuration.context,
            configuration.styleSheet,
            onClickListenerMap,
            configuration.contextMenuProvider,
            configuration.contentEnabilityProvider
                ?: CatalogEnabilityProvider(),
            configuration.artworkProvider,
            configuration.imageLoader,
            playlistProfileLinkProvider,
            tooltipProvider,
            dynamicMessageProvider,
            isSonicRushEnabledForPageHeaders,
            Feature.supports_download_text_button.isEnabled()
        )

    /**
     * Builds a binder for a VideoStoryHeader
     */
    fun getVideoStoryHeaderBinder(
        configuration: BaseViewsBinderConfiguration,
        onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
        playlistProfileLinkProvider: UserPlaylistDetailProfileLinkHandler?
    ) = VideoStoryHeaderBinder(
        configuration.context,
        configuration.styleSheet,
        onClickListenerMap,
        configuration.contextMenuProvider,
        configuration.contentEnabilityProvider
            ?: CatalogEnabilityProvider(),
        configuration.artworkProvider,
        configuration.imageLoader,
        playlistProfileLinkProvider,
        isSonicRushEnabledForPageHeaders,
        Feature.supports_download_text_button.isEnabled(),
        VideoStoryPlaybackDataRepository.get(),
        VideoStoryPlaybackProvider.getVideoStoryAutoPlayCoordinator()
    )

    /**
     * Builds a binder for a DefaultPageHeader
     */
    fun getDefaultPageHeaderBinder(
        configuration: BaseViewsBinderConfiguration,
        onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
        pageType: PageType?
    ) = DefaultPageHeaderBinder(
        configuration.context,
        configuration.styleSheet,
        onClickListenerMap,
        configuration.contextMenuProvider,
        configuration.contentEnabilityProvider
            ?: CatalogEnabilityProvider(),
        isSonicRushEnabledForPageHeaders,
        pageType
    )

    /**
     * Builds a binder for a StoryPageHeader
     */
    fun getStoryPageHeaderBinder(
        configuration: BaseViewsBinderConfiguration,
        onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
        textContainerOnTouchListener: View.OnTouchListener?,
        paginationCount: Int?
    ) = StoryPageHeaderBinder(
        configuration.context,
        configuration.styleSheet,
        onClickListenerMap,
        configuration.contextMenuProvider,
        configuration.contentEnabilityProvider
            ?: CatalogEnabilityProvider(),
        textContainerOnTouchListener,
        paginationCount
    )

    /**
     * Build ArtistDetailHeaderBinder from the config
     */
    fun getArtistDetailHeaderBinder(
        configuration: BaseViewsBinderConfiguration,
        artistClickListenerProvider: ArtistClickListenerProvider,
        libraryOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
        isArtistFollowSupported: Boolean,
        isLibrary: Boolean,
        isAllOwnedContent: Boolean,
    ) =
        ArtistDetailHeaderBinder(
            configuration.context,
            configuration.styleSheet,
            artistClickListenerProvider,
            libraryOnClickListenerMap,
            configuration.contextMenuProvider,
            configuration.contentEnabilityProvider
                ?: CatalogEnabilityProvider(),
            isNightwingOnly,
            isArtistFollowSupported,
            isLibrary,
            isAllOwnedContent,
            isSonicRushEnabledForPageHeaders
        )

    /**
     * Build ExposedRefinementListBinder from the config
     */
    fun getExposedRefinementListBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerProvider: RefinementClickListenerProvider
    ) = ExposedRefinementListBinder(
            configuration.styleSheet,
            clickListenerProvider,
            configuration.adapterProvider,
            null)

    /**
     * Build ButtonNavigatorBinder from the config
     */
    fun getButtonNavigatorBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerProvider: BrushUriClickListenerProvider
    ) = ButtonNavigatorBinder(configuration.styleSheet, clickListenerProvider)

    /**
     * Build EmptyStateBinder from the config
     */
    fun getEmptyStateBinder(
        configuration: BaseViewsBinderConfiguration,
        emptyStateActionProvider: EmptyStateActionProvider?
    ) = EmptyStateBinder(
        configuration.styleSheet,
        emptyStateActionProvider
    )

    /**
     * Build HighlightableMessageBinder from the config
     */
    fun getHighlightableMessageBinder(
        configuration: BaseViewsBinderConfiguration,
        buttonActionProvider: ButtonActionProvider?,
    ) = HighlightableMessageBinder(
        configuration.styleSheet,
        buttonActionProvider
    )

    /**
     * Build FeaturedToggleViewBinder from the config
     */
    fun getFeaturedToggleBinder(
        configuration: BaseViewsBinderConfiguration,
        clickListenerProvider: FeaturedToggleListenerProvider,
        contentViewedListener: ContentViewedListener
    ) = FeaturedToggleViewBinder(
        configuration.styleSheet,
        clickListenerProvider,
        contentViewedListener
    )

    /**
     * Collects the binders one adapter needs. Every with… method returns this, so calls can be
     * chained. Every method except withSections and withShovelers fills its slot only while that
     * slot is null, so the arguments of the first call win. For example,
     * withVisualRowItems(factoryA) followed by withVisualRowItems(factoryB) keeps the binder built
     * with factoryA. build() does not reset the slots, so calling it twice returns two lists that
     * hold the same binder instances.
     */
    class BinderListBuilder(private val configuration: BaseViewsBinderConfiguration) {
        // Both withHeaderRowItems and withTextRowItems write this slot. Whichever runs first
        // creates the TextRowItemBinder, and the other then does nothing.
        private var headerRowItemBinder: TextRowItemBinder? = null
        // Can still be null after withVerticalTiles, because getVerticalTileBinder returns null
        // when the configuration has no metadataOnClickListener. A later withVerticalTiles call
        // tries again, with a possibly different configuration, because the slot is still empty.
        private var verticalTileBinder: VerticalTileBinder? = null
        // Can stay null after withHorizontalTiles for the same reason as the vertical tile slot.
        // Only the builder's own configuration is ever used to fill it.
        private var horizontalTileBinder: HorizontalTileBinder? = null
        // Its click factory and download flag come from whichever call fills it first:
        // withDescriptiveRowItems, withSections or withShovelers.
        private var descriptiveRowItemBinder: DescriptiveRowItemBinder? = null
        // Shared by withVisualRowItems, withSections and withShovelers. The latter two fill it
        // with default arguments, which leaves no download button.
        private var visualRowItemBinder: VisualRowItemBinder? = null
        private var collapsibleRowItemBinder: CollapsibleRowItemBinder? = null
        // Replaced on every withSections call, with no null check. A second call therefore
        // discards the first SectionBinder and keeps the new one, built with the children filled
        // at that time.
        private var sectionBinder: SectionBinder? = null
        // Replaced on every withShovelers call, in the same way as the section slot.
        private var shovelerBinder: ShovelerBinder? = null
        private var collectionDetailHeaderBinder: CollectionDetailHeaderBinder? = null
        // Filled by the two-argument withStoryHeader overload.
        private var videoStoryHeaderBinder: VideoStoryHeaderBinder? = null
        private var defaultDetailHeaderBinder: DefaultPageHeaderBinder? = null
        // Filled by the three-argument withStoryHeader overload. The two overloads write different
        // slots, so both headers can be present in one list.
        private var storyDetailHeaderBinder: StoryPageHeaderBinder? = null
        private var artistDetailHeaderBinder: ArtistDetailHeaderBinder? = null
        private var refinementsBinder: ExposedRefinementListBinder? = null
        private var buttonNavigatorBinder: ButtonNavigatorBinder? = null
        private var emptyStateBinder: EmptyStateBinder? = null
        private var highlightableMessageBinder: HighlightableMessageBinder? = null
        private var featuredToggleBinder: FeaturedToggleViewBinder? = null
        // Filled by withShuffledWithText. It is constructed directly from the style sheet rather
        // than through a factory function on the object.
        private var shuffledWithTextBinder: DescriptiveTextBinder? = null
        private var multiStateButtonBinder: MultiStateButtonBinder? = null

        private var sectionBuilder: SectionBuilder? = null
        private var shovelerBuilder: ShovelerBuilder? = null
        // Counted among the children binders. A feature barker added before withSections or
        // withShovelers therefore becomes a child of that section or shoveler, in addition to
        // appearing in build()'s list.
        private var featureBarkerBinder: FeatureBarkerBinder? = null

        // Enables the leaf binders the SectionBuilder asks for, then builds a SectionBinder whose
        // children are every leaf slot filled so far. That includes slots filled by earlier calls
        // such as withCollapsibleRowItems, withEmptyView or withFeatureBarker. Leaf binders added
        // after this call appear in build()'s list but not inside this section.
        fun withSections(
            sectionBuilder: SectionBuilder
        ): BinderListBuilder {
            this.sectionBuilder = sectionBuilder

            // The flags are Boolean? and are compared with == true, so both null and false leave
            // the binder off.
            if (sectionBuilder.withHeaderRowItems == true) {
                withHeaderRowItems()
            }

            // Uses the builder's own configuration. Only withShovelers can substitute another
            // configuration for vertical tiles.
            if (sectionBuilder.withVerticalTiles == true) {
                withVerticalTiles()
            }

            if (sectionBuilder.withHorizontalTiles == true) {
                withHorizontalTiles()
            }

            // Only descriptive rows receive the SectionBuilder's click factory and download flag.
            // If the descriptive slot was already filled, both values are ignored. The download
            // provider is attached only when showTrackDownloadButton is exactly true.
            if (sectionBuilder.withDescriptiveRowItems == true) {
                withDescriptiveRowItems(sectionBuilder.clickListenerFactory, sectionBuilder.showTrackDownloadButton)
            }

            // Visual rows are built here with default arguments. With no
            // CollectionTrackClickListenerFactory, the binder falls back to the configuration's
            // deeplink factory, which may be null, and it gets no track download button.
            if (sectionBuilder.withVisualRowItems == true) {
                withVisualRowItems()
            }

            // The stateChangeProvider is passed positionally as null. toTypedArray copies the
            // children list at this moment. For example, withSections(withHeaderRowItems = true)
            // followed by withEmptyView gives the section the children [TextRowItemBinder], while
            // build() returns [TextRowItemBinder, EmptyStateBinder, SectionBinder].
            sectionBinder = getSectionBinder(
                configuration,
                contentViewedListener = sectionBuilder.contentViewedListener,
                seeMoreProvider = sectionBuilder.seeMoreProvider,
                null,
                *getListOfChildrenBinders().toTypedArray()
            )

            // Returning the builder lets the caller chain further with… calls and build().
            return this
        }

        // Works like withSections but produces a ShovelerBinder. If both methods run, the section
        // and the shoveler share the same leaf binder instances. The SectionBinder itself is not
        // among the shoveler's children, because getListOfChildrenBinders excludes container
        // slots.
        fun withShovelers(
            shovelerBuilder: ShovelerBuilder
        ): BinderListBuilder {
            this.shovelerBuilder = shovelerBuilder

            // The flag is compared with == true, so null leaves header rows off.
            if (shovelerBuilder.withHeaderRowItems == true) {
                withHeaderRowItems()
            }

            // The ShovelerBuilder's configuration affects only vertical tiles, and only when the
            // vertical tile slot is still empty. Every other leaf binder, and the ShovelerBinder
            // itself, uses the builder's configuration.
            if (shovelerBuilder.withVerticalTiles == true) {
                withVerticalTiles(shovelerBuilder.configuration ?: configuration)
            }

            // Always uses the builder's configuration, even when the ShovelerBuilder carries its
            // own.
            if (shovelerBuilder.withHorizontalTiles == true) {
                withHorizontalTiles()
            }

            // Passes the shoveler's click factory but leaves the download flag at its default of
            // false, because ShovelerBuilder has no download setting.
            if (shovelerBuilder.withDescriptiveRowItems == true) {
                withDescriptiveRowItems(shovelerBuilder.clickListenerFactory)
            }

            // Built with default arguments, as in withSections, so there is no
            // CollectionTrackClickListenerFactory and no download button.
            if (shovelerBuilder.withVisualRowItems == true) {
                withVisualRowItems()
            }

            BaseButton.StyleBuilder()
                .withStyle(
                    ButtonStyle(
                        statefulStyle = StatefulStyle(Color.WHITE)
                    )
                )


            // Takes the same kind of snapshot of the children as withSections. Leaf binders
            // enabled after this call are not inside the shoveler.
            shovelerBinder = getShovelerBinder(
                configuration,
                contentViewedListener = shovelerBuilder.contentViewedListener,
                seeMoreProvider = shovelerBuilder.seeMoreProvider,
                *getListOfChildrenBinders().toTypedArray()
            )

            // Returning the builder keeps the call chain going.
            return this
        }

        // Has the same effect as withTextRowItems. withSections and withShovelers call this name
        // when their header flag is true.
        fun withHeaderRowItems(): BinderListBuilder {
            // Lazy init: the binder is only created on first request.
            if (headerRowItemBinder == null) {
                headerRowItemBinder = getTextRowItemBinder(configuration)
            }
            return this
        }

        // Both the BrushUriClickListenerProvider and hideBackgroundImageShadow take effect only on
        // the first call. Later calls with other values leave the existing FeatureBarkerBinder
        // unchanged.
        fun withFeatureBarker(
            brushUriClickListenerProvider: BrushUriClickListenerProvider,
            hideBackgroundImageShadow: Boolean
        ): BinderListBuilder {
            if (featureBarkerBinder == null) {
                featureBarkerBinder = getFeatureBarkerBinder(
                    configuration,
                    brushUriClickListenerProvider,
                    hideBackgroundImageShadow
                )
            }
            return this
        }

        // The default showTrackDownloadButton of false, and also null, leave out the download
        // provider. The factory keeps configuration.trackDownloadButtonProvider only when the flag
        // is exactly true. A null clickListenerFactory falls back to the configuration's deeplink
        // factory.
        fun withVisualRowItems(
            clickListenerFactory: CollectionTrackClickListenerFactory? = null,
            showTrackDownloadButton: Boolean? = false,
        ): BinderListBuilder {
            // Lazy init: the binder is only created on first request.
            if (visualRowItemBinder == null) {
                visualRowItemBinder = getVisualRowItemBinder(
                    configuration,
                    clickListenerFactory,
                    showTrackDownloadButton
                )
            }
            return this
        }

        // The default showTrackDownloadButton here is true, whereas withVisualRowItems defaults to
        // false. The factory always passes a null trackDownloadButtonProvider and supplies
        // configuration.collapsibleRowDownloadButtonProvider instead.
        fun withCollapsibleRowItems(
            clickListenerFactory: CollectionTrackClickListenerFactory? = null,
            showTrackDownloadButton: Boolean? = true,
        ): BinderListBuilder {
            // Lazy init: the binder is only created on first request.
            if (collapsibleRowItemBinder == null) {
                // The resulting binder is one of the children, so sections or shovelers built
                // after this call include it.
                collapsibleRowItemBinder = getCollapsibleRowItemBinder(
                    configuration,
                    clickListenerFactory,
                    showTrackDownloadButton
                )
            }
            return this
        }

        // Writes the same slot as withHeaderRowItems, so calling both still yields a single
        // TextRowItemBinder.
        fun withTextRowItems(): BinderListBuilder {
            // Lazy init: the binder is only created on first request.
            if (headerRowItemBinder == null) {
                headerRowItemBinder = getTextRowItemBinder(configuration)
            }
            return this
        }

        // Accepts any ClickListenerFactory, not just a CollectionTrackClickListenerFactory. A null
        // factory falls back to the deeplink factory. The resulting binder also receives the
        // cached isSonicRushEnabled flag.
        fun withDescriptiveRowItems(
            clickListenerFactory: ClickListenerFactory? = null,
            showTrackDownloadButton: Boolean? = false,
        ): BinderListBuilder {
            // Lazy init: the binder is only created on first request.
            if (descriptiveRowItemBinder == null) {
                // The download provider is attached only when showTrackDownloadButton is exactly
                // true.
                descriptiveRowItemBinder = getDescriptiveRowItemBinder(
                    configuration,
                    clickListenerFactory,
                    showTrackDownloadButton
                )
            }
            return this
        }

        // The parameter shadows the builder's property, so inside this body configuration refers
        // to the argument. It defaults to the builder's configuration. withShovelers relies on
        // this to pass a ShovelerBuilder's own configuration.
        fun withVerticalTiles(configuration: BaseViewsBinderConfiguration = this.configuration): BinderListBuilder {
            // Lazy init: the binder is only created on first request.
            if (verticalTileBinder == null) {
                // May store null when the chosen configuration has no metadataOnClickListener. The
                // next call then tries again.
                verticalTileBinder = getVerticalTileBinder(configuration)
            }
            return this
        }

        fun withHorizontalTiles(): BinderListBuilder {
            // Lazy init: the binder is only created on first request.
            if (horizontalTileBinder == null) {
                // May store null for the same reason. Because the slot then stays empty, the next
                // call tries again.
                horizontalTileBinder = getHorizontalTileBinder(configuration)
            }
            return this
        }

        // Its flags are fixed by the first call. isNightwingOnly and the page header sonic rush
        // flag come from the object's cached values, not from this call.
        fun withArtistDetailHeader(
            artistClickListenerProvider: ArtistClickListenerProvider,
            libraryPageHeaderOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
            isArtistFollowSupported: Boolean,
            isLibrary: Boolean,
            isAllOwnedContent: Boolean,
        ): BinderListBuilder {
            if (artistDetailHeaderBinder == null) {
                // Falls back to a new CatalogEnabilityProvider when the configuration has no
                // contentEnabilityProvider.
                artistDetailHeaderBinder = getArtistDetailHeaderBinder(
                    configuration,
                    artistClickListenerProvider,
                    libraryPageHeaderOnClickListenerMap,
                    isArtistFollowSupported,
                    isLibrary,
                    isAllOwnedContent
                )
            }
            return this
        }

        // Only the first call's listener map and providers are used. The factory substitutes a
        // CatalogEnabilityProvider when the configuration lacks one, and it reads
        // supports_download_text_button at the moment the binder is created.
        fun withCollectionHeader(
            pageHeaderOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
            playlistProfileLinkHandler: UserPlaylistDetailProfileLinkHandler? = null,
            tooltipProvider: TooltipProvider? = null,
            dynamicMessageProvider: DynamicMessageProvider? = null
        ): BinderListBuilder {
            if (collectionDetailHeaderBinder == null) {
                collectionDetailHeaderBinder = getCollectionDetailHeaderBinder(
                    configuration,
                    pageHeaderOnClickListenerMap,
                    playlistProfileLinkHandler,
                    tooltipProvider,
                    dynamicMessageProvider
                )
            }
            return this
        }

        // Fills the video story header slot, not the story page slot. A call with the listener map
        // alone, or with the map and a profile link handler, resolves to this overload. A call
        // with three arguments resolves to the other one.
        fun withStoryHeader(
            pageHeaderOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
            playlistProfileLinkHandler: UserPlaylistDetailProfileLinkHandler? = null
        ): BinderListBuilder {
            if (videoStoryHeaderBinder == null) {
                // The factory fetches the video story playback repository and the auto-play
                // coordinator at this moment and hands them to the binder.
                videoStoryHeaderBinder = getVideoStoryHeaderBinder(
                    configuration,
                    pageHeaderOnClickListenerMap,
                    playlistProfileLinkHandler
                )
            }
            return this
        }

        // A null pageType is passed through to DefaultPageHeaderBinder unchanged.
        fun withDefaultHeader(
            pageHeaderOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
            pageType: PageType?
        ): BinderListBuilder {
            if (defaultDetailHeaderBinder == null) {
                defaultDetailHeaderBinder = getDefaultPageHeaderBinder(
                    configuration,
                    pageHeaderOnClickListenerMap,
                    pageType
                )
            }
            return this
        }

        // Fills the story page header slot. This binder receives no artwork provider, image loader
        // or feature flags, only the touch listener and the pagination count, both of which may be
        // null.
        fun withStoryHeader(
            pageHeaderOnClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>,
            textContainerOnTouchListener: View.OnTouchListener?,
            paginationCount: Int?
        ): BinderListBuilder {
            if (storyDetailHeaderBinder == null) {
                storyDetailHeaderBinder = getStoryPageHeaderBinder(
                    configuration,
                    pageHeaderOnClickListenerMap,
                    textContainerOnTouchListener,
                    paginationCount
                )
            }
            return this
        }

        // Builds an ExposedRefinementListBinder with the configuration's adapterProvider. Only the
        // first call's click provider is kept.
        fun withRefinements(
            clickListenerProvider: RefinementClickListenerProvider
        ): BinderListBuilder {
            if (refinementsBinder == null) {
                refinementsBinder = getExposedRefinementListBinder(
                    configuration,
                    clickListenerProvider
                )
            }
            return this
        }

        // Only the first call's BrushUriClickListenerProvider is kept. This binder is a container
        // slot, so it is never a child of a section or shoveler.
        fun withButtonNavigator(
            clickListenerProvider: BrushUriClickListenerProvider
        ): BinderListBuilder {
            if (buttonNavigatorBinder == null) {
                buttonNavigatorBinder = getButtonNavigatorBinder(
                    configuration,
                    clickListenerProvider
                )
            }
            return this
        }

        // The ContentViewedListener given here belongs to this toggle binder alone. It is separate
        // from the listeners in SectionBuilder and ShovelerBuilder.
        fun withFeaturedToggle(
            clickListenerProvider: FeaturedToggleListenerProvider,
            contentViewedListener: ContentViewedListener
        ): BinderListBuilder {
            if (featuredToggleBinder == null) {
                featuredToggleBinder = getFeaturedToggleBinder(
                    configuration,
                    clickListenerProvider,
                    contentViewedListener
                )
            }
            return this
        }

        // The binder needs only the style sheet, so repeated calls have nothing to vary. Only the
        // first call creates it.
        fun withShuffledWithText(): BinderListBuilder {
            if (shuffledWithTextBinder == null) {
                shuffledWithTextBinder = DescriptiveTextBinder(configuration.styleSheet)
            }
            return this
        }

        // Constructed directly rather than through an object factory. Only the first call's click
        // provider is kept.
        fun withMultiStateButton(
            clickListenerProvider: MultiStateButtonClickListenerProvider
        ): BinderListBuilder {
            if (multiStateButtonBinder == null) {
                multiStateButtonBinder = MultiStateButtonBinder(configuration.styleSheet, clickListenerProvider)
            }
            return this
        }

        // The action provider may be null and is passed through unchanged.
        fun withEmptyView(
            emptyStateActionProvider: EmptyStateActionProvider?,
        ): BinderListBuilder {
            // The empty state binder is one of the children, so a section or shoveler built after
            // this call includes it.
            if (emptyStateBinder == null) {
                emptyStateBinder = getEmptyStateBinder(
                    configuration, emptyStateActionProvider,
                )
            }
            return this
        }

        // Also one of the children. A null buttonActionProvider is passed through to the binder.
        fun withHighlightableMessageView(
            buttonActionProvider: ButtonActionProvider?,
        ): BinderListBuilder {
            if (highlightableMessageBinder == null) {
                highlightableMessageBinder = getHighlightableMessageBinder(
                    configuration,
                    buttonActionProvider
                )
            }
            return this
        }

        // Returns leaf binders first, in the fixed order of getListOfChildrenBinders, then the
        // containers and headers in the order listed here; empty slots are dropped. For example,
        // calling only withHeaderRowItems and withDefaultHeader yields [TextRowItemBinder,
        // DefaultPageHeaderBinder]. Leaf binders that are already inside a section or shoveler are
        // listed again at the top level.
        fun build(): List<UniversalBinder<*, *>> = getListOfChildrenBinders() + listOfNotNull(
            sectionBinder,
            shovelerBinder,
            collectionDetailHeaderBinder,
            videoStoryHeaderBinder,
            refinementsBinder,
            buttonNavigatorBinder,
            defaultDetailHeaderBinder,
            storyDetailHeaderBinder,
            artistDetailHeaderBinder,
            featuredToggleBinder,
            multiStateButtonBinder,
            shuffledWithTextBinder
        )

        // Defines which slots count as children for withSections and withShovelers. Adding a slot
        // here also places that binder inside any section or shoveler built after it is filled.
        private fun getListOfChildrenBinders(): List<UniversalBinder<*, *>> = listOfNotNull(
            headerRowItemBinder,
            verticalTileBinder,
            horizontalTileBinder,
            descriptiveRowItemBinder,
            visualRowItemBinder,
            collapsibleRowItemBinder,
            emptyStateBinder,
            featureBarkerBinder,
            highlightableMessageBinder,
        )

        // Carries the options for withSections. The with… flags are nullable and are treated as on
        // only when exactly true. The click factory and showTrackDownloadButton reach only the
        // descriptive row binder. contentViewedListener and seeMoreProvider go to the
        // SectionBinder.
        data class SectionBuilder(
            val contentViewedListener: ContentViewedListener,
            val seeMoreProvider: SeeMoreProvider? = null,
            val withHeaderRowItems: Boolean? = false,
            val withVerticalTiles: Boolean? = false,
            val withHorizontalTiles: Boolean? = false,
            val withDescriptiveRowItems: Boolean? = false,
            val showTrackDownloadButton: Boolean? = false,
            val withVisualRowItems: Boolean? = false,
            val clickListenerFactory: ClickListenerFactory? = null,
        )

        // Carries the options for withShovelers. Unlike SectionBuilder, it has no download flag.
        // Its optional configuration is used only for vertical tiles, and only when that slot is
        // still empty. The click factory reaches only descriptive rows.
        data class ShovelerBuilder(
            val contentViewedListener: ContentViewedListener,
            val seeMoreProvider: SeeMoreProvider? = null,
            val withHeaderRowItems: Boolean? = false,
            val withVerticalTiles: Boolean? = false,
            val withHorizontalTiles: Boolean? = false,
            val withDescriptiveRowItems: Boolean? = false,
            val withVisualRowItems: Boolean? = false,
            val clickListenerFactory: ClickListenerFactory? = null,
            val configuration: BaseViewsBinderConfiguration? = null
        )
    }
}
