/*
 * Hosts one fragment, chosen by a purpose code, in an activity styled as a wide dialog.
 * showActivity puts the purpose's ordinal, a theme and an optional track into the intent. onCreate
 * applies that theme before super.onCreate, caps the container's height at 80% of the screen, and,
 * if the controller has no fragment yet, looks up the fragment for the ordinal and shows it
 * through FragmentController. Releasing a touch that no view consumed closes the activity, and a
 * redownload fragment is first told that its dialog was dismissed.
 */
package com.amazon.mp3.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.auto.carmode.fragment.FragmentCarModeFabPreferences
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.BetaDialogPurpose
import com.amazon.mp3.fragment.FragmentAudioStats
import com.amazon.mp3.fragment.FragmentBetaDialog
import com.amazon.mp3.fragment.FragmentKatanaPreferences
import com.amazon.mp3.fragment.FragmentPushTopics
import com.amazon.mp3.fragment.KatanaPreferencesPurpose
import com.amazon.mp3.fragment.PushTopicsPurpose
import com.amazon.mp3.fragment.RedownloadMusicDialogPurpose
import com.amazon.mp3.fragment.RedownloadOfflineMusicFragment
import com.amazon.mp3.language.preference.fragment.FragmentAppDisplayLanguagePreferences
import com.amazon.mp3.library.item.RedownloadableTrack
import com.amazon.mp3.service.job.JobSessionActivity
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * A Service Job Session Activity that acts as a Dialog.
 */

class WideDialogActivity : JobSessionActivity() {
    companion object {
        @JvmOverloads
        @JvmStatic
        fun showActivity(context: Context,
                        purpose: WideDialogActivityPurpose,
                        theme: Int = R.style.Theme_AmazonMP3_WideDialog,
                        redownloadableTrack: RedownloadableTrack? = null) {
            val starter = Intent(context, WideDialogActivity::class.java).apply {
                // The purpose travels as its ordinal, which getFragmentForPurpose matches back
                // against WideDialogActivityPurpose ordinals.
                putExtra(KEY_PURPOSE, purpose.ordinal)
                putExtra(KEY_THEME, theme)
                // A null track is allowed; only the expired-subscription purpose reads it back,
                // with getParcelable.
                putExtra(KEY_REDOWNLOADABLE_TRACK, redownloadableTrack)
                // Starting an activity from a non-Activity context such as an application or
                // service requires FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(starter)
        }

        /**
         * Extra keys shared by showActivity, onCreate and getFragmentForPurpose.
         */
        private const val KEY_THEME = "theme"
        private const val KEY_PURPOSE = "purpose"
        private const val KEY_REDOWNLOADABLE_TRACK = "redownloadableTrack"
    }

    private lateinit var mFragmentController: FragmentController
    /**
     * Height limit in pixels, set in onCreate and read by the layout listener; it stays 0.0 until
     * then.
     */
    private var mMaxHeight = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so it takes effect on the window; without
        // extras the default theme stays.
        val bundle = intent?.extras
        bundle?.let {
            setTheme(it.getInt(KEY_THEME))
        }

        super.onCreate(savedInstanceState)
        /**
         * A structure is needed for the Redownload Offline Music Dialog.
         * When it's a Dialog Fragment and it's displayed in a regular fragment,
         * there is no way to specify the size of the dialog fragment to fit the text.
         * Because of that we display the dialog in an activity themed as a wide dialog.
         */
        setContentView(R.layout.dialog_redownload_offline_music)

        // Limit the fragment container's height to 80% of the screen height
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // For example, a display 1920 pixels tall gives a limit of 1536.0 pixels.
        mMaxHeight = 0.8 * displayMetrics.heightPixels

        val frameLayout = findViewById<FrameLayout>(R.id.fragment_container)
        // Runs after every layout pass, so the cap still applies when the fragment's content grows
        // later.
        frameLayout.viewTreeObserver.addOnGlobalLayoutListener {
            if (frameLayout.height > mMaxHeight) {
                val frameParent: ViewGroup = frameLayout.parent as ViewGroup
                // Pins the parent's height, not the container's, truncating the limit to whole
                // pixels, for example 1536.
                frameParent.layoutParams.height = mMaxHeight.toInt()
                frameParent.forceLayout()
                // forceLayout marks the parent as needing layout and requestLayout schedules a new
                // pass, so the pinned height takes effect.
                frameParent.requestLayout()
            }
        }


        mFragmentController = FragmentController(this, R.id.fragment_container)
        // Adds a fragment only when the controller has none yet, so a fragment already in the
        // container is not replaced.
        if (mFragmentController.currentFragment == null && intent?.extras != null) {
            // getInt returns 0 when the purpose key is missing, which selects whichever purpose
            // has ordinal 0; an unmatched ordinal yields null and no fragment is shown.
            intent?.extras?.getInt(KEY_PURPOSE)?.let { getFragmentForPurpose(it)?.let { fragmentForPurpose ->
                mFragmentController.changeScreenFragment(fragmentForPurpose, false, false)
            } }
        }
    }

