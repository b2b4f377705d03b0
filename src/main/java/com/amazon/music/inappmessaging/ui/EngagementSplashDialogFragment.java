/*
 * Shows a full-screen, transparent splash message built from a serialized template. Text, button
 * and close icon are styled from a shared stylesheet, and the whole view stays hidden until
 * Picasso loads the background image. newInstance packs the template and metrics attributes into
 * arguments, which onCreateView reads back to build the view, send page-view and click metrics,
 * and report render latency. A dismiss-broadcast receiver is registered in onCreate and
 * unregistered in onDismiss. Any dismissal also broadcasts "splash_dismissed" and notifies the
 * host activity if it implements the listener interface.
 */
package com.amazon.music.inappmessaging.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.EngagementSplashTemplate;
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

import java.util.UUID;

public class EngagementSplashDialogFragment extends DialogFragment {
    private static final String TAG = EngagementSplashDialogFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use the
     * same key for each value.
     */
    private static final String TEMPLATE_KEY = "TEMPLATE_KEY";
    private static final String PAGE_TYPE_KEY = "PAGE_TYPE_KEY";
    private static final String REASON_TYPE_KEY = "REASON_TYPE_KEY";
    private static final String IS_FTU_KEY = "IS_FTU_KEY";

    private EngagementSplashTemplate template;
    /**
     * A random lowercase UUID made fresh in every onCreateView, so a recreated view reports a new
     * id. It is passed with template.blockRef to every HTML-text and click-metric helper, tying
     * those events to one showing.
     */
    private String localContentId;
    private String pageType;
    private String reasonType;

    private TextView subhead;
    private TextView headline;
    private TextView byline;
    private TextView copy;
    private TextView primaryButton;
    private BaseButton closeButton;
    private Guideline leftGuideLine;
    private Guideline rightGuideLine;
    private View backgroundView;
    private ImageView backgroundImage;
    private ImageView gradient;
    /**
     * Boxed because it is cast straight from the Bundle; newInstance stores false when no metrics
     * attributes are given.
     */
    private Boolean isFTU;


    /**
     * Build instances through this factory: onCreateView calls getArguments() without a null check
     * and casts each entry. When dynamicMessageMetricsAttributes is null, page and reason types
     * are stored as null and isFTU as false.
     */
    public static EngagementSplashDialogFragment newInstance(final EngagementSplashTemplate template, final DynamicMessageMetricsAttributes dynamicMessageMetricsAttributes) {
        EngagementSplashDialogFragment engagementSplashDialogFragment = new EngagementSplashDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(TEMPLATE_KEY, template);
        if (dynamicMessageMetricsAttributes == null) {
            args.putSerializable(PAGE_TYPE_KEY, null);
            args.putSerializable(REASON_TYPE_KEY, null);
            args.putSerializable(IS_FTU_KEY, false);
        } else {
            args.putSerializable(PAGE_TYPE_KEY, dynamicMessageMetricsAttributes.getPageType());
            args.putSerializable(REASON_TYPE_KEY, dynamicMessageMetricsAttributes.getReasonType());
            args.putSerializable(IS_FTU_KEY, dynamicMessageMetricsAttributes.getIsFTU());
        }

        engagementSplashDialogFragment.setArguments(args);
        return engagementSplashDialogFragment;
    }

