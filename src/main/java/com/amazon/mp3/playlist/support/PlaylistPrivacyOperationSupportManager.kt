package com.amazon.mp3.playlist.support

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View.TEXT_ALIGNMENT_CENTER
import androidx.annotation.UiThread
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.customerprofile.CustomerProfileDialogFragment
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.MediaProvider.Playlists.VisibilityState
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalRepositoryEvents
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PlaylistUpdateEvent
import com.amazon.mp3.library.provider.source.cirrus.dbutils.PlaylistUpdateEventType
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.net.playlist.MusicPlaylistExceptions
import com.amazon.mp3.playlist.api.PlaylistFactory
import com.amazon.mp3.playlist.operation.CatalogPlaylistShareMetadata
import com.amazon.mp3.playlist.operation.PlaylistPrivacyMetadata
import com.amazon.mp3.playlist.operation.PlaylistPrivacyOperation
import com.amazon.mp3.playlist.operation.PlaylistShareMetadata
import com.amazon.mp3.playlist.operation.PlaylistTrackLimitValidationException
import com.amazon.mp3.playlist.operation.TitleLengthValidationException
import com.amazon.mp3.playlist.operation.UserPlaylistShareMetadata
import com.amazon.mp3.sharing.ShareProviderActionHandler
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.music.share.PlaylistShareProvider
import com.amazon.music.share.UserPlaylistShareProvider
import com.amazon.music.views.library.views.Orientation
import com.amazon.music.views.library.views.ProgressDialogFactory
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A coroutine delegate that performs playlist privacy operations.
 * It handles maintaining the playlist privacy state across the app, as well as providing the appropriate prompts for
 * any given UI element.
 */
class PlaylistPrivacyOperationSupportManager(activity: FragmentActivity) {
    /**
     * Only a weak reference is held, so this manager never keeps a finished activity alive. Every
     * entry point re-reads it and quietly does nothing once it has been collected.
     */
    private val weakActivity = WeakReference(activity)

    /**
     * Call this method when you need to share an existing playlist that fits the [PlaylistShareMetadata] contract
     * @param playlistMetadata the metadata for the playlist you intend to share
     */
    fun sharePlaylist(playlistMetadata: PlaylistShareMetadata) {
        if (!checkConnectivityAndShowDialog()) return

        when (playlistMetadata) {
            is CatalogPlaylistShareMetadata -> startPlaylistShare(playlistMetadata)
            is UserPlaylistShareMetadata -> {
                // The prompt is shown only when the playlist is private and enforcement is on.
                // With the feature off, private playlists are shared directly.
                if (playlistMetadata.visibility == MediaProvider.Playlists.VisibilityState.PRIVATE &&
                    Feature.playlists_privacy_enforcement.isEnabled()) {
                    // If the activity is gone, neither the prompt nor the share happens.
                    weakActivity.get()?.let { showPlaylistIsPrivateDialog(it, playlistMetadata) }
                } else {
                    startPlaylistShare(playlistMetadata)
                }
            }
        }
    }

    /**
     * Takes in a non-null activity and a playlist metadata object and starts a PlaylistShareProvider object
     */
    @VisibleForTesting
    internal fun startPlaylistShare(playlistMetadata: PlaylistShareMetadata) {
        // This is checked again because the method is also reached from the make-public dialog,
        // after an asynchronous update.
        if (!checkConnectivityAndShowDialog()) return
        weakActivity.get()?.let {
            // The music domain may be null and is passed on unchanged.
            val musicDomain: String? = EndpointsProvider.get().musicDomain
            (
                if (playlistMetadata is UserPlaylistShareMetadata) {
                    // User playlists are shared by luid and version. Catalog playlists below are
                    // shared by asin.
                    UserPlaylistShareProvider(
                        it,
                        musicDomain,
                        playlistMetadata.luid,
                        playlistMetadata.title,
                        playlistMetadata.version,
                        PlaylistFactory.createPlaylistLibrary(it),
                        ShareProviderActionHandler.newInstance(),
                        playlistMetadata.artworkUrl
                    )
                } else {
                    PlaylistShareProvider(
                        it,
                        musicDomain,
                        playlistMetadata.asin,
                        playlistMetadata.title,
                        playlistMetadata.artworkUrl
                    )
                }
                ).startShare()
        }
    }

