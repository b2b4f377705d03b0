/*
 * Shows a full-screen splash dialog built from a serialized template. newInstance packs the
 * template and the metrics values into the fragment arguments, and onCreate registers a broadcast
 * receiver that can close the dialog from outside. onCreateView inflates the layout, reads the
 * arguments back, styles the views from a shared style sheet and wires the buttons. The root view
 * stays invisible until the background image loads, and a failed load dismisses the dialog.
 * onDismiss cancels any countdown timers, broadcasts a dismissal, notifies a listening host
 * activity and unregisters the receiver.
 */
package com.amazon.music.inappmessaging.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.inappmessaging.external.WeblabHelper;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.EvergreenSplashTemplate;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageModalUtil;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageViewUtil;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.ColorKey;
import com.amazon.music.views.library.styles.keys.FontSizeKey;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.views.BaseButton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.UUID;

/**
 * Dialog fragment that renders one splash template; its view fields are looked up in onCreateView
 * and must be set before setupView or setupButtonClickHandler runs.
 */
public class EvergreenSplashDialogFragment extends DialogFragment {

    private EvergreenSplashTemplate template;
    private String localContentId;
    private String pageType;
    private String reasonType;
    private Boolean isFTU;
    private View loadingView;
    private View backgroundView;
    private ScrollView scrollView;
    private ConstraintLayout contentView;
    private LinearLayout topSpacer;
    private TextView primaryButton;
    private TextView secondaryButtonText;
    private BaseButton closeButton;
    private TextView headline;
    private TextView byline;
    private TextView copy;
    private TextView termsOfUseTextView;
    private ImageView logo;
    private ImageView backgroundImage;
    /**
     * Zero-based line index used by the terms-of-use spacer logic, so the cut falls inside the
     * fourth line of that text.
     */
    private static final int LEGAL_TOU_LINE_LIMIT = 3;
    private SwipeButton primarySwipeButton;
    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them
     * back.
     */
    private static final String TEMPLATE_KEY = "TEMPLATE_KEY";
    private static final String PAGE_TYPE_KEY = "PAGE_TYPE_KEY";
    private static final String REASON_TYPE_KEY = "REASON_TYPE_KEY";
    private static final String IS_FTU_KEY = "IS_FTU_KEY";
    private static final String TAG = EvergreenSplashDialogFragment.class.getSimpleName();
    /**
     * Created only when promoEndDate is set and the matching text contains a timer token;
     * otherwise they stay null, which onDismiss checks before cancelling.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer bylineCountDownTimer;
    /**
     * Registered in onCreate and unregistered in onDismiss, so it can close this dialog only while
     * the fragment is between those two calls.
     */
    private final BroadcastReceiver
            mDismissEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any other action on the shared filter is ignored; the null check covers a broadcast
            // that arrives before the dialog exists or after it is gone.
            if ("dismiss_fullscreen_dynamic_messages"
                    .equals(intent.getAction())) {
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        }
    };

    /**
     * Get an instance of EvergreenSplashDialogFragment
     *
     * @param template  Evergreen Splash template.
     * @param metricsAttributes  Page Type, Reason Type and isFTU
     * @return New instance of EvergreenSplashDialogFragment
     */
    public static EvergreenSplashDialogFragment newInstance(final EvergreenSplashTemplate template,
            final DynamicMessageMetricsAttributes metricsAttributes) {
        EvergreenSplashDialogFragment evergreenSplashDialogFragment = new EvergreenSplashDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(TEMPLATE_KEY, template);
        // With no metrics attributes, the page and reason entries are stored as null and the flag
        // as FALSE, so onCreateView's casts and the page view event still get defined values.
        if (metricsAttributes == null){
            args.putSerializable(PAGE_TYPE_KEY, null);
            args.putSerializable(REASON_TYPE_KEY, null);
            args.putSerializable(IS_FTU_KEY, Boolean.FALSE);
        }
        else {
            args.putSerializable(PAGE_TYPE_KEY, metricsAttributes.getPageType());
            args.putSerializable(REASON_TYPE_KEY, metricsAttributes.getReasonType());
            args.putSerializable(IS_FTU_KEY, metricsAttributes.getIsFTU());
        }
        evergreenSplashDialogFragment.setArguments(args);

        return evergreenSplashDialogFragment;

    }

    /**
     * Uses the fragment's context, so it must only be called once the fragment is attached, as it
     * is from onCreate.
     */
    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dismiss_fullscreen_dynamic_messages");

        getContext().registerReceiver(
                mDismissEventReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the transparent full-screen theme before the dialog is built; onStart then
        // stretches the window to match the parent.
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparent);
        registerReceiver();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Start time for the render latency event sent at the end, which covers inflation and
        // setup but not the asynchronous image loads.
        long viewStart = System.currentTimeMillis();

        View view = inflater.inflate(R.layout.evergreen_splash, container, false);

        contentView = (ConstraintLayout) view.findViewById(R.id.contentView);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        topSpacer = (LinearLayout) view.findViewById(R.id.topSpacer);
        headline = (TextView) view.findViewById(R.id.headline);
        byline = (TextView) view.findViewById(R.id.byline);
        copy = (TextView) view.findViewById(R.id.copy);
        primaryButton = (TextView) view.findViewById(R.id.primaryButton);
        primarySwipeButton = (SwipeButton) view.findViewById(R.id.primarySwipeButton);
        secondaryButtonText = (TextView) view.findViewById(R.id.secondaryButtonText);;
        closeButton = (BaseButton) view.findViewById(R.id.closeButton);
        termsOfUseTextView = (TextView) view.findViewById(R.id.termsOfUseText);
        logo = (ImageView) view.findViewById(R.id.musicLogo);
        loadingView = view.findViewById(R.id.loadingView);
        backgroundView = view.findViewById(R.id.backgroundView);
        backgroundImage = (ImageView) view.findViewById(R.id.backgroundImage);

        // A fresh lower-case id is made on each view creation and passed to every text, click and
        // dismiss helper, so all events from one showing share it.
        localContentId = UUID.randomUUID().toString().toLowerCase();

        Bundle arguments = getArguments();
        template = (EvergreenSplashTemplate) arguments.getSerializable(TEMPLATE_KEY);
        pageType = (String) arguments.getSerializable(PAGE_TYPE_KEY);
        reasonType = (String) arguments.getSerializable(REASON_TYPE_KEY);
        isFTU = (Boolean) arguments.getSerializable(IS_FTU_KEY);

        StyleSheet styleSheet = DynamicMessageStyleSheetLoader.getInstance().getStyleSheet();

        // Without a style sheet nothing can be styled, so no view is returned and the buttons and
        // events below are never set up.
        if (styleSheet == null) {
            Log.e(TAG, "Stylesheet not initialized, could not display evergreen splash.");
            return null;
        }

        // Kept hidden until the Picasso background callback in setupView makes it visible, so a
        // half-loaded splash is never shown.
        view.setVisibility(View.INVISIBLE);

        // A ParseException stops setupView at the point it is thrown; it is only logged, and
        // button handlers and events are still set up.
        try {
            setupView(styleSheet, view);
        } catch (ParseException e) {
            Log.e(TAG, "Error setting up Countdown Timer in Evergreen Splash");
        }

        setupButtonClickHandler();

        // Skipped when the fragment is restored from saved state, so a configuration change does
        // not record a second page view.
        if (savedInstanceState == null) {
            DynamicMessageViewUtil
                    .sendUIPageViewEvent(template.blockRef, isFTU);
        }

        // On key down of the back key, the back press is logged with this view's content id.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_BACK_PRESSED_CLICK,
                                    template.blockRef,
                                    localContentId);
                        }
                    }
                    // Returning false leaves the key unconsumed, so the dialog still handles back
                    // as usual and dismisses itself.
                    return false;
                }
            });
        }

        // Example: if setup started at 1000 ms and reaches here at 1045 ms, a latency of 45 ms is
        // sent with the template's name.
        long renderLatencyMillis = System.currentTimeMillis() - viewStart;
        DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                .withRenderLatencyMillis(renderLatencyMillis)
                .withTemplate(template.template)
                .send();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window must be sized here rather than in onCreateView because the dialog's
            // window is only ready once the fragment starts.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                              WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Each timer exists only when promoEndDate was set and its text had a token, so both
        // conditions are checked before cancelling.
        if ((template.promoEndDate != null) && (countDownTimer != null)) {
            countDownTimer.cancel();
        }
        if ((template.promoEndDate != null) && (bylineCountDownTimer != null)) {
            bylineCountDownTimer.cancel();
        }

        // Broadcast even when the host activity is not a listener, so other receivers learn the
        // splash has closed.
        Context context = getContext();
        if (context != null) {
            context.sendBroadcast(new Intent("splash_dismissed"));
        }

        // The host activity is notified only if it implements the listener interface; other hosts
        // get just the broadcast.
        if (getActivity() != null && (getActivity() instanceof DynamicMessageDialogFragmentListener)) {
            DynamicMessageDialogFragmentListener activity =
                    (DynamicMessageDialogFragmentListener) getActivity();
            activity.onDismissClickEvent(dialog);
        }
        // Pairs with registerReceiver in onCreate; after this the dismiss broadcast no longer
        // reaches this fragment.
        getContext().unregisterReceiver(mDismissEventReceiver);
    }

    private void setupButtonClickHandler() {
        // The same parsed link serves both the tap button and the swipe button, and setupView
        // makes only one of them visible.
        final Uri uri = Uri.parse(template.buttonPrimaryLink);

        primaryButton.setOnClickListener((view) -> DynamicMessageModalUtil.
                splashDeeplinkListener(getContext(), uri,
                        template.blockRef, localContentId, getDialog()));

        // The swipe control reports through its own listener type and a separate helper from the
        // tap path.
        primarySwipeButton.setOnSwipeListener((view) -> DynamicMessageModalUtil.
                swipeDeepLinkListener(getContext(), uri,
                        template.blockRef, localContentId, getDialog()));

        // The secondary text and the close icon both go through the same dismiss handler, so they
        // behave and report alike.
        secondaryButtonText.setOnClickListener((v) -> DynamicMessageModalUtil
                .dialogDismissHandler(getDialog(), template.blockRef, localContentId));

        closeButton.setOnClickListener((v) -> DynamicMessageModalUtil
                .dialogDismissHandler(getDialog(), template.blockRef, localContentId));

    }

    private void setupView(StyleSheet styleSheet, final View view) throws ParseException {
        // The URL depends on screen size, density and orientation, so it is chosen anew each time
        // the view is built.
        final String backgroundImageUrl = chooseBackgroundImageUrl();

        Picasso.get().load(backgroundImageUrl)
                .into(backgroundImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "Could not load background image for Evergreen Splash");
                        // A splash without its background is not shown at all: the dialog is
                        // dismissed while the root view is still invisible.
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                    }
                });

        String logoUrl = chooseLogoImageUrl();
        // An empty URL means no logo fits this screen density, so the load is skipped; if the load
        // fails, only an error is logged and the rest of the splash still shows.
        if(!logoUrl.isEmpty()) {
            Picasso.get().load(logoUrl)
                    .into(logo, new Callback() {
                        @Override
                        public void onSuccess() {
                            logo.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e(TAG, "Could not load Amazon Music logo for Evergreen Splash");
                        }
                    });
        }

        final FontUtil fontUtil = FontUtil.INSTANCE;

        fontUtil.applyFontStyle(headline,
                styleSheet.getFontStyle(FontStyleKey.HEADLINE_1_NARROW));
        DynamicMessageModalUtil.setHtmlTextSplashMigration(getContext(), headline, template.headline,
                                                           template.blockRef, localContentId);

        // The byline is optional: when present it gets its own font, size and colors, and when
        // absent its view is removed from the layout.
        if (template.byline != null) {
            fontUtil.applyFontStyle(byline,
                    styleSheet.getFontStyle(FontStyleKey.SECONDARY_BIG));
            fontUtil.applyFontSize(byline, styleSheet.getFontSize(FontSizeKey.HEADLINE_4));
            byline.setTextColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY));
            byline.setLinkTextColor(styleSheet.getColor(ColorKey.COLOR_ACCENT));

            DynamicMessageModalUtil.setHtmlTextSplashMigration(getContext(), byline, template.byline,
                                                               template.blockRef, localContentId);
            // A countdown runs only when there is an end date and the byline text contains a timer
            // token; the activity's resources are passed to the helper.
            if ((template.promoEndDate != null) &&
                DynamicMessageModalUtil.textContainsTimerToken(template.byline)) {
                bylineCountDownTimer = DynamicMessageModalUtil.countdownTimer(byline, template.byline,
                                                                        template.promoEndDate, getActivity().getResources());
                bylineCountDownTimer.start();
            }

        } else {
            // GONE rather than INVISIBLE so the missing byline takes up no space.
            byline.setVisibility(View.GONE);
        }

        copy.setLinkTextColor(styleSheet.getColor(ColorKey.COLOR_ACCENT));
        // Same rule as the byline: the copy countdown is created only with an end date and a timer
        // token in the copy text.
        if ((template.promoEndDate != null) &&
            DynamicMessageModalUtil.textContainsTimerToken(template.copy)) {
            countDownTimer = DynamicMessageModalUtil.countdownTimer(copy, template.copy,
                                                                    template.promoEndDate, getActivity().getResources());
            countDownTimer.start();
        }
        fontUtil.applyFontStyle(copy, styleSheet.getFontStyle(FontStyleKey.PRIMARY));
        DynamicMessageModalUtil.setHtmlText(getContext(), copy, template.copy,
                                            template.blockRef, localContentId);

        // The swipe control is used only when the feature check and the template both allow it;
        // otherwise the tap button is shown and the swipe control is hidden.
        if (WeblabHelper.getInstance().isSwipeCtaEnabled() && template.isSwipeCta) {
            primaryButton.setVisibility(View.GONE);
            primarySwipeButton.setVisibility(View.VISIBLE);
            primarySwipeButton.setText(template.buttonPrimaryText);
            primarySwipeButton.setFontStyle(
                    styleSheet.getFontStyle(FontStyleKey.SECONDARY_TERTIARY));
            // A color string that Color.parseColor cannot read throws IllegalArgumentException; it
            // is logged and the control keeps its default color.
            if (template.buttonPrimaryColor != null) {
                try {
                    primarySwipeButton.setBackgroundColor(
                            Color.parseColor(template.buttonPrimaryColor));
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Unrecognised button color for Evergreen Splash", e);
                }
            }
            primarySwipeButton.setSlidingButtonImage(
                    ContextCompat.getDrawable(getContext(), R.drawable.ic_swipe_right_dark));
        } else {
            primaryButton.setVisibility(View.VISIBLE);
            primarySwipeButton.setVisibility(View.GONE);
            fontUtil.applyFontStyle(primaryButton,
                                            styleSheet.getFontStyle(FontStyleKey.SECONDARY_TERTIARY));
            // The rounded background is set first so that getBackground below returns the shape
            // whose fill color is then replaced.
            primaryButton.setBackgroundResource(R.drawable.rounded_edges);
            DynamicMessageModalUtil.setHtmlText(getContext(), primaryButton,
                                                template.buttonPrimaryText, template.blockRef,
                                                localContentId);
            if (template.buttonPrimaryColor != null) {
                try {
                    int primaryButtonColor = Color.parseColor(template.buttonPrimaryColor);
                    // Recoloring the shape drawable keeps the rounded corners, which a plain
                    // setBackgroundColor would replace.
                    GradientDrawable primaryButtonBackground =
                            (GradientDrawable) primaryButton.getBackground();
                    primaryButtonBackground.setColor(primaryButtonColor);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "Unrecognised button color for Evergreen Splash", e);
                }
            }
        }

        fontUtil.applyFontStyle(secondaryButtonText,
                                        styleSheet.getFontStyle(FontStyleKey.INDEX_PRIMARY));
        // OR-ing the underline flag keeps whatever paint flags the view already has.
        secondaryButtonText.setPaintFlags(
                secondaryButtonText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        secondaryButtonText.setAllCaps(false);
        DynamicMessageModalUtil.setHtmlText(getContext(), secondaryButtonText,
                                            template.buttonSecondaryText, template.blockRef,
                                            localContentId);
        // Terms of use are optional; when absent the view is removed, so its line count stays zero
        // and the spacer logic below does nothing.
        if (template.termsOfUse != null) {
            fontUtil.applyFontStyle(termsOfUseTextView,
                                            styleSheet.getFontStyle(FontStyleKey.INDEX_PRIMARY));
            termsOfUseTextView.setAllCaps(false);
            termsOfUseTextView.setTypeface(Typeface.SANS_SERIF);
            DynamicMessageModalUtil.setHtmlText(getContext(), termsOfUseTextView,
                                                template.termsOfUse, template.blockRef,
                                                localContentId);
            termsOfUseTextView.setLinkTextColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY));
        } else {
            termsOfUseTextView.setVisibility(View.GONE);
        }

        // Builds the close icon through the style sheet so its size and style come from the same
        // theme as the text.
        styleSheet
                .getIconBuilder(IconSizeKey.LARGE, IconStyleKey.PRIMARY)
                .withIcon(getResources().getDrawable(R.drawable.ic_dialog_close_dark))
                .applyStyle(closeButton);

        // Posted so it runs after layout, when line counts, the text layout and view heights are
        // known; before that they are not yet measured.
        scrollView.post(() -> {
            try {
                /* When the terms of use text is longer than LEGAL_TOU_LINE_LIMIT lines, resize
                 topSpacer so that only the text up to the middle of the line at
                 LEGAL_TOU_LINE_LIMIT is shown without scrolling */
                if (termsOfUseTextView.getLineCount() > LEGAL_TOU_LINE_LIMIT) {
                    float topSpacerSize = 0;
                    // Midpoint of the line at the limit index. Example: top 150 and bottom 200
                    // give 175 px from the top of the text.
                    int labelLineHeight = (termsOfUseTextView.getLayout().getLineTop(LEGAL_TOU_LINE_LIMIT)
                            + termsOfUseTextView.getLayout().getLineBottom(LEGAL_TOU_LINE_LIMIT)) / 2;
                    // Continuing the example: height 300 minus top padding 10 gives 290, so 115 px
                    // of text lies below the cut line.
                    int labelHeight = termsOfUseTextView.getHeight() - termsOfUseTextView.getPaddingTop();
                    float labelBeyondTheLine = labelHeight - labelLineHeight;
                    // When the scroll view starts below the top of its parent, its offset is
                    // added. Example: 115 + 40 gives a 155 px spacer.
                    if(scrollView.getTop() > 0) {
                        topSpacerSize = labelBeyondTheLine + scrollView.getTop();
                    } else {
                        // Otherwise the scrollable length is subtracted. Example: content 1000 and
                        // scroll view 900 give 100, so the spacer is 15 px; if nothing scrolls, it
                        // stays 0.
                        if (contentView.getHeight() > scrollView.getHeight()) {
                            int scrollableLength = contentView.getHeight() - scrollView.getHeight();
                            topSpacerSize = labelBeyondTheLine - scrollableLength;
                        }
                    }
                    // The computed size becomes the spacer's height, pushing the content down so
                    // the cut line lands at the bottom edge of the screen.
                    setTopMargin(topSpacer, topSpacerSize);
                }
            } catch (Exception e){ //just gracefully fail and show the whole terms of use text as is
                Log.e(TAG, "Exception while updating the spacer, the whole TOU would be shown on the splash.");
            }
        });
    }

    /**
     * Despite its name, this sets the view's height, not a margin. The float is cast to int, which
     * truncates, so 15.9 becomes 15; views without layout params fail the instanceof test and are
     * left unchanged.
     */
    private void setTopMargin(View view, float topSpacerSize) {
        if(view.getLayoutParams() instanceof ViewGroup.LayoutParams) {
            view.getLayoutParams().height = (int)topSpacerSize;
            view.requestLayout();
        }
    }

    /**
     * Gathers screen width and height in dp, the pixel density and the orientation, and lets the
     * shared helper choose among the template's image variants.
     */
    private String chooseBackgroundImageUrl() {
        final int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        final int screenHeightDp = getResources().getConfiguration().screenHeightDp;
        final float pixelDensity = getResources().getDisplayMetrics().density;
        final boolean isPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        return DynamicMessageModalUtil
                .chooseSplashBackgroundImageUrl(screenWidthDp, screenHeightDp, pixelDensity,
                        isPortrait, template);
    }

    private String chooseLogoImageUrl() {
        final float pixelDensity = getResources().getDisplayMetrics().density;
        // The standard logo is chosen for non-retina density and the retina logo for retina
        // density; each applies only when the template supplies that URL.
        if ((template.logoUrl != null) && !DynamicMessageModalUtil.isDisplayRetina(pixelDensity)) {
            return template.logoUrl;
        } else if ((template.logoRetinaUrl != null) && DynamicMessageModalUtil.isDisplayRetina(
                pixelDensity)) {
            return template.logoRetinaUrl;
        } else {
            // The empty string tells setupView to skip the logo load, leaving the logo view in its
            // layout state.
            return "";
        }

    }
}
