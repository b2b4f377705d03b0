/*
 * Shows a full-screen splash dialog built from a serialized template and optional metrics
 * attributes, which newInstance packs into the fragment arguments. onCreate applies a transparent
 * full-screen style and registers a receiver for a dismiss broadcast. onCreateView reads the
 * arguments back, styles the inflated views from the shared style sheet, wires the click and
 * back-key handlers, and sends page-view and render-latency events. The content stays invisible
 * until Picasso loads the background image, and a failed load dismisses the dialog. onDismiss
 * broadcasts "splash_dismissed", notifies a listening activity and unregisters the receiver
 * registered in onCreate.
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
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.ThirdPartyHostedSplashTemplate;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageModalUtil;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageViewUtil;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.ColorKey;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.views.BaseButton;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * An extension of {@link DialogFragment} to display full page splash modal.
 */
public class ThirdPartyHostedDialogFragment extends DialogFragment {

    /**
     * Tag used for every error log written by this dialog.
     */
    private static final String TAG = ThirdPartyHostedDialogFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use the
     * same keys.
     */
    private static final String TEMPLATE_KEY = "TEMPLATE_KEY";
    private static final String PAGE_TYPE_KEY = "PAGE_TYPE_KEY";
    private static final String REASON_TYPE_KEY = "REASON_TYPE_KEY";
    private static final String IS_FTU_KEY = "IS_FTU_KEY";

    /**
     * View references bound in onCreateView; setupView and setupButtonClickHandler run after the
     * binding and depend on it.
     */
    private TextView primaryButton;
    private TextView secondaryButton;
    private TextView termsOfUse;
    private BaseButton closeButton;
    private ConstraintLayout contentView;
    private ImageView backgroundImage;
    private View backgroundView;

    /**
     * Filled from the arguments in onCreateView. localContentId is a fresh random id on each view
     * creation and is passed with every click event.
     */
    private ThirdPartyHostedSplashTemplate template;
    private String localContentId;
    private String pageType;
    private String reasonType;
    /**
     * Boxed because it is read back from the Bundle; it holds false when no metrics attributes
     * were given.
     */
    private Boolean isFTU;

