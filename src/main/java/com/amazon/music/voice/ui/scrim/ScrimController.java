/*
 * Builds and drives the voice overlay view: it inflates the layout, wires a horizontal hint list,
 * an error message area, two buttons and an animated chrome view, and reports user actions to
 * registered listeners and metrics events. The style provider, access provider, activity and hints
 * view-model provider come in through setters and must be set before the view is created and
 * attached, since onCreateView and onAttach read them. Public toggle and animation methods switch
 * between listening, processing, responding and error displays. The current AnimationState decides
 * which metric a dismiss tap sends and whether the icon blinks, through a main-thread Runnable
 * that re-posts itself every 16 ms. saveState writes view contents, visibilities and the phase to
 * a Bundle, and restoreState replays them through the same start and stop methods.
 */
package com.amazon.music.voice.ui.scrim;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.voice.AlexaAccessProvider;
import com.amazon.music.voice.R;
import com.amazon.music.voice.ui.AlexaHintClickListener;
import com.amazon.music.voice.ui.AlexaHintsAdapter;
import com.amazon.music.voice.ui.AlexaHintsItemDecoration;
import com.amazon.music.voice.ui.AlexaHintsViewModel;
import com.amazon.music.voice.ui.AlexaHintsViewModelProvider;
import com.amazon.music.voice.ui.AlexaUIStyleProvider;
import com.amazon.music.voice.ui.AlexaUiListener;
import com.amazon.music.voice.ui.ScrimControllerState;
import com.amazon.music.voice.ui.ViewController;
import com.amazon.music.voice.ui.util.AnimationUtils;
import com.amazon.music.voice.ui.widget.ChromeView;
import com.amazon.ui.foundations.styles.FontStyle;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.utils.ScreenUtil;
import com.amazon.ui.foundations.views.BaseButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The scrim controller manages all of the view manipulation for the scrim.
 */
public final class ScrimController extends ViewController implements ScrimContract.View {
    private static final Logger LOG = LoggerFactory.getLogger(ScrimController.class.getSimpleName());
    /**
     * One full blink cycle of the icon, 2000 ms; updateIconAlpha divides by it so the sine wave
     * repeats every two seconds.
     */
    private static final long ANIMATION_PERIOD = TimeUnit.SECONDS.toMillis(2);
    /**
     * Bundle key under which saveState stores, and restoreState reads, the serialized
     * ScrimControllerState.
     */
    private final String SCRIM_CONTROLLER_STATE = "scrim_controller_state";
    /**
     * Receives every hint tap after the metric is sent; a plain list, so adding the same listener
     * twice makes it fire twice.
     */
    private final List<AlexaHintClickListener> mAlexaHintClickListeners = new ArrayList<>();
    private View hintsContainer;
    private View errorMessageContainer;
    private TextView messageTextView;
    private View mButtonsContainer;
    private BaseButton mNegativeButton;
    private BaseButton mPositiveButton;
    private ImageView alexaIconImageView;
    private ChromeView chromeView;
    private View chromeBorder;
    private RecyclerView mHintsRecyclerView;
    private AlexaHintsAdapter mAlexaHintsAdapter;
    private AlexaUIStyleProvider mAlexaUIStyleProvider;
    private AlexaHintsViewModelProvider mAlexaHintsViewModelProvider;
    private AlexaHintsViewModel mAlexaHintsViewModel;
    /**
     * Updated by the hint list scroll listener and handed out by getAlexaHintsScrollState, so
     * other code can see whether the user is dragging hints.
     */
    private AlexaHintsScrollState mAlexaHintsScrollState;
    private Context context;
    private Activity activity;
    /**
     * Copy-on-write set: a callback may add or remove listeners while a loop iterates a snapshot,
     * and a listener added twice is kept once.
     */
    private Set<AlexaUiListener> alexaUiListeners = new CopyOnWriteArraySet<>();
    /**
     * Passed to listeners by both buttons; set to NETWORK_SETTINGS only by the network error and
     * reset to NONE by the generic error.
     */
    private PositiveButtonDestination positiveButtonDestination = PositiveButtonDestination.NONE;
    /**
     * Current chrome phase; it picks the cancel metric, decides whether the icon blinks and is
     * saved with the view state.
     */
    private AnimationState animationState = AnimationState.NONE;
    private ScrimContract.Presenter presenter;
    /**
     * Bound to the main looper so the blink Runnable touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run recomputes the icon alpha; updateIconAlpha re-posts this same instance, forming a
     * loop that any later call can cancel through removeCallbacks.
     */
    private Runnable blinkingAnimator = new Runnable() {
        @Override
        public void run() {
            updateIconAlpha();
        }
    };
    private AlexaAccessProvider alexaAccessProvider;
    private TextView mHintsPrefix;
    /**
     * refMarker and associateTag are attached only to the next page-view event, then cleared.
     */
    private String refMarker;
    private String associateTag;

