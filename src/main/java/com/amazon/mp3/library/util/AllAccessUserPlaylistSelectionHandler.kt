/*
 * Drives the confirmation flow when a user switches a playlist's all-access toggle. The listener
 * from getAAUPToggleListenerProvider flips the view and records a toggle metric. Only when the
 * toggle ends up active does it pick one of two paths: a plain confirm dialog, or, behind a
 * feature gate, a picker that asks which existing on-demand playlist to give up once the limit is
 * reached. Confirm listeners write the choice to GetOnDemandPlaylistsService and call
 * confirmSelectionCallback, while cancel and dismiss listeners flip the toggle back. The
 * constructor's page type, entity id and id type go into every metric, and entityId is the
 * playlist being enabled.
 */
package com.amazon.mp3.library.util

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.detailpages.playlist.PlaylistPickerOnClickListener
import com.amazon.mp3.library.adapter.BauhausDialogSelectorAdaptor
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.MetricsUtil
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.FeaturedToggleViewModel
import com.amazon.music.views.library.models.PickerRowItemModel
import com.amazon.music.views.library.providers.FeaturedToggleListenerProvider
import com.amazon.music.views.library.views.BauhausDialog
import com.amazon.music.views.library.views.FeaturedToggleView
import com.amazon.music.views.library.views.Orientation

/**
 * context may be null; in that case turning the toggle on shows no dialog and never calls
 * confirmSelectionCallback, so the view stays flipped.
 */
