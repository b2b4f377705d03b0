/*
 * Shows a message widget inflated from its layout: primary text, secondary text and a text button.
 * Binding shows each part only when the element supplies content for it and hides it otherwise. It
 * also builds one accessibility description from the shown texts and sets it on the button.
 * Tapping the button dispatches the button element's selection methods for the owner.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.MessageElement;
import Touch.WidgetsInterface.v1_0.TextButtonElement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.music.curate.R;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.views.EmberTextView;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import org.apache.commons.lang3.StringUtils;

public final class MessageView extends LinearLayout {
    private ImageView messageIcon;
    private EmberTextView primaryText;
    private EmberTextView secondaryText;
    private EmberTextView messageButtonText;

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final CurateBootstrapProviders curateBootstrapProviders;

    public MessageView(Context context, final String ownerId, final MethodsDispatcher methodsDispatcher, final CurateBootstrapProviders CurateBootstrapProviders) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.curateBootstrapProviders = CurateBootstrapProviders;
        init();
    }

    private void init()  {
        inflate(this.getContext(), R.layout.library_message_view, this);
        messageIcon = findViewById(R.id.message_view_icon);
        primaryText = findViewById(R.id.message_view_primary_text);
        secondaryText = findViewById(R.id.message_view_secondary_text);
        messageButtonText = findViewById(R.id.message_view_explore_button);
    }

    public void bind(final MessageElement messageElement) {
        // Texts are appended without separators; for example, message "No music" and sub-message
        // "Add some" give "No musicAdd some" before the button text.
        final StringBuilder contentDescription = new StringBuilder();
        // isNotBlank is false for null, empty and whitespace-only text. In that case the view is
        // hidden.
        if(StringUtils.isNotBlank(messageElement.message())) {
            primaryText.setText(messageElement.message());
            primaryText.setVisibility(View.VISIBLE);
            contentDescription.append(messageElement.message());
        } else {
            primaryText.setVisibility(View.GONE);
        }
        // The sub-message follows the same rule: blank or null hides the secondary text and adds
        // nothing to the description.
        if(StringUtils.isNotBlank(messageElement.subMessage())) {
            secondaryText.setText(messageElement.subMessage());
            contentDescription.append(messageElement.subMessage());
            secondaryText.setVisibility(View.VISIBLE);
        } else {
            secondaryText.setVisibility(View.GONE);
        }
        // A null or empty button list hides the button.
        if(messageElement.buttons() != null && !messageElement.buttons().isEmpty()) {
            for(final TextButtonElement buttonElement: messageElement.buttons()) {
                // TODO, for now assuming there will be only one
                messageButtonText.setText(buttonElement.text());
                messageButtonText.setVisibility(View.VISIBLE);
                contentDescription.append(buttonElement.text());
                // The description is set after the button text is appended, so it covers the
                // message, sub-message and button text together.
                messageButtonText.setContentDescription(contentDescription.toString());
                // The listener captures this button element, so a tap dispatches its
                // onItemSelected methods under the owner id given at construction.
                messageButtonText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        methodsDispatcher.dispatchMethods(ownerId, buttonElement.onItemSelected());
                    }
                });
            }
        } else {
            messageButtonText.setVisibility(View.GONE);
        }
    }
}
