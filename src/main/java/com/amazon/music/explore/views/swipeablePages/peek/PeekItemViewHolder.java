/*
 * Holds the icon and title views of one peek row and sets the title's typeface to a bold font read
 * from the app assets, with the asset path taken from a string resource.
 */
package com.amazon.music.explore.views.swipeablePages.peek;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.explore.R;

public class PeekItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView text;

    public PeekItemViewHolder(@NonNull View view) {
        super(view);
        this.image = (ImageView) view.findViewById(R.id.peek_image);
        this.text = (TextView) view.findViewById(R.id.peek_title);
        setFontFamily();
    }

    private void setFontFamily() {
        // The font file is read from assets again each time a holder is created.
        Typeface typeface = Typeface.createFromAsset(this.text.getResources().getAssets(), this.text.getResources().getString(R.string.font_amazon_ember_bold));
        this.text.setTypeface(typeface);
    }
}
