/*
 * Feeds a RecyclerView with label items, each an icon plus a title, and tracks one selected
 * position that starts at 0. Only the selected row shows its icon and uses the primary text color.
 * Every other row hides the icon and uses the dimmer glass color. updateSelectedItem moves the
 * selection and rebinds just the old and new rows.
 */
package com.amazon.music.explore.views.swipeablePages.peek;

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageLabelElement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.explore.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PeekItemAdapter extends RecyclerView.Adapter<PeekItemViewHolder> {
    private final Context context;
    private final List<SwipeablePageLabelElement> itemList;
    /**
     * Index of the highlighted row, changed only through updateSelectedItem.
     */
    private int selectedIndex;

    public PeekItemAdapter(List<SwipeablePageLabelElement> itemList, Context context) {
        this.itemList = itemList;
        this.selectedIndex = 0;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public PeekItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.peek_list_item, parent, false);
        return new PeekItemViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull PeekItemViewHolder holder, int position) {
        SwipeablePageLabelElement item = this.itemList.get(position);
        // The icon is loaded for every row. Selection only toggles whether it is visible.
        Picasso.get().load(item.icon()).into(holder.image);
        holder.text.setText(item.title());
        if (position == this.selectedIndex) {
            holder.image.setVisibility(View.VISIBLE);
            holder.text.setTextColor(ContextCompat.getColor(this.context, R.color.primary));
            return;
        }
        holder.image.setVisibility(View.GONE);
        holder.text.setTextColor(ContextCompat.getColor(this.context, R.color.primary_glass_3));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.itemList.size();
    }

    public void updateSelectedItem(int newSelectedIndex) {
        // Repeats and indexes outside 0..size-1 are ignored. With 5 items, 5 or -1 does nothing,
        // and with an empty list every index is rejected.
        if (newSelectedIndex == this.selectedIndex || newSelectedIndex > getItemCount() - 1 || newSelectedIndex < 0) {
            return;
        }
        int oldSelectedIndex = this.selectedIndex;
        this.selectedIndex = newSelectedIndex;
        // Both rows are notified so the old row loses its highlight and the new one gains it.
        // Notifying only the new row would leave two rows highlighted.
        notifyItemChanged(oldSelectedIndex);
        notifyItemChanged(this.selectedIndex);
    }
}
