/*
 * Hosts the car mode screens in a single fragment container: it turns a CarModeAction carried by a
 * launch or new intent into a fragment replacement, or into leaving car mode. Both onCreate and
 * onNewIntent pass through handleIntent to navigateTo, which picks the fragment and hands it to
 * doFragmentTransaction with back-stack and animation options. While started, the activity listens
 * to play-state changes on the app UI playback controller and clears the podcast player when
 * non-podcast content begins loading. The brush view model is cleared when the activity is
 * destroyed.
 */
package com.amazon.mp3.auto.carmode.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.SubDeviceConnectionUtils
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeNavigation
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.auto.carmode.fragment.CarModeBrushFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeDetailFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeDisclaimerFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeNowPlayingFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeOnBoardingFragment
import com.amazon.mp3.auto.carmode.fragment.CarModePlayQueueFragment
import com.amazon.mp3.auto.carmode.fragment.CarModePodcastEpisodeListFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeV2BrushFragment
import com.amazon.mp3.auto.carmode.fragment.CarModeWelcomeFragment
import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.find.view.CarModeSearchBrushFragment
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.util.Log
import com.amazon.music.media.auto.provider.SubDeviceType
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.podcast.Podcast
import com.amazon.podcast.media.playback.Playback
import com.waze.sdk.WazeNavigationBar

/**
 * Activity that is responsible for the hosting of CarMode related fragments.
 */
