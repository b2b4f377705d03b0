/*
 * Binds a page header model onto its view. Text, ids and badges are set straight away, while
 * action icons are added only after a coroutine checks content availability on the IO dispatcher
 * and comes back to the main thread. bind and several handleStateChange payloads both go through
 * bindEnabledState, which keeps at most one availability job per view in a weak map and cancels
 * the older job. setActionIconsState decides per icon type what to show for available and
 * unavailable content, and setAvailableActionIconsState wires each button to the listener supplied
 * for its action type.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.PageHeaderActionIconModel
import com.amazon.music.views.library.models.PageHeaderModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.PageHeaderView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.WeakHashMap

/**
 * Subclasses fix the concrete view and model types; a missing onClickListenerMap, or a missing
 * entry for a type, gives non-download buttons a click that does nothing.
 */
abstract class PageHeaderBinder<V : PageHeaderView, M : PageHeaderModel>(
    protected val context: Context,
    protected val styleSheet: StyleSheet,
    private val onClickListenerMap: Map<PageHeaderActionIconModel.ActionType, ActionIconOnClickListener>? = null,
    protected val contextMenuListener: MetadataContextMenuProvider? = null,
    protected val contentEnabilityProvider: ContentEnabilityProvider
) : BaseStateChangeBinder<V, M> {

    /**
     * Read only when a download button is bound as available, so a change takes effect at the next
     * bind of that icon.
     */
    private var sonicRushEnabled: Boolean = false

    protected open fun isSonicRushEnabled(): Boolean = sonicRushEnabled

    fun setSonicRushEnabled(enabled: Boolean) {
        sonicRushEnabled = enabled
    }

    private var pageType: PageType? = null
    private var shouldShowDownloadTextButton = false

    protected open fun setShouldShowDownloadTextButton(shouldShowDownloadTextButton: Boolean) {
        this.shouldShowDownloadTextButton = shouldShowDownloadTextButton
    }

    protected open fun setPageType(pageType: PageType?) {
        this.pageType = pageType
    }

    /**
     * Created on first use and then shared by every view this binder handles.
     */
    val downloadHeaderActionBinder: DownloadHeaderActionBinder by lazy {
        DownloadHeaderActionBinder(styleSheet)
    }

    /**
     * Calls view.clear() before setting any field; action icons are not added here but later, when
     * the job started by bindEnabledState finishes.
     */
    override fun bind(view: V, model: M) {
        view.clear()
        view.setLabelText(model.labelText)
        view.setHeadlineText(model.headlineTitle, model.overrideTitleCaps)
        view.setPrimaryText(model.primaryTitle)
        view.setSecondaryText(model.secondaryTitle)
        view.setTertiaryText(model.tertiaryTitle)
        view.setText4(model.text4)

        view.setHeadlineTitleId(model.headlineTitleId)
        view.setPrimaryTextViewId(model.primaryTitleViewId)
        view.setSecondaryTextViewId(model.secondaryTextViewId)

        // The label badge is set only when badge text exists, together with its font style and
        // background.
        model.labelBadgeText?.let {
            view.setLabelBadgeText(it, model.fontStyle, model.badgeBackground)
        }

        setBadgingIcons(view, model)
        bindEnabledState(view, model)
    }

    /**
     * Runs the provider check on the IO dispatcher and resumes the caller with the result, so the
     * main-thread job in bindEnabledState does not block on the lookup.
     */
    internal suspend fun isAvailable(contentMetadata: ContentMetadata): Boolean {
        return withContext(Dispatchers.IO) {
            contentEnabilityProvider.isContentAvailable(contentMetadata)
        }
    }

    /**
     * Holds the latest availability job per view, keyed weakly so an entry goes away once its view
     * is garbage collected.
     */
    private val enabledStateJobs = WeakHashMap<V, Job>()

    fun bindEnabledState(view: V, model: M) {
        // Cancelling the earlier job means only the newest bind adds icons; without it two jobs
        // could both add buttons, or an older model's icons could land after a newer one's.
        enabledStateJobs[view]?.cancel()
        enabledStateJobs[view] = GlobalScope.launch(Dispatchers.Main) {
            // Content with no metadata counts as available: null metadata skips the provider call
            // and the result is true.
            val isAvailable = model.metadata?.let { metadata ->
                isAvailable(metadata)
            } ?: true

            setActionIconsState(view, model, isAvailable)
        }
    }

    /**
     * Each payload value updates only the parts of the view tied to it; any payload not listed is
     * ignored.
     */
    override fun handleStateChange(
        view: V,
        model: M,
        payload: Any
    ) {
        when (payload) {
            12 -> {
                model.downloadStateModel?.let {
                    downloadHeaderActionBinder.bind(
                        view.downloadActionButton,
                        it
                    )
                }
            }

            16 -> {
                view.setHeadlineText(model.headlineTitle, model.overrideTitleCaps)
                view.setText4(model.text4)
            }

            2 -> {
                view.updateFollowState(model.followState)
                view.updateFavoriteState(model.followState)
            }

            // For payloads 18 and 19 the icon container is emptied first, then bindEnabledState
            // adds the buttons again from the current model.
            18,
            19 -> {
                view.clearActionIconContainer()
                bindEnabledState(view, model)
            }

            21 -> {
                view.updateEnhancedState(model.enhancedState)
            }
        }
    }

    private fun addButton(
        view: V,
        metadata: ContentMetadata?,
        onClickListener: ActionIconOnClickListener?,
        actionIconModel: PageHeaderActionIconModel
    ) {
        view.addButton(
            actionIconType = actionIconModel.actionType,
            isEnabled = actionIconModel.isEnabled,
            canClickWhenDisabled = actionIconModel.canClickWhenDisabled,
            asLargeButton = actionIconModel.isLargeIcon,
            largeButtonText = actionIconModel.largeButtonText,
            buttonViewId = actionIconModel.viewId
        ) {
            onClickListener.runOnClick(context, metadata, actionIconModel.isLargeIcon)
        }
    }

    /**
     * Handles icons in list order. For unavailable content, follow, favorite, download and enhance
     * still show their state but get no button, while the overflow button, when shown, is added
     * enabled either way.
     */
    open fun setActionIconsState(view: V, model: M, isAvailable: Boolean) {
        model.actionIcons.forEach { actionIconModel ->
            when (actionIconModel.actionType) {
                PageHeaderActionIconModel.ActionType.OVERFLOW -> {
                    // The overflow button needs both a context menu provider and metadata. Because
                    // forEach is inline, the return below exits setActionIconsState itself, so
                    // icons listed after the overflow entry are not bound.
                    contextMenuListener?.let { listener ->
                        model.metadata?.let { metadata ->
                            if (!listener.shouldDisplayContextMenu(metadata)) {
                                // if context menu should never be shown, we can just
                                // return early and avoid having to set the state of others
                                return
                            }
                            view.addButton(
                                actionIconType = actionIconModel.actionType,
                                isEnabled = true,
                                asLargeButton = actionIconModel.isLargeIcon,
                                buttonViewId = actionIconModel.viewId
                            ) {
                                // Uses the availability captured when this job ran; for
                                // unavailable content a tap goes to the provider's
                                // unavailable-access handler instead of opening the menu.
                                if (isAvailable) {
                                    listener.openContextMenu(view, metadata, InteractionType.TAP)
                                } else {
                                    contentEnabilityProvider.handleContentAccessUnavailable(metadata)
                                }
                            }
                            listener.updateStateProvider(metadata)
                        }
                    }
                }

                PageHeaderActionIconModel.ActionType.FOLLOW -> {
                    view.updateFollowState(model.followState)
                    if (isAvailable) {
                        setAvailableActionIconsState(view, model, actionIconModel)
                    }
                }

                PageHeaderActionIconModel.ActionType.FAVORITE -> {
                    view.updateFavoriteState(model.followState)
                    if (isAvailable) {
                        setAvailableActionIconsState(view, model, actionIconModel)
                    }
                }

                // Without a download state model nothing is bound for this icon; with one, the
                // download binder runs even when content is unavailable.
                PageHeaderActionIconModel.ActionType.DOWNLOAD -> {
                    model.downloadStateModel?.let {
                        if (isAvailable) {
                            setAvailableActionIconsState(view, model, actionIconModel)
                        }
                        downloadHeaderActionBinder.bind(view.downloadActionButton, it)
                    }
                }

                PageHeaderActionIconModel.ActionType.ENHANCE -> {
                    if (isAvailable) {
                        setAvailableActionIconsState(view, model, actionIconModel)
                    }
                    view.updateEnhancedState(model.enhancedState)
                }

                else -> {
                    if (isAvailable) {
                        setAvailableActionIconsState(view, model, actionIconModel)
                    }
                }
            }
        }
    }

    open fun setAvailableActionIconsState(
        view: V,
        model: M,
        actionIconModel: PageHeaderActionIconModel
    ) {
        // Null when no map was given or the map has no entry for this type.
        val providedOnClickListener = onClickListenerMap?.get(actionIconModel.actionType)
        when (actionIconModel.actionType) {
            PageHeaderActionIconModel.ActionType.DOWNLOAD -> {
                model.downloadStateModel?.let {
                    // The large-icon flag doubles as the download button's text-button mode.
                    view.downloadActionButton.isTextButton = actionIconModel.isLargeIcon
                    view.downloadActionButton.isSonicRushEnabled = isSonicRushEnabled()
                    view.addButton(
                        actionIconType = actionIconModel.actionType,
                        isEnabled = actionIconModel.isEnabled,
                        asLargeButton = actionIconModel.isLargeIcon,
                        buttonViewId = actionIconModel.viewId
                    ) {
                        // Reads the download state at tap time rather than at bind, and calls the
                        // listener only if it is a DownloadIconOnClickListener; any other listener
                        // leaves the tap doing nothing.
                        model.downloadStateModel?.downloadState?.let { downloadState ->
                            if (providedOnClickListener is DownloadIconOnClickListener) {
                                providedOnClickListener.onClick(context, model.metadata, downloadState)
                            }
                        }
                    }
                }
            }
            else -> addButton(view, model.metadata, providedOnClickListener, actionIconModel)
        }
    }

    /**
     * Only album metadata with non-null encodings adds badges; any other metadata adds none.
     */
    private fun setBadgingIcons(view: V, model: M) {
        if (model.metadata is AlbumMetadata) {
            val albumMetadata = model.metadata as AlbumMetadata
            albumMetadata.contentEncodings?.let { badgingIcons ->
                view.addBadgeIcons(badgingIcons)
            }
        }
    }

    /**
     * Allows clients to supply custom onclick for default
     * large icons which accept a onClick that allows them to indicate what to do if the
     * onClick event is generated by a large icon.
     */
    private fun ActionIconOnClickListener?.runOnClick(
        context: Context,
        metadata: ContentMetadata?,
        isLargeIcon: Boolean
    ) {
        // A null receiver fails this check and the safe call below, so the click does nothing; a
        // LargeIconOnClickListener is also told whether a large icon was tapped.
        if (this is LargeIconOnClickListener) {
            onClick(context, metadata, isLargeIcon)
        } else {
            this?.onClick(context, metadata)
        }
    }
}
