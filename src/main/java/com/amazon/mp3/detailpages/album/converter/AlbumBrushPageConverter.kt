package com.amazon.mp3.detailpages.album.converter

import android.content.Context
import android.view.ViewGroup
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.baseviews.model.configuration.AlbumModelConfiguration
import com.amazon.mp3.brush.converters.BrushButtonNavigatorConverter
import com.amazon.mp3.brush.converters.BrushConverterFactory
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.brush.converters.BrushPageGridConverter
import com.amazon.mp3.cache.AlbumCache
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.BaseModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.models.DescriptiveTextItemModel
import com.amazon.music.views.library.models.DescriptiveTextModel
import com.amazon.music.views.library.models.FeaturedToggleViewModel
import com.amazon.music.views.library.models.MultiStateButtonModel
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Hideable
import com.amazon.music.views.library.models.base.Insettable
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.TextRowItemView
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Track

class AlbumBrushPageConverter(mContext: Context, private val albumCache: AlbumCache?): BrushPageGridConverter(mContext) {

    /**
     * Set when convertEntity sees an Album and passed on by getConverter; it is null before that
     * or after clear, and block converters then receive null.
     */
    private var modelConfiguration: AlbumModelConfiguration? = null

    private var cachedCapabilityActionProvider: CachedCapabilityActionProviderImpl? = null

    /**
     * Empties the album cache when one was given and drops the per-album state, so the next page
     * builds its configuration anew.
     */
    fun clear() {
        albumCache?.clearCache()
        modelConfiguration = null
        cachedCapabilityActionProvider = null
    }
    /**
     * Converts an album entity into its header, refinements, actions and commentary toggle
     * models; any other entity is handed to the base converter.
     */
    override fun convertEntity(
        entity: Entity,
        sectionModels: ArrayList<BaseViewModel>
    ) {
        if (entity !is Album) {
            super.convertEntity(entity, sectionModels)
            return
        }

        val album = entity
        val metadata = BrushConverterUtils.getAlbumMetadata(album, albumCache)
        // A fresh provider for each album; the same instance goes into the configuration and,
        // through getConverter, to every block converter, so they all share one provider.
        cachedCapabilityActionProvider = CachedCapabilityActionProviderImpl()
        modelConfiguration = AlbumModelConfiguration(metadata, cachedCapabilityActionProvider)
        // Models are appended in call order, so the page reads header, refinements, actions, then
        // the commentary toggle; a converter that returns null just leaves its section out.
        BrushConverterFactory.getDetailHeaderConverter(mContext, modelConfiguration, albumCache)
                .convert(entity)
            ?.let {
            sectionModels.add(it)
        }

        BrushConverterFactory.getRefinementsConverter(modelConfiguration)
            .convert(entity)?.let {
            sectionModels.add(it)
        }

        // process the actions section
        val buttonNavigatorConverter =
            BrushConverterFactory.getConverter("BUTTON_NAVIGATOR") as? SingleBaseModelConverter<Album>

        (buttonNavigatorConverter as? BrushButtonNavigatorConverter)
            ?.modelConfiguration = modelConfiguration

        // The configuration is pushed into the converter only when the factory returns a
        // BrushButtonNavigatorConverter; if the cast to SingleBaseModelConverter fails, the
        // actions section is skipped.
        buttonNavigatorConverter?.convert(entity)?.let {
            sectionModels.add(it)
        }


        modelConfiguration?.let {
            // The toggle needs both the configuration's consent and commentary on the album; its
            // collapsed image is the album art and its expanded image is the first artist's art.
            if (it.shouldShowCommentaryToggle() && album.commentary != null){
                val title = mContext.getString(R.string.dmusic_artist_commentary)
                val toggleType = FeaturedToggleViewModel.ToggleType.ARTIST_COMMENTARY
                val description = album.commentary.displayText
                val collapsedArtImage =
                    FeaturedToggleViewModel.ImageModel(album.image.url, contentType = 0)
                val expandedArtImage =
                    FeaturedToggleViewModel.ImageModel(
                        album.artists.first().image.url,
                        contentType = 4
                    )
                // Metric payload naming the album by ASIN, carried on the toggle as supplementary
                // content info.
                val metricPayload = hashMapOf(
                    "entityId" to album.asin,
                    "entityIdType" to EntityIdType.ASIN.metricValue,
                    "entityType" to EntityType.ALBUM.metricValue
                )
                val featuredToggleViewModel =
                    FeaturedToggleViewModel(
                        labelText = title,
                        toggleType = toggleType,
                        primaryText = description,
                        primaryImage = collapsedArtImage,
                        secondaryImage = expandedArtImage,
                        supplementaryContentInfo = metricPayload
                    )
                // Appended after the actions section, so it follows the button navigator when one
                // was produced.
                sectionModels.add(featuredToggleViewModel)
            }
        }
    }

    /**
     * Gets the converter for the block
     *
     * @param block The block model
     * @return The corresponding model converter for the block or null if it is not supported
     */
    override fun getConverter(block: Block) =
        BrushConverterFactory.getAlbumConverter(
            block,
            modelConfiguration,
            cachedCapabilityActionProvider,
            mContext,
            albumCache
        )