    /**
     * A {@link BroadcastReceiver} implementation that dismisses this dialog when the
     * "dismiss_fullscreen_dynamic_messages" broadcast is received.
     */
    private final BroadcastReceiver mDismissEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked before dismissing, and getDialog() can be null once the dialog
            // has been torn down.
            if ("dismiss_fullscreen_dynamic_messages".equals(intent.getAction()) && getDialog() != null) {
                getDialog().dismiss();
            }
        }
    };

    /**
     * Creates the fragment, storing the template and metrics attributes in its arguments.
     *
     * @param template     template instance
     * @param metricsAttributes metrics info related to this modal, may be null
     * @return full screen modal dialog
     */
    public static ThirdPartyHostedDialogFragment newInstance(
            final ThirdPartyHostedSplashTemplate template,
            final DynamicMessageMetricsAttributes metricsAttributes) {
        // Storing the data in arguments lets the system rebuild the fragment with the same
        // template after recreation, because arguments survive and fields do not.
        final ThirdPartyHostedDialogFragment f = new ThirdPartyHostedDialogFragment();
        final Bundle args = new Bundle();
        args.putSerializable(TEMPLATE_KEY, template);
        if (metricsAttributes == null) {
            // Without metrics attributes, page and reason type are stored as null and FTU as
            // false, so onCreateView's casts still succeed.
            args.putSerializable(PAGE_TYPE_KEY, null);
            args.putSerializable(REASON_TYPE_KEY, null);
            args.putSerializable(IS_FTU_KEY, false);
        } else {
            args.putSerializable(PAGE_TYPE_KEY, metricsAttributes.getPageType());
            args.putSerializable(REASON_TYPE_KEY, metricsAttributes.getReasonType());
            args.putSerializable(IS_FTU_KEY, metricsAttributes.getIsFTU());
        }

        f.setArguments(args);
        return f;
    }

    /**
     * Method to register dismiss event receiver.
     */
    private void registerReceiver() {
        final IntentFilter dismissBroadcastEvent = new IntentFilter();
        dismissBroadcastEvent.addAction("dismiss_fullscreen_dynamic_messages");
        // Requires an attached context; this registration is balanced by the unregister call at
        // the end of onDismiss.
        getContext().registerReceiver(mDismissEventReceiver, dismissBroadcastEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the dialog is created so that the theme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTransparent);
        registerReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // Start of the render-latency window. It covers inflation, binding and setup, but not the
        // background image, which Picasso loads asynchronously.
        final long renderStartTime = System.currentTimeMillis();
        final View view = inflater.inflate(R.layout.engagement_splash, container, false);

        primaryButton = view.findViewById(R.id.primaryButton);
        secondaryButton = view.findViewById(R.id.secondaryButton);
        termsOfUse = view.findViewById(R.id.termsOfUseText);
        closeButton = view.findViewById(R.id.closeButton);
        contentView = view.findViewById(R.id.contentView);
        backgroundView = view.findViewById(R.id.backgroundView);
        backgroundImage = view.findViewById(R.id.backgroundImage);

        // A new id on each view creation, so a recreated view reports clicks under a different id.
        localContentId = UUID.randomUUID().toString().toLowerCase();

        final Bundle args = getArguments();
        // Arguments are assumed to come from newInstance; the template is then read by setupView,
        // the click handlers and the events.
        template = (ThirdPartyHostedSplashTemplate) args.getSerializable(TEMPLATE_KEY);
        pageType = (String) args.getSerializable(PAGE_TYPE_KEY);
        reasonType = (String) args.getSerializable(REASON_TYPE_KEY);
        isFTU = (Boolean) args.getSerializable(IS_FTU_KEY);

        final StyleSheet styleSheet = DynamicMessageStyleSheetLoader.getInstance().getStyleSheet();
        // Without a style sheet no view is returned, so no styling, handlers or events are set up.
        if (styleSheet == null) {
            Log.e(TAG, "Stylesheet not initialized, could not display 3P Hosted splash.");
            return null;
        }

        // Hide view until the background image loads
        view.setVisibility(View.INVISIBLE);
        // The view is hidden before setupView runs because the image callback started there may
        // make it visible.
        setupView(styleSheet, view);
        setupButtonClickHandler();

        // Sent only on first creation, not when the view is rebuilt from saved state, so one
        // display counts as one page view.
        if (savedInstanceState == null) {
            DynamicMessageViewUtil.sendUIPageViewEvent(template.blockRef, isFTU);
        }

        if (getDialog() != null) {
            // Report back button presses as click events.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only key-down is reported, so each back press is logged once rather than
                    // again on key-up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_BACK_PRESSED_CLICK,
                                    template.blockRef, localContentId);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the dialog still handles
                    // back normally after the click is logged.
                    return false;
                }
            });
        }

        // Example: a start of 1000 ms and a current time of 1012 ms give a latency of 12 ms.
        final long renderLatency = System.currentTimeMillis() - renderStartTime;
        DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                .withRenderLatencyMillis(renderLatency)
                .withTemplate(template.template)
                .send();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            // The dialog window exists by onStart; setting MATCH_PARENT for both width and height
            // stretches it over the whole screen.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        super.onDismiss(dialog);

        // The context is null once the fragment is detached, so the broadcast is skipped then.
        final Context context = getContext();
        if (context != null) {
            context.sendBroadcast(new Intent("splash_dismissed"));
        }

        // The activity may be null if the fragment is no longer attached.
        if (getActivity() != null && getActivity() instanceof DynamicMessageDialogFragmentListener) {
            final DynamicMessageDialogFragmentListener listener = (DynamicMessageDialogFragmentListener) getActivity();
            listener.onDismissClickEvent(dialog);
        }

        // Undoes the registration made in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        getContext().unregisterReceiver(mDismissEventReceiver);
    }

    /**
     * Setups modal view and loads background image from the URL.
     *
     * @param styleSheet     style sheet
     * @param view           inflated view for modal
     */
    private void setupView(final StyleSheet styleSheet, final View view) {
        // screenWidthDp is in density-independent pixels and is compared with 640 at the end of
        // this method.
        final Configuration configuration = getResources().getConfiguration();
        final int screenWidth = configuration.screenWidthDp;
        final boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

        // Select portrait or landscape image link
        String backgroundImageUrl;
        if (isPortrait) {
            backgroundImageUrl = template.templateImageLink;
        } else {
            // In landscape a null or blank landscape link falls back to the portrait link, so both
            // orientations always have a URL to try.
            backgroundImageUrl = StringUtils.isNotBlank(template.templateImageLinkLandscape) ?
                    template.templateImageLinkLandscape :  template.templateImageLink;
        }

        // Load image
        Picasso.get()
                .load(backgroundImageUrl)
                .into(backgroundImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Make view visible after background image loads
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Dismissing here also runs onDismiss and its cleanup, so a splash with no
                        // background is never shown.
                        Log.e(TAG, "Could not load background image for 3P Splash");
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                    }
                });

        final FontUtil fontUtil = FontUtil.INSTANCE;

        // Primary button style
        fontUtil.applyFontStyle(primaryButton,
                styleSheet.getFontStyle(FontStyleKey.SECONDARY_TERTIARY));
        // The shape background is set here so that the color below can be applied to it rather
        // than replacing it.
        primaryButton.setBackgroundResource(R.drawable.rounded_edges);

        DynamicMessageModalUtil.setHtmlText(getContext(),
                primaryButton, template.buttonPrimaryText, template.blockRef, localContentId);

        if (template.buttonPrimaryColor != null) {
            // Set primary button background color; an unparsable color keeps the default background
            try {
                // Color.parseColor accepts forms such as "#1A2B3C" or "#801A2B3C"; a malformed
                // string throws IllegalArgumentException, which is caught below.
                final int primaryColor = Color.parseColor(template.buttonPrimaryColor);
                // The cast to GradientDrawable relies on the rounded_edges background set above.
                final Drawable buttonBackground = primaryButton.getBackground();
                ((GradientDrawable) buttonBackground).setColor(primaryColor);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Could not parse primary button color for 3P Splash", e);
            }
        }

        // Secondary Button should be visible only if the text exists
        if (template.buttonSecondaryText != null) {
            fontUtil.applyFontStyle(secondaryButton,
                    styleSheet.getFontStyle(FontStyleKey.INDEX_PRIMARY));
            // ORing in the underline flag keeps the paint flags that are already set.
            secondaryButton.setPaintFlags(secondaryButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            secondaryButton.setAllCaps(false);

            DynamicMessageModalUtil.setHtmlText(getContext(),
                    secondaryButton, template.buttonSecondaryText, template.blockRef, localContentId);
            // The layout's default visibility stays in place when there is no secondary text.
            secondaryButton.setVisibility(View.VISIBLE);
        }

        // Terms of Use should be visible only if the text exists
        if (template.termsOfUse != null) {
            fontUtil.applyFontStyle(termsOfUse,
                    styleSheet.getFontStyle(FontStyleKey.INDEX_PRIMARY));
            termsOfUse.setAllCaps(false);
            termsOfUse.setTypeface(Typeface.SANS_SERIF);

            DynamicMessageModalUtil.setHtmlText(getContext(),
                    termsOfUse, template.termsOfUse, template.blockRef, localContentId);

            // Links inside the HTML terms text use the style sheet's primary color.
            termsOfUse.setLinkTextColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY));
            termsOfUse.setVisibility(View.VISIBLE);
        }

        // Dismiss X
        styleSheet.getIconBuilder(IconSizeKey.LARGE, IconStyleKey.PRIMARY)
                .withIcon(getResources().getDrawable(R.drawable.ic_dialog_close_dark))
                .applyStyle(closeButton);

        // On screens wider than 640dp, anchor the content to the bottom
        if (screenWidth > 640) {
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
            lp.verticalBias = 1F;
            contentView.setLayoutParams(lp);
        }
    }

    /**
     * Handler for the CTA buttons.
     * 1. PrimaryButton - Deeplinks to the URL.
     * 2. SecondaryButton & CloseButton - Closes the modal
     */
    private void setupButtonClickHandler() {
        // The link is parsed once, when the handlers are wired; the listener reads getDialog()
        // when clicked so that it dismisses the current dialog.
        Uri deepLink = Uri.parse(template.buttonPrimaryLink);
        primaryButton.setOnClickListener(v ->
                DynamicMessageModalUtil.splashDeeplinkListener(
                        getContext(),
                        deepLink,
                        template.blockRef,
                        localContentId,
                        getDialog()
                )
        );

        // One listener is shared by the secondary and close buttons, so both dismiss the dialog in
        // the same way.
        final View.OnClickListener dialogDismiss =
                v -> DynamicMessageModalUtil.dialogDismissHandler(
                        getDialog(),
                        template.blockRef,
                        localContentId
                );

        // This mirrors setupView: the secondary button gets a handler only when it was made
        // visible.
        if (template.buttonSecondaryText != null) {
            secondaryButton.setOnClickListener(dialogDismiss);
        }
        closeButton.setOnClickListener(dialogDismiss);
    }
}
