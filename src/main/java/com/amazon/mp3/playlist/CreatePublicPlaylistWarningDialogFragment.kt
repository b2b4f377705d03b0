/*
 * Hosts the public-playlist warning as a DialogFragment and acts on the user's choice. The Builder
 * packs the playlist name, page type and library flag into the arguments. The positive button
 * creates the playlist as public and the negative as private; both save that choice to shared
 * preferences and dismiss the dialog. Outside the library, a result intent goes back to the
 * hosting activity, which is then finished; inside it, the playlist is created directly. Portrait
 * is forced while the dialog is resumed, and tearing down its view records that the warning was
 * shown.
 */
package com.amazon.mp3.playlist

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.helper.CreatePlaylistHelper
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class CreatePublicPlaylistWarningDialogFragment : DialogFragment(), CreatePublicPlaylistWarningDialog {

    companion object {
        private const val ARG_PLAYLIST_NAME = "playlistName"
        private const val ARG_PAGE_TYPE = "pageType"
        private const val ARG_IS_LIBRARY = "isLibrary"

        fun create() = Builder()
    }

    // Read from the arguments, so a dialog the system recreates still has them.
    private val playlistName: String get() = requireArguments().getString(ARG_PLAYLIST_NAME).orEmpty()
    /**
     * Throws if the fragment was made without the Builder, since requireArguments fails and a
     * missing page type cannot be cast.
     */
    private val pageType: PageType get() = requireArguments().getSerializable(ARG_PAGE_TYPE) as PageType
    private val isLibrary: Boolean get() = requireArguments().getBoolean(ARG_IS_LIBRARY)

    val MODE_CREATE_PLAYLIST = 0
    private var playlistCreationTriggered = false
    private val TAG = CreatePlaylistDialogFragment::class.java.simpleName
    private val SHARED_PREF_NAME = "com.amazon.mp3.CreatePlaylistDialogFragment"

    override fun onResume() {
        super.onResume()
        // Portrait is requested on every resume and released to UNSPECIFIED in onDestroy.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return getDialog(requireContext())
    }

    override fun onPositiveButtonClicked() {
        createPlaylist(playlistName, true, pageType)
        playlistCreationTriggered = true
        dismiss()
    }

    override fun onNegativeButtonClicked() {
        createPlaylist(playlistName, false, pageType)
        playlistCreationTriggered = true
        dismiss()
    }

    override fun onDismissed() {

    }

    private fun createPlaylist(playlistName: String, isPublicToggleEnabled: Boolean, pageType: PageType) {
        // The choice is saved before either branch, so it is stored even when the activity is
        // finished right after. If the fragment has no activity, nothing is saved.
        setPublicPlaylistCreationToggleSavedState(isPublicToggleEnabled)
        if (!isLibrary) {
            // The result intent carries only the mode and the name; the public choice reaches
            // later code only through the preference saved above. The result is set before finish
            // so the caller receives it.
            Intent().apply {
                putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_MODE", MODE_CREATE_PLAYLIST)
                putExtra("com.amazon.mp3.library.activity.playlist.EXTRA_PLAYLIST_NAME", playlistName)
                requireActivity().setResult(Activity.RESULT_OK, this)
                activity?.finish()
            }
        } else {
            CreatePlaylistHelper(requireActivity()).createPlaylist(
                context = requireContext(),
                playlistName = playlistName,
                isPublicToggleEnabled = isPublicToggleEnabled,
                pageType = pageType
            )
        }
    }

    private fun setHasSeenPublicPlaylistCreationWarning() {
        activity?.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)?.let { sharedPreferences ->

            val HAS_SHOWN_PUBLIC_PLAYLIST_CREATION_WARNING_KEY =
                getString(R.string.playlist_creation_flow_public_toggle_warning_shown)

            // Writes only when the flag is not yet set. The inner apply is Kotlin's scope
            // function; the trailing apply() is the editor's asynchronous write.
            if (!sharedPreferences.getBoolean(HAS_SHOWN_PUBLIC_PLAYLIST_CREATION_WARNING_KEY, false)) {
                sharedPreferences.edit().apply {
                    putBoolean(
                        HAS_SHOWN_PUBLIC_PLAYLIST_CREATION_WARNING_KEY,
                        true
                    )
                }.apply()
            }
        }
    }

    private fun setPublicPlaylistCreationToggleSavedState(stateToSave: Boolean) {
        activity?.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)?.let { sharedPreferences ->

            val HAS_SHOWN_PUBLIC_PLAYLIST_CREATION_WARNING_KEY =
                getString(R.string.playlist_creation_public_toggle_last_state)

            // Overwrites the last-state entry on every choice, in the same preferences file as the
            // has-seen flag.
            sharedPreferences.edit().apply {
                putBoolean(
                    HAS_SHOWN_PUBLIC_PLAYLIST_CREATION_WARNING_KEY,
                    stateToSave
                )
            }.apply()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs whenever the dialog's view is torn down, so closing the dialog without pressing
        // either button still marks the warning as seen.
        setHasSeenPublicPlaylistCreationWarning()
    }

    class Builder {
        fun build(
            playlistName: String,
            pageType: PageType,
            isLibrary: Boolean
        ) = CreatePublicPlaylistWarningDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PLAYLIST_NAME, playlistName)
                putSerializable(ARG_PAGE_TYPE, pageType)
                putBoolean(ARG_IS_LIBRARY, isLibrary)
            }
        }
    }
}
