/*
 * Renders one link navigator row: an icon loaded by Picasso, a text label, and a click handler
 * that dispatches the item's selection methods for the owner.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.LinkNavigatorItemElement;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.R;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.squareup.picasso.Picasso;

final class LinkNavigatorItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView text;
    private final ImageView icon;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final Resources resources;

    public LinkNavigatorItemViewHolder(@NonNull View itemView, final String ownerId, final MethodsDispatcher methodsDispatcher, final Resources resources) {
        super(itemView);
        this.resources = resources;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.text = itemView.findViewById(R.id.link_navigator_item_text);
        this.icon = itemView.findViewById(R.id.link_navigator_item_icon);
    }

    public void bind(final LinkNavigatorItemElement element) {
        // The chevron drawable shows while the icon loads and replaces it if loading fails. The
        // image is resized to the spacer_24 dimension on both sides, truncated to whole pixels.
        Picasso.get()
                .load(element.icon()).placeholder(R.drawable.ic_chevron_right).error(R.drawable.ic_chevron_right)
                .resize((int)resources.getDimension(R.dimen.spacer_24),(int)resources.getDimension(R.dimen.spacer_24)).into(icon);
        text.setText(element.mainText());
        // Accessibility services announce the whole row with the item's text.
        itemView.setContentDescription(element.mainText());
        // Each bind replaces the previous listener, so a recycled row dispatches only its current
        // element's methods.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodsDispatcher.dispatchMethods(ownerId, element.onItemSelected());
            }
        });
    }
}