    /**
     * Maps an ordinal to a new fragment instance, passing each fragment factory a fixed purpose
     * value where it takes one.
     */
    private fun getFragmentForPurpose(purpose: Int?): Fragment? {
        return when (purpose) {
            WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG.ordinal ->
                RedownloadOfflineMusicFragment
                    .newInstance(RedownloadMusicDialogPurpose.SHOW_REDOWNLOAD_MESSAGE)

            WideDialogActivityPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_DIALOG.ordinal ->
                RedownloadOfflineMusicFragment
                    .newInstance(RedownloadMusicDialogPurpose.SHOW_REMOVE_UNAVAILABLE_DOWNLOADS_CONFIRMATION)

            WideDialogActivityPurpose.SHOW_UNAVAILABLE_EXPIRED_KATANA_SUBSCRIPTION.ordinal -> {
                // The track may be null when showActivity was called without one.
                val redownloadableTrack = intent?.extras?.getParcelable<RedownloadableTrack>(KEY_REDOWNLOADABLE_TRACK)

                RedownloadOfflineMusicFragment.newInstance(
                    RedownloadMusicDialogPurpose.DOWNGRADE_KATANA_CONTENT,
                    redownloadableTrack
                )
            }

            WideDialogActivityPurpose.SHOW_BETA_HARLEY_DIALOG.ordinal ->
                FragmentBetaDialog.newInstance(BetaDialogPurpose.HARLEY_DIALOG)

            WideDialogActivityPurpose.SHOW_KATANA_AUDIO_QUALITY_PREFERENCES.ordinal ->
                FragmentKatanaPreferences
                    .newInstance(
                        KatanaPreferencesPurpose.STREAMING_PREFERENCES)

            WideDialogActivityPurpose.SHOW_KATANA_DOWNLOAD_QUALITY_PREFERENCES.ordinal ->
                FragmentKatanaPreferences
                    .newInstance(
                        KatanaPreferencesPurpose.DOWNLOAD_PREFERENCES)

            WideDialogActivityPurpose.SHOW_AUDIO_STATS_PAGE.ordinal ->
                FragmentAudioStats.newInstance()

            WideDialogActivityPurpose.SHOW_PUSH_TOPIC_SELECTION.ordinal ->
                FragmentPushTopics.newInstance(PushTopicsPurpose.PUSH_TOPICS)

            WideDialogActivityPurpose.SHOW_CAR_MODE_FAB_PREFERENCES.ordinal -> FragmentCarModeFabPreferences.newInstance()

            WideDialogActivityPurpose.SHOW_APP_DISPLAY_LANGUAGE_PREFERENCES.ordinal -> {
                FragmentAppDisplayLanguagePreferences.newInstance()
            }

            else -> null
        }
    }

    /**
     * Android calls this only for touches that no view in the window consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            val fragment = mFragmentController.currentFragment
            (fragment as? RedownloadOfflineMusicFragment)?.onDialogDismissed()
            // Only a RedownloadOfflineMusicFragment is notified before closing; any other fragment
            // is simply finished with the activity.
            finish()
        }
        // Returning true consumes every event, including the down and move events that come before
        // ACTION_UP.
        return true
    }


}