class AllAccessUserPlaylistSelectionHandler(private val context: Context?,
                                            private var pageType: PageType?,
                                            private var entityId: String?,
                                            private var entityIdType: EntityIdType?,
                                            private var confirmSelectionCallback: () -> Unit) {
    companion object {
        private val LOG_TAG: String = AllAccessUserPlaylistSelectionHandler::class.java.simpleName
    }

    fun getAAUPToggleListenerProvider(): FeaturedToggleListenerProvider {
        return object : FeaturedToggleListenerProvider {
            override fun onClick(model: FeaturedToggleViewModel, featuredToggleView: FeaturedToggleView) {
                // The view is flipped before the type check, so even an unexpected toggle type
                // changes the visible state before the early return.
                featuredToggleView.updateToggle()
                if (model.toggleType != FeaturedToggleViewModel.ToggleType.AAUP_SELECTION) {
                    Log.warning(LOG_TAG, "Unexpected toggleType found: ${model.toggleType}")
                    return
                }

                // isToggleActive() is read after the flip, so it reports the new state: a tap from
                // off to on sends TOGGLE_AAUP_ON.
                emitUiClickForAAUPToggle(featuredToggleView.isToggleActive())
                // Turning the toggle off needs no confirmation here; only turning it on opens a
                // dialog or the picker path.
                if (featuredToggleView.isToggleActive()) {
                    createConfirmSelectionDialog(featuredToggleView)
                }
            }
        }
    }

    private fun createConfirmSelectionDialog(featuredToggleView: FeaturedToggleView) {
        // Display playlist picker if feature gated else display default dialog
        context?.let {
            if (FMPMFeatureGating.AAUP_DISPLAY_PLAYLIST_PICKER.isEnabled) {
                setupPlaylistPickerWithDialog(it, featuredToggleView)
            } else {
                setupDefaultDialog(it, featuredToggleView)
            }
        }
    }

    private fun setupDefaultDialog(context: Context, featuredToggleView: FeaturedToggleView) {
        val confirmationDialog = BauhausDialogBuilder(context).apply {
            setTitle(R.string.dmusic_enable_all_access)
            setMessage(R.string.dmusic_enable_all_access_details)
            setPositiveButton(R.string.dmusic_enable_all_access_confirm, getConfirmSelectionListener(ActionType.CONFIRM_AAUP_SELECTION))
            setNegativeButton(R.string.dmusic_enable_all_access_cancel,
                    getCancelSelectionListener(featuredToggleView, ActionType.CANCEL_AAUP_SELECTION))
            setOnCancelListener(getOnCancelListener(featuredToggleView))
        }.create()

        confirmationDialog.show()
        // The page-view metric is sent after show() and uses the fixed AAUP_CONFIRM_SELECTION page
        // rather than the constructor's pageType.
        MetricsUtil.sendUiPageViewMetric(PageType.AAUP_CONFIRM_SELECTION, entityId, entityIdType?.metricValue, context)
    }

    private fun setupPlaylistPickerWithDialog(context: Context, featuredToggleView: FeaturedToggleView) {
        // Both values are read fresh from the service on each call, and comparing them decides
        // which of the three outcomes below is used.
        val luids = GetOnDemandPlaylistsService.get().listOfAllAccessUserPlaylistLuids
        val maxCount = GetOnDemandPlaylistsService.get().allAccessUserPlaylistMaxCount

        // Below the limit there is nothing to choose: the playlist is added straight away with no
        // selection argument, and the caller proceeds with no dialog or page metric. For example,
        // with 1 luid and a maxCount of 2 this confirms at once. If entityId is null, the update
        // is skipped but the callback still runs.
        if (luids.size < maxCount) {
            entityId?.let {
                GetOnDemandPlaylistsService.get().updateOnDemandUserPlaylist(it)
            }
            Log.info(LOG_TAG, "Users AAUPS less than max count auto toggling")
            confirmSelectionCallback()
            return
        }

        val picker = BauhausDialogBuilder(context)
        val playlists = getUserPlaylistsForSelector(context, luids)
        // The picker needs a row for each existing playlist. If lookups were skipped or failed,
        // for example 2 luids but only 1 row built with a maxCount of 2, the plain confirm dialog
        // is shown instead.
        if (playlists.size < maxCount) {
            setupDefaultDialog(context, featuredToggleView)
            Log.error(LOG_TAG, "Playlist picker could not retrieve all aaups defaulting to old dialog")
            return
        }

        picker.apply {
            setTitle("どのプレイリストを通常（シャッフル再生）モードに変更しますか？")
            setTitleTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            setMessage("「曲を選んで再生（オンデマンド再生）」を有効にできるプレイリストは最大２つまでです。※通常モードに変更したプレイリストは、再度「曲を選んで再生（オンデマンド再生）」モードに設定できます。")
            setPositiveButton("OK", getConfirmSelectionListener(ActionType.CONFIRM_AAUP_PICKER_SELECTION))
            setNegativeButton(R.string.dmusic_enable_all_access_cancel,
                    getCancelSelectionListener(featuredToggleView, ActionType.CANCEL_AAUP_PICKER_SELECTION))
            setOnCancelListener(getOnCancelListener(featuredToggleView))
            // Buttons are stacked vertically, and OK reports the picker-specific confirm action
            // while cancel reports the picker-specific cancel action.
            setButtonOrientation(Orientation.VERTICAL)
        }

        val view = LayoutInflater.from(context).inflate(com.amazon.music.find.R.layout.dmmviewlibrary_playlist_picker_layout, null)
        picker.setView(view)
        val dialog = picker.create()

        // Safe cast to BauhausDialog that way we can do certain updates
        val bauhausDialog = dialog as? BauhausDialog
        // If create() returns some other dialog type, nothing is shown and the picker below is
        // wired with a null dialog.
        bauhausDialog?.show()
        // The list is bound after show(), so the rows fill a dialog that is already visible.
        setupPlaylistPicker(view, playlists, bauhausDialog)

        MetricsUtil.sendUiPageViewMetric(PageType.AAUP_PICKER, entityId, entityIdType?.metricValue, context)
    }

    /**
     * OK starts disabled so the dialog cannot confirm before a row is chosen;
     * PlaylistPickerOnClickListener receives both the list and the dialog.
     */
    private fun setupPlaylistPicker(view: View, playlists: List<PickerRowItemModel>, dialog: BauhausDialog?) {
        // Disable the positive button of the dialog
        dialog?.setPrimaryButtonIsEnabled(false)

        val viewGroup = view.findViewById<RecyclerView>(com.amazon.music.find.R.id.playlist_list)
        val biemAdaptor = BauhausDialogSelectorAdaptor().apply {
            setPickerRowItems(playlists)
        }
        viewGroup.adapter = biemAdaptor
        biemAdaptor.setItemOnClickListener(PlaylistPickerOnClickListener(viewGroup, dialog))
        // The layout manager uses the handler's possibly null context, not the view's.
        viewGroup.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Builds one picker row per luid, in list order, each with the all-access badge. Luids with no
     * content URI are skipped silently. An exception from any lookup ends the loop, and the rows
     * built before it are returned; the caller then compares that count with maxCount.
     */
    private fun getUserPlaylistsForSelector(context: Context, playlistsLuid: List<String>): List<PickerRowItemModel> {
        val playlists = mutableListOf<PickerRowItemModel>()
        try {
            playlistsLuid.forEach { luid ->
                val playlistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(context, "cirrus", luid) ?: return@forEach
                val playlist = AllAccessUserPlaylistLimitTracker.getPlaylist(playlistUri)
                playlists.add(
                        PickerRowItemModel(
                                objectId = playlist.id,
                                objectIdInLocalDb = playlist.luid,
                                objectName = playlist.name,
                                numberOfChildren = playlist.trackCount.toInt(),
                                badgeString = context.getString(R.string.all_access_badge)
                        )
                )
            }
        } catch (ex: Exception) {
            Log.error(LOG_TAG, "Playlist picker error retrieving playlists returning empty list")
        }

        return playlists
    }

    /**
     * Shared by the plain dialog and the picker. When the dialog is a BauhausDialog whose
     * selectedItem is a String, that value is passed as the selection. Otherwise null is passed.
     */
    private fun getConfirmSelectionListener(actionType: ActionType): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, _ ->
            // Safe cast to BauhausDialog that way we can do certain updates
            val bauhausDialog = dialog as? BauhausDialog
            val selectedPlaylist = bauhausDialog?.selectedItem as? String
            // Copied to a local because entityId is a mutable property and cannot be smart-cast
            // after the null check.
            val currentEntityId = entityId
            if (currentEntityId == null) {
                Log.error(LOG_TAG, "New user playlist selection's luid is missing. Cannot update on demand user playlists")
            } else {
                GetOnDemandPlaylistsService.get().updateOnDemandUserPlaylist(currentEntityId, selectedPlaylist)
            }
            // The metric and the callback run even when the update was skipped because the id was
            // missing.
            MetricsUtil.sendUiClickMetric(
                    actionType,
                    InteractionType.TAP,
                    pageType,
                    entityId,
                    entityIdType
            )
            confirmSelectionCallback()
        }
    }

    /**
     * Handles the negative button: it flips the toggle back to its state before the tap and
     * records whichever cancel action the caller supplied.
     */
    private fun getCancelSelectionListener(featuredToggleView: FeaturedToggleView, actionType: ActionType): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            featuredToggleView.updateToggle()
            MetricsUtil.sendUiClickMetric(
                    actionType,
                    InteractionType.TAP,
                    pageType,
                    entityId,
                    entityIdType
            )
        }
    }

    /**
     * Handles cancellation without a button press. It always reports CANCEL_AAUP_SELECTION, even
     * when attached to the picker.
     */
    private fun getOnCancelListener(featuredToggleView: FeaturedToggleView): DialogInterface.OnCancelListener {
        return DialogInterface.OnCancelListener {
            featuredToggleView.updateToggle()
            MetricsUtil.sendUiClickMetric(
                    ActionType.CANCEL_AAUP_SELECTION,
                    InteractionType.TAP,
                    pageType,
                    entityId,
                    entityIdType
            )
        }
    }

    /**
     * Callers pass the state read after updateToggle, so isEnabled is the state the user just
     * chose.
     */
    private fun emitUiClickForAAUPToggle(isEnabled: Boolean) {
        MetricsUtil.sendUiClickMetric(
            if (isEnabled) ActionType.TOGGLE_AAUP_ON else ActionType.TOGGLE_AAUP_OFF,
            InteractionType.TOGGLE,
            pageType,
            entityId,
                entityIdType)
    }
}
