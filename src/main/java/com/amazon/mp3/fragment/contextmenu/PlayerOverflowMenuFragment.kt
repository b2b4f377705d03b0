/*
 * Builds the player's overflow menu by inflating a constraint layout and filling it with a
 * now-playing label and child fragments for an add-to-playlist shoveler and a "more" section.
 * onViewCreated postpones the enter transition, runs the setup steps in order and then starts the
 * transition. Every step looks its views up through rootView, so onCreateView must run first. The
 * fragment's arguments bundle is handed to both child fragments. Stage mode gates the label and
 * the extra buttons, while a playing video skips the playlist section.
 */
package com.amazon.mp3.fragment.contextmenu

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.transition.TransitionInflater

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.contextmenu.shoveler.ContextMenuAddToPlaylistBaseFragment
import com.amazon.mp3.fragment.contextmenu.shoveler.ContextMenuAddToPlaylistShovelerFragment
import com.amazon.mp3.playback.activity.NowPlayingUtil

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/*
 * Fragment for the overflow menu in player.
 * Contains a section for adding the track/album .etc to a playlist
 * and a section with further actions.
 */
class PlayerOverflowMenuFragment(
    private val overFlowMenuCloseObservable: PublishSubject<StageOverflowMenuMoreButtons>? = null
) : Fragment() {

    /**
     * Scoped to the activity, so fragments in the same activity share the current-track source
     * name.
     */
    private val nowPlayingViewModel: PlayerOverflowMenuNowPlayingViewModel by activityViewModels()
    /**
     * Kept so it can be disposed in onDestroy and before each new subscription; it is only set in
     * stage mode.
     */
    private var currentTrackNameSubscription: Disposable? = null
    private lateinit var rootView: ConstraintLayout

    /**
     * Timeout in milliseconds for the postponed enter transition when the menu is not on its first
     * launch.
     */
    private var enterAnimationDurationMs = 500L

    companion object;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_overflow_menu, container, false)
        with(view) {
            this@PlayerOverflowMenuFragment.rootView = this as ConstraintLayout
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only postpones when a bundle exists and the flag is false or absent; with null arguments
        // the safe call yields null, which is not equal to false, so nothing is postponed.
        if (arguments?.getBoolean("FIRST_TIME_LAUNCHED", false) == false) {
            postponeEnterTransition(enterAnimationDurationMs, TimeUnit.MILLISECONDS)
        }
        val animInflater = TransitionInflater.from(requireContext())
        enterTransition = animInflater.inflateTransition(R.transition.slide_left)
        exitTransition = animInflater.inflateTransition(R.transition.slide_left)
        setupNowPlayingSection()
        if (!NowPlayingUtil.isVideoPlaying()) {
            setupAddToPlaylistSection()
        }
        setupMoreSection()
        // Starts the transition as soon as setup is done instead of waiting for the postpone
        // timeout.
        startPostponedEnterTransition()
    }

    override fun onDestroy() {
        super.onDestroy()
        currentTrackNameSubscription?.dispose()
    }

    /**
     * Only gets the now playing text view and binds the now playing name to it.
     */
    private fun setupNowPlayingSection() {
        // the now playing text is only shown on stage
        if (!isStage()) {
            return
        }
        val nowPlayingTextView: TextView = rootView.findViewById(R.id.overflow_menu_now_playing)
        nowPlayingTextView.visibility = View.VISIBLE
        // keep the now playing text in sync with the current track source name
        currentTrackNameSubscription?.dispose()
        currentTrackNameSubscription = nowPlayingViewModel.currentTrackSourceNameObservable.subscribe {
            nowPlayingTextView.text = getString(R.string.dmusic_stage_player_overflow_now_playing_collection, it)
        }

        nowPlayingTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            if (isStage()) {
                resources.getDimension(com.amazon.music.find.R.dimen.text_size_11)
            } else {
                resources.getDimension(com.amazon.music.find.R.dimen.text_size_13)
            }
        )
    }

    private fun setupMoreSection() {
        val moreSectionContainer: View = rootView.findViewById(R.id.more_section_container)
        moreSectionContainer.visibility = View.VISIBLE
        val moreSectionFragment = PlayerOverflowMenuMoreSectionFragment()
        // The more section receives the same arguments as this menu, as the shoveler does below.
        moreSectionFragment.arguments = arguments
        val activityToCheck = activity
        // Stops before a child transaction is started when the host activity is gone or finishing;
        // the container has already been made visible by then.
        if (activityToCheck == null ||
            activityToCheck.isFinishing ||
            activityToCheck.isDestroyed
        ) {
            return
        }
        val moreSectionInnerTransaction = childFragmentManager.beginTransaction()
        // this only needed for stage
        if (isStage()) {
            // Both replace calls share one transaction, so the stage buttons and the more section
            // are committed together.
            moreSectionInnerTransaction.replace(
                R.id.more_buttons,
                PlayerOverflowMenuMoreButtonsFragment(overFlowMenuCloseObservable)
            )
        }

        moreSectionInnerTransaction.replace(
            R.id.more_section,
            moreSectionFragment
        )
        moreSectionInnerTransaction.commit()
    }

    /**
     * Loads the add to playlist shoveler unless there are no arguments or the menu was side loaded.
     */
    private fun setupAddToPlaylistSection() {
        // The != false test returns both for a true flag and for a null bundle. For example, null
        // arguments give null != false, which is true, so the method returns. Only a present
        // bundle whose flag is false or absent loads the shoveler.
        if (arguments?.getBoolean("EXTRA_IS_SIDE_LOADED") != false) {
            return
        }

        // get the callback here
        val parentFragment: ContextMenuAddToPlaylistBaseFragment.ShovelerCallbacksListener =
            getParentFragment() as ContextMenuAddToPlaylistBaseFragment.ShovelerCallbacksListener
        val addToPlaylistFragment = ContextMenuAddToPlaylistShovelerFragment()
        addToPlaylistFragment.setCallbacksListener(parentFragment)
        // inject any params from the nowPlayer to the shoveler
        addToPlaylistFragment.arguments = arguments
        val bundle = arguments
        // The see-all button is shown only for the pop-out menu, and its click passes the whole
        // bundle to the parent for navigation.
        if (bundle != null && bundle.getBoolean("POP_OUT_MENU", false)) {
            val seeAllBtn = rootView.findViewById<ImageView>(R.id.see_all_button)
            seeAllBtn?.let { btn ->
                btn.visibility = View.VISIBLE
                btn.setOnClickListener {
                    parentFragment.navigateToSeeAllPage(bundle)
                }
            }
        }

        val activityToCheck = activity
        if (activityToCheck == null ||
            activityToCheck.isFinishing ||
            activityToCheck.isDestroyed
        ) {
            return
        }
        // The container becomes visible only after the activity check passes, so it stays hidden
        // when no transaction is committed.
        val addToPlaylistContainer: View = rootView.findViewById(R.id.add_to_playlist_shoveler_container)
        addToPlaylistContainer.visibility = View.VISIBLE
        val addToPlaylistInnerTransaction = childFragmentManager.beginTransaction()
        addToPlaylistInnerTransaction.replace(R.id.add_to_playlist_shoveler, addToPlaylistFragment)
        addToPlaylistInnerTransaction.commit()
    }

    /**
     * Stage mode follows the application capability flag and is read again on every call.
     */
    private fun isStage(): Boolean = AmazonApplication.getCapabilities().isYAImmerseEnabled
}
