package com.amazon.music.voice.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.voice.ui.internal.util.DisplayUtils;

/**
 * Spaces the Alexa UI's row of hint buttons apart: a gap after every hint but the last.
 */
public class AlexaHintsItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 8;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.right = DisplayUtils.transformDpiToPx(parent.getContext(), SPACING_DP);
        }
    }
}
