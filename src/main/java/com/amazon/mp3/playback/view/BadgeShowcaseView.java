package com.amazon.mp3.playback.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.KatanaNPSBadgeProvider;

/**
 * A one-time showcase of the audio quality badge: a dimmed overlay over the activity with the
 * showcase title next to the now playing controls. A tap anywhere dismisses it, and from then on
 * it counts as shown.
 */
public class BadgeShowcaseView extends FrameLayout {

    private static final int DIM_COLOR = Color.argb(0xB3, 0, 0, 0);

    public BadgeShowcaseView(final Context context) {
        super(context);
        setBackgroundColor(DIM_COLOR);
        setClickable(true);
        setOnClickListener(v -> dismiss());
    }

    /** Shows the showcase over the activity, its title placed at the anchor's height. */
    public static void show(final Activity activity, final View anchor) {
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        final BadgeShowcaseView showcaseView = new BadgeShowcaseView(activity);

        final TextView title = new TextView(activity);
        title.setText(R.string.showcaseview_audioquality_title);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        final int[] anchorLocation = new int[2];
        final int[] rootLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        root.getLocationInWindow(rootLocation);
        final LayoutParams titleParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        titleParams.topMargin = Math.max(0, anchorLocation[1] - rootLocation[1]);
        showcaseView.addView(title, titleParams);

        root.addView(showcaseView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        KatanaNPSBadgeProvider.setShowcaseAudioQualityBadgeStatus(getContext(), true);
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