    /**
     * Listens on the fragment's context for the dismiss action; onDismiss unregisters the same
     * receiver instance, so the two calls must stay paired.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("dismiss_fullscreen_dynamic_messages");
        getContext().registerReceiver(mDismissEventReceiver, filter);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because the dialog theme must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenTransparent);
        registerReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        long startTime = System.currentTimeMillis();
        View view = inflater.inflate(R.layout.engagement_splash, container, false);

        subhead = (TextView) view.findViewById(R.id.subhead);
        headline = (TextView) view.findViewById(R.id.headline);
        byline = (TextView) view.findViewById(R.id.byline);
        copy = (TextView) view.findViewById(R.id.copy);
        primaryButton = (TextView) view.findViewById(R.id.primaryButton);
        closeButton = (BaseButton) view.findViewById(R.id.closeButton);
        rightGuideLine = (Guideline) view.findViewById(R.id.right_base_line);
        leftGuideLine = (Guideline) view.findViewById(R.id.left_base_line);
        backgroundView = view.findViewById(R.id.backgroundView);
        backgroundImage = (ImageView) view.findViewById(R.id.backgroundImage);
        gradient = (ImageView) view.findViewById(R.id.backgroundGradient);

        // Regenerated on each view creation, including after a configuration change.
        localContentId = UUID.randomUUID().toString().toLowerCase();

        // The String casts rely on newInstance having stored page and reason types as Strings or
        // null.
        Bundle args = getArguments();
        template = (EngagementSplashTemplate) args.getSerializable(TEMPLATE_KEY);
        pageType = (String) args.getSerializable(PAGE_TYPE_KEY);
        reasonType = (String) args.getSerializable(REASON_TYPE_KEY);
        isFTU = (Boolean) args.getSerializable(IS_FTU_KEY);

        StyleSheet styleSheet = DynamicMessageStyleSheetLoader.getInstance().getStyleSheet();

        // Without a stylesheet no view is returned, and neither the page-view nor the latency
        // event is sent.
        if (styleSheet == null) {
            Log.e(TAG, "Stylesheet not initialized, could not display engagement splash.");
            return null;
        }

        // Stays hidden until the background image has loaded
        view.setVisibility(View.INVISIBLE);

        setupView(styleSheet, view);
        setupButtonClickHandler();

        // The page view is sent only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            DynamicMessageViewUtil.sendUIPageViewEvent(template.blockRef, isFTU);
        }

        // The listener returns false so the dialog still handles Back itself. Checking ACTION_DOWN
        // records one metric per press rather than one for the down and one for the up event.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                        DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_BACK_PRESSED_CLICK, template.blockRef, localContentId);
                    }
                    return false;
                }
            });
        }

        // The latency covers only the synchronous inflation and setup above. Picasso loads the
        // background image asynchronously, so that load is not included.
        long endTime = System.currentTimeMillis();
        long latency = endTime - startTime;
        DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                .withRenderLatencyMillis(latency)
                .withTemplate(template.template)
                .send();

        return view;
    }

    /**
     * Dismissing here runs onDismiss, which sends the dismissal broadcast and unregisters this
     * receiver.
     */
    private final BroadcastReceiver mDismissEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("dismiss_fullscreen_dynamic_messages".equals(intent.getAction())) {

                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The window layout is set in onStart, when the dialog's window exists, to stretch it to
        // match the parent in both directions.
        if (null != getDialog()) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // The context is null-checked before sending "splash_dismissed", so the broadcast is
        // skipped when the fragment is no longer attached.
        Context ctx = getContext();
        if (ctx != null) {
            ctx.sendBroadcast(new Intent("splash_dismissed"));
        }

        // The listener is told only when the host activity implements the listener interface;
        // other hosts get only the broadcast.
        if (getActivity() != null && getActivity() instanceof DynamicMessageDialogFragmentListener) {
            DynamicMessageDialogFragmentListener listener = (DynamicMessageDialogFragmentListener) getActivity();
            listener.onDismissClickEvent(dialog);
        }
        getContext().unregisterReceiver(mDismissEventReceiver);
    }

