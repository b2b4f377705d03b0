package com.amazon.music.views.library.views.poll.fanpoll

import android.annotation.SuppressLint
import android.content.Context
import com.amazon.music.platform.experiences.fanpoll.model.FanPollIntent
import com.amazon.music.platform.experiences.fanpoll.model.FanPollScreenState
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState
import com.amazon.music.platform.experiences.fanpoll.model.PollChoice
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModel
import com.amazon.music.platform.mvi.lifecycle.LifeCycle
import com.amazon.music.views.library.models.poll.PollViewClick
import com.amazon.music.views.library.models.poll.convert
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.poll.FanPollAnimator
import com.amazon.music.views.library.views.poll.PollStyleProvider
import com.amazon.music.views.library.views.poll.PollView
import com.amazon.ui.foundations.utils.ScreenUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

/**
 * @constructor Creates a view to display a poll.
 * @param context The context to use.
 * @param styleSheet The style sheet to use.
 * @param viewModel The view model to use.
 * @param pollAnimator The object that animates the view into its desired positions.
 * @param offsetBottom True if the view should be offset at the bottom edge of the page; otherwise
 * false if the offset should be at the top.
 */
@SuppressLint("ViewConstructor")
class FanPollView(
    context: Context,
    styleSheet: StyleSheet,
    val viewModel: FanPollViewModel,
    val pollAnimator: FanPollAnimator = FanPollAnimator,
    offsetBottom: Boolean
) : PollView<PollChoice>(context, styleSheet, ValviDexAdapter(styleSheet, viewModel, pollAnimator), pollAnimator, offSetBottom = offsetBottom
) {
    /**
     * Lifecycle events for this view are reported here by the init block and by onAppeared,
     * onDisappeared and onDestroyed.
     */
    override val lifeCycle = LifeCycle()

    /**
     * Runs on the main thread so state collection can touch views. SupervisorJob keeps one failed
     * child from cancelling the others. Cancelled in onDestroyed.
     */
    override val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        // Set before the view model is bound to this view's lifecycle in bindLifecycle.
        viewModel.canHandleMultipleViewEvents = true
        bindLifecycle()
        lifeCycle.onState(LifeCycle.ViewEvent.Initialized)
        // Runs before bind() so a rotate event is sent before the first state is rendered.
        sendRotateIntentIfNeeded()
        bind()
    }

    private fun bindLifecycle() {
        viewModel.bindToLifeCycleOwner(this, scope)
    }

    private fun sendRotateIntentIfNeeded() {
        // Only a success state carries a screen state. Without one, no rotate event is sent.
        val screen = viewModel.state.value.successState?.screenState
        screen?.let {
            val isNewStateLandscape = screen.portrait
            val isOldStateLandscape = ScreenUtil.isPortrait(context)
            // Both values are true for portrait. If the state was saved in portrait and the view
            // is now built in landscape, the event carries false.
            if (isNewStateLandscape != isOldStateLandscape) {
                viewModel.sendEvent(FanPollIntent.RotateIntent(isOldStateLandscape))
            }
        }
    }

    /**
     * Initialize the view.
     */
    private fun bind() {
        // Draws the current state at once, so the view is filled before the first collection runs.
        val drawn = viewModel.state.value
        updateState(drawn)
        scope.launch {
            // dropWhile skips the value the flow replays when collection starts only if it is the
            // one already drawn above.
            viewModel.state.dropWhile { it == drawn }.collectLatest { updateState(it) }
        }
    }

    fun updateState(state: FanPollState) {
        // Only success states are drawn. Any other state leaves the view as it was.
        when (state) {
            is FanPollState.FanPollSuccessState -> {
                showSuccessState(state, viewModel.previousState)
            }
            else -> {}
        }
    }

    /**
     * Handle the fan poll view success state.
     * @param state The state type.
     */
    private fun showSuccessState(state: FanPollState.FanPollSuccessState,previousState: FanPollState?) {
        val fanPoll = state.fanPoll
        val previousScreenState = previousState?.successState?.screenState
        pollAdapter.apply {
            // Choices are replaced as a whole. Rows are redrawn only by notifyDataSetChanged
            // below, after all texts are set.
            pollChoices.clear()
            pollChoices.addAll(fanPoll.choices)
        }
        setScreenState(state.screenState.convert(), previousScreenState?.convert())
        labelTextView.text = fanPoll.title
        questionTextView.text = fanPoll.primaryText
        socialProofTextView.text = PollStyleProvider.getStyledSecondaryText(fanPoll, context)
        val bullet = " • "
        // For example "1,234 votes • 2 days left".
        expiryTextView.text = fanPoll.footer.totalVotesText + bullet + fanPoll.footer.timeLeftText
        viewResultsTextView.text = fanPoll.footer.viewResultsText
        ctaTextView.text = fanPoll.previewPageCtaText
        pollAdapter.notifyDataSetChanged()
        // Logged only on the change from Expanded to ViewResults, not when the view is redrawn
        // while already in ViewResults.
        if (previousScreenState is FanPollScreenState.Expanded && state.screenState is FanPollScreenState.ViewResults) {
            viewModel.logMetricOnViewResultsFromExpandedState()
        }
    }

    override fun onClick(click: PollViewClick) {
        when (click) {
            is PollViewClick.ChoiceClick -> {
                val poll = viewModel.poll
                // The position indexes viewModel.poll.choices. The adapter rows are copied from
                // the state's poll choices, so both lists must keep the same order.
                viewModel.sendEvent(FanPollIntent.VoteIntent(poll.id, poll.choices[click.position].id))
            }
            is PollViewClick.ViewResultsClick -> {
                viewModel.sendEvent(FanPollIntent.ViewResultsIntent)
            }
        }
    }

    /**
     * Lifecycle event that must be called when this view appears to the user.
     */
    fun onAppeared() {
        lifeCycle.onState(LifeCycle.ViewEvent.Appeared)
        val state = viewModel.state.value.successState?.screenState
        val previousScreenState = viewModel.previousState?.successState?.screenState
        // The shine starts when Preview is entered, or when in Preview with the shine not running,
        // such as after onDisappeared stopped it. Any other screen state stops it.
        when {
            (state is FanPollScreenState.Preview && previousScreenState !is FanPollScreenState.Preview) ||
                (state is FanPollScreenState.Preview && !textShineAnimator.isStarted) ->
                textShineAnimator.startAnimation()
            state !is FanPollScreenState.Preview -> textShineAnimator.stopAnimation()
            else -> {
                // No - Op
            }
        }
    }

    /**
     * Lifecycle event that must be called when this view disappears from the user.
     */
    fun onDisappeared() {
        lifeCycle.onState(LifeCycle.ViewEvent.Disappeared)
        textShineAnimator.stopAnimation()
    }

    /**
     * Lifecycle event to call to clean up any resources or dangling pointers when this view is being removed.
     */
    fun onDestroyed() {
        lifeCycle.onState(LifeCycle.ViewEvent.Destroyed)
        // Stops state collection. Later state changes no longer update this view.
        scope.cancel("View being destroyed")
    }
}
