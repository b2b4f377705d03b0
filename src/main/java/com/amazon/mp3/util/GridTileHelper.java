/*
 * Shows or hides a grid tile's recommendation-reason text and sets the title's bottom padding to
 * the matching dimension resource.
 */
package com.amazon.mp3.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import com.amazon.mp3.prime.browse.metadata.RecommendationReason;

public class GridTileHelper {

    public static void setRecommendationVisibility(boolean visible,
                                                   View item,
                                                   RecommendationReason reason) {
        String recommendationReason = null;
        // The reason is shown only when visible is true and the reason has non-empty text; a null
        // reason or empty text forces the hidden layout even if visibility was requested.
        if (reason == null || TextUtils.isEmpty(reason.getReason()) || !visible) {
            visible = false;
        } else {
            recommendationReason = reason.getReason();
        }
        setDetailSectionLayoutParams(item, visible, recommendationReason);
    }

    private static void setDetailSectionLayoutParams(View item,
                                                     boolean hasRecommedationReason,
                                                     String recomemdationReason) {
        final TextView titleView = (TextView) item.findViewById(R.id.title);
        final TextView recommendationReasonTextView =
                (TextView) item.findViewById(com.amazon.mp3.automotiveOS.R.id.recommendation_reason);
        int paddingBottom;
        // With a reason, the text view is filled and made visible and the title gets the
        // with-reason padding; otherwise the view is set to GONE and the no-reason padding
        // applies.
        if (hasRecommedationReason) {
            paddingBottom = item.getResources()
                    .getDimensionPixelOffset(com.amazon.mp3.automotiveOS.R.dimen.grid_title_bottom_padding_with_reason_code);
            recommendationReasonTextView.setText(recomemdationReason);
            recommendationReasonTextView.setVisibility(View.VISIBLE);
        } else {
            paddingBottom = item.getResources()
                    .getDimensionPixelOffset(com.amazon.mp3.automotiveOS.R.dimen.grid_title_bottom_padding_no_reason);
            if (recommendationReasonTextView != null) {
                recommendationReasonTextView.setVisibility(View.GONE);
            }
        }
        // Only the bottom padding changes; the left, top and right paddings are kept as they were.
        titleView.setPadding(titleView.getPaddingLeft(),
                titleView.getPaddingTop(),
                titleView.getPaddingRight(),
                paddingBottom);
    }
}