    /**
     * Call this method when you need to set a playlist's privacy state, but don't have all of the necessary data.
     * This method also handles playlist state enforcement.
     * This method requires you set the appropriate loading state (like a pnacake) before performing it, as this method
     * will set up progress dialogs in the appropriate circumstances.
     *
     * @param uri the Playlist's content uri
     * @param state the new VisibilityState that you'd like to set the playlist to.
     */
    @UiThread
    fun updatePlaylistVisibilityWithConfirmationDialogIfNeeded(uri: Uri?, state: VisibilityState) {
        // Connectivity is checked before launching, so the lookup is skipped when offline or when
        // the activity is gone.
        if (!checkConnectivityAndShowDialog()) return

        weakActivity.get()?.let { activity ->
            activity.lifecycleScope.launchWhenStarted {
                var playlistName: String? = null
                var playlistTrackCount = 0
                var playlistId: Long? = null
                // The lookups run off the main thread. If they find nothing, the name and id stay
                // null and the track count stays 0.
                withContext(Dispatchers.IO) {
                    playlistName = PlaylistUtil.getPlaylistName(activity, uri)
                    playlistTrackCount = PlaylistUtil.getPlaylistCount(activity, uri)
                    playlistId = PlaylistUtil.getPlaylistId(uri)
                }
                // This overload checks connectivity again and launches its own coroutine.
                updatePlaylistVisibilityWithConfirmationDialogIfNeeded(
                        PlaylistPrivacyMetadata(playlistName.orEmpty(), playlistTrackCount, uri, playlistId), state)
            }
        }
    }

    /**
     * Call this method when you need to set a playlist's privacy state AND have all of the necessary data
     * This method also handles playlist state enforcement.
     * This method requires you set the appropriate loading state (like a pnacake) before performing it, as this method
     * will set up progress dialogs in the appropriate circumstances.
     *
     * @param playlistMetadata the playlist metadata object that contains fields vital to communicate with our primary
     * playlist service.
     * @param state the new VisibilityState that you'd like to set the playlist to.
     */
    @UiThread
    fun updatePlaylistVisibilityWithConfirmationDialogIfNeeded(
        playlistMetadata: PlaylistPrivacyMetadata, state: VisibilityState) {
        // This is checked again here because the Uri overload also ends up calling this method.
        if (!checkConnectivityAndShowDialog()) return

        weakActivity.get()?.let { activity ->
            activity.lifecycleScope.launchWhenStarted {
                // Only a change to PRIVATE with enforcement on consults the follower count. Going
                // public, or having the feature off, updates directly.
                if (state == VisibilityState.PRIVATE && Feature.playlists_privacy_enforcement.isEnabled()) {
                    // A null id yields false, so no confirmation is shown and the update proceeds.
                    val hasUdoPlaylistWithMinFollowerCount = hasUdoPlaylistWithMinFollowerCountToShowMakePrivateDialog(
                            activity, playlistMetadata.id)
                    if (hasUdoPlaylistWithMinFollowerCount) {
                        confirmPlaylistPrivateActionDialog(playlistMetadata)
                    } else {
                        updatePlaylistVisibilityWithProgressDialog(playlistMetadata, state)
                    }
                } else {
                    updatePlaylistVisibilityWithProgressDialog(playlistMetadata, state)
                }
            }
        }
    }

