/*
 * Shows three pages of text in a ViewPager2, together with a looping Lottie animation, a tab
 * indicator and a Next button. The Next button, the back key and horizontal swipes on the
 * animation view all call animateNext or animatePrevious, which move the pager. The pager's
 * onPageSelected callback then restarts the animation segment for the new page and selects the
 * matching tab. setupViewPager must run before the button and swipe setup, because those read
 * viewPager and adapter. Portrait orientation is requested while the dialog is shown and reset on
 * pause and view destruction, and each resume increments a stored show count.
 */
package com.amazon.mp3.library.mylibrary.likesandfollows.educationalscreens

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2

import com.airbnb.lottie.LottieAnimationView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.mylibrary.LibraryPreferences
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.view.OnSwipeEventListener
import com.amazon.mp3.view.TouchEventHandler
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.ui.foundations.views.BaseButton
import com.google.android.material.tabs.TabLayout

import kotlin.math.abs

import rx.subscriptions.CompositeSubscription

/**
 * The dialog containing the educational screens.
 */
class LikesAndFollowsEducationalDialogFragment : DialogFragment() {

    /**
     * Assigned in setupViewPager. The back-key override, the Next click and the swipe handlers
     * read it later.
     */
    private lateinit var viewPager: ViewPager2
    /**
     * A single handler whose swipe listener is set in setCompositeTouchEventListener and attached
     * only to animationView.
     */
    private val compositeTouchListener = TouchEventHandler()

    /**
     * Holds the style sheet subscription made in setupNextButton and is unsubscribed in
     * onDestroyView.
     */
    private val subscriptions = CompositeSubscription()
    private lateinit var adapter: EducationalScreenAdapter
    private lateinit var animationView: LottieAnimationView
    private lateinit var pagerTabLayout: TabLayout
    private lateinit var nextButton: BaseButton

    /**
     * Maps a pager position to its animation segment. fromInt uses first, which throws
     * NoSuchElementException for any position without a matching state, so the adapter must never
     * have more pages than there are states.
     */
    enum class ScreenState(val currentScreen: Int) {
        SCREEN_1(0),
        SCREEN_2(1),
        SCREEN_3(2);

