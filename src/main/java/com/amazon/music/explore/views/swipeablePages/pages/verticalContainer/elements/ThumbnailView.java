/*
 * Builds a tile that shows a rounded, shadowed thumbnail image and an optional small icon button,
 * each of which dispatches a list of methods when tapped. The constructor inflates the layout and
 * caches the child views, and setThumbnail, setLink, setThumbnailSize and overrideForStage all
 * rely on those cached fields. Images load asynchronously through Picasso. Every tap goes through
 * dispatchSelectedMethods, which sends the methods under ownerId and, in stage mode, flags the
 * action as user navigation on the page callback.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements;

import CoreInterface.v1_0.Method;

import Touch.SwipeablePagesTemplateInterface.v1_0.IconLinkElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amazon.music.explore.R;
import com.amazon.music.explore.picasso.RoundedCornerTransformation;
import com.amazon.music.skyfire.ui.utils.NoOpLongClickListener;
import com.amazon.music.explore.views.swipeablePages.binders.SwipeableSectionsBinder;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageCallback;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageRelativeLayout;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.ui.foundations.styles.ShadowStyle;
import com.amazon.ui.foundations.views.BaseImageShadow;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ThumbnailView extends SwipeablePageRelativeLayout {
    private final Context context;
    private boolean isStage;
    private ImageButton link;
    private int linkSize;
    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;
    private final Resources resources;
    private BaseImageShadow shadow;
    private final SwipeablePageCallback swipeablePageCallback;
    private ImageView thumbnail;

    public ThumbnailView(String ownerId, Context context, MethodsDispatcher methodsDispatcher, boolean isStage, SwipeablePageCallback swipeablePageCallback) {
        super(context);
        this.ownerId = ownerId;
        this.context = context;
        this.methodsDispatcher = methodsDispatcher;
        this.isStage = isStage;
        this.resources = getResources();
        this.swipeablePageCallback = swipeablePageCallback;
        // init() has to run after this.resources is assigned, because it reads dimensions and
        // colors through that field.
        init();
    }

    private void init() {
        // Inflates into this view itself, so the findViewById calls below search the freshly
        // inflated children.
        View.inflate(getContext(), R.layout.thumbnail_view, this);
        this.thumbnail = (ImageView) findViewById(R.id.thumbnail_image);
        this.thumbnail.setOnLongClickListener(new NoOpLongClickListener());
        this.shadow = (BaseImageShadow) findViewById(R.id.thumbnail_shadow);
        this.link = (ImageButton) findViewById(R.id.thumbnail_link);
        this.linkSize = this.resources.getDimensionPixelSize(R.dimen.small_icon_button);
        this.link.setOnLongClickListener(new NoOpLongClickListener());
        // The shadow has zero blur and a drop offset of spacer_10 pixels.
        addDropShadow(this.resources.getColor(R.color.secondary_glass_3), 0, this.resources.getDimensionPixelSize(R.dimen.spacer_10));
    }

    public void setThumbnail(String thumbnailUrl, final List<Method> onItemSelected, int thumbnailSize) {
        // A null or empty URL hides the thumbnail and skips loading.
        if (StringUtils.isEmpty(thumbnailUrl)) {
            this.thumbnail.setVisibility(View.GONE);
            return;
        }
        this.thumbnail.setVisibility(View.VISIBLE);
        // The URL is first rewritten for the requested pixel size, and the bitmap gets spacer_8
        // rounded corners, the same radius the shadow uses. The placeholder shows until loading
        // completes.
        Picasso.get().load(SwipeableSectionsBinder.getSizedThumbnailUrl(thumbnailUrl, thumbnailSize)).transform(new RoundedCornerTransformation(this.resources.getDimensionPixelSize(R.dimen.spacer_8))).placeholder(R.drawable.placeholder).into(this.thumbnail);
        // The lambda captures onItemSelected, so each call replaces the methods a tap dispatches.
        this.thumbnail.setOnClickListener(v -> dispatchSelectedMethods(onItemSelected));
    }

    public void setLink(final IconLinkElement linkElement) {
        // A null element leaves the button's visibility and listener unchanged. An empty icon URL,
        // by contrast, hides the button.
        if (linkElement == null) {
            return;
        }
        String imageUrl = linkElement.icon();
        if (StringUtils.isEmpty(imageUrl)) {
            this.link.setVisibility(View.GONE);
            return;
        }
        this.link.setVisibility(View.VISIBLE);
        // The icon is drawn at half the small_icon_button size, so a 48 px button gets a 24x24 px
        // image. The chevron shows until the icon loads.
        Picasso.get().load(imageUrl).placeholder(R.drawable.ic_chevron_right).resize(this.linkSize / 2, this.linkSize / 2).into(this.link);
        this.link.setOnClickListener(v -> dispatchSelectedMethods(linkElement.onItemSelected()));
    }

    public void setThumbnailSize(int size) {
        // The image and the shadow get the same square size, so the shadow stays aligned behind
        // the thumbnail.
        ViewGroup.LayoutParams params = this.thumbnail.getLayoutParams();
        params.height = size;
        params.width = size;
        this.shadow.setSize(size, size);
    }

    /**
     * Stage mode applies the given size, centers the thumbnail container in its parent and hides
     * the drop shadow.
     */
    public void overrideForStage(int thumbnailSize) {
        setThumbnailSize(thumbnailSize);
        overrideThumbnailLayout();
        this.shadow.setVisibility(View.GONE);
    }

    /**
     * The casts require R.id.thumbnail to be a RelativeLayout whose parent is a RelativeLayout.
     */
    private void overrideThumbnailLayout() {
        ((RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.thumbnail)).getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }

    private void addDropShadow(int alphaColor, int blurRadius, int dropShadowHeight) {
        ShadowStyle shadowStyle = new ShadowStyle(alphaColor, blurRadius, dropShadowHeight);
        // The corner radius matches the spacer_8 rounding that setThumbnail applies to the image,
        // so the shadow outline follows the picture.
        int cornerRadius = this.resources.getDimensionPixelSize(R.dimen.spacer_8);
        this.shadow.setStyle(shadowStyle);
        this.shadow.setCornerRadius(cornerRadius);
    }

    private void dispatchSelectedMethods(List<Method> methods) {
        // Dispatch happens first, then the stage-only flag. If the callback is null, the flag is
        // simply skipped.
        this.methodsDispatcher.dispatchMethods(this.ownerId, methods);
        if (this.isStage) {
            SwipeablePageCallback swipeablePageCallback = this.swipeablePageCallback;
            if (swipeablePageCallback != null) {
                swipeablePageCallback.setIsUserNavigation(true);
            }
        }
    }
}
