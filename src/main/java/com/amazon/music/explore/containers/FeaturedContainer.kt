/*
 * Adapts a widgets template into featured shoveler models and splices the first of them into a
 * page grid. It also handles playback and external-action callbacks for that template. Binding a
 * template builds the models and starts a blurred, timed prefetch of every tile image. merge later
 * reads the stored models, so it does nothing until a template with at least one featured shoveler
 * element has been bound. Playback requests open an artist spotlight unless casting is active, and
 * unrecognised methods and actions fall through to the base container.
 */
package com.amazon.music.explore.containers

import CoreInterface.v1_0.Method

import DrateNo.v1_0.ArtistSpotlight
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod

import Touch.WidgetsInterface.v1_0.FeaturedHorizontalShovelerElement
import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate

import android.content.Context

import com.amazon.music.explore.fragment.PlaybackFragment
import com.amazon.music.explore.managers.ExploreLiveStreamManager
import com.amazon.music.explore.metrics.SpotlightImageLatencyFlexEventEmitter
import com.amazon.music.explore.picasso.BlurTransformation
import com.amazon.music.explore.providers.CastingProvider
import com.amazon.music.explore.widgets.models.FeaturedShovelerModel
import com.amazon.music.explore.widgets.models.HorizontalItemModel
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.skyfire.ui.container.TemplateContainer
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider
import com.amazon.music.skyfire.ui.providers.NavigationProvider
import com.amazon.music.skyfire.ui.providers.SkyFireConfigurationProvider
import com.amazon.music.skyfire.ui.providers.SkyFireProvider
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.ShovelerModel
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FeaturedContainer(
    context: Context,
    skyFireProvider: SkyFireProvider,
    skyFireConfigurationProvider: SkyFireConfigurationProvider,
    externalActionProvider: ExternalActionProvider,
    val metricsProvider: MetricsProvider,
    val navigationProvider: NavigationProvider,
    val castingProvider: CastingProvider
) : TemplateContainer<WidgetsTemplate>(context, skyFireProvider, skyFireConfigurationProvider, externalActionProvider) {

    companion object {
        val logger: Logger = LoggerFactory.getLogger(FeaturedContainer::class.java.simpleName)
    }

    /**
     * Rebuilt on each bind. It is null before the first bind and empty when the template holds no
     * featured shoveler element.
     */
    private var museModels: List<FeaturedShovelerModel>? = null

    override fun onBindTemplate(template: WidgetsTemplate) {
        // The models are replaced before the base class binds, so a later merge uses this
        // template's first featured element.
        museModels = createMuseModels(template)

        super.onBindTemplate(template)
    }

    override fun onHandleMethod(method: Method) {
        when (method) {
            is TriggerExternalGenericPlaybackMethod -> {
                // Returns without acting when content is null or empty, or when its first entry is
                // not an ArtistSpotlight; later entries are ignored.
                val playableContent =
                    method.content()?.firstOrNull() as? ArtistSpotlight ?: return
                handleGenericPlaybackMethod(playableContent)
            }
            else -> super.onHandleMethod(method)
        }
    }

    override fun onTriggerExternalAction(action: String, args: Map<String, String>) {
        when (action) {
            "SET_PLAYBACK_VIEW_LOADING_IMAGE" -> {
                // IMAGE_URL may be absent from args, in which case null is passed on.
                PlaybackFragment.setLoadingImage(args["IMAGE_URL"])
            }
            else -> {
                super.onTriggerExternalAction(action, args)
            }
        }
    }

    /**
     * Changes the given page in place by assigning it a new list, so callers see the result
     * through pageGridViewModel.models.
     */
    fun merge(pageGridViewModel: PageGridViewModel) {
        // The tag check makes repeat calls harmless: once the featured model sits in the list,
        // later merges return here.
        if (areModelsMerged(pageGridViewModel)) {
            return
        }

        val museModel = museModels?.firstOrNull() ?: return

        val newModels = ArrayList(pageGridViewModel.models)

        val shovelerIndex = getFeaturedShovelerIndex(pageGridViewModel)
        if (shovelerIndex != -1) {
            // An existing shoveler of the matching tile type is replaced and its child models are
            // handed to the featured model. Each horizontal item is then told the new child count.
            newModels[shovelerIndex] =
                museModel.apply {
                    resetModels((newModels[shovelerIndex] as ShovelerModel).models)
                    childrenModels.filterIsInstance<HorizontalItemModel>().forEach {
                        it.setParentModelSize(childrenModels.size)
                    }
                }
        } else {
            // if live stream exists, then always insert farther by one position
            val museModelIndex = if (ExploreLiveStreamManager.areLiveStreamModelsMerged(pageGridViewModel)) 2 else 1
            // Position 1, or 2 after a merged live stream, is clamped to the list size. With a
            // one-model page and a live stream, index 2 becomes 1 and the model is appended.
            newModels.add(museModelIndex.coerceAtMost(newModels.size), museModel.apply {
                resetModels(emptyList())
            })
        }

        pageGridViewModel.models = newModels
    }

    private fun areModelsMerged(models: PageGridViewModel): Boolean {
        if (models.models.isEmpty()) {
            return false
        }

        // Detects only FeaturedShovelerModel instances that carry the tag set in createMuseModels;
        // an empty page counts as not merged.
        return models.models.any {
            val tags = (it as? FeaturedShovelerModel)?.tags
            tags?.contains("explore-featured-shoveler") ?: false
        }
    }

    private fun createMuseModels(template: WidgetsTemplate): List<FeaturedShovelerModel> {
        val shovelerTags = listOf(
            "explore-featured-shoveler"
        )

        val searchWidgets = template
            .widgets()
            .filterIsInstance<FeaturedHorizontalShovelerElement>()

        // Builds one model per featured element, in template order, and all of them share the same
        // tag list.
        return searchWidgets.map { element ->
            // Pre fetch the blurred shoveler tile images.
            element.items().forEach { musicEntity ->
                val image = musicEntity.image()
                preFetchImage(image)
            }

            FeaturedShovelerModel(
                listenerId,
                skyFireApplication,
                element,
                shovelerTags
            )
        }
    }

    /**
     * Returns the index of the first ShovelerModel whose tileType is 9, or -1 when none matches,
     * which sends merge to the insertion branch.
     */
    private fun getFeaturedShovelerIndex(models: PageGridViewModel): Int {
        // infer by existing tile type
        models.models.forEachIndexed { index, model ->
            if ((model as? ShovelerModel)?.tileType == 9) {
                return index
            }
        }
        return -1
    }

    private fun preFetchImage(image: String) {
        // Each image gets a fresh emitter, so each fetch is timed on its own. An event is emitted
        // only on success; failures record nothing.
        SpotlightImageLatencyFlexEventEmitter(metricsProvider).apply {
            // Timing starts before the fetch is queued, as a cached image can succeed at once.
            startTiming()
            Picasso
                .get()
                .load(image)
                .transform(BlurTransformation(context, 25f))
                .fetch(object : Callback {
                    override fun onSuccess() {
                        emitFlexEvent()
                    }

                    override fun onError(e: Exception) {
                        // no op
                    }
                })
        }
    }

    private fun handleGenericPlaybackMethod(artistSpotlight: ArtistSpotlight) {
        // While casting, the user sees the unavailable notice and no navigation happens.
        if (castingProvider.isCasting()) {
            castingProvider.showCastingContentUnavailable()
            return
        }

        val artistSpotlightId = artistSpotlight.artistAsin()!!
        navigationProvider.openArtistSpotlight(artistSpotlightId)
    }
}