    /**
     * Process the block model into view models to render
     *
     * @param entity The entity for the page to process
     * @param block The block to process
     * @param converter The converter for parsing the block
     * @param sectionModels The section view models to append models to
     */
    override fun convertBlock(
        entity: Entity?,
        block: Block,
        converter: BaseModelConverter<*>?,
        sectionModels: ArrayList<BaseViewModel>
    ) {
        // Only an Album entity's DESCRIPTIVE_LISTING block with a container converter is rebuilt
        // here; the match ignores case, so descriptive_listing also qualifies. Every other block
        // goes to the base class unchanged.
        if (entity is Album && converter is BaseContainerModelConverter<*>
            && block.renderingType.equals("DESCRIPTIVE_LISTING", ignoreCase = true)) {

            if (entity is Album && block.renderingType.equals("DESCRIPTIVE_LISTING", ignoreCase = true)) {
                // These tags are added to the block object passed in, so they stay on it after
                // this call returns.
                block.tags.add("FILTERABLE_MODELS_CONTAINER_TAG")
                block.tags.add("TRACK_LIST_TAG")

                val metadata = BrushConverterUtils.getAlbumMetadata(entity, albumCache)
                // Both flags come from a new default AlbumModelConfiguration applied to the
                // album's metadata, not from the modelConfiguration field.
                val showShuffledWithSection = AlbumModelConfiguration().shouldShowShuffledWithSection(metadata)
                val showTrackListPreview = AlbumModelConfiguration().shouldShowTracklistPreview(metadata)

                // Fill in missing track commentary from the album's own track list
                val trackList: List<Track> = block.content.entities
                    .mapNotNull { it as? Track }
                val shuffledWithAll = ArrayList<DescriptiveTextItemModel>()
                val album: Album? = entity.takeIf { it is Album }

                album?.let {
                    for (track in trackList) {
                        // Only tracks without commentary are touched. Each takes the commentary of
                        // the album track with the same ASIN, or null if none matches, and only
                        // these tracks are listed in the shuffled-with section.
                        if (track.commentary == null) {
                            val albumTrack = album.tracks.find { it.asin == track.asin }
                            track.commentary = albumTrack?.commentary
                            if (showShuffledWithSection) {
                                shuffledWithAll.add(
                                    DescriptiveTextItemModel(
                                        primaryText = track.primaryTitle,
                                        secondaryText = null,
                                    )
                                )
                            }
                        }
                    }
                }

                if (showShuffledWithSection) {
                    // The section goes right after the last ButtonNavigatorModel; with none,
                    // indexOfLast gives -1 and the section starts at index 0. For example, a
                    // navigator at index 2 puts the header at 3 and the text block at 4.
                    val filterButtonsIndex = sectionModels.indexOfLast {
                        it is ButtonNavigatorModel
                    } + 1
                    sectionModels.addAll(
                        filterButtonsIndex,
                        listOf(
                            TextRowItemModel(
                                text = mContext.getString(R.string.dmusic_hide_tracklist_shuffle_text),
                                textStyle = TextRowItemView.TextStyle.HEADER
                            ),
                            DescriptiveTextModel(
                                text = shuffledWithAll,
                                footer = mContext.getString(R.string.dmusic_hide_tracklist_footer_text),
                                separator = " • "
                            )
                        )
                    )
                }

                if (showTrackListPreview) {
                    // Inserted after the last DescriptiveTextModel, which is the shuffled-with
                    // block when that was just added; with none, the button lands at index 0.
                    val indexForButtonInsertion = sectionModels.indexOfLast {
                        it is DescriptiveTextModel
                    } + 1

                    val buttonModel =
                        MultiStateButtonModel(
                            width = ViewGroup.LayoutParams.WRAP_CONTENT,
                            primaryText = mContext.getString(R.string.dmusic_preview_tracklist_button_primary),
                            secondaryText = mContext.getString(R.string.dmusic_preview_tracklist_button_secondary),
                            buttonSizeKey = ButtonSizeKey.MEDIUM,
                            buttonStyleKey = ButtonStyleKey.GLASS_OUTLINE,
                            topMarginSpacer = SpacerKey.MEDIUM
                        )
                    sectionModels.add(indexForButtonInsertion, buttonModel)
                }

                //Track this element as the last one before we begin filtering content
                sectionModels.lastOrNull()?.let { viewModel ->
                    viewModel.tags =
                        viewModel.tags.orEmpty().toMutableList() + "PRE_FILTERABLE_CONTENT_TAG"
                }

                // Each child of the block is tagged as a filterable track and inset horizontally
                // when it supports insets. It also gets updateVisibility(true) when the
                // shuffled-with section is shown. All children are then appended after the model
                // just tagged as the boundary. If getChildrenModels returns null, no track rows
                // are added.
                @Suppress("UNCHECKED_CAST")
                (converter as BaseContainerModelConverter<Block>).getChildrenModels(block)?.let { models ->
                    models.forEach { viewModel ->
                        viewModel.tags =
                            viewModel.tags.orEmpty().toMutableList() + "FILTERABLE_MODEL_TAG" + "TRACK_TAG"
                        if (viewModel is Insettable) {
                            viewModel.insetHorizontally = true
                        }
                        if (showShuffledWithSection && viewModel is Hideable) {
                            viewModel.updateVisibility(true)
                        }
                    }
                    sectionModels.addAll(models)
                }

                entity.copyright.let { copyrightText ->
                    val viewModel = TextRowItemModel(
                        text = copyrightText,
                        textStyle = TextRowItemView.TextStyle.COPYRIGHT_TEXT
                    )
                    viewModel.tags = viewModel.tags.orEmpty().toMutableList() + "COPYRIGHT"
                    sectionModels.add(viewModel)
                }
            }
        } else {
            super.convertBlock(entity, block, converter, sectionModels)
        }
    }
}