class CarModeActivity : BaseActivity(), CarModeNavigation, OnPlayStateChangedListener {
    /**
     * One controller instance serves listener registration in onStart and removal in onStop, and
     * the status queries in onPlayStateChanged, so registration and removal always target the same
     * object.
     */
    private val playbackController: ActionValidatedPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI)
    /**
     * Created lazily and scoped to this activity; onDestroy calls clear on it.
     */
    private val viewModel by viewModels<CarModeBrushViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_car_mode)
        isShowErrorDialog = false
        supportActionBar?.hide()
        initializeWazeBanner(findViewById<WazeNavigationBar>(R.id.wazeNavBar))

        val keepScreen = SettingsUtil.getCarModeKeepScreenActivePreference(this)
        // The flag is only added here and never removed by this class, so a changed preference
        // takes effect the next time the activity is created.
        if (keepScreen) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // On recreation the FragmentManager restores the current fragment and back stack itself;
        // handling the intent again would replace that fragment and repeat launch side effects
        // such as the connected event.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so play-state callbacks arrive only while
        // the activity is started.
        playbackController.addOnPlayStateChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        initializeAlexa()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so later intent reads see it; it is handled without the
        // savedInstanceState check because the activity already exists.
        setIntent(intent)
        intent?.let { handleIntent(it) }
    }

    /**
     * Extracts the CarModeAction from the intent then navigates to the matching destination.
     * Car mode is launched to the car mode home fragment if CarModeAction is not found.
     */
    private fun handleIntent(intent: Intent) {
        val extras = intent.extras
        var carModeAction: CarModeAction? = null
        if (extras != null) {
            // The safe cast yields null when the extra is missing or not a CarModeAction, which
            // sends navigateTo to its fallback home branch.
            carModeAction = extras.get("carModeAction") as? CarModeAction
        }
        navigateTo(carModeAction, extras)
    }

    fun getCurrentFragment(): Fragment? {
        // Returns null until the first transaction has run, because commitAllowingStateLoss
        // applies asynchronously.
        return supportFragmentManager.findFragmentById(R.id.car_mode_fragment_container)
    }

    override fun onBackPressed() {
        // Alexa handling gets the back press first; only when it returns false does the default
        // behaviour pop the back stack or finish.
        if (!handleBackButtonForAlexa()) {
            super.onBackPressed()
        }
    }

    /**
     * Navigates to the [CarModeAction] destination.
     */
    override fun navigateTo(action: CarModeAction?, bundle: Bundle?) {
        when (action) {
            CarModeAction.SHOW_DISCLAIMER_PAGE -> {
                Log.debug(TAG, "Launching car mode disclaimer fragment")
                doFragmentTransaction(CarModeDisclaimerFragment())
            }
            CarModeAction.SHOW_WELCOME_PAGE -> {
                Log.debug(TAG, "Launching car mode welcome fragment")
                doFragmentTransaction(CarModeWelcomeFragment())
            }
            CarModeAction.SHOW_ON_BOARDING_PAGE -> {
                Log.debug(TAG, "Launching first time user onboarding fragment")
                doFragmentTransaction(CarModeOnBoardingFragment())
            }
            CarModeAction.SHOW_HOME_PAGE -> {
                Log.debug(TAG, "Launching car mode landing fragment")
                // A null bundle or missing key counts as false, so launch events and init run only
                // for an explicit launch.
                if (bundle?.getBoolean("carModeLaunch", false) == true) {
                    SubDeviceConnectionUtils.sendSubDeviceConnectedEvent(SubDeviceType.CAR_MODE.toString())
                    CarModeUtility.performCarModeLaunchInit()
                }
                // A first visit (or one after a car mode update) is welcomed before home.
                if (CarModeUtility.shouldStartWelcomePage(this)) {
                    // The recursive call shows the welcome fragment, and the return stops the home
                    // fragment from also being committed; launch init above has already run by
                    // this point.
                    navigateTo(CarModeAction.SHOW_WELCOME_PAGE, bundle)
                    return
                }
                val fragment = when {
                    // The same V2 capability check picks the home fragment in the fallback branch
                    // below.
                    AmazonApplication.getCapabilities().isCarModeV2Enabled() -> CarModeV2BrushFragment()
                    else -> CarModeBrushFragment()
                }
                // The whole bundle, possibly null, becomes the fragment's arguments.
                fragment.arguments = bundle

                doFragmentTransaction(fragment)
            }
            CarModeAction.SHOW_NOW_PLAYING_PAGE -> {
                Log.debug(TAG, "Launching car mode now playing fragment")
                // Goes on the back stack under the name SHOW_NOW_PLAYING_PAGE; the four ids are
                // enter, exit, popEnter and popExit, so the screen slides up when shown and down
                // on back, and 0 leaves the other fragment unanimated.
                doFragmentTransaction(
                    fragment = CarModeNowPlayingFragment(),
                    action = action,
                    addToBackStack = true,
                    animate = true,
                    customAnimationIds = *intArrayOf(R.anim.slide_in_up, 0, 0, R.anim.slide_out_down)
                )
            }
            CarModeAction.SHOW_PLAY_QUEUE_PAGE -> {
                Log.debug(TAG, "Launching car mode play queue fragment")

                val carModePlayQueueFragment = CarModePlayQueueFragment()

                doFragmentTransaction(
                    fragment = carModePlayQueueFragment,
                    action = action,
                    addToBackStack = true
                )
            }
            CarModeAction.SHOW_SEARCH_PAGE -> {
                Log.debug(TAG, "Launching car mode search fragment")
                val fragment = CarModeSearchBrushFragment.newInstance(bundle)
                // Not added to the back stack, so back skips past the search screen to whatever
                // preceded it.
                doFragmentTransaction(fragment = fragment)
            }
            CarModeAction.SHOW_DETAIL_PAGE -> {
                Log.debug(TAG, "Launching car mode detail fragment")
                val fragment = CarModeDetailFragment()
                fragment.arguments = bundle
                doFragmentTransaction(
                    fragment = fragment,
                    action = action,
                    addToBackStack = true,
                    animate = true,
                    customAnimationIds = *intArrayOf(R.anim.slide_in_left, 0, 0, R.anim.slide_out_right)
                )
            }
            CarModeAction.SHOW_PODCAST_EPISODE_LIST_PAGE -> {
                Log.debug(TAG, "Launching car mode podcast episode list fragment")
                doFragmentTransaction(
                    fragment = CarModePodcastEpisodeListFragment.newInstance(bundle),
                    action = action,
                    addToBackStack = true
                )
            }
            CarModeAction.EXIT_CAR_MODE -> {
                // Treated as a non-user exit when the bundle or the key is absent.
                val isUserExit = bundle?.getBoolean("carModeUserExit", false) ?: false

                SubDeviceConnectionUtils.sendSubDeviceDisconnectedEvent(SubDeviceType.CAR_MODE.toString())

                CarModeUtility.resetCarModeData()
                CarModeUtility.setUserExitedStatus(isUserExit)
                // The close click metric is sent only for user exits, tagged with the home page
                // type under V2 and the preset list page type otherwise.
                if (isUserExit) {
                    val pageType = when {
                        AmazonApplication.getCapabilities().isCarModeV2Enabled() -> PageType.CAR_MODE_HOME
                        else -> PageType.CAR_MODE_PRESET_LIST
                    }
                    AutoUiEventUtil.sendUiClickEvent(ActionType.CAR_MODE_CLOSE, pageType, ExperienceMode.CAR_MODE)
                }
                // Finishes only after the disconnect event and the data reset, so both happen
                // before the activity goes away.
                finish()
            }
            else -> {
                // Fall back to landing destination
                Log.error(TAG, "No matching car mode action found. navigating to car mode home fragment")
                // Also reached when action is null, for example from an intent with no extras.
                val fragment = when {
                    AmazonApplication.getCapabilities().isCarModeV2Enabled() -> CarModeV2BrushFragment()
                    else -> CarModeBrushFragment()
                }
                fragment.arguments = bundle
                doFragmentTransaction(fragment)
            }
        }
    }

    /**
     * Replaces the container's contents; the back-stack entry, when requested, is named after the
     * action, or unnamed when action is null.
     */
    private fun doFragmentTransaction(
        fragment: Fragment,
        action: CarModeAction? = null,
        addToBackStack: Boolean = false,
        animate: Boolean = false,
        vararg customAnimationIds: Int
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        if (addToBackStack) transaction.addToBackStack(action?.name)
        // Animations apply only with animate true and exactly four ids; for example animate true
        // with three ids commits with no animation.
        if (animate && customAnimationIds.size == 4) transaction.setCustomAnimations(
            customAnimationIds.get(0),
            customAnimationIds.get(1),
            customAnimationIds.get(2),
            customAnimationIds.get(3)
        )
        transaction.replace(R.id.car_mode_fragment_container, fragment)
        // Allows committing after state has been saved, such as navigating from onNewIntent while
        // stopped, at the cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Clears the Podcast_2 player while the app playback controller is loading, buffering,
     * preparing or rendering content that is not a podcast.
     */
    override fun onPlayStateChanged() {
        // When the current item is podcast content, the podcast player is left alone whatever the
        // status.
        if (!isPodcastPlaying()) {
            val playback: Playback? = Podcast.getPlayback()
            // Example: switching from a podcast to a song makes the new item non-podcast with
            // status LOADING, so the podcast playback is cleared; a null playback makes the clear
            // a no-op.
            when (playbackController.getPlayStatus()) {
                PlayStatus.LOADING -> playback?.clear()
                PlayStatus.BUFFERING -> playback?.clear()
                PlayStatus.PREPARING -> playback?.clear()
                PlayStatus.RENDERING -> playback?.clear()
                else -> Log.info(TAG, "Do not clear podcast player.")
            }
        }
    }

    private fun isPodcastPlaying(): Boolean {
        // True only when a current item exists and its type is PODCAST_CONTENT.
        return playbackController.getCurrentMediaItem() != null &&
                playbackController.getCurrentMediaItem().getType() == MediaItem.Type.PODCAST_CONTENT
    }


    override fun onStop() {
        super.onStop()
        // Mirrors the registration in onStart so no callbacks reach a stopped activity.
        playbackController.removeOnPlayStateChangedListener(this);
    }


    override fun onDestroy() {
        super.onDestroy()
        viewModel.clear()
    }

    companion object {

        private val TAG = CarModeActivity::class.java.simpleName

        /**
         * The intent carries no extras, so handleIntent passes a null action and bundle and the
         * fallback branch shows the home fragment.
         */
        fun getStartIntent(context: Context): Intent {
            return Intent(context, CarModeActivity::class.java)
        }
    }
}
