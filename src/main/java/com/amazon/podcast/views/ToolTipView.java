package com.amazon.podcast.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amazon.podcast.R;

/**
 * PopupWindow view to show a tooltip at the provided location with the provided text
 */
public final class ToolTipView {
    /**
     * Milliseconds before the popup closes on its own. It only applies when no close button is
     * shown.
     */
    private final int TOOLTIP_DISPLAY_DURATION = 2000;
    private final int TOOLTIP_MAX_WIDTH = 450;
    public enum ToolTipOrientation { TOP, BOTTOM};
    private final PopupWindow toolTipView;
    private final TextView toolTipTextView;
    private final ToolTipOrientation direction;
    private final Handler handler;
    private final boolean showCloseButton;
    private final View contentView;

    public ToolTipView(final Context context, final ToolTipOrientation direction, final boolean showCloseButton, final boolean multilineText) {
        this.direction = direction;
        // Posts to the looper of the constructing thread, so the constructor must run on a thread
        // that has one, normally the UI thread.
        handler = new Handler();
        this.showCloseButton = showCloseButton;
        final int popupWidth = context.getResources().getInteger(R.integer.tooltip_width_layout_params);
        toolTipView = new PopupWindow(context);
        toolTipView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        toolTipView.setWidth(popupWidth);
        // The popup never takes focus and ignores touches outside itself, so the screen beneath
        // stays usable while the tooltip is shown.
        toolTipView.setOutsideTouchable(false);
        toolTipView.setTouchable(true);
        toolTipView.setFocusable(false);
        toolTipView.setBackgroundDrawable(null);
        // inflate popup view based on orientation
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // TOP uses the default layout. Only BOTTOM switches to the other one.
        int layout_id = R.layout.tooltip_view_top;
        switch (direction){
            case BOTTOM:
                layout_id = R.layout.onboarding_view_bottom;
                break;
        }
        // A null root means layout params declared on the inflated root are not applied.
        contentView = layoutInflater.inflate(layout_id, null);
        // A tap anywhere on the tooltip closes it, with or without a close button.
        contentView.setOnClickListener(view -> dismissToolTip());

        toolTipTextView = contentView.findViewById(R.id.tooltip_text);
        if (multilineText) {
            // The cap is in raw pixels, not dp.
            toolTipTextView.setMaxWidth(TOOLTIP_MAX_WIDTH);
        }
        toolTipView.setContentView(contentView);
        final ImageView closeView = contentView.findViewById(R.id.exit_view);
        // Some layouts have no exit_view. When it is missing, or not requested, the close view
        // keeps its layout visibility.
        if (showCloseButton && closeView != null) {
            closeView.setOnClickListener(view -> dismissToolTip());
            closeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bind the tooltip text
     * @param text the tooltip text
     */
    public void bind(final String text) {
        toolTipTextView.setText(text);
    }

    /**
     * Show tooltipview for specific view
     * @param hostView the view onto which the tooltip pop up is anchored
     * @return true if tooltip view was displayed successfully, false otherwise
     */
    public boolean showToolTipForView(final View hostView) {
        // Find coordinates of the anchored view
        final int [] actionLocationCoordinates  = new int[2];
        hostView.getLocationOnScreen(actionLocationCoordinates);

        // return if anchored view has no position coordinates which implies that
        // it is off screen
        if (actionLocationCoordinates [0] == 0 && actionLocationCoordinates[1] == 0) {
            // A position of (0,0) counts as off screen. A view sitting exactly at the top-left
            // corner also gets no tooltip.
            return false;
        }
        // Rect for the anchored view
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Rect actionRect  = new Rect(actionLocationCoordinates [0], actionLocationCoordinates [1],
                actionLocationCoordinates [0] + hostView.getWidth(),actionLocationCoordinates [1] + hostView.getHeight());

        final int tooltipHeight = contentView.getMeasuredWidth();
        final int tooltipWidth = contentView.getMeasuredHeight();

        int x = 0;
        int y = 0;
        // determine the popup position relative to the anchored view based on orientation
        switch (direction){
            case TOP:
                x = actionRect.centerX() - tooltipHeight/2;
                y = actionRect.top - tooltipWidth;
                break;
            case BOTTOM:
                x = actionRect.centerX() - tooltipHeight/2;
                y = actionRect.bottom - actionRect.height()/2;
        }
        toolTipView.showAtLocation(hostView, Gravity.NO_GRAVITY, x, y);
        if (!showCloseButton) {
            // A tooltip with a close button stays until tapped. Without one, it closes after
            // TOOLTIP_DISPLAY_DURATION.
            handler.postDelayed(toolTipView::dismiss, TOOLTIP_DISPLAY_DURATION);
        }
        return true;
    }

    /**
     * Hide the tooltip view
     */
    public void dismissToolTip() {
        if (toolTipView != null) {
            toolTipView.dismiss();
        }
    }

    /**
     * Also true before the tooltip has ever been shown.
     */
    public Boolean isDismissed() {
        return !toolTipView.isShowing();
    }
}