    private void setupView(final StyleSheet styleSheet, final View view) {
        // The URL depends on the current screen size, density and orientation, so a rotation that
        // recreates the view may load a different image.
        String url = chooseBackgroundImageUrl();

        // On success the root view that onCreateView hid becomes visible. On failure the dialog is
        // dismissed, so a splash without its background is never revealed.
        Picasso.get().load(url).into(backgroundImage, new Callback() {
            @Override
            public void onSuccess() {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Exception e) {
                Log.e(TAG, "Could not load background image for Engagement Splash");
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        String hasGradient = template.hasGradient;
        // The match is exact and case-sensitive: "true" shows the gradient, while "TRUE" or null
        // leave it as the layout sets it.
        if (hasGradient != null && hasGradient.equals("true")) {
            gradient.setVisibility(View.VISIBLE);
        }

        // Subhead, byline and copy are optional and made visible only when the template supplies
        // them. Headline and primary button text are always set.
        if (template.subhead != null) {
            FontUtil.INSTANCE.applyFontStyle(subhead, styleSheet.getFontStyle(FontStyleKey.LABEL));
            subhead.setTextColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY));
            DynamicMessageModalUtil.setHtmlText(getContext(), subhead, template.subhead, template.blockRef, localContentId);
            subhead.setBackgroundResource(R.drawable.rounded_edge_with_border);
            subhead.setVisibility(View.VISIBLE);
        }

        // The headline takes the HEADLINE_3 font style, with the HEADLINE_2 font size applied
        // after it.
        FontUtil.INSTANCE.applyFontStyle(headline, styleSheet.getFontStyle(FontStyleKey.HEADLINE_3));
        FontUtil.INSTANCE.applyFontSize(headline, styleSheet.getFontSize(FontSizeKey.HEADLINE_2));

        DynamicMessageModalUtil.setHtmlTextSplashMigration(getContext(), headline, template.headline, template.blockRef, localContentId);

        if (template.byline != null) {
            FontUtil.INSTANCE.applyFontStyle(byline, styleSheet.getFontStyle(FontStyleKey.SECONDARY_BIG));
            FontUtil.INSTANCE.applyFontSize(byline, styleSheet.getFontSize(FontSizeKey.HEADLINE_4));
            byline.setTextColor(styleSheet.getColor(ColorKey.COLOR_PRIMARY));

            DynamicMessageModalUtil.setHtmlTextSplashMigration(getContext(), byline, template.byline, template.blockRef, localContentId);
            byline.setVisibility(View.VISIBLE);
        }

        if (template.copy != null) {
            FontUtil.INSTANCE.applyFontStyle(copy, styleSheet.getFontStyle(FontStyleKey.PRIMARY));
            DynamicMessageModalUtil.setHtmlText(getContext(), copy, template.copy, template.blockRef, localContentId);
            copy.setVisibility(View.VISIBLE);
        }

        FontUtil.INSTANCE.applyFontStyle(primaryButton, styleSheet.getFontStyle(FontStyleKey.SECONDARY_TERTIARY));
        // The background is set before the color block below, which casts this drawable to
        // GradientDrawable to tint it.
        primaryButton.setBackgroundResource(R.drawable.rounded_edges);

        DynamicMessageModalUtil.setHtmlText(getContext(), primaryButton, template.buttonPrimaryText, template.blockRef, localContentId);

        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a color name. An
        // unparseable value throws IllegalArgumentException, which is logged, and the button keeps
        // the drawable's own color.
        if (template.buttonPrimaryColor != null){
            try {
                int parsedColor = Color.parseColor(template.buttonPrimaryColor);
                ((GradientDrawable) primaryButton.getBackground()).setColor(parsedColor);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Unrecognised button color for Engagement Splash", e);
            }
        }

        // The close button gets the stylesheet's large primary icon styling with the close
        // drawable.
        styleSheet.getIconBuilder(IconSizeKey.LARGE, IconStyleKey.PRIMARY)
                .withIcon(getResources().getDrawable(R.drawable.ic_dialog_close_dark))
                .applyStyle(closeButton);

        // Wide screens narrow the content area between the guidelines
        if (getResources().getConfiguration().screenWidthDp > 640) {
            ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) rightGuideLine.getLayoutParams();
            rightParams.guidePercent = 0.9F;
            rightGuideLine.setLayoutParams(rightParams);

            ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) leftGuideLine.getLayoutParams();
            leftParams.guidePercent = 0.65F;
            leftGuideLine.setLayoutParams(leftParams);
        }
    }

    private void setupButtonClickHandler() {
        // The ACT_ON_IAM click is recorded before dismissing, and the dismissal then runs the
        // onDismiss broadcast and listener callback.
        primaryButton.setOnClickListener(view -> {
            DynamicMessageModalUtil.sendUIClickEvent(ActionType.ACT_ON_IAM, template.blockRef, localContentId);
            getDialog().dismiss();
        });

        // Closing is handed to the util with the current dialog plus blockRef and localContentId
        // for its metrics.
        closeButton.setOnClickListener(view -> DynamicMessageModalUtil.dialogDismissHandler(getDialog(), template.blockRef, localContentId));
    }

    /**
     * Passes width and height in dp, the display density and a portrait flag with the template,
     * and the util picks the matching background image URL.
     */
    private String chooseBackgroundImageUrl() {
        return DynamicMessageModalUtil.chooseSplashBackgroundImageUrl(
                getResources().getConfiguration().screenWidthDp,
                getResources().getConfiguration().screenHeightDp,
                getResources().getDisplayMetrics().density,
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, template);
    }

}
