/*
 * Binds a ButtonModel to a BaseButton. bind first picks a style builder by whether the model has
 * text, then adds the icons and texts and applies the style. It then sets the active flag, assigns
 * a fixed view id by action type, and attaches a click handler that goes to one of the optional
 * providers. handleStateChange updates only the active flag without a full rebind. Every provider
 * may be null, and a null provider makes the matching click do nothing.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import androidx.appcompat.content.res.AppCompatResources

import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.ButtonModel
import com.amazon.music.views.library.models.enums.HeaderButtonActionType
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.providers.FollowProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.PlaybackProvider
import com.amazon.music.views.library.providers.ShareProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

import kotlin.reflect.KClass

class ButtonBinder(
    private val context: Context,
    private val styleSheet: StyleSheet,
    private val uriClickListenerProvider: BrushUriClickListenerProvider? = null,
    private val contextMenuListener: MetadataContextMenuProvider? = null,
    private val playbackProvider: PlaybackProvider? = null,
    private val shareProvider: ShareProvider? = null,
    private val followProvider: FollowProvider? = null,
) : BaseStateChangeBinder<BaseButton, ButtonModel> {
    /**
     * A partial update: when the payload equals 6, only the active flag is set again from the
     * model. Any other payload does nothing, and a null isActive counts as inactive.
     */
    override fun handleStateChange(view: BaseButton, model: ButtonModel, payload: Any) {
        when (payload) {
            6 -> view.isActive = model.isActive == true
        }
    }

    override fun createView(context: Context): BaseButton = BaseButton(context)

    override fun bind(view: BaseButton, model: ButtonModel) {
        // Buttons with text use the large button style, icon-only buttons the icon style
        val builder = if (model.text != null) {
            styleSheet.getButtonBuilder(
                ButtonSizeKey.LARGE_WITH_ICON,
                ButtonStyleKey.GLASS
            )
        } else {
            styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.GLASS)
        }

        // When the style sheet returns no builder, icons, texts and style are all skipped, but the
        // active state, id and click action below are still set.
        builder?.let {
            model.iconId?.let{id ->
                AppCompatResources.getDrawable(context,id)?.also {
                    builder.withIcon(it)
                }
            }

            model.activeIconId?.let{id ->
                AppCompatResources.getDrawable(context,id)?.also {
                    builder.withActiveIcon(it)
                }
            }

            model.text?.let {
                builder.withText(it)
            }

            model.activeText?.let {
                builder.withActiveText(it)
            }

            // The style is applied only after every available icon and text option has been added
            // to the builder.
            builder.applyStyle(view)
        }

        // A null isActive means inactive, as in handleStateChange.
        view.isActive = model.isActive == true
        setupViewIds(view, model)
        setupAction(view, model)
    }

    private fun setupViewIds(
        view: BaseButton,
        model: ButtonModel
    ) {
        // Gives each action type a fixed resource id. STATION and FOLLOW get a large-button id
        // when the model has text and an icon id otherwise: a follow model with text gets
        // large_follow_button, and one without text gets follow_icon. Other action types leave the
        // view's current id unchanged.
        when (model.actionType) {
            HeaderButtonActionType.PLAY -> view.id = R.id.play_icon
            HeaderButtonActionType.SHUFFLE -> view.id = R.id.shuffle_icon
            HeaderButtonActionType.OVERFLOW -> view.id = R.id.overflow_icon
            HeaderButtonActionType.SHARE -> view.id = R.id.share_icon
            HeaderButtonActionType.NAVIGATE -> view.id = R.id.navigation_icon
            HeaderButtonActionType.STATION -> if (model.text != null) {
                view.id = R.id.large_station_button
            } else {
                view.id = R.id.station_icon
            }

            HeaderButtonActionType.FOLLOW -> if (model.text != null) {
                view.id = R.id.large_follow_button
            } else {
                view.id = R.id.follow_icon
            }
            else -> {}
        }
    }

    private fun setupAction(view: BaseButton, model: ButtonModel) {
        // Clears any listener from an earlier bind, so action types that match no branch, and
        // OVERFLOW without metadata, end up with no click handler.
        view.setOnClickListener(null)
        when(model.actionType) {
            HeaderButtonActionType.FOLLOW -> view.setOnClickListener {
                // The toggle follows the bound model's isActive at click time: true unfollows,
                // false follows, and null does nothing.
                model.isActive?.let {
                    if (it) {
                        followProvider?.unfollow(model)
                    } else {
                        followProvider?.follow(model)
                    }
                }
            }
            HeaderButtonActionType.NAVIGATE -> view.setOnClickListener {
                uriClickListenerProvider?.onClick(
                    model.target,
                    model.viewId,
                    model.targetType
                )
            }
            // The overflow listener is attached only when metadata exists at bind time.
            HeaderButtonActionType.OVERFLOW -> model.metadata?.let {
                view.setOnClickListener {
                    contextMenuListener?.openContextMenu(
                        view,
                        model.metadata,
                        InteractionType.TAP
                    )
                }
            }
            // PLAY, SHARE and SHUFFLE read metadata when clicked, so null metadata makes the click
            // a no-op. SHUFFLE differs from PLAY only by passing true as the second argument.
            HeaderButtonActionType.PLAY -> view.setOnClickListener {
                model.metadata?.let {
                    playbackProvider?.startPlayback(it)
                }
            }
            HeaderButtonActionType.SHARE -> view.setOnClickListener {
                model.metadata?.let {
                    shareProvider?.share(it)
                }
            }
            HeaderButtonActionType.SHUFFLE -> view.setOnClickListener {
                model.metadata?.let {
                    playbackProvider?.startPlayback(it, true)
                }
            }
            HeaderButtonActionType.STATION -> {
                // The button is enabled only when metadata exists and the provider returns true.
                // Missing metadata, a missing provider or a null result all fall back to false,
                // which disables the button. The click listener is attached either way.
                val canStationPlay = model.metadata?.let {
                    playbackProvider?.shouldEnableStationPlayback(model.metadata)
                } ?: false
                view.isEnabled = canStationPlay
                view.setOnClickListener {
                    model.metadata?.let {
                        playbackProvider?.startStationPlayback(it)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Reports ButtonModel as the model type this binder handles.
     */
    override fun getModelClass(): KClass<ButtonModel> = ButtonModel::class
}
