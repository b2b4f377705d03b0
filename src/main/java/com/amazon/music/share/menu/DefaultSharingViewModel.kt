/*
 * Builds the ordered list of share targets a sharing menu offers, loads an entity's image URL in
 * the background, and sends a share to the chosen target. getDestinations combines the story
 * targets from getImageDestinations with link and message targets. onItemShared records a failure
 * metric for a personal-insight card that was not ready, then calls share. share tries the chosen
 * target, falls back to DefaultShareDestination on an exception, and then calls the registered
 * close callback. That callback is the only mutable state: the host sets it with setCloseCallback
 * and clears it with removeCloseCallback, and while it is null a share leaves the menu open.
 */
package com.amazon.music.share.menu

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityType
import com.amazon.music.platform.data.image.ImageUrlRepository
import com.amazon.music.share.featuregaing.ShareFeatureGating
import com.amazon.music.share.menu.destinations.ClipboardShareDestination
import com.amazon.music.share.menu.destinations.DefaultShareDestination
import com.amazon.music.share.menu.destinations.FacebookStoryShareDestination
import com.amazon.music.share.menu.destinations.InstagramStoryShareDestination
import com.amazon.music.share.menu.destinations.LineShareDestination
import com.amazon.music.share.menu.destinations.MessagesShareDestination
import com.amazon.music.share.menu.destinations.ShareDestination
import com.amazon.music.share.menu.destinations.SnapchatStoryShareDestination
import com.amazon.music.share.menu.destinations.TwitterShareDestination
import com.amazon.music.share.menu.destinations.WhatsAppShareDestination
import com.amazon.music.share.menu.providers.EnvironmentProvider
import com.amazon.music.share.menu.providers.SocialMetadataProvider
import com.amazon.music.views.library.styles.StyleSheet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class DefaultSharingViewModel(
    private val socialMetadataProvider: SocialMetadataProvider,
    private val environmentProvider: EnvironmentProvider,
    private val imageUrlRepository: ImageUrlRepository
) : ViewModel() {

    /**
     * Set only through setCloseCallback and cleared by removeCloseCallback; share reads it after
     * each handled share.
     */
    private var closeCallback: CloseCallback? = null

    private val logger: Logger = LoggerFactory.getLogger(DefaultSharingViewModel::class.java.simpleName)

    /**
     * Lets share dismiss the menu once a share attempt has been dealt with.
     */
    interface CloseCallback {
        fun close()
    }

    /**
     * The order is fixed: image targets first, then the five link targets, then Messages, which is
     * always present. For example, imageDestinations=false with isPersonalInsightDestination=true
     * gives only Messages. With both set to true the list is Instagram, Facebook, Snapchat if
     * gated on, then Messages.
     */
    fun getDestinations(
        context: Context,
        styleSheet: StyleSheet,
        imageDestinations: Boolean,
        isPersonalInsightDestination: Boolean
    ): List<ShareDestination> {
        val destinations = mutableListOf<ShareDestination>()

        if (imageDestinations)
            destinations.addAll(getImageDestinations(context, styleSheet))

        if (!isPersonalInsightDestination)
            destinations.addAll(
                listOf(
                    WhatsAppShareDestination(context),
                    TwitterShareDestination(context),
                    LineShareDestination(context),
                    ClipboardShareDestination(context),
                    DefaultShareDestination(context)
                )
            )

        destinations.addAll(
            listOf(
                MessagesShareDestination(context, environmentProvider, styleSheet)
            )
        )

        return destinations
    }

    /**
     * The LiveData is returned empty at once and filled later. If the repository gives null it
     * never gets a value, so observers are not notified. The load is tied to viewModelScope and is
     * cancelled when the view model is cleared.
     */
    fun fetchImageUrl(entityId: String?, entityType: EntityType?): MutableLiveData<String> {
        val imageUrl = MutableLiveData<String>()

        viewModelScope.launch(Dispatchers.IO) {
            val url =
                imageUrlRepository.getImageUrl(entityId, SharingUtil.toPlatformEntityItemType(entityType))

            // LiveData.value may only be assigned on the main thread, so the result is handed back
            // there before setting it.
            withContext(Dispatchers.Main) {
                if (url != null) imageUrl.value = url
            }
        }

        return imageUrl
    }

    fun getImageDestinations(
        context: Context,
        styleSheet: StyleSheet
    ): List<ShareDestination> {
        val destinations = mutableListOf<ShareDestination>(
            InstagramStoryShareDestination(
                context,
                socialMetadataProvider,
                environmentProvider,
                styleSheet
            ),
            FacebookStoryShareDestination(
                context,
                socialMetadataProvider,
                environmentProvider,
                styleSheet
            )
        )

        // Snapchat, when enabled, always comes after the two story targets.
        if (ShareFeatureGating.SHARING_TO_SNAPCHAT.isEnabled()) {
            destinations.add(SnapchatStoryShareDestination(context, environmentProvider, styleSheet))
        }

        return destinations
    }

    /**
     * Null content does nothing: no share and no close. The metric fires only for a
     * SharingFragmentV2 owner whose personal-insight card is not initialized, and the share still
     * goes ahead afterwards.
     */
    fun onItemShared(
        context: Context,
        destination: ShareDestination,
        content: ShareableContent?,
        lifecycleOwner: LifecycleOwner?
    ) {
        if (content != null) {
            if (lifecycleOwner is SharingFragmentV2) {
                if (content.entityType == EntityType.PERSONAL_INSIGHT &&
                    !lifecycleOwner.personalInsightsCardInitialized
                ) {
                    MetricsHolder.getManager().handleEvent(
                        FlexEvent.builder("PersonalInsightsDefaultShareCard")
                            .withFlexStr1(
                                "personal.insight.share.card.failure"
                            )
                            .build()
                    )
                }
            }

            share(context, destination, content)
        }
    }

    private fun share(
        context: Context,
        shareDestination: ShareDestination,
        shareableContent: ShareableContent
    ) {
        try {
            shareDestination.share(shareableContent)
        } catch (exception: Exception) {
            // The entity type and the target's actionType are logged so the failing target can be
            // identified.
            logger.error(
                "Error sharing [${shareableContent.entityType}] using [${shareDestination.actionType}]",
                exception
            )

            // Fall back to the system share sheet; the fallback closes the menu itself
            if (shareDestination !is DefaultShareDestination) {
                // The recursion ends after one step, because a failing DefaultShareDestination
                // does not take this branch again.
                share(context, DefaultShareDestination(context), shareableContent)
                return
            }
        }

        // Reached after a successful share or after DefaultShareDestination itself threw, so the
        // menu closes even when the last fallback fails.
        closeCallback?.close()
    }

    fun setCloseCallback(closeCallback: CloseCallback) {
        this.closeCallback = closeCallback
    }

    /**
     * After this call shares no longer close anything, and the view model stops referencing the
     * host.
     */
    fun removeCloseCallback() {
        this.closeCallback = null
    }

    companion object
}
