/*
 * Draws a thin horizontal divider with a drop shadow beneath it, inflated from the divider_view
 * layout. The constructor reads the resources, derives the divider size, then calls init. init
 * inflates the layout, finds the divider image and its shadow view, gives both the same size and
 * styles the shadow.
 */
package com.amazon.music.explore.widgets.views;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.music.explore.R;
import com.amazon.ui.foundations.styles.ShadowStyle;
import com.amazon.ui.foundations.views.BaseImageShadow;

public class DividerView extends RelativeLayout {
    private ImageView divider;
    private BaseImageShadow shadow;
    private final int width;
    private final int height;
    private final Context context;
    private final Resources resources;

    public DividerView(Context context) {
        super(context);
        this.context = context;
        this.resources = getResources();
        // The width is twice the spacer_epic dimension; a 40 px spacer, for example, gives an 80
        // px divider. Width and height must be set before init, because setDimensions and
        // addDropShadow read them.
        this.width = resources.getDimensionPixelSize(R.dimen.spacer_epic)*2;
        this.height = resources.getDimensionPixelSize(R.dimen.spacer_micro);
        init();
    }

    private void init() {
        // Inflating attaches the layout's children to this view, which must happen before
        // findViewById can return them.
        inflate(context, R.layout.divider_view, this);
        divider = (ImageView) findViewById(R.id.divider);
        shadow = (BaseImageShadow) findViewById(R.id.divider_shadow);
        setDimensions();
        // The shadow has no horizontal offset and is pushed down by the spacer_2 dimension, so it
        // falls below the divider.
        addDropShadow(resources.getColor(R.color.secondary_glass_3), 0, resources.getDimensionPixelSize(R.dimen.spacer_2));
    }

    private void setDimensions() {
        divider.getLayoutParams().width = width;
        divider.getLayoutParams().height = height;
    }

    private void addDropShadow(int dropShadowColor, int dx, int dy) {
        ShadowStyle shadowStyle = new ShadowStyle(dropShadowColor, dx, dy);
        // The shadow uses the divider's width and height so it lines up with it.
        shadow.setSize(width, height);
        shadow.setStyle(shadowStyle);
        shadow.setCornerRadius(resources.getDimensionPixelSize(R.dimen.spacer_4));
    }
}
