/*
 * Shows one of several re-download or removal prompts for offline music and routes the user's
 * choices to the next step. newInstance packs a RedownloadMusicDialogPurpose ordinal and an
 * optional track into the arguments. onCreateView reads them back, builds the callbacks and then a
 * view model whose text and type depend on the purpose. Each view model reports actions through
 * those callbacks with its purpose ordinal as caller id. Depending on that id and the action, the
 * fragment swaps itself for a confirmation prompt in the same container, starts a track download
 * or finishes the activity.
 */
package com.amazon.mp3.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.helper.UserPreferenceProvider
import com.amazon.mp3.fragment.contextmenu.ContextMenuDownloadComponent
import com.amazon.mp3.fragment.model.RedownloadOfflineMusicDialogModel
import com.amazon.mp3.fragment.view.RedownloadOfflineMusicFragmentBinding
import com.amazon.mp3.fragment.viewmodel.BaseViewModel
import com.amazon.mp3.fragment.viewmodel.RedownloadKatanaMusicViewModel
import com.amazon.mp3.fragment.viewmodel.RedownloadOfflineMusicViewModel
import com.amazon.mp3.fragment.viewmodel.RemoveKatanaDownloadsViewModel
import com.amazon.mp3.fragment.viewmodel.RemoveUnavailableDownloadsViewModel
import com.amazon.mp3.fragment.viewmodel.ViewModelCallbacks
import com.amazon.mp3.library.item.RedownloadableTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.Log
import kotlin.jvm.JvmOverloads

