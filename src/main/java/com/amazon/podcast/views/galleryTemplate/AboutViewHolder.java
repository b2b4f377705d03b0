/*
 * Fills the about row of a gallery with an optional trailer button, an expandable description and
 * a list of compact pills. The constructor gives the pill list the owner id and dispatcher once.
 * bind then shows or hides the trailer and the description depending on the element's data, and
 * passes the pill items on. Tapping the description dispatches a click metric for the
 * read-more/read-less action under the same owner id.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.GalleryTemplateInterface.v2_0.AboutElement;

import ZalleDor.v1_0.Method;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.views.ExpandableTextView;
import com.amazon.podcast.views.Strings;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * AboutViewHolder
 * 展示模块相关信息
 */

final class AboutViewHolder extends RecyclerView.ViewHolder {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private TrailerButton trailerButton;
    private ExpandableTextView description;
    private CompactPillListingView pillListingView;

    public AboutViewHolder(final View itemView, final String ownerId, final MethodsDispatcher methodsDispatcher) {
        super(itemView);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.trailerButton = itemView.findViewById(R.id.about_view_trailer_button);
        description = itemView.findViewById(R.id.about_view_description);
        this.pillListingView = itemView.findViewById(R.id.about_view_pills_listing);
        // The pill list receives its owner and dispatcher here, before any bind, so its pills can
        // dispatch as soon as they are bound.
        this.pillListingView.setOwnerId(ownerId);
        this.pillListingView.setMethodsDispatcher(methodsDispatcher);
    }

    public void bind(final AboutElement about) {
        // Visibility is set in both branches because holders are reused. An element without a
        // trailer, bound after one with a trailer, must hide the button again.
        if (about.getTrailer() == null) {
            trailerButton.setVisibility(View.GONE);
        } else {
            trailerButton.setVisibility(View.VISIBLE);

            trailerButton.bind(about.getTrailer(), ownerId, methodsDispatcher);
        }
        // isBlank also counts whitespace-only text as missing, so a description of "  " hides the
        // view.
        if(!StringUtils.isBlank(about.getDescription())) {
            description.setVisibility(View.VISIBLE);
            description.setText(Strings.convertToSpannable(about.getDescription(), description));
            description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The listener builds and dispatches only metric methods, tagged with the
                    // about page type, the expand action type and the about content name.
                    final List<Method> methods = UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCAST_SHOW_ABOUT,
                            UiMetricAttributes.ActionType.EXPAND_READ_MORE_READ_LESS,
                            UiMetricAttributes.ContentName.PODCAST_SHOW_ABOUT);
                    methodsDispatcher.dispatch(ownerId, methods);
                }
            });
        } else {
            description.setVisibility(View.GONE);
        }
        // getCompactPillNavigator() is dereferenced without a null check, so every bound about
        // element needs a pill navigator.
        pillListingView.bind(about.getCompactPillNavigator().getItems());
    }
}
