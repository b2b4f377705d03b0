/*
 * Shows a modal dialog whose texts, colors and font sizes come from a legacy template, together
 * with page and reason type strings taken from optional metrics attributes. onCreateView binds and
 * styles the views. The secondary button, comfort text, and trailing text with its divider are
 * made visible only when the template has their text. A button click logs an event and then either
 * dismisses the dialog or hands the button's link to the orchestrator as a new event. The
 * subscription from that call shows a loading view until a result or error arrives, and it is
 * unsubscribed in onDestroyView. Back presses, the content view and render latency are reported,
 * tagged with the template's messageRef and a random content id made for each view.
 */
package com.amazon.music.inappmessaging.ui;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.external.DynamicMessageDialogFragmentListener;
import com.amazon.music.inappmessaging.external.DynamicMessageOrchestrator;
import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.LegacyModalTemplate;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageModalUtil;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageTemplateHelper;
import com.amazon.music.inappmessaging.internal.util.DynamicMessageViewUtil;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;

import java.net.URI;
import java.util.UUID;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DynamicMessageLegacyModalFragment extends DialogFragment {
    private static final String TEMPLATE_KEY = "TEMPLATE_KEY";
    private static final String TAG = DynamicMessageLegacyModalFragment.class.getSimpleName();

    /**
     * Bundle keys for the optional page and reason type strings that go with the content-view
     * metric.
     */
    private static final String PAGE_TYPE_KEY = "PAGE_TYPE_KEY";
    private static final String REASON_TYPE_KEY = "REASON_TYPE_KEY";

    private TextView headlineTextView;
    private TextView bylineTextView;
    private Button primaryButton;
    private Button secondaryButton;
    private TextView comfortTextView;
    private TextView trailingTextView;
    private View dividingLine;
    private View backgroundView;
    private View loadingView;
    private LegacyModalTemplate template;
    private String localContentId;
    private String pageType;
    private String reasonType;
    /**
     * Holds the pending orchestrator call started by a button link so it can be cancelled when the
     * view is destroyed; it is null when no call has been made.
     */
    private Subscription actionSubscription;

    /**
     * A null event stores null for both page and reason type, so onCreateView reads nulls and the
     * content-view event is sent without them.
     */
    public static DynamicMessageLegacyModalFragment newInstance(LegacyModalTemplate template, DynamicMessageMetricsAttributes event) {
        DynamicMessageLegacyModalFragment fragment = new DynamicMessageLegacyModalFragment();
        Bundle args = new Bundle();
        args.putSerializable(TEMPLATE_KEY, template);

        if (event == null) {
            args.putSerializable(PAGE_TYPE_KEY, null);
            args.putSerializable(REASON_TYPE_KEY, null);
        } else {
            args.putSerializable(PAGE_TYPE_KEY, event.getPageType());
            args.putSerializable(REASON_TYPE_KEY, event.getReasonType());
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the transparent dialog style, so the modal is not stretched to full screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTransparent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();
        View rootView = inflater.inflate(R.layout.legacy_dialog, container, false);

        headlineTextView = rootView.findViewById(R.id.headline);
        bylineTextView = rootView.findViewById(R.id.byline);
        primaryButton = rootView.findViewById(R.id.primaryButton);
        secondaryButton = rootView.findViewById(R.id.secondaryButton);
        comfortTextView = rootView.findViewById(R.id.comfortText);
        trailingTextView = rootView.findViewById(R.id.trailingText);
        dividingLine = rootView.findViewById(R.id.dividingLine);
        backgroundView = rootView.findViewById(R.id.backgroundView);
        loadingView = rootView.findViewById(R.id.loadingView);

        // A new lowercase UUID is made each time the view is created, and every click event from
        // this display shares it.
        localContentId = UUID.randomUUID().toString().toLowerCase();
        Bundle args = getArguments();
        template = (LegacyModalTemplate) args.getSerializable(TEMPLATE_KEY);
        pageType = (String) args.getSerializable(PAGE_TYPE_KEY);
        reasonType = (String) args.getSerializable(REASON_TYPE_KEY);

        setupView();
        setupButtonClickHandler();

        // Sent only on first creation, so restoring the fragment does not log a second content
        // view.
        if (savedInstanceState == null) {
            DynamicMessageViewUtil.sendUIContentViewEvent(template.messageRef, localContentId, pageType, reasonType, ContainerType.MODAL);
        }

        // Report back presses; returning false leaves the dialog's own handling in place
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                        DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_BACK_PRESSED_CLICK, template.messageRef, localContentId);
                    }
                    return false;
                }
            });
        }

        long finishTime = System.currentTimeMillis();
        long renderLatency = finishTime - startTime;
        // Latency covers only inflating, binding and styling in this method; for example, a start
        // of 500 ms and a finish of 530 ms report 30 ms.
        DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_RENDER_LATENCY)
                .withRenderLatencyMillis(renderLatency)
                .withTemplate(template.templateId)
                .send();

        return rootView;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // The host activity hears about dismissal only when it implements
        // DynamicMessageDialogFragmentListener.
        if (getActivity() != null && getActivity() instanceof DynamicMessageDialogFragmentListener) {
            ((DynamicMessageDialogFragmentListener) getActivity()).onDismissClickEvent(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down stops the result and error callbacks from
        // changing loadingView or dismissing after the view is gone.
        if (actionSubscription != null) {
            actionSubscription.unsubscribe();
            actionSubscription = null;
        }
        super.onDestroyView();
    }

    private void setupView() {

        // Each style attribute is optional, and a null value keeps the layout's default.
        // Color.parseColor throws IllegalArgumentException for an unrecognised string and
        // Float.parseFloat throws NumberFormatException, and either would end onCreateView.
        String backgroundColor = template.backgroundColor;
        if (backgroundColor != null) {
            backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        DynamicMessageModalUtil.setHtmlText(getContext(), headlineTextView, template.headline, template.messageRef, localContentId);
        String headlineFontSize = template.headlineFontSize;
        if (headlineFontSize != null) {
            // Sizes are set in raw pixels, not scaled units, so "48" gives 48 px whatever the
            // user's font scale is.
            headlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(headlineFontSize));
        }

        DynamicMessageModalUtil.setHtmlText(getContext(), bylineTextView, template.byline, template.messageRef, localContentId);
        String bylineFontSize = template.bylineFontSize;
        if (bylineFontSize != null) {
            bylineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(bylineFontSize));
        }

        primaryButton.setText(template.primaryButtonText);
        String primaryButtonTextColor = template.primaryButtonTextColor;
        if (primaryButtonTextColor != null) {
            primaryButton.setTextColor(Color.parseColor(primaryButtonTextColor));
        }

        String primaryButtonBackgroundColor = template.primaryButtonBackgroundColor;
        if (primaryButtonBackgroundColor != null) {
            primaryButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(primaryButtonBackgroundColor)));
            // Only a color that parses to exactly zero counts: "#00000000" matches
            // Color.TRANSPARENT, but "#00FF0000" does not, although it is also fully transparent.
            if (Color.parseColor(template.primaryButtonBackgroundColor) == Color.TRANSPARENT) {
                setTransparentButtonBackground(primaryButton);
            }
        } else {
            // Without a template color, the tint falls back to the primary button color resource.
            primaryButton.setBackgroundTintList(ColorStateList.valueOf(
                    getResources().getColor(R.color.primary_button_background_color)));
        }

        // The single buttonFontSize field sizes the text of both buttons.
        String buttonFontSize = template.buttonFontSize;
        if (buttonFontSize != null) {
            primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(buttonFontSize));
        }

        // The secondary button is made visible and styled only when it has text; otherwise its
        // visibility stays as the layout sets it.
        if (template.secondaryButtonText != null) {
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(template.secondaryButtonText);

            String secondaryButtonTextColor = template.secondaryButtonTextColor;
            if (secondaryButtonTextColor != null) {
                secondaryButton.setTextColor(Color.parseColor(secondaryButtonTextColor));
            }

            // This reads the same buttonFontSize as the primary button, so the two buttons share
            // one text size.
            String secondaryButtonFontSize = template.buttonFontSize;
            if (secondaryButtonFontSize != null) {
                secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(secondaryButtonFontSize));
            }

            String secondaryButtonBackgroundColor = template.secondaryButtonBackgroundColor;
            if (secondaryButtonBackgroundColor != null) {
                secondaryButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(secondaryButtonBackgroundColor)));
                // This uses the same zero-value transparency check as the primary button, with the
                // same reduced padding and height.
                if (Color.parseColor(template.secondaryButtonBackgroundColor) == Color.TRANSPARENT) {
                    setTransparentButtonBackground(secondaryButton);
                }
            } else {
                secondaryButton.setBackgroundTintList(ColorStateList.valueOf(
                        getResources().getColor(R.color.secondary_button_background_color)));
            }
        }

        // The comfort text is shown only when present, and its font size is applied only if one is
        // given.
        if (template.comfortText != null) {
            DynamicMessageModalUtil.setHtmlText(getContext(), comfortTextView, template.comfortText, template.messageRef, localContentId);
            comfortTextView.setVisibility(View.VISIBLE);

            String comfortTextFontSize = template.comfortTextFontSize;
            if (comfortTextFontSize != null) {
                comfortTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(comfortTextFontSize));
            }
        }

        // The trailing text brings its dividing line with it, so both become visible together.
        if (template.trailingText != null) {
            dividingLine.setVisibility(View.VISIBLE);
            trailingTextView.setVisibility(View.VISIBLE);

            DynamicMessageModalUtil.setHtmlText(getContext(), trailingTextView, template.trailingText, template.messageRef, localContentId);
            String trailingTextFontSize = template.trailingTextFontSize;
            if (trailingTextFontSize != null) {
                trailingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(trailingTextFontSize));
            }
        }
    }

    private void setupButtonClickHandler() {
        // The click is logged before the link is handled, so it is recorded whether the link
        // dismisses the dialog or starts an action.
        primaryButton.setOnClickListener(v -> {
            DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_CTA_CLICK, template.messageRef, localContentId);
            handleButtonClick(template.primaryButtonLink);
        });

        secondaryButton.setOnClickListener(v -> {
            DynamicMessageModalUtil.sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_CTA2_CLICK, template.messageRef, localContentId);
            handleButtonClick(template.secondaryButtonLink);
        });
    }

    /**
     * DynamicMessageTemplateHelper decides from the link's string form whether the button only
     * closes the dialog; any other link starts an action.
     */
    private void handleButtonClick(URI buttonUri) {
        if (DynamicMessageTemplateHelper.isDismissButton(buttonUri.toString())) {
            getDialog().dismiss();
        } else {
            actionHandler(buttonUri);
        }
    }

    private void actionHandler(final URI uri) {
        // The loading view stays visible until the orchestrator call produces a result or an
        // error.
        loadingView.setVisibility(View.VISIBLE);
        DynamicMessageOrchestrator orchestrator = DynamicMessageOrchestrator.getInstance();
        DynamicMessageEvent event = new DynamicMessageEvent(uri);

        // The results are moved to the main thread because both callbacks change views and may
        // dismiss the fragment.
        actionSubscription = orchestrator.displayDynamicMessage(getActivity(), event, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On success, the follow-up event is run, the loader is hidden and the dialog
                    // closes. On error, only the loader is hidden, so the modal stays open.
                    DynamicMessageModalUtil.postEventExecute(event);
                    loadingView.setVisibility(View.GONE);
                    dismiss();
                }, error -> loadingView.setVisibility(View.GONE));
    }

    private void setTransparentButtonBackground(Button button) {
        // The button keeps 20 px of top padding and none elsewhere. Both minimum heights are
        // cleared because TextView's minHeight and View's minimumHeight are separate limits.
        button.setPadding(0, 20, 0, 0);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
    }
}
