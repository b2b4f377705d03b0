/*
 * Binds a context-menu row that, when tapped, dispatches the episode's go-to-podcast methods for
 * the owner and then closes the menu by clicking the dismiss view, if one was passed. The row
 * shows a fixed icon, a localized label and a right caret, and the label also serves as its
 * accessibility description.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

final class GoToPodcastItemViewHolder extends ContextMenuItemViewHolder {

    private final Resources resources;

    public GoToPodcastItemViewHolder(@NonNull final View itemView, final Resources resources) {
        super(itemView);
        this.resources = resources;
    }

    public void bind(final EpisodeOptionsElement episodeOptionsElement,
              final MethodsDispatcher methodsDispatcher,
              final String ownerId,
              final EmberTextView dismiss,
              final boolean isPopUp) {

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The method list is read from the bound element when the row is tapped, not when
                // it is bound.
                methodsDispatcher.dispatch(
                        ownerId,
                        episodeOptionsElement.getGoToPodcast().getOnItemSelected()
                );

                // A null dismiss means there is no menu view to close, so the click ends after the
                // dispatch.
                if (dismiss == null) {
                    return;
                }

                // Dismiss the context menu when a menu option is selected
                dismiss.performClick();
            }
        };

        this.bindImage(R.drawable.podcast_ic_action_visitexternal);
        final String goToText = resources.getString(R.string.podcast_go_to_podcast);
        this.bindText(goToText, isPopUp);
        this.bindClickerListener(clickListener);
        this.showRightCaret();

        // Reusing the label as the content description makes screen readers announce the same text
        // that is shown.
        itemView.setContentDescription(goToText);
        itemView.setId(R.id.context_menu_go_to_podcast_element);
    }

}