        companion object {
            fun fromInt(value: Int) = values().first { it.currentScreen == value }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Back on any page after the first moves one page back. On the first page it does nothing,
        // so back never closes the dialog.
        val dialog = object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                if (viewPager.currentItem != 0) {
                    animatePrevious()
                }
            }
        }
        dialog.setContentView(R.layout.dialog_fragment_likes_and_follows_eduational)
        // With this and the back override, tapping Next on the last page is the only shown way to
        // dismiss.
        dialog.setCancelable(false)
        animationView = dialog.findViewById(R.id.animation_view)
        val window = dialog.window
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // setupViewPager runs first because the next two calls use viewPager and adapter.
        setupViewPager(dialog)
        setupNextButton(dialog)
        setCompositeTouchEventListener()
        return dialog
    }

    /**
     * Each style sheet emission looks up the button again, restyles it and replaces its click
     * listener.
     */
    private fun setupNextButton(dialog: Dialog) {
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable().subscribe { sheet ->
                val yellow = ContextCompat.getColor(requireContext(), R.color.secondary_yellow)
                val charcoal = ContextCompat.getColor(requireContext(), R.color.charcoal)
                nextButton = dialog.findViewById(R.id.next_button)
                // Falls back to the spacer_4 dimension when the sheet has no SMALL corner size.
                val radius = sheet.getCornerSize(CornerSizeKey.SMALL)?.toInt() ?: resources.getDimension(
                    R.dimen.spacer_4
                ).toInt()

                // If the builder is null, the text and base style are skipped, but the colors
                // below are still applied.
                sheet.getButtonBuilder(
                    ButtonSizeKey.EPIC, ButtonStyleKey.BASE_GLASS
                )?.withText(getString(R.string.likes_and_follows_educational_button))
                    ?.applyStyle(nextButton)
                // These run after applyStyle, so the yellow background and charcoal text replace
                // whatever the builder set.
                nextButton.button.setTextColor(charcoal)
                nextButton.button.backgroundTintList = ColorStateList.valueOf(yellow)
                nextButton.button.background = PaintDrawable(yellow).apply { setCornerRadius(radius.toFloat()) }

                nextButton.setOnClickListener {
                    val currentPosition = viewPager.currentItem
                    // With three strings lastIndex is 2, so taps on pages 0 and 1 advance and a
                    // tap on page 2 dismisses.
                    if (currentPosition == adapter.dataSet.lastIndex) {
                        dismiss()
                    } else {
                        animateNext()
                    }
                }
            }
        )
    }

    private fun animateNext() {
        // The guard keeps the pager in range. A smooth scroll triggers onPageSelected, which
        // restarts the animation.
        if (viewPager.currentItem < adapter.dataSet.lastIndex) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    private fun animatePrevious() {
        if (viewPager.currentItem > 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
    }

    /**
     * Loops the animation segment of the current screen: on start it plays from the
     * marker before the screen to the end of its swipe, on each repeat it plays from
     * the screen's own start marker to the end of its swipe.
     *
     * To use this according to its parent class, call this function
     * in onPageSelected(position: Int) of  ViewPager2.OnPageChangeCallback()
     */
    private fun playAnimationView(currentScreen: ScreenState) {
        // Removes the previous page's listener so that only this page's range rules the next start
        // and repeats. INFINITE makes onAnimationRepeat fire on every loop.
        animationView.removeAllAnimatorListeners()
        animationView.repeatCount = ValueAnimator.INFINITE
        when (currentScreen) {
            ScreenState.SCREEN_1 -> {
                setupAnimationListenerAdapter(
                    animationView,
                    markerBefore = "screen1",
                    markerStart = "screen1",
                    markerEnd = "swipe1"
                )
            }
            ScreenState.SCREEN_2 -> {
                setupAnimationListenerAdapter(
                    animationView,
                    markerBefore = "swipe1",
                    markerStart = "screen2",
                    markerEnd = "swipe2"
                )
            }
            ScreenState.SCREEN_3 -> {
                setupAnimationListenerAdapter(
                    animationView,
                    markerBefore = "swipe2",
                    markerStart = "screen3",
                    markerEnd = "end"
                )
            }
        }
        // Starting playback fires onAnimationStart, which sets the first range.
        animationView.playAnimation()
    }

    /**
     * Marker names are resolved from the Lottie composition. For SCREEN_2, the first pass runs
     * from swipe1 to swipe2 and shows the transition from page one, and each later loop runs from
     * screen2 to swipe2.
     */
    private fun setupAnimationListenerAdapter(
        animationView: LottieAnimationView,
        markerBefore: String,
        markerStart: String,
        markerEnd: String
    ) {
        animationView.addAnimatorListener(object :
                AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    animationView.setMinAndMaxFrame(
                        markerBefore,
                        markerEnd,
                        false
                    )
                }

                override fun onAnimationRepeat(animation: Animator) {
                    animationView.setMinAndMaxFrame(
                        markerStart,
                        markerEnd,
                        false
                    )
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is requested again in onStart and onResume so the lock is restored after
        // onPause resets it.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStart() {
        super.onStart()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Count the number of times this screen is shown to the user.
        context?.let {
            // This runs on every resume, so returning to the dialog from the background counts as
            // another showing.
            val showCount = LibraryPreferences.readLikesAndFollowsEducationalScreensShowCount(it)
            LibraryPreferences.writeLikesAndFollowsEducationalScreensShowCount(it, showCount + 1)
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the style sheet subscription so no later emission touches the button after its view
        // is gone.
        subscriptions.unsubscribe()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    /**
     * Detect swipe to the left or right and call next or previous respectively
     * based on a defined swipe threshold.
     */
    private fun setCompositeTouchEventListener() {

        // Up and down swipes are ignored. Only the horizontal distance, taken without its sign, is
        // compared against a third of the animation width.
        compositeTouchListener.setOnSwipeEventListener(object : OnSwipeEventListener {
            // Read on each swipe, so it uses the laid-out width rather than the zero width the
            // view has when the listener is created.
            val swipeThreshold: Int
                get() = animationView.width / 3

            override fun onSwipeUp(y: Float) {
            }

            override fun onSwipeDown(y: Float) {
            }

            override fun onSwipeLeft(x: Float) {
                // For example, with a width of 900 the threshold is 300, so a left swipe of 350
                // advances and one of 250 does nothing.
                if (abs(x) > swipeThreshold) {
                    animateNext()
                }
            }

            override fun onSwipeRight(x: Float) {
                if (abs(x) > swipeThreshold) {
                    animatePrevious()
                }
            }
        })
        // Swipes are detected only on the animation view. The pager's own swipe handling is
        // unaffected.
        animationView.setOnTouchListener(compositeTouchListener.getTouchEventListener())
    }

    private fun setupViewPager(dialog: Dialog) {
        // The number of strings sets the page count, the tab count and lastIndex, and it must not
        // exceed the number of ScreenState values.
        val educationalScreenContent = arrayOf(
            getString(R.string.likes_and_follows_educational_screen_1),
            getString(R.string.likes_and_follows_educational_screen_2),
            getString(R.string.likes_and_follows_educational_screen_3)
        )
        adapter = EducationalScreenAdapter(educationalScreenContent)
        viewPager = dialog.findViewById(R.id.view_pager_2)
        viewPager.adapter = adapter
        // The pager drives the animation and the indicator. The tabs are not linked to the pager
        // in any other way.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                playAnimationView(ScreenState.fromInt(position))
                pagerTabLayout.getTabAt(position)?.select()
            }
        })

        pagerTabLayout = dialog.findViewById(R.id.tab_layout)
        // Adds one blank tab per page.
        adapter.dataSet.forEach { _ ->
            pagerTabLayout.addTab(pagerTabLayout.newTab())
        }

        // Deactivate all touch listeners on the indicator.
        pagerTabLayout.touchables.forEach {
            // touchables is read once here, so only tabs that already exist are disabled and
            // tapping them cannot change the selection.
            it.isEnabled = false
        }
    }
}
