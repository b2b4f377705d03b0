/*
 * Shows a list of selectable preference rows, each with a title, a radio button that mirrors the
 * model's checked state, and an info icon. The icon appears only when the model has a description.
 * Every holder comes from one row layout. When a listener is supplied, both a row click and an
 * info icon click report the clicked view and the current adapter position, so the listener tells
 * the two apart by the view it receives.
 */
package com.amazon.mp3.fragment.view.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amazon.mp3.activity.TwoLinesListPreferenceModel;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.fragment.view.recyclerview.listener.RecyclerViewItemClickListener;
import com.amazon.mp3.fragment.view.recyclerview.viewholder.AbstractViewHolder;
import com.amazon.mp3.util.StringUtil;

public class TwoLinesListPreferenceAdapter extends AbstractRecyclerViewAdapter<TwoLinesListPreferenceModel, RecyclerViewItemClickListener, TwoLinesListPreferenceAdapter.ViewHolder> {
    public TwoLinesListPreferenceAdapter(Context context, RecyclerViewItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(R.layout.two_lines_list_preference_row, parent, false), getListener());
    }

    public class ViewHolder extends AbstractViewHolder<TwoLinesListPreferenceModel, RecyclerViewItemClickListener> {

        final TextView title;
        final TextView subtitle;
        final RadioButton isChecked;
        final ImageView infoIcon;

        public ViewHolder(View view, RecyclerViewItemClickListener listener) {
            super(view, listener);
            title = (TextView) view.findViewById(R.id.custom_list_view_row_text_view);
            subtitle = (TextView) view.findViewById(R.id.custom_list_view_row_subtext_view);
            isChecked = (RadioButton) view.findViewById(R.id.preference_radio);
            infoIcon = (ImageView) view.findViewById(R.id.info_icon);
            if(listener != null) {
                // The icon's own click handler sends the icon view to the listener, while the row
                // handler below sends the row view.
                infoIcon.setOnClickListener(v -> listener.onClick(v, getAdapterPosition()));
                view.setOnClickListener(v -> listener.onClick(v, getAdapterPosition()));
            }
        }

        @Override
        public void onBind(final TwoLinesListPreferenceModel twoLinesListPreferenceModel) {
            title.setText(twoLinesListPreferenceModel.getTitle());
            // A null or whitespace-only description hides the icon; any other text shows it.
            if(StringUtil.isNullOrWhiteSpaces(twoLinesListPreferenceModel.getDescription())) {
                infoIcon.setVisibility(View.GONE);
            } else {
                infoIcon.setVisibility(View.VISIBLE);
            }
            // The checked state is set on every bind, so a reused holder never keeps the previous
            // row's selection.
            isChecked.setChecked(twoLinesListPreferenceModel.isChecked());
        }
    }
}
