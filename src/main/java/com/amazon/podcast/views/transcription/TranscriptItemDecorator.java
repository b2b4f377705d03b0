package com.amazon.podcast.views.transcription;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the transcript list with half its height above the first row and below the last one, so
 * TranscriptLayoutManager can scroll any row, the first and last included, to the vertical centre.
 */
public final class TranscriptItemDecorator extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view,
                               @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final int halfHeight = parent.getHeight() / 2;
        if (position == 0) {
            outRect.top = halfHeight;
        }
        if (position == state.getItemCount() - 1) {
            outRect.bottom = halfHeight;
        }
    }
}
