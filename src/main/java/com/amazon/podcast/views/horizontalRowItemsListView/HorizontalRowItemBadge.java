/*
 * Button used as the small badge on a row item. Each bind overload either hides the button when
 * given nothing to show, or sets its text, a click action that dispatches the badge's methods
 * under the owner id, uniform text auto-sizing, and visibility. One overload reads text and
 * methods from a BadgeElement; the other takes them as separate values.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.BadgeElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.List;

public class HorizontalRowItemBadge extends AppCompatButton {
    public HorizontalRowItemBadge(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null badge only hides the view; text and click listener from an earlier bind stay in place
     * but unseen.
     */
    public void bind(final BadgeElement badge, final MethodsDispatcher methodsDispatcher, final String ownerId) {
        if (badge == null) {
            setVisibility(GONE);
        } else {
            setText(badge.getText());
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    methodsDispatcher.dispatch(ownerId, badge.getOnItemSelected());
                }
            });
            // Text is sized in 1-pixel steps between the two dimension sizes to fit the button;
            // the last argument 0 is the pixel unit, matching the pixel sizes read from resources.
            setAutoSizeTextTypeUniformWithConfiguration(
                    getResources().getDimensionPixelSize(R.dimen.podcast_text_size_6),
                    getResources().getDimensionPixelSize(R.dimen.podcast_text_size_t4),
                    1,
                    0);
            // Visibility is set last so a view hidden by an earlier null bind is shown again when
            // reused.
            setVisibility(VISIBLE);
        }
    }

    /**
     * Same flow as the element overload, for badge types whose text and methods are passed
     * separately; a null text hides the badge even if methods are given.
     */
    public void bind(final String text, final List<Method> methods, final MethodsDispatcher methodsDispatcher, final String ownerId) {
        if (text == null) {
            setVisibility(GONE);
        } else {
            setText(text);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    methodsDispatcher.dispatch(ownerId, methods);
                }
            });
            setAutoSizeTextTypeUniformWithConfiguration(
                    getResources().getDimensionPixelSize(R.dimen.podcast_text_size_6),
                    getResources().getDimensionPixelSize(R.dimen.podcast_text_size_t4),
                    1,
                    0);
            setVisibility(VISIBLE);
        }
    }
}
