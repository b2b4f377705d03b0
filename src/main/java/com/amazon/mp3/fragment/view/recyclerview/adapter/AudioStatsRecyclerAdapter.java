/*
 * Binds title and value rows into a RecyclerView. onCreateViewHolder inflates one row layout and
 * wraps it in a ViewHolder that keeps the two text views, and onBind fills them from a single row
 * model. When a listener is supplied, a click anywhere on a row reports the row view and its
 * adapter position to that listener.
 */
package com.amazon.mp3.fragment.view.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.fragment.model.AudioStatsRowModel;
import com.amazon.mp3.fragment.view.recyclerview.listener.RecyclerViewItemClickListener;
import com.amazon.mp3.fragment.view.recyclerview.viewholder.AbstractViewHolder;
import com.amazon.mp3.util.StringUtil;

public class AudioStatsRecyclerAdapter extends AbstractRecyclerViewAdapter<AudioStatsRowModel, RecyclerViewItemClickListener, AudioStatsRecyclerAdapter.ViewHolder> {

    public AudioStatsRecyclerAdapter(Context context, RecyclerViewItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflate(R.layout.katana_audio_stats_row, parent, false);
        // The adapter's listener is handed to every holder; when it is null, the rows get no click
        // handler at all.
        return new ViewHolder(view, getListener());
    }

    public class ViewHolder extends AbstractViewHolder<AudioStatsRowModel, RecyclerViewItemClickListener> {

        final TextView currentPropertyTitle;
        final TextView currentPropertyValue;

        public ViewHolder(View view, RecyclerViewItemClickListener listener) {
            super(view, listener);
            currentPropertyTitle = (TextView)view.findViewById(R.id.current_property_title);
            currentPropertyValue = (TextView)view.findViewById(R.id.current_property_value);
            if (listener != null) {
                // getAdapterPosition() is read when the click happens, not when the holder is
                // built, because a recycled holder is later rebound to other positions.
                view.setOnClickListener(v -> listener.onClick(view, getAdapterPosition()));
            }
        }

        @Override
        public void onBind(final AudioStatsRowModel audioStatsRowModel) {
            currentPropertyTitle.setText(audioStatsRowModel.getPropertyTitle());
            String currentPropertyValueString = audioStatsRowModel.getPropertyValue();
            // The value view is shown only when the value has non-whitespace text; for a null or
            // blank value it is cleared and hidden.
            if (!StringUtil.isNullOrWhiteSpaces(currentPropertyValueString)) {
                currentPropertyValue.setText(currentPropertyValueString);
                currentPropertyValue.setVisibility(View.VISIBLE);
            } else {
                // The text is cleared as well as hidden, so a recycled holder keeps no value from
                // the row it showed before.
                currentPropertyValue.setText(null);
                currentPropertyValue.setVisibility(View.GONE);
            }
        }
    }
}
