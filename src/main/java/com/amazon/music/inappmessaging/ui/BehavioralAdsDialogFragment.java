/*
 * Shows a full-screen transparent dialog with a headline, body text, a primary button and a close
 * button, all filled from a template passed in through the fragment arguments. newInstance stores
 * the template, and onCreateView reads it back, binds the views and styles them from the shared
 * style sheet. It also wires both buttons to dismiss the dialog and reports page-view, back-press
 * and render-latency metrics. Click events are tagged with the template's blockRef and a random
 * content id made each time the view is created. onStart and onDismiss tell the host activity
 * about showing and dismissal, but only if it implements the listener interface.
 */
package com.amazon.music.inappmessaging.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.BehavioralAdsTemplate;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageModalUtil;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageViewUtil;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.styles.keys.ButtonSizeKey;
import com.amazon.music.views.library.styles.keys.ButtonStyleKey;
import com.amazon.music.views.library.styles.keys.FontStyleKey;
import com.amazon.music.views.library.styles.keys.IconSizeKey;
import com.amazon.music.views.library.styles.keys.IconStyleKey;
import com.amazon.ui.foundations.utils.FontUtil;
import com.amazon.ui.foundations.views.BaseButton;

import java.util.UUID;

public class BehavioralAdsDialogFragment extends DialogFragment {
    /**
     * Bundle key that newInstance writes the template under and onCreateView reads it from, so
     * both must use this same key.
     */
    private static final String TEMPLATE_KEY = "TEMPLATE_KEY";
    private static final String TAG = BehavioralAdsDialogFragment.class.getSimpleName();

    private TextView headline;
    private TextView body;
    private BaseButton primaryButton;
    private BaseButton closeButton;
    private View backgroundView;
    private BehavioralAdsTemplate template;
    private String localContentId;

    /**
     * The template travels in the arguments bundle rather than a field, so it survives when the
     * framework recreates the fragment; it must therefore be Serializable.
     */
    public static BehavioralAdsDialogFragment newInstance(BehavioralAdsTemplate template) {
        BehavioralAdsDialogFragment fragment = new BehavioralAdsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(TEMPLATE_KEY, template);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTransparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The latency measured from here covers only inflating, binding and styling in this
        // method, not later layout or drawing.
        long startTime = System.currentTimeMillis();
        View rootView = inflater.inflate(R.layout.behavioral_ads_notification_dialog, container, false);

        headline = rootView.findViewById(R.id.ba_headline);
        body = rootView.findViewById(R.id.ba_body);
        primaryButton = rootView.findViewById(R.id.ba_primaryButton);
        closeButton = rootView.findViewById(R.id.ba_closeButton);
        backgroundView = rootView.findViewById(R.id.ba_backgroundView);
        // A fresh lowercase UUID is made on every view creation, so events from one display share
        // an id, while a recreated view gets a new one.
        localContentId = UUID.randomUUID().toString().toLowerCase();
        // The template must be read before setupView and the click handlers run, because both read
        // its fields.
        template = (BehavioralAdsTemplate) getArguments().getSerializable(TEMPLATE_KEY);

        setupView();
        setupButtonClickHandler();

        // savedInstanceState is null only on first creation, so a restore such as rotation does
        // not send a second page view.
        if (savedInstanceState == null) {
            DynamicMessageViewUtil.sendUIPageViewEvent(template.blockRef, false);
        }

        // Report back presses; returning false leaves the dialog's own handling in place
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                        DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_BACK_PRESSED_CLICK, template.blockRef, localContentId);
                    }
                    return false;
                }
            });
        }

        // For example, a start of 1000 ms and a finish of 1012 ms report a render latency of 12
        // ms.
        long finishTime = System.currentTimeMillis();
        long renderLatency = finishTime - startTime;
        DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                .withRenderLatencyMillis(renderLatency)
                .withTemplate(template.template)
                .send();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // The window exists by onStart, so it is stretched here to fill the screen in both
            // directions.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The activity is told the dialog is showing only when it implements
            // DynamicMessageDialogFragmentListener; any other host is ignored.
            if (getActivity() != null && getActivity() instanceof DynamicMessageDialogFragmentListener) {
                ((DynamicMessageDialogFragmentListener) getActivity()).onShow(getDialog());
            }
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs after the base dismissal, so the listener is called once the fragment's own dismiss
        // handling has finished.
        if (getActivity() != null && getActivity() instanceof DynamicMessageDialogFragmentListener) {
            ((DynamicMessageDialogFragmentListener) getActivity()).onDismissClickEvent(dialog);
        }
    }

    private void setupButtonClickHandler() {
        // Both buttons behave the same: each logs a dismiss click and closes the dialog, and the
        // primary button has no other action.
        primaryButton.setOnClickListener(v -> dismissHandler());
        closeButton.setOnClickListener(v -> dismissHandler());
    }

    private void dismissHandler() {
        // The click event is sent before dismissal and is tagged with this view's content id.
        DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_DISMISS_CLICK, template.blockRef, localContentId);
        getDialog().dismiss();
    }

    private void setupView() {
        // Fonts and the button and icon styles come from the shared style sheet; only the texts
        // come from the template.
        StyleSheet styleSheet = DynamicMessageStyleSheetLoader.getInstance().getStyleSheet();

        // The background is always this fixed gradient drawable and is not taken from the
        // template.
        backgroundView.setBackground(getResources().getDrawable(R.drawable.bauhaus_gradient_background));

        headline.setText(template.headline);
        FontUtil.INSTANCE.applyFontStyle(headline, styleSheet.getFontStyle(FontStyleKey.HEADLINE_4));

        body.setText(template.body);
        FontUtil.INSTANCE.applyFontStyle(body, styleSheet.getFontStyle(FontStyleKey.PRIMARY));

        // The primary button gets the large solid style, the template's text and full width.
        styleSheet.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.SOLID)
                .withText(template.buttonPrimaryText)
                .withWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .applyStyle(primaryButton);

        // The close button gets the small glass icon style with the dark close drawable.
        styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
                .withIcon(getResources().getDrawable(R.drawable.ic_dialog_close_dark))
                .applyStyle(closeButton);
    }
}
