/*
 * Shows a full-screen dynamic message modal built from a FullScreenBauhausModalTemplate and
 * records view, click, error and render-latency metrics for it. newInstance packs the template,
 * blocking flag and metrics attributes into the arguments, and onCreateView reads them back into
 * fields before setupView styles every view from the shared StyleSheet. For personal-insights
 * links, show first downloads the logo on an io thread into logoBitmap, and setupView later
 * prefers that bitmap over a Picasso load. Button clicks either dismiss the dialog or hand the
 * template link to DynamicMessageOrchestrator. A broadcast receiver registered in onCreate and
 * removed in onDismiss lets other code close a blocking modal.
 */
package com.amazon.music.inappmessaging.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.inappmessaging.external.DynamicMessageOrchestrator;
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.FullScreenBauhausModalTemplate;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageModalUtil;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageViewUtil;
import com.amazon.music.inappmessaging.ui.widget.WrapWidthCenteredTextView;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.ButtonSizeKey;
import com.amazon.music.views.library.styles.keys.ButtonStyleKey;
import com.amazon.music.views.library.styles.keys.ColorKey;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.views.BaseButton;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FullScreenDynamicMessageModalFragment extends DialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and by show and onCreateView, which
     * read them back.
     */
    private static final String PAGE_TYPE_KEY = "PAGE_TYPE_KEY";
    private static final String REASON_TYPE_KEY = "REASON_TYPE_KEY";
    private static final String TEMPLATE_KEY = "TEMPLATE_KEY";
    private static final String IS_BLOCKING = "IS_BLOCKING";
    private static final String TAG = FullScreenDynamicMessageModalFragment.class.getSimpleName();
    /**
     * Matched as a plain substring of the secondary link, so a link carrying do=play anywhere in
     * its text qualifies for the station outline.
     */
    private static final String PLAYBACK_QUERY_PARAMETER = "do=play";
    /**
     * A reason type equal to this value keeps onDismiss from notifying the host activity's
     * listener.
     */
    private static final String CONCURRENCY_UPSELL_REASON = "CONCURRENCY_UPSELL";

    /**
     * Filled from the arguments in onCreateView, so it is null before that callback has run.
     */
    private FullScreenBauhausModalTemplate template;
    private TextView headline;
    private TextView byline;
    private BaseButton primaryButton;
    private BaseButton closeButton;
    private TextView comfort;
    private TextView trialingTextView;
    private ImageView logo;
    private View loadingView;
    /**
     * Both timers are only created when promoEndDate is set and their text holds a timer token;
     * onDismiss cancels them.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer comfortCountDownTimer;
    /**
     * A fresh random id per onCreateView, sent with the content view event and with every click
     * event so they can be matched together.
     */
    private String localContentId;
    private ImageView secondaryButtonStationOutline;
    private ViewGroup secondaryButtonWrapper;
    private WrapWidthCenteredTextView secondaryButton;
    private View backgroundView;
    /**
     * Boxed and read from the arguments in onCreateView; the receiver and actionHandler unbox it,
     * so they rely on that callback having run first.
     */
    private Boolean isBlocking;
    private String pageType;
    private String reasonType;
    /**
     * Written on an io thread by loadArtWork and read on the main thread in setupView; show only
     * displays the dialog after the download finishes.
     */
    private Bitmap logoBitmap;
    /**
     * Set only inside show, so an instance the system recreates without a show call keeps the
     * default false and falls back to loading the logo with Picasso.
     */
    private boolean isPersonalInsights;

    private final BroadcastReceiver mDismissEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the one registered in registerReceiver; a non-blocking
            // modal ignores the broadcast and stays open.
            if ("dismiss_fullscreen_dynamic_messages".equals(intent.getAction()) && getDialog() != null && isBlocking) {
                getDialog().dismiss();
            }
        }
    };

    /**
     * A null attributes object stores null page and reason types, which onCreateView reads back as
     * null; a null reason never equals CONCURRENCY_UPSELL_REASON, so the dismiss listener is still
     * called.
     */
    public static FullScreenDynamicMessageModalFragment newInstance(FullScreenBauhausModalTemplate template, DynamicMessageMetricsAttributes attributes, Boolean isBlocking) {
        FullScreenDynamicMessageModalFragment fullScreenFragment = new FullScreenDynamicMessageModalFragment();
        Bundle args = new Bundle();
        args.putSerializable(TEMPLATE_KEY, template);
        args.putSerializable(IS_BLOCKING, isBlocking);

        if (attributes == null) {
            args.putSerializable(PAGE_TYPE_KEY, (String) null);
            args.putSerializable(REASON_TYPE_KEY, (String) null);
        } else {
            args.putSerializable(PAGE_TYPE_KEY, attributes.getPageType());
            args.putSerializable(REASON_TYPE_KEY, attributes.getReasonType());
        }
        fullScreenFragment.setArguments(args);

        return fullScreenFragment;
    }

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dismiss_fullscreen_dynamic_messages");
        // The receiver is registered on the context and stays registered until onDismiss
        // unregisters it, so the two calls must remain paired.
        getContext().registerReceiver(mDismissEventReceiver, intentFilter);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        Bundle args = getArguments();
        // This reads the arguments rather than the field, because onCreateView has not run yet.
        // primaryButtonLink must be non-null; a link with no path is not personal insights.
        FullScreenBauhausModalTemplate template = (FullScreenBauhausModalTemplate) args.getSerializable(TEMPLATE_KEY);
        // isPersonalInsights is set here before the dialog exists, so setupView can read it when
        // onCreateView runs after the show.
        isPersonalInsights = template.primaryButtonLink.getPath() != null
                && template.primaryButtonLink.getPath().contains("personal-insights");

        if (isPersonalInsights) {
            try {
                // Both the download and its error run off the main thread; a MalformedURLException
                // from loadArtWork reaches the error consumer below and the modal is never shown.
                Observable.fromCallable(() -> {
                            loadArtWork(template.logoImageUrl);
                            return null;
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(x -> {
                            // FragmentManager refuses a show commit once state is saved, so a
                            // download that finishes after the host stops just drops the modal.
                            if (manager.isStateSaved()) {
                                return;
                            }
                            // The modal is shown only if at least one fragment in the manager
                            // still has a live activity; with no fragments, or only ones whose
                            // activity is finishing or destroyed, nothing is shown.
                            for (Fragment fragment : manager.getFragments()) {
                                if ((fragment.getActivity() != null) && !(fragment.getActivity().isDestroyed() || fragment.getActivity().isFinishing())) {
                                    super.show(manager, tag);
                                    return;
                                }
                            }
                        }, e -> Log.e(TAG, "Error while fetching artwork for personal insights campaign" + e));
            } catch (Exception e) {
                Log.e(TAG, "Error while starting Modal fragment" + e);
            }
        } else {
            super.show(manager, tag);
        }
    }

    /**
     * Blocks on network I/O, so it must not run on the main thread; show calls it through
     * Schedulers.io.
     */
    public void loadArtWork(String logoImageUrl) throws MalformedURLException {
        URL url = new URL(logoImageUrl);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            // BitmapFactory.decodeStream returns null for data it cannot decode, which leaves
            // logoBitmap null and sends setupView down the Picasso path.
            logoBitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
        } catch (IOException e) {
            // An IOException is only logged, so show still displays the modal, without the
            // downloaded bitmap.
            Log.e(TAG, "Error downloading image from URL" + e);
        } finally  {
            if(connection != null) {
                // Runs on success and on failure alike, releasing the connection once the bitmap
                // has been decoded.
                connection.disconnect();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with the transparent full-screen theme gives the dialog a window that
        // onStart then stretches to fill the screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTransparent);
        // Registering in onCreate rather than onCreateView means the receiver is live before any
        // view exists; the matching unregister is in onDismiss.
        registerReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Wall-clock start of the render-latency metric, which covers inflation and setup but not
        // Picasso's asynchronous image load.
        long renderStartTime = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.full_screen_bauhaus, container, false);
        headline = view.findViewById(R.id.headline);
        byline = view.findViewById(R.id.byline);
        primaryButton = view.findViewById(R.id.primaryButton);
        secondaryButtonWrapper = view.findViewById(R.id.secondaryButtonWrapper);
        secondaryButton = view.findViewById(R.id.secondaryButton);
        secondaryButtonStationOutline = view.findViewById(R.id.secondaryButtonStationOutline);
        closeButton = view.findViewById(R.id.closeButton);
        comfort = view.findViewById(R.id.comfortText);
        trialingTextView = view.findViewById(R.id.trialingText);
        logo = view.findViewById(R.id.musicLogo);
        loadingView = view.findViewById(R.id.loadingView);
        backgroundView = view.findViewById(R.id.backgroundView);
        localContentId = UUID.randomUUID().toString().toLowerCase();

        Bundle args = getArguments();
        // These arguments are read again on every creation, so values set through newInstance
        // survive recreation of the fragment.
        this.template = (FullScreenBauhausModalTemplate) args.getSerializable(TEMPLATE_KEY);
        this.pageType = (String) args.getSerializable(PAGE_TYPE_KEY);
        this.reasonType = (String) args.getSerializable(REASON_TYPE_KEY);
        this.isBlocking = (Boolean) args.getSerializable(IS_BLOCKING);

        StyleSheet styleSheet =
                DynamicMessageStyleSheetLoader.getInstance().getStyleSheet();
        // Without a style sheet no content view is returned, so neither the click handlers nor any
        // of the metrics below are set up.
        if (styleSheet == null) {
            return null;
        }
        try {
            // A ParseException stops setupView at the step that threw it; later views keep their
            // layout defaults and only a log line records the failure.
            setupView(styleSheet, isBlocking);
        } catch (ParseException e) {
            Log.e(TAG, "Error " +
                    "" +
                    "" +
                    "setting up Countdown Timer in FullScreenDynamicMessageModal.");
        }
        setupButtonClickHandler();

        // A null saved state marks the first creation, so a recreated fragment does not send a
        // second content view event.
        if (savedInstanceState == null) {
            DynamicMessageViewUtil.sendUIContentViewEvent(template.messageRef, localContentId,
                    pageType, reasonType, ContainerType.MODAL);
        }

        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // requestFeature is only allowed before the window content is set, which
                // DialogFragment does after onCreateView returns.
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Checking ACTION_DOWN sends one metric per back press instead of one for the
                    // down event and another for the up event.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            DynamicMessageModalUtil.sendUIClickEvent(
                                    ActionType.DYNAMIC_MESSAGE_BACK_PRESSED_CLICK,
                                    template.messageRef, localContentId);
                        }
                    }
                    // Returning false leaves the key unconsumed, so the dialog still handles back
                    // in its usual way after the metric is sent.
                    return false;
                }
            });
        }

        long renderEndTime = System.currentTimeMillis();
        // For example, a start of 1000 ms and an end of 1045 ms reports a render latency of 45 ms.
        long renderLatencyMillis = renderEndTime - renderStartTime;

        DynamicMessageEventSender
                .withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                .withRenderLatencyMillis(renderLatencyMillis)
                .withTemplate(this.template.templateId)
                .send();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Dialog windows wrap their content by default; resizing here, once the window exists,
            // makes the modal fill the screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {

        super.onDismiss(dialog);
        // Both the byline and the comfort text timers are cancelled here.
        if (template.promoEndDate != null && countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (template.promoEndDate != null && comfortCountDownTimer != null) {
            comfortCountDownTimer.cancel();
        }
        // Every dismissal path ends here, whether from a button, the back key, the broadcast or
        // dismissAllowingStateLoss, so the host listener hears about each one unless the reason is
        // the concurrency upsell.
        if (getActivity() != null &&
                getActivity() instanceof DynamicMessageDialogFragmentListener &&
                !CONCURRENCY_UPSELL_REASON.equals(reasonType)) {
            ((DynamicMessageDialogFragmentListener) getActivity()).onDismissClickEvent(dialog);
        }
        // Pairs with the registration in onCreate.
        getContext().unregisterReceiver(mDismissEventReceiver);
    }

    private void setupButtonClickHandler() {
        // The CTA click metric is sent before the branch, so it is recorded whether the button
        // dismisses or routes its link.
        primaryButton.setOnClickListener(v -> {
            DynamicMessageModalUtil
                    .sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_CTA_CLICK,
                            template.messageRef, localContentId);
            if (template.shouldPrimaryButtonDismissDialog) {
                getDialog().dismiss();
            } else {
                // The primary link is passed to the orchestrator only when the template does not
                // ask this button to just dismiss.
                actionHandler(new DynamicMessageEvent(template.primaryButtonLink));
            }

        });

        // Without a link the secondary button gets no click listener, although setupView can still
        // show its text when secondaryButtonText is set.
        if (template.secondaryButtonLink != null) {
            secondaryButton.setOnClickListener(v -> {
                DynamicMessageModalUtil
                        .sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_CTA2_CLICK,
                                template.messageRef, localContentId);
                if (template.shouldSecondaryButtonDismissDialog) {
                    getDialog().dismiss();
                } else {
                    actionHandler(new DynamicMessageEvent(template.secondaryButtonLink));
                }
            });
        }
        closeButton.setOnClickListener(v -> {
            dismissHandler();
        });
    }

    /**
     * The dismiss metric is sent first, so it is recorded even when no dialog is attached to
     * dismiss.
     */
    private void dismissHandler() {
        DynamicMessageModalUtil
                .sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_DISMISS_CLICK, template.messageRef,
                        localContentId);
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    /**
     * Shows the loading view until the orchestrator emits a result or an error, then hides it in
     * both branches.
     */
    private void actionHandler(DynamicMessageEvent event) {
        loadingView.setVisibility(View.VISIBLE);
        DynamicMessageOrchestrator.getInstance()
                .displayDynamicMessage(getActivity(), event, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Runs only after the orchestrator has handled the event, and before
                            // the loading view is hidden.
                            DynamicMessageModalUtil.postEventExecute(event);
                            loadingView.setVisibility(View.GONE);

                            // Dismiss a blocking modal only after the event has been handled;
                            // personal insight modals are not dismissed here.
                            try {
                                if (isBlocking && !template.isPersonalInsight) {
                                    // dismissAllowingStateLoss is used because the result can
                                    // arrive after the host has saved its state, when a plain
                                    // dismiss would throw.
                                    dismissAllowingStateLoss();
                                }
                            } catch (Exception e) {
                                // A failed dismissal is reported as a dynamic messaging error
                                // carrying the event that triggered it.
                                DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                                        .withErrorCode(DynamicMessagingErrorCode.OTHER)
                                        .withErrorMessage("Error dismissing modal fragment: " +
                                                e.getMessage())
                                        .withTrigger(event.getEvent())
                                        .send();
                            }
                        },
                        e -> {
                            loadingView.setVisibility(View.GONE);
                            Log.e(TAG, "Error handling dynamic message event" + e);
                        }
                );
    }

    private void setupView(final StyleSheet styleSheet, Boolean isBlocking) throws ParseException {

        if (template.backgroundColor != null) {
            // Color.parseColor takes forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on any other text; with no color the gradient drawable is
            // used.
            backgroundView.setBackgroundColor(Color.parseColor(template.backgroundColor));
        } else {
            backgroundView.setBackground(
                    getResources().getDrawable(R.drawable.bauhaus_gradient_background));
        }

        DynamicMessageModalUtil.setHtmlText(getContext(), headline, template.headline,
                template.messageRef, localContentId);
        FontUtil.INSTANCE.applyFontStyle(headline,
                styleSheet.getFontStyle(FontStyleKey.DYNAMIC_MESSAGING_MODAL_HEADLINE));

        if (template.headlineFontSize != null) {
            // Sizes from the template are raw pixels, so a value of "48" gives 48 px on every
            // screen and does not follow the user's font scale; non-numeric text makes parseFloat
            // throw NumberFormatException.
            headline.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Float.parseFloat(template.headlineFontSize));
        }

        DynamicMessageModalUtil.setHtmlText(getContext(), byline, template.byline,
                template.messageRef, localContentId);
        byline.setLinkTextColor(styleSheet.getColor(ColorKey.COLOR_ACCENT));
        FontUtil.INSTANCE.applyFontStyle(byline, styleSheet.getFontStyle(FontStyleKey.PRIMARY));

        if (template.bylineFontSize != null) {
            byline.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Float.parseFloat(template.bylineFontSize));
        }

        // The timer rewrites the byline with the time left until promoEndDate; without a timer
        // token the static byline set above is kept.
        if (template.promoEndDate != null && DynamicMessageModalUtil
                .textContainsTimerToken(template.byline)) {
            countDownTimer = DynamicMessageModalUtil.countdownTimer(byline, template.byline,
                    template.promoEndDate, getActivity().getResources());
            countDownTimer.start();
        }

        if (template.comfortText != null) {
            DynamicMessageModalUtil.setHtmlText(getContext(), comfort, template.comfortText,
                    template.messageRef, localContentId);
            FontUtil.INSTANCE.applyFontStyle(comfort,
                    styleSheet.getFontStyle(FontStyleKey.DYNAMIC_MESSAGING_MODAL_BODY));
            // The body font style is applied first and then partly overridden, turning off
            // all-caps and forcing the sans-serif typeface.
            comfort.setAllCaps(false);
            comfort.setTypeface(Typeface.SANS_SERIF);

            if (template.comfortTextFontSize != null) {
                comfort.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        Float.parseFloat(template.comfortTextFontSize));
            }

            // The comfort text timer is kept separately from the byline timer.
            if (template.promoEndDate != null && DynamicMessageModalUtil
                    .textContainsTimerToken(template.comfortText)) {
                comfortCountDownTimer = DynamicMessageModalUtil.countdownTimer(comfort,
                        template.comfortText, template.promoEndDate, getActivity().getResources());
                comfortCountDownTimer.start();
            }
        } else {
            // Hidden rather than left empty, so the layout leaves no space for missing comfort
            // text.
            comfort.setVisibility(View.GONE);
        }

        // The builder collects every primary button option and applies them once at applyStyle;
        // the color and size overrides below replace parts of the SOLID and LARGE defaults.
        BaseButton.StyleBuilder styleBuilder =
                styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
                        .withText(template.primaryButtonText)
                        .withWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        if (template.primaryButtonBackgroundColor != null) {
            int backgroundColorId = Color.parseColor(template.primaryButtonBackgroundColor);
            styleBuilder = styleBuilder.withStyle(DynamicMessageModalUtil
                    .buildButtonStyle(styleSheet.getButtonStyle(ButtonStyleKey.SOLID), backgroundColorId));
        }

        if (template.primaryButtonFontSize != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so "18.7" becomes
            // 18.7 and then 18 after the int cast.
            int primaryButtonFontSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    Float.parseFloat(template.primaryButtonFontSize), displayMetrics
            );

            styleBuilder = styleBuilder.withSize(
                    DynamicMessageModalUtil.buildButtonSize(styleSheet.getButtonSize(ButtonSizeKey.LARGE),
                            primaryButtonFontSizePx));
        }

        if (secondaryButton != null) {
            // Setting the flag with an OR keeps any paint flags the view already had.
            secondaryButton.setPaintFlags(secondaryButton.getPaintFlags() |
                    Paint.UNDERLINE_TEXT_FLAG);
        }
        // Applied only after every optional override has been added to the builder.
        styleBuilder.applyStyle(primaryButton);

        if (template.secondaryButtonText != null) {
            secondaryButtonWrapper.setVisibility(View.VISIBLE);
            secondaryButton.setText(template.secondaryButtonText);
            FontUtil.INSTANCE.applyFontStyle(secondaryButton, styleSheet.getFontStyle(FontStyleKey.PRIMARY));

            if (template.secondaryButtonFontSize != null) {
                secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        Float.parseFloat(template.secondaryButtonFontSize));
            }

            // The station outline is shown only for Nightwing users when the link
            // points to a playable destination
            if (template.secondaryButtonLink != null &&
                    template.secondaryButtonLink.toString().contains(PLAYBACK_QUERY_PARAMETER) &&
                    DynamicMessageModalUtil.isNightwingUser()) {

                // constrain the text inside the outline by measuring against the display,
                // accounting for the padding around it
                secondaryButtonStationOutline.setVisibility(View.VISIBLE);
                int paddingAroundContents = (int) getResources().getDimension(R.dimen.bauhaus_spacer_huge);
                int dialogMarginDp = (int) getResources().getDimension(R.dimen.dialog_bottom_margin);

                DisplayMetrics dmetrics = new DisplayMetrics();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    getContext().getDisplay().getMetrics(dmetrics);
                } else if(getDialog() != null) {
                    getDialog().getWindow().getWindowManager()
                   .getDefaultDisplay().getMetrics(dmetrics);
                }
                // For example, with a 1080 px display, 48 px padding and a 24 px margin, the text
                // can grow to at most 1080 - 96 - 48 = 936 px.
                secondaryButton.setMaxWidth(dmetrics.widthPixels - paddingAroundContents * 2 - dialogMarginDp * 2);
            }
        }

        if (template.trailingText != null) {
            trialingTextView.setLinkTextColor(styleSheet.getColor(ColorKey.COLOR_ACCENT));
            DynamicMessageModalUtil.setHtmlText(getContext(), trialingTextView,
                    template.trailingText, template.messageRef, localContentId);
            FontUtil.INSTANCE.applyFontStyle(trialingTextView,
                    styleSheet.getFontStyle(FontStyleKey.DYNAMIC_MESSAGING_MODAL_BODY));
            trialingTextView.setAllCaps(false);
            trialingTextView.setTypeface(Typeface.SANS_SERIF);
            if (template.trailingTextFontSize != null) {
                trialingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        Float.parseFloat(template.trailingTextFontSize));
            }
        } else {
            // Hidden when the template has no trailing text, just as the comfort text is.
            trialingTextView.setVisibility(View.GONE);
        }

        // The downloaded bitmap is used only for personal insights; if it is missing the logo URL
        // is loaded through Picasso instead, and with neither the layout's default image stays.
        if (isPersonalInsights && logoBitmap!= null) {
            logo.setImageBitmap(logoBitmap);
        } else if (template.logoImageUrl != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (metrics != null) {
                // A height of 0 keeps the aspect ratio and onlyScaleDown never enlarges; on a 1080
                // px wide screen the target width is 756 px.
                int targetWidth = (int) (metrics.widthPixels * 0.7);
                Picasso.get().load(template.logoImageUrl).resize(targetWidth, 0).onlyScaleDown()
                        .into(logo);
            } else {
                Picasso.get().load(template.logoImageUrl).into(logo);
            }
        }

        // Only a blocking modal gets the close button, with its icon styled through the style
        // sheet.
        if (isBlocking) {
            styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
                    .withIcon(getResources().getDrawable(R.drawable.ic_dialog_close_dark))
                    .applyStyle(closeButton);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            // In a non-blocking modal, a secondary button that would only dismiss is hidden
            // together with its wrapper and outline, so it is never shown.
            if (template.shouldSecondaryButtonDismissDialog) {
                secondaryButton.setVisibility(View.GONE);
                secondaryButtonWrapper.setVisibility(View.GONE);
                secondaryButtonStationOutline.setVisibility(View.GONE);
            }
        }
    }
}