class RedownloadOfflineMusicFragment: BaseFragment() {
    /**
     * Only one of the four view model types is chosen, by setViewModel; it stays null when the
     * purpose is missing or matches no branch.
     */
    private var viewModel: BaseViewModel? = null
    /**
     * The binding exists from construction, but it is only attached to the inflated layout in
     * onCreateView, before any view model receives it.
     */
    private var mViewBinding: RedownloadOfflineMusicFragmentBinding = RedownloadOfflineMusicFragmentBinding()
    private var mViewModelCallbacks: ViewModelCallbacks? = null
    private var redownloadableTrack: RedownloadableTrack? = null
    private var mPurpose: Int? = null
    private var mContainerId: Int? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_redownload_offline_music, container, false)
        // This is kept so a later transaction can put the next prompt in this fragment's place;
        // with a null container no replacement is ever made.
        mContainerId = container?.id
        mViewBinding.setView(view)
        arguments?.let {
            // Int.MIN_VALUE marks a missing "purpose" key, so a fragment created without
            // newInstance gets neither callbacks nor a view model.
            mPurpose = it.getInt("purpose", Int.MIN_VALUE)
            redownloadableTrack = it.getParcelable("redownloadableTrack")
            // The callbacks must exist before setViewModel, because every view model is built with
            // the current mViewModelCallbacks reference.
            if (mPurpose == null || mPurpose != Int.MIN_VALUE) {
                initViewModelCallbacks()
                setViewModel()
            }
        }
        // Touching outside the window does not finish the hosting activity, so the prompt is only
        // closed through its own actions or back.
        activity?.setFinishOnTouchOutside(false)
        return view
    }

    /**
     * The four purpose branches differ only in strings, view model class and logged metric; any
     * other ordinal leaves viewModel null.
     */
    private fun setViewModel() {
        when(mPurpose) {
            RedownloadMusicDialogPurpose.SHOW_REDOWNLOAD_MESSAGE.ordinal -> {
                context?.let { context ->
                    val resources = context.resources
                    val title = resources.getString(R.string.dmusic_redownload_offline_title)
                    val message = resources.getString(R.string.dmusic_redownload_offline_message)
                    val primaryButtonText = resources.getString(R.string.dmusic_continue_button)
                    val secondaryButtonText = resources.getString(R.string.dmusic_remove_unavailable_downloads_button)
                    // Only this prompt passes View.GONE as a fifth argument; the other branches
                    // leave it out.
                    val offlineMusicDialogModel = RedownloadOfflineMusicDialogModel(
                        title, message, primaryButtonText, secondaryButtonText, View.GONE
                    )

                    viewModel = RedownloadOfflineMusicViewModel(
                        context, mViewBinding, offlineMusicDialogModel, mViewModelCallbacks
                    )
                    Log.warning(TAG, "Redownload Offline Music dialog viewed.")

                    // Metric to track when a user sees the "Re-download Offline Music" dialog
                    MetricsLogger.migrateExistingDownloadsDialogViewed()
                }
            }

            // The same prompt text is used by the Katana removal branch below; only the view model
            // class and log line differ.
            RedownloadMusicDialogPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION.ordinal -> {
                context?.let { context ->
                    val resources = context.resources
                    val title = resources.getString(R.string.dmusic_remove_unavailable_downloads_title)
                    val message = resources.getString(R.string.dmusic_remove_unavailable_downloads_message)
                    val primaryButton = resources.getString(R.string.dmusic_confirm_removal_button)
                    val secondaryButton = resources.getString(R.string.dmusic_button_cancel)
                    val offlineMusicDialogModel = RedownloadOfflineMusicDialogModel(
                        title, message, primaryButton, secondaryButton
                    )

                    viewModel = RemoveUnavailableDownloadsViewModel(
                        context, mViewBinding, offlineMusicDialogModel, mViewModelCallbacks
                    )
                    Log.warning(TAG, "Remove Unavailable Offline Music dialog viewed.")

                    // Metric to track when a user sees the "Remove Unavailable Offline Music" dialog
                    MetricsLogger.removeUnavailableDownloadsDialogViewed()
                }

            }
            RedownloadMusicDialogPurpose.REMOVE_KATANA_DOWNLOADS_CONFIRMATION.ordinal -> {
                context?.let { context ->
                    val resources = context.resources
                    val title = resources.getString(R.string.dmusic_remove_unavailable_downloads_title)
                    val message = resources.getString(R.string.dmusic_remove_unavailable_downloads_message)
                    val primaryButton = resources.getString(R.string.dmusic_confirm_removal_button)
                    val secondaryButton = resources.getString(R.string.dmusic_button_cancel)
                    val offlineMusicDialogModel = RedownloadOfflineMusicDialogModel(
                        title, message, primaryButton, secondaryButton
                    )

                    viewModel = RemoveKatanaDownloadsViewModel(
                        context, mViewBinding, offlineMusicDialogModel, mViewModelCallbacks
                    )
                    Log.warning(TAG, "Remove content downloaded in Katana quality dialog viewed.")

                    // Metric to track when a user sees the "Remove content downloaded in Katana quality" dialog
                    MetricsLogger.removeUnavailableDownloadsDialogViewed()
                }

            }
            RedownloadMusicDialogPurpose.DOWNGRADE_KATANA_CONTENT.ordinal -> {
                context?.let { context ->
                    var title = getString(R.string.dmusic_redownloaddialog_title_after_katana_downgrade)
                    redownloadableTrack?.let { track ->
                        title += " ${track.trackName}"
                    }
                    val resources = context.resources
                    // The user's current download quality preference supplies a string resource
                    // that is formatted into the primary button label.
                    val downloadQuality = UserPreferenceProvider(getContext()).currentDownloadQualityPreference
                    val message = resources.getString(R.string.dmusic_redownloaddialog_message_after_katana_downgrade)
                    val primaryButton = resources.getString(
                        R.string.dmusic_redownloaddialog_primary_button_text_after_katana_downgrade,
                        resources.getString(downloadQuality.entryResourceId)
                    )
                    val secondaryButton = resources.getString(R.string.dmusic_remove_unavailable_downloads_button)
                    val offlineMusicDialogModel = RedownloadOfflineMusicDialogModel(
                        title, message, primaryButton, secondaryButton
                    )

                    viewModel = RedownloadKatanaMusicViewModel(
                        context, mViewBinding, offlineMusicDialogModel, redownloadableTrack, mViewModelCallbacks
                    )
                    Log.info(TAG, "Re-download offline music to standard quality dialog viewed")

                    // Metric to track when a user sees the "Re-download Offline Music in standard quality" dialog
                    MetricsLogger.redownloadOfflineMusicDialogViewed()
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // This runs before the base handling so a re-download prompt's view model can react to
        // being dismissed.
        onDialogDismissed()
        return super.onBackPressed()
    }

    /**
     * Only a RedownloadOfflineMusicViewModel is told; the other view models get no dismissal call.
     */
    fun onDialogDismissed() {
        (viewModel as? RedownloadOfflineMusicViewModel)?.onDialogDismissed()
    }

    private fun initViewModelCallbacks() {
        // Routing goes first by caller id, that is the purpose ordinal of the reporting view
        // model, and then by action id; pairs not handled here do nothing.
        mViewModelCallbacks = object : ViewModelCallbacks {
            override fun onEventOccurred(callerId: Int, actionId: Int, viewModelInstance: BaseViewModel) {
                if (callerId == RedownloadMusicDialogPurpose.SHOW_REDOWNLOAD_MESSAGE.ordinal) {
                    when (actionId) {
                        // Action 0 replaces this prompt with the remove-unavailable confirmation
                        // in the same container and adds it to the back stack, so back returns to
                        // this prompt.
                        0 -> {
                            activity?.let { activity ->
                                mContainerId?.let { containerId ->
                                    val removeUnavailableDownloadsFragment: Fragment =
                                        newInstance(RedownloadMusicDialogPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION)
                                    val fragmentManager = activity.supportFragmentManager
                                    fragmentManager.beginTransaction()
                                        .replace(
                                            mContainerId!!,
                                            removeUnavailableDownloadsFragment
                                        )
                                        .setCustomAnimations(
                                            R.anim.fade_in,
                                            R.anim.fade_out,
                                            R.anim.fade_out,
                                            R.anim.fade_in
                                        )
                                        .addToBackStack(removeUnavailableDownloadsFragment.tag)
                                        .commit()
                                }
                            }
                        }
                        // Action 1 from any of the four handled purposes closes the whole
                        // activity, not just this fragment.
                        1 -> activity?.finish()
                    }
                } else if (callerId == RedownloadMusicDialogPurpose.DOWNGRADE_KATANA_CONTENT.ordinal) {
                    when (actionId) {
                        // For the Katana downgrade prompt, action 0 opens the Katana removal
                        // confirmation in the same way as action 0 above.
                        0 -> activity?.let { activity ->
                            mContainerId?.let { containerId ->
                                val removeKatanaDownloadsFragment: Fragment =
                                    newInstance(RedownloadMusicDialogPurpose.REMOVE_KATANA_DOWNLOADS_CONFIRMATION)
                                val fragmentManager = activity.supportFragmentManager
                                fragmentManager.beginTransaction()
                                    .replace(
                                        mContainerId!!,
                                        removeKatanaDownloadsFragment
                                    )
                                    .setCustomAnimations(
                                        R.anim.fade_in,
                                        R.anim.fade_out,
                                        R.anim.fade_out,
                                        R.anim.fade_in
                                    )
                                    .addToBackStack(removeKatanaDownloadsFragment.tag)
                                    .commit()
                            }
                        }
                        1 -> activity?.finish()
                        // Action 2 downloads the stored track again, using its library content URI
                        // when one is found, and then closes the activity whether or not a
                        // download was started.
                        2 -> {
                            redownloadableTrack?.let {
                                val baseContext = this@RedownloadOfflineMusicFragment
                                val asin = it.asin
                                // A track without an ASIN is not downloaded, but the activity is
                                // still finished below.
                                if (asin != null) {
                                    ContextMenuDownloadComponent.startDownload(
                                        baseContext.activity,
                                        asin,
                                        getContentUri(asin),
                                        null
                                    )
                                }
                            }
                            activity?.finish()
                        }
                    }
                } else if (callerId == RedownloadMusicDialogPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION.ordinal) {
                    // Only action 1 is handled for both removal confirmations; any other action
                    // leaves the prompt in place.
                    when (actionId) {
                        1 -> activity?.finish()
                    }
                } else if (callerId == RedownloadMusicDialogPurpose.REMOVE_KATANA_DOWNLOADS_CONFIRMATION.ordinal) {
                    when (actionId) {
                        1 -> activity?.finish()
                    }
                } else if (callerId == RedownloadMusicDialogPurpose.SHOW_NO_NETWORK_DIALOG.ordinal) {
                    // This caller id only shows a long no-connection toast; nothing is closed or
                    // replaced.
                    BauhausToastUtils.showDefaultToast(activity, R.string.dmusic_no_connection_title, Toast.LENGTH_LONG)
                }
            }
        }
    }

    /**
     * The cirrus track URI of the library track with this ASIN, or null when the library has none.
     */
    private fun getContentUri(asin: String): Uri? {
        val context = context ?: return null
        // The Track table is searched by ASIN for its luid; when several rows match only the first
        // is used, and use closes the cursor on the early return too.
        CirrusDatabase.getReadOnlyDatabase(context)
            .query("Track", arrayOf("luid"), "asin=?", arrayOf(asin), null, null, null, null)
            .use { cursor ->
                if (cursor.moveToFirst()) {
                    // The luid becomes a Tracks content URI under the "cirrus" source.
                    return MediaProvider.Tracks.getContentUri("cirrus", cursor.getString(0))
                }
            }
        return null
    }

    companion object {
        private val TAG = RedownloadOfflineMusicFragment::class.java.simpleName

        /**
         * JvmOverloads also gives Java callers a newInstance(purpose) form with no track.
         */
        @JvmOverloads
        fun newInstance(purpose: RedownloadMusicDialogPurpose, redownloadableTrack: RedownloadableTrack? = null): RedownloadOfflineMusicFragment {
            val fragment = RedownloadOfflineMusicFragment()
            Bundle().apply {
                // The ordinal is stored rather than the enum, so onCreateView and the callbacks
                // compare against ordinal values.
                putInt("purpose", purpose.ordinal)
                // With no track the key is left out, so the fragment later reads a null
                // redownloadableTrack.
                redownloadableTrack?.let { putParcelable("redownloadableTrack", it) }
                fragment.arguments = this
            }
            return fragment
        }
    }
}