    /**
     * Only stores the context; providers and the activity arrive through setters.
     */
    public ScrimController(Context context) {
        this.context = context;
    }

    /**
     * Builds the presenter chain, inflates the layout and wires every listener; it reads
     * mAlexaUIStyleProvider and alexaAccessProvider, so both setters must be called first.
     */
    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // ScrimMediator wraps this controller, and the presenter talks back to it through
        // ScrimContract.View.
        ScrimInteractor interactor = new ScrimInteractor(getComponent().getScrimProvider(), new ScrimMediator(this));
        presenter = new ScrimPresenter(this, interactor);

        View view = layoutInflater.inflate(R.layout.alexa_ui, viewGroup, false);
        View contentView = view.findViewById(R.id.content_view);
        chromeView = view.findViewById(R.id.chrome);
        chromeBorder = view.findViewById(R.id.chrome_border);
        hintsContainer = view.findViewById(R.id.hints_container);
        mHintsPrefix = view.findViewById(R.id.tv_hint_prefix);
        mHintsRecyclerView = view.findViewById(R.id.hints_list);
        // Hints scroll sideways in a single row.
        mHintsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The callback returns Unit because the adapter takes a Kotlin function; each tap sends
        // one metric, then fans out to every hint click listener in add order.
        mAlexaHintsAdapter = new AlexaHintsAdapter(mAlexaUIStyleProvider, (alexaHint) -> {
            sendHintClickMetric();
            for (AlexaHintClickListener alexaHintClickListener : mAlexaHintClickListeners) {
                alexaHintClickListener.onAlexaHintClicked(alexaHint);
            }
            return Unit.INSTANCE;
        });
        mHintsRecyclerView.setAdapter(mAlexaHintsAdapter);
        mHintsRecyclerView.addItemDecoration(new AlexaHintsItemDecoration());
        mHintsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only an active finger drag counts as scrolling; SETTLING after a fling and IDLE
                // both clear the flag and stamp the time in epoch milliseconds.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mAlexaHintsScrollState.setScrolling(true);
                } else {
                    mAlexaHintsScrollState.setScrolling(false);
                    mAlexaHintsScrollState.setLastScrollTime(System.currentTimeMillis());
                }
            }
        });
        // Created after the listener is registered; the listener only fires on later scroll
        // events, so the field is set by then.
        mAlexaHintsScrollState = new AlexaHintsScrollState(false, 0);

        errorMessageContainer = view.findViewById(R.id.error_message_container);
        messageTextView = view.findViewById(R.id.tv_message);
        mButtonsContainer = view.findViewById(R.id.buttons_container);
        mNegativeButton = view.findViewById(R.id.btn_negative);
        mPositiveButton = view.findViewById(R.id.btn_positive);
        alexaIconImageView = view.findViewById(R.id.iv_alexa);

        // Both buttons are styled only when the provider returns a builder; click handling is
        // wired either way.
        configurePositiveButton(mPositiveButton);
        configureNegativeButton(mNegativeButton);

        // A null font style leaves the layout's default fonts on the prefix and the message.
        FontStyle fontStyle = mAlexaUIStyleProvider.getAlexaTextFontStyle();
        if (fontStyle != null) {
            FontUtil.INSTANCE.applyFontStyle(mHintsPrefix, fontStyle);
            FontUtil.INSTANCE.applyFontStyle(messageTextView, fontStyle);
        }

        // Runs after chromeBorder is found, since it may change that view's margin.
        addChromeTopMarginIfRequired();

        // Consume clicks on the content so they don't reach the outer view
        contentView.setOnClickListener(v -> {

        });

        // A tap outside the content counts as a dismiss: with the error text showing it logs
        // alexaCancelError, otherwise the metric for the current phase, and then every listener
        // hears onAlexaUiClicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorMessageContainer != null && errorMessageContainer.getVisibility() == View.VISIBLE
                    && messageTextView != null && messageTextView.getVisibility() == View.VISIBLE) {
                    sendUiClickMetric("alexaCancelError");
                } else {
                    sendUiCloseUiClickMetric();
                }
                for (AlexaUiListener listener : alexaUiListeners) {
                    listener.onAlexaUiClicked();
                }
            }
        });

        return view;
    }

    /**
     * Labels the button with the settings string when a style builder exists;
     * toggleNetworkMessageVisibility later sets the same text again.
     */
    private void configurePositiveButton(BaseButton positiveButton) {
        BaseButton.StyleBuilder positiveButtonStyleBuilder = mAlexaUIStyleProvider.getPositiveButtonStyleBuilder();
        if (positiveButtonStyleBuilder != null) {
            positiveButtonStyleBuilder
                .withText(context.getString(R.string.alexa_button_settings))
                .applyStyle(positiveButton);
        }

        // Listeners get the destination current at tap time, since the field is read inside the
        // lambda rather than captured when it is wired.
        positiveButton.setOnClickListener(view -> {
            for (AlexaUiListener listener : alexaUiListeners) {
                listener.onPositiveButtonPressed(positiveButtonDestination);
            }
        });
    }

    private void configureNegativeButton(BaseButton negativeButton) {
        BaseButton.StyleBuilder negativeButtonStyleBuilder = mAlexaUIStyleProvider.getNegativeButtonStyleBuilder();
        if (negativeButtonStyleBuilder != null) {
            negativeButtonStyleBuilder
                .withText(context.getString(R.string.alexa_button_cancel))
                .applyStyle(negativeButton);
        }

        // The cancel button also passes positiveButtonDestination, so listeners can tell which
        // error was dismissed.
        negativeButton.setOnClickListener(view -> {
            for (AlexaUiListener listener : alexaUiListeners) {
                listener.onCancelButtonPressed(positiveButtonDestination);
            }
        });
    }

    /**
     * Maps the phase to a cancel metric name; in NONE the switch returns early and nothing is
     * published. For example, dismissing while PROCESSING sends alexaCancelThinking.
     */
    private void sendUiCloseUiClickMetric() {
        String progressTitle;
        switch (animationState) {
            case LISTENING:
                progressTitle = "alexaCancelListening";
                break;
            case PROCESSING:
                progressTitle = "alexaCancelThinking";
                break;
            case RESPONDING:
                progressTitle = "alexaCancelTalking";
                break;
            default:
                return;
        }
        sendUiClickMetric(progressTitle);
    }

    /**
     * Publishes one navigation event and consumes the ref marker and associate tag, so a second
     * page view, such as alexaThinking after alexaListening, goes out without them.
     */
    private void sendUiPageViewMetric(String title) {
        NavigationAppEvent.builder(title)
            .withRefMarker(refMarker)
            .withAssociateTag(associateTag)
            .publish();
        refMarker = null;
        associateTag = null;
    }

    private void sendUiClickMetric(String progressTitle) {
        UserInteractionAppEvent.builder(progressTitle)
            .publish();
    }

    /**
     * Hint taps are tagged with the listening page type, both as the page type and as the content
     * name in a single content info map.
     */
    private void sendHintClickMetric() {
        Map<String, String> contentInfoMap = new HashMap<>();
        contentInfoMap.put("contentSrc", "client");
        contentInfoMap.put("contentName", PageType.ALEXA_LISTENING.getMetricValue());

        UiClickEvent uiClickEvent = UiClickEvent.builder(ActionType.ALEXA_SELECT_HINT)
            .withPageType(PageType.ALEXA_LISTENING)
            .withContentInfo(Collections.singletonList(contentInfoMap))
            .build();

        MetricsHolder.getManager().handleEvent(uiClickEvent);
    }

    public void addAlexaUiListener(AlexaUiListener alexaUiListener) {
        alexaUiListeners.add(alexaUiListener);
    }

    public void removeAlexaUiListener(AlexaUiListener alexaUiListener) {
        alexaUiListeners.remove(alexaUiListener);
    }

    @Override
    protected void onCreate() {
    }

    /**
     * Drops view references so later public calls hit their null guards instead of touching a
     * destroyed hierarchy; providers, listeners and animationState carry over to the next view.
     */
    @Override
    protected void onDestroyView(@NonNull View onDestroyView) {
        chromeView = null;
        mHintsRecyclerView = null;
        mAlexaHintsAdapter = null;
        hintsContainer = null;
        messageTextView = null;
        errorMessageContainer = null;
        mButtonsContainer = null;
        mNegativeButton = null;
        mPositiveButton = null;
        alexaIconImageView = null;
    }

    // Saves the state of the controller
    @NonNull
    @Override
    public Bundle saveState() {
        // Adds one ScrimControllerState snapshot to the base bundle; the button text falls back to
        // an empty string, and the button row and chrome fall back to GONE, when their views are
        // absent.
        Bundle state = super.saveState();
        CharSequence positiveButtonTextCharSequence = mPositiveButton == null ? null : mPositiveButton.getButton().getText();
        String positiveButtonText = positiveButtonTextCharSequence == null ? "" : positiveButtonTextCharSequence.toString();
        int buttonsContainerVisibility = mButtonsContainer == null ? View.GONE : mButtonsContainer.getVisibility();
        int chromeVisibility = chromeView == null ? View.GONE : chromeView.getVisibility();
        // hintsContainer, the adapter, errorMessageContainer and messageTextView are read without
        // checks, so saveState expects the view to exist.
        ScrimControllerState scrimControllerState = new ScrimControllerState(animationState, hintsContainer.getVisibility(),
                mAlexaHintsAdapter.getHints(), errorMessageContainer.getVisibility(),
                messageTextView.getVisibility(), messageTextView.getText().toString(),
                positiveButtonText, buttonsContainerVisibility, chromeVisibility);
        state.putSerializable(SCRIM_CONTROLLER_STATE, scrimControllerState);

        return state;
    }

    // Restore the state of the scrim to what it was when the state was saved.
    @Override
    public void restoreState(@NonNull Bundle savedInstanceState) {
        // Replays a snapshot taken by saveState; a missing key leaves the screen untouched.
        super.restoreState(savedInstanceState);
        ScrimControllerState scrimControllerState = (ScrimControllerState) savedInstanceState.getSerializable(SCRIM_CONTROLLER_STATE);

        if (scrimControllerState != null) {
            // Animation restore comes first because it may send a page-view metric, start the
            // presenter or collapse the hints; the hint and error visibilities set after it then
            // take effect.
            restoreAnimationState(scrimControllerState.getChromeAnimationState());

            if (hintsContainer != null) {
                hintsContainer.setVisibility(scrimControllerState.getHintsContainerVisibility());
            }

            if (mAlexaHintsAdapter != null) {
                mAlexaHintsAdapter.setHints(scrimControllerState.getHints());
            }

            if (errorMessageContainer != null) {
                errorMessageContainer.setVisibility(scrimControllerState.getErrorMessageContainerVisibility());
            }

            // Runs after the error visibility is restored, since an error forces half alpha and
            // otherwise a LISTENING phase restarts the blink loop.
            updateIconAlpha();

            if (messageTextView != null) {
                messageTextView.setVisibility(scrimControllerState.getMessageTextViewVisibility());
                messageTextView.setText(scrimControllerState.getErrorMessageText());
            }

            if (mPositiveButton != null) {
                mPositiveButton.setText(scrimControllerState.getPositiveButtonText());
            }

            if (mButtonsContainer != null) {
                mButtonsContainer.setVisibility(scrimControllerState.getDialogButtonsContainerVisibility());
            }

            // Chrome visibility is applied last, so a snapshot taken during a network or generic
            // error keeps the chrome hidden.
            setChromeVisibility(scrimControllerState.getChromeVisibility());
        }
    }

    /**
     * NONE stops all animations, which also refreshes the icon alpha.
     */
    private void restoreAnimationState(AnimationState state) {
        switch (state) {
            case LISTENING:
                startListeningAnimation();
                break;
            case PROCESSING:
                startProcessingAnimation();
                break;
            case RESPONDING:
                startResponseAnimation();
                break;
            default:
                stopAllAnimations();
                break;
        }
    }

    /**
     * Toggle the network message visibility.
     *
     * @param show whether the network message is shown
     */
    public void toggleNetworkMessageVisibility(boolean show) {
        // Requires the message view and the positive button; otherwise it logs a warning with a
        // stack trace and changes nothing.
        if (getView() == null || messageTextView == null || mPositiveButton == null) {
            LOG.warn("The method is called before views are initialized.",
                new IllegalStateException("Views are not initialized."));
            return;
        }

        // Showing sends alexaError-network, points the positive button at network settings, writes
        // the reason text and hides the chrome; hiding only hides the buttons and the error
        // container.
        if (show) {
            sendUiPageViewMetric("alexaError-network");

            positiveButtonDestination = PositiveButtonDestination.NETWORK_SETTINGS;

            mPositiveButton.setText(context.getResources().getString(R.string.alexa_button_settings));

            // setMessageView hides the buttons, but toggleButtonsVisibility(show) below shows them
            // again, so the network error ends with its buttons visible.
            setMessageView();

            messageTextView.setText(context.getResources().getText(R.string.alexa_network_reason));

            setChromeVisibility(View.GONE);
        }

        toggleButtonsVisibility(show);
        toggleErrorMessageContainerVisibility(show);
    }

    /**
     * Toggle the generic error message visibility.
     *
     * @param show whether the generic error message is shown
     */
    public void toggleGenericErrorMessageVisibility(boolean show) {
        // Same guard and logging as the network variant, but the button row is always hidden here,
        // so the generic error shows text only.
        if (getView() == null || messageTextView == null) {
            LOG.warn("The method is called before views are initialized.",
                new IllegalStateException("Views are not initialized."));
            return;
        }

        if (show) {
            sendUiPageViewMetric("alexaError-generic");

            setMessageView();

            messageTextView.setText(context.getResources().getText(R.string.alexa_generic_reason));

            // Reset so a later tap is not routed to network settings because of an earlier network
            // error.
            positiveButtonDestination = PositiveButtonDestination.NONE;

            setChromeVisibility(View.GONE);
        }

        toggleButtonsVisibility(false);
        toggleErrorMessageContainerVisibility(show);
    }

    /**
     * Dereferences mButtonsContainer directly; callers check their own views first.
     */
    private void toggleButtonsVisibility(boolean show) {
        mButtonsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads errorMessageContainer directly; updateIconAlpha calls it only after confirming the
     * icon view exists, and onDestroyView clears both together.
     */
    private boolean isErrorShowing() {
        return errorMessageContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Forwards the speech domain to every listener unchanged.
     */
    public void notifyOnSsmlSpeechDomain(String speechDomain) {
        for (AlexaUiListener listener : alexaUiListeners) {
            listener.onSsmlSpeechDomain(speechDomain);
        }
    }

    /**
     * Show the message text and hide the buttons.
     */
    private void setMessageView() {
        if (messageTextView == null || mButtonsContainer == null) {
            LOG.warn("The method is called before views are initialized.",
                new IllegalStateException("Views are not initialized."));
            return;
        }

        messageTextView.setVisibility(View.VISIBLE);
        mButtonsContainer.setVisibility(View.GONE);
    }

    /**
     * Set the error message container's visibility.
     *
     * @param show whether the error message container is shown
     */
    public void toggleErrorMessageContainerVisibility(boolean show) {
        // Showing the error always hides the hints; hiding the error leaves the hints hidden until
        // toggleHintsVisibility(true).
        if (hintsContainer == null || errorMessageContainer == null) {
            LOG.warn("The method is called before views are initialized.",
                new IllegalStateException("Views are not initialized."));
            return;
        }

        if (show) {
            hintsContainer.setVisibility(View.GONE);
            errorMessageContainer.setVisibility(View.VISIBLE);
        } else {
            errorMessageContainer.setVisibility(View.GONE);
        }

        // Alpha depends on error visibility, so it is refreshed after every change.
        updateIconAlpha();
    }

    /**
     * Toggle the visibility of the hints container.
     *
     * @param show whether the hints container is shown
     */
    public void toggleHintsVisibility(boolean show) {
        // The show path needs mAlexaHintsViewModel, which is set in onAttach and cleared in
        // onDetach, and alexaAccessProvider, so call it while the view is attached.
        if (hintsContainer == null || errorMessageContainer == null) {
            LOG.warn("The method is called before views are initialized.",
                new IllegalStateException("Views are not initialized."));
            return;
        }

        if (show) {
            // Hints are fetched only when text capability is supported; otherwise the container
            // shows whatever the adapter already holds.
            if (alexaAccessProvider.isTextCapabilityFeatureSupported()) {
                fetchHints();
            }

            errorMessageContainer.setVisibility(View.GONE);
            hintsContainer.setVisibility(View.VISIBLE);
            updateIconAlpha();
        } else {
            // Hiding runs a 500 ms collapse animation with a fast-out, slow-in curve instead of
            // switching visibility at once; the icon alpha is not refreshed on this path.
            Animation animation = AnimationUtils.newCollapseAnimation(hintsContainer, true);
            animation.setInterpolator(new FastOutSlowInInterpolator());
            animation.setDuration(500L);
            hintsContainer.startAnimation(animation);
        }
    }

    /**
     * The callback replaces the adapter's hints with the fetched list; onDetach calls
     * cancelHintsFetch on the same view model.
     */
    private void fetchHints() {
        mAlexaHintsViewModel.fetchHints(alexaHints -> {
            mAlexaHintsAdapter.setHints(alexaHints);
            return Unit.INSTANCE;
        });
    }

    /**
     * Start the Alexa response animation.
     */
    public void startResponseAnimation() {
        // Without a chrome view nothing happens: no alexaTalking metric is sent and the phase
        // stays as it was.
        if (chromeView != null) {
            sendUiPageViewMetric("alexaTalking");

            chromeView.startResponseAnimation();
            animationState = AnimationState.RESPONDING;
        }
    }

    /**
     * Sends alexaThinking and collapses the hints before the chrome starts its thinking animation;
     * nothing runs if the chrome view is gone.
     */
    public void startProcessingAnimation() {
        if (chromeView != null) {
            sendUiPageViewMetric("alexaThinking");

            toggleHintsVisibility(false);

            chromeView.startProcessingAnimation();
            animationState = AnimationState.PROCESSING;
        }
    }

    /**
     * Sets the phase to NONE only when the chrome exists; the icon alpha is not refreshed here.
     */
    public void stopProcessingAnimation() {
        if (chromeView != null) {
            chromeView.stopProcessingAnimation();
            animationState = AnimationState.NONE;
        }
    }

    /**
     * The alpha update runs even without a chrome view, cancelling any pending blink and restoring
     * full or half alpha.
     */
    public void stopAllAnimations() {
        if (chromeView != null) {
            chromeView.stopAllAnimations();
            animationState = AnimationState.NONE;
        }
        updateIconAlpha();
    }

    /**
     * Order matters: stopAllAnimations resets the phase to NONE, the presenter starts, then the
     * phase becomes LISTENING; the alpha was refreshed while the phase was still NONE, so blinking
     * starts on the next updateIconAlpha call.
     */
    public void startListeningAnimation() {
        sendUiPageViewMetric("alexaListening");

        stopAllAnimations();

        if (presenter != null) {
            presenter.start();
        }
        animationState = AnimationState.LISTENING;
    }

    /**
     * Modify Alpha of Alexa icon if in listening state.
     * If an error is displayed, a low alpha is applied to the icon.
     */
    private void updateIconAlpha() {
        // Cancels any queued run first, so at most one blink callback is pending.
        handler.removeCallbacks(blinkingAnimator);
        if (alexaIconImageView == null) {
            return;
        }
        // An error outranks listening: the icon stays at half alpha and the loop stops.
        if (isErrorShowing()) {
            alexaIconImageView.setAlpha(0.5f);
        } else if (animationState == AnimationState.LISTENING) {
            // The phase is 2π·t/2000 with t in milliseconds, so the sine repeats every 2 s and the
            // alpha swings between 0.5 and 1.0; at t mod 2000 = 500 the sine is 1, giving 1.0, and
            // at 1500 it is −1, giving 0.5.
            double current = 2 * Math.PI * System.currentTimeMillis();
            double period = current / ANIMATION_PERIOD;
            float offset = (float) Math.sin(period);
            float alpha = (0.75f) + offset / 4.0f;
            alexaIconImageView.setAlpha(alpha);
            // Re-posts after about one 60 Hz frame; the loop ends once the phase leaves LISTENING
            // or an error shows.
            handler.postDelayed(blinkingAnimator, 16);
        } else {
            alexaIconImageView.setAlpha(1.0f);
        }

    }

    /**
     * Fetches the hints view model on each attach, so the provider must be set before the view is
     * attached.
     */
    @Override
    protected void onAttach(@NonNull View view) {
        mAlexaHintsViewModel = mAlexaHintsViewModelProvider.getAlexaHintsViewModel(context);
    }

    @Override
    protected void onDetach(@NonNull View view) {
        // Stops the presenter started by startListeningAnimation and cancels any pending hint
        // fetch before dropping the view model.
        if (presenter != null) {
            presenter.stop();
        }

        mAlexaHintsViewModel.cancelHintsFetch();
        mAlexaHintsViewModel = null;
    }

    @Override
    protected void onSaveViewState(@NonNull View view, @NonNull Bundle outState) {
        super.onSaveViewState(view, outState);
        if (mPositiveButton != null) {
            outState.putBoolean("POSITIVE_BUTTON_ENABLED", mPositiveButton.isEnabled());
        }
    }

    @Override
    protected void onRestoreViewState(@NonNull View view, @NonNull Bundle savedViewState) {
        // Without a button the base restore is skipped too; otherwise a missing key restores the
        // button as disabled, since getBoolean defaults to false.
        if (mPositiveButton == null) {
            return;
        }

        mPositiveButton.setEnabled(savedViewState.getBoolean("POSITIVE_BUTTON_ENABLED"));

        super.onRestoreViewState(view, savedViewState);
    }

    /**
     * notifyViewOpened and notifyViewClosed only relay to listeners and leave the views unchanged.
     */
    public void notifyViewOpened() {
        for (AlexaUiListener voiceListener : alexaUiListeners) {
            voiceListener.onAlexaUiOpened();
        }
    }

    public void notifyViewClosed() {
        for (AlexaUiListener voiceListener : alexaUiListeners) {
            voiceListener.onAlexaUiClosed();
        }
    }

    /**
     * Set the animated level of the chrome view.
     *
     * @param level - the level that needs to be set to the chrome view.
     */
    @Override
    public void setChromeLevel(@FloatRange(from = 0, to = 1) float level) {
        // The level is passed unchanged to the chrome, which animates toward it; the call is
        // ignored when the chrome view is gone.
        if (chromeView != null) {
            chromeView.setLevelAnimated(level);
        }
    }

    /**
     * Read in onCreateView through addChromeTopMarginIfRequired and again whenever hints are
     * shown.
     */
    public void setAlexaAccessProvider(AlexaAccessProvider alexaAccessProvider) {
        this.alexaAccessProvider = alexaAccessProvider;
    }

    /**
     * Used only to check immersive mode when setting the chrome margin.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAlexaUIStyleProvider(AlexaUIStyleProvider alexaUIStyleProvider) {
        this.mAlexaUIStyleProvider = alexaUIStyleProvider;
    }

    public void setAlexaHintsViewModelProvider(AlexaHintsViewModelProvider alexaHintsViewModelProvider) {
        this.mAlexaHintsViewModelProvider = alexaHintsViewModelProvider;
    }

    /**
     * Consumed by the next page-view metric, whichever method sends it.
     */
    public void setRefMarkerAndAssociateTag(String refMarker, String associateTag) {
        this.refMarker = refMarker;
        this.associateTag = associateTag;
    }

    public void addAlexaHintClickListener(AlexaHintClickListener alexaHintClickListener) {
        mAlexaHintClickListeners.add(alexaHintClickListener);
    }

    /**
     * Created lazily so callers never receive null, even before onCreateView.
     */
    public AlexaHintsScrollState getAlexaHintsScrollState() {
        if (mAlexaHintsScrollState == null) {
            mAlexaHintsScrollState = new AlexaHintsScrollState(false, 0);
        }

        return mAlexaHintsScrollState;
    }

    /**
     * The chrome and its border always share one visibility; either view may be absent.
     */
    private void setChromeVisibility(int visibility) {
        if (chromeView != null) {
            chromeView.setVisibility(visibility);
        }
        if (chromeBorder != null) {
            chromeBorder.setVisibility(visibility);
        }
    }

    /**
     * Portrait and immersive layouts keep the margin from the layout file; in landscape outside
     * immersive mode the chrome border gets a top margin equal to the status bar height.
     */
    private void addChromeTopMarginIfRequired() {
        boolean isPortrait = ScreenUtil.INSTANCE.isPortrait(context);
        if (isPortrait || alexaAccessProvider.inImmersiveMode(activity)) {
            return;
        }

        // Margins can be set only on MarginLayoutParams, so other params are left alone;
        // requestLayout applies the change.
        if (chromeBorder.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) chromeBorder.getLayoutParams())
                .setMargins(0, getStatusBarHeight(), 0, 0);
            chromeBorder.requestLayout();
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; getIdentifier returns 0 when it is
        // absent, so the height falls back to 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * This class helps us maintain a track of Alexa Hints' scrolling status.
     */
    public static class AlexaHintsScrollState {
        /**
         * True only while a finger drags the list.
         */
        private boolean isScrolling;
        /**
         * Epoch milliseconds when the list last left the dragging state; 0 until then.
         */
        private long lastScrollTime;

        public AlexaHintsScrollState(boolean isScrolling, long lastScrollTime) {
            this.isScrolling = isScrolling;
            this.lastScrollTime = lastScrollTime;
        }

        public boolean isScrolling() {
            return isScrolling;
        }

        public long getLastScrollTime() {
            return lastScrollTime;
        }

        /**
         * The setters are private but still reachable from the enclosing controller's scroll
         * listener, so outside code can only read.
         */
        private void setScrolling(boolean scrolling) {
            isScrolling = scrolling;
        }

        private void setLastScrollTime(long lastScrollTime) {
            this.lastScrollTime = lastScrollTime;
        }
    }

    /**
     * Tells button listeners where the positive action should lead; NONE is the default and is
     * also set by the generic error.
     */
    public enum PositiveButtonDestination {
        NETWORK_SETTINGS,
        NONE
    }

    /**
     * NONE when idle or stopped; the other three match the chrome phases and pick the cancel
     * metric names.
     */
    public enum AnimationState {
        NONE,
        LISTENING,
        PROCESSING,
        RESPONDING,
    }
}
