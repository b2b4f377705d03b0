/*
 * Shows an icon, two text lines and a button, each revealed by its own bind call. The hide methods
 * use GONE, so hidden parts take up no layout space. The bind calls always set parts to VISIBLE.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.podcast.R;

/**
 * A view that displays an icon, a primary message, a secondary message and a button
 */
public class MessageView extends LinearLayout {
  private EmberTextView primaryText;
  private EmberTextView secondaryText;
  private EmberTextView messageButtonText;
  private ImageView messageIcon;

  public MessageView(final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private final void init() {
    inflate(getContext(), R.layout.podcast_message_view, this);
    messageIcon = findViewById(R.id.podcast_message_icon);
    primaryText = findViewById(R.id.podcast_message_view_primary_text);
    secondaryText = findViewById(R.id.podcast_message_view_secondary_text);
    messageButtonText = findViewById(R.id.podcast_message_view_button);
  }

  /**
   * Both lines are made visible even when a string is empty.
   */
  public void bind(final String primary, final String secondary) {
    primaryText.setText(primary);
    secondaryText.setText(secondary);
    primaryText.setVisibility(VISIBLE);
    secondaryText.setVisibility(VISIBLE);
  }

  public void bindIcon(final int resId) {
    // The icon is set as the view background, not as its image source, so it stretches to the
    // view's bounds.
    messageIcon.setBackgroundResource(resId);
    messageIcon.setVisibility(VISIBLE);
  }

  public void bindButton(final String text,
                         final View.OnClickListener onClickListener) {
    messageButtonText.setText(text);
    messageButtonText.setOnClickListener(onClickListener);
    // The listener is attached to the button's text view itself.
    messageButtonText.setVisibility(VISIBLE);
  }

  public void hideButton() {
    // Hiding keeps the text and listener, so a later bindButton shows the button again.
    messageButtonText.setVisibility(GONE);
  }

  public void hideIcon() {
    messageIcon.setVisibility(GONE);
  }
}