    /**
     * Start the playlist privacy update process with the right progress dialog
     */
    @VisibleForTesting
    internal fun updatePlaylistVisibilityWithProgressDialog(
        playlistMetadata: PlaylistPrivacyMetadata, state: VisibilityState) {
        weakActivity.get()?.let { activity ->
            activity.lifecycleScope.launchWhenStarted {
                // The progress dialog covers the whole update. setPlaylistVisibility catches
                // Exception, so a failed update still reaches the dismiss.
                val progressDialog = ProgressDialogFactory.createProgressDialog(activity)
                setPlaylistVisibility(playlistMetadata, state)
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Checks our internet connectivity and if we're not connected a no internet dialog will be shown
     */
    private fun checkConnectivityAndShowDialog(): Boolean {
        // A collected activity compares as null, not true, so this returns false. Every caller
        // then returns early without showing anything.
        return weakActivity.get()?.let {
            ConnectivityUtil.checkConnectivityAndShowDialog(it)
        } == true
    }

    /**
     * Update a playlist's state.
     *
     * @param playlistMetadata the playlist metadata object that contains fields vital to communicate with our primary
     * playlist service.
     * @param state the new VisibilityState that you'd like to set the playlist to.
     * @return returns whether the operation was successful, as well as shows error dialogs when the appropriate limit
     * is hit.
     */
    @VisibleForTesting
    internal suspend fun setPlaylistVisibility(playlistMetadata: PlaylistPrivacyMetadata, state: VisibilityState): Boolean {
        // This runs on the main thread because both branches may show dialogs. Any failure is
        // turned into false plus a dialog, so the caller gets a result instead of an exception.
        return withContext(Dispatchers.Main) {
            if (!checkConnectivityAndShowDialog()) return@withContext false

            val sWeakActivity = weakActivity.get() ?: return@withContext false
            try {
                val operation = PlaylistPrivacyOperation(sWeakActivity.applicationContext, playlistMetadata)
                val updatePlaylistVisibilityResult = operation.updatePlaylistVisibility(state)

                // On success, PRIVACY_STATUS_CHANGED is broadcast through LocalRepositoryEvents so
                // its listeners can react.
                if (updatePlaylistVisibilityResult) {
                    val playlistUpdateEvent = PlaylistUpdateEvent(PlaylistUpdateEventType.PRIVACY_STATUS_CHANGED)
                    LocalRepositoryEvents.sendEvent(playlistUpdateEvent)
                } else if (updatePlaylistVisibilityResult == false) {
                    showGenericErrorDialog(sWeakActivity)
                }

                return@withContext updatePlaylistVisibilityResult
            } catch (exception: Exception) {
                // The activity is read again because the update may have outlived it. No dialog is
                // shown on a missing, finishing or destroyed activity.
                val weakActivityAfterException = weakActivity.get()
                if (weakActivityAfterException == null || weakActivityAfterException.isFinishing
                        || weakActivityAfterException.isDestroyed) return@withContext false
                // Title-length and moderation failures share the community-guidelines dialog. Any
                // unlisted exception gets the generic dialog.
                when (exception) {
                    is TitleLengthValidationException -> {
                        showGenericErrorDialog(R.string.public_playlist_community_guidelines_dialog_title,
                                R.string.public_playlist_community_guidelines_dialog_body, weakActivityAfterException)
                    }
                    is PlaylistTrackLimitValidationException -> {
                        showGenericErrorDialog(R.string.public_playlist_track_limit_dialog_title,
                                R.string.public_playlist_track_limit_dialog_body, weakActivityAfterException)
                    }
                    is MusicPlaylistExceptions.HiddenProfileException -> {
                        showHiddenProfileExceptionDialog(weakActivityAfterException)
                    }
                    is MusicPlaylistExceptions.TitleModerationDenialException -> {
                        showGenericErrorDialog(R.string.public_playlist_community_guidelines_dialog_title,
                                R.string.public_playlist_community_guidelines_dialog_body, weakActivityAfterException)
                    }
                    else -> {
                        showGenericErrorDialog(weakActivityAfterException)
                    }
                }
                // Every exception path reports failure, whether or not a dialog was shown.
                return@withContext false
            }
        }
    }

    private fun showHiddenProfileExceptionDialog(activity: FragmentActivity) {
        val profileDialogFragment: DialogFragment = CustomerProfileDialogFragment.createDialog(
            R.string.hidden_profile_make_playlist_public_dialog,
            R.string.hidden_profile_make_profile_public_button,
            "PUBLIC"
        )
        val supportFragmentManager = activity.supportFragmentManager
        // The class name is used as the fragment tag.
        profileDialogFragment.show(supportFragmentManager, CustomerProfileDialogFragment::class.java.name)
    }

    /**
     * Default Dialog to be shown for unexpected error such as server error
     */
    private fun showGenericErrorDialog(activity: FragmentActivity) {
        // This variant has only a title and a dismiss button, with no message.
        BauhausDialogBuilder(activity)
                .setTitle(R.string.dmusic_car_mode_time_out_error_title)
                .setNeutralButton(R.string.public_playlist_track_limit_dialog_dismiss) { dialog, _ -> dialog.dismiss() }
                .create().show()
    }

    /**
     * [resIdTitle] the title of the dialog
     * [resIdMessage] the body of the dialog
     */
    // @formatter:off
    private fun showGenericErrorDialog(resIdTitle : Int, resIdMessage : Int, activity: FragmentActivity) {
        BauhausDialogBuilder(activity)
            .setTitle(resIdTitle)
            .setMessage(resIdMessage)
            .setNeutralButton(R.string.public_playlist_track_limit_dialog_dismiss) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }
    // @formatter:on

    /**
     * Shown when a user attempts to share a private playlist
     * @param activity the activity
     * @param playlistMetadata the metadata for the playlist in question
     */
    private fun showPlaylistIsPrivateDialog(activity: FragmentActivity, playlistMetadata: UserPlaylistShareMetadata) {
        BauhausDialogBuilder(activity)
                .setMessage(R.string.dmusic_playlist_privacy_share_description)
                .setTitle(R.string.dmusic_playlist_privacy_share_title)
                .setButtonOrientation(Orientation.VERTICAL)
                .setTitleTextAlignment(TEXT_ALIGNMENT_CENTER)
                .setPositiveButton(R.string.dmusic_playlist_privacy_make_public) { dialog, _ ->
                    dialog.dismiss()
                    // Work runs on the activity's lifecycle scope and waits until the activity is
                    // started. The accept metric is sent before the update, so it is logged even
                    // if the update fails.
                    activity.lifecycleScope.launchWhenStarted {
                        PlaylistsPrivacyMetricsLogger.sendShareDialogMetricEvent(true, playlistMetadata)
                        val progressDialog = ProgressDialogFactory.createProgressDialog(activity)
                        // The playlist is made public first. The share only starts if that update
                        // returned true; otherwise setPlaylistVisibility has already shown its
                        // error dialog.
                        val updateSuccess = setPlaylistVisibility( PlaylistPrivacyMetadata(
                                        playlistMetadata.title, playlistMetadata.trackCount, playlistMetadata.uri,
                                        playlistMetadata.id ), VisibilityState.PUBLIC)
                        if (updateSuccess)
                        {
                            // The version is read again after the privacy change, so the share
                            // provider gets the value stored after the update rather than the one
                            // captured when the dialog opened.
                            playlistMetadata.version = getPlaylistVersion(activity,  playlistMetadata.uri)
                            startPlaylistShare(playlistMetadata)
                        }
                        // The progress dialog is dismissed on both success and failure, after the
                        // share has been started.
                        progressDialog.dismiss()
                    }
                }
                .setNegativeButton(R.string.dmusic_playlist_privacy_keep_private_text) { dialog: DialogInterface, _ ->
                    dialog.dismiss()
                    // Declining logs the metric and leaves the playlist private, so no share
                    // starts.
                    PlaylistsPrivacyMetricsLogger.sendShareDialogMetricEvent(false, playlistMetadata)
                }
                .create()
                .show()
    }

    /**
     * Shown when a user wishes to privatise a playlis that has at least one follower
     * @param playlistMetadata the metadata for the playlist in question
     */
    @VisibleForTesting
    internal fun confirmPlaylistPrivateActionDialog(playlistMetadata: PlaylistPrivacyMetadata) {
        weakActivity.get()?.let { activity ->
            BauhausDialogBuilder(activity)
                    .setMessage(R.string.dmusic_playlist_privacy_make_playlist_private_dialog_description)
                    .setTitle(R.string.dmusic_playlist_privacy_make_playlist_private_dialog_title)
                    .setButtonOrientation(Orientation.VERTICAL)
                    .setTitleTextAlignment(TEXT_ALIGNMENT_CENTER)
                    .setPositiveButton(R.string.dmusic_playlist_privacy_make_private_text) { dialog, _ ->
                        dialog.dismiss()
                        // The update runs in its own coroutine, so the metric below is sent before
                        // the update finishes.
                        updatePlaylistVisibilityWithProgressDialog(playlistMetadata, MediaProvider.Playlists.VisibilityState.PRIVATE)
                        PlaylistsPrivacyMetricsLogger.sendMakePrivateDialogMetric(true, playlistMetadata)
                    }
                    .setNegativeButton(R.string.dmusic_playlist_privacy_keep_public_text) { dialog, _ ->
                        dialog.dismiss()
                        PlaylistsPrivacyMetricsLogger.sendMakePrivateDialogMetric(false, playlistMetadata)
                    }
                    .create()
                    .show()
        }
    }

    @VisibleForTesting
    internal suspend fun getPlaylistVersion(context: Context, uri: Uri?): String {
        // The version is read off the main thread. The caller resumes on its own dispatcher
        // afterwards.
        return withContext(Dispatchers.IO) {
            PlaylistUtil.getPlaylistVersionFromUri(context, uri)
        }
    }

    @VisibleForTesting
    internal suspend fun hasUdoPlaylistWithMinFollowerCountToShowMakePrivateDialog(context: Context, playlistId: Long?): Boolean {
        return withContext(Dispatchers.IO) {
            if (playlistId == null) {
                false
            } else {
                // With a threshold of 1, any follower triggers the confirmation dialog.
                PlaylistUtil.hasUdoPlaylistWithMinFollowerCount(context, playlistId.toString(),
                        MY_LIBRARY_PUBLIC_PRIVATE_PLAYLISTS_FOLLOWER_COUNT, "*")
            }
        }
    }

    /**
     * This value is the follower threshold passed to hasUdoPlaylistWithMinFollowerCount.
     */
    companion object {
        /**
         * Minimum numbers of followers that a playlist has to have before we show a dialog when the user
         * attempts to make the playlist private.
         */
        private val MY_LIBRARY_PUBLIC_PRIVATE_PLAYLISTS_FOLLOWER_COUNT = 1
    }

}
