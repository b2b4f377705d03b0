/*
 * Binds the share row for either an episode or a show. Each overload installs a listener that
 * first passes the element's share data and the context to SharingManager. It then dispatches the
 * share methods for the owner and closes the menu through the dismiss view, if one is present.
 * Both overloads set the same icon, label, description and view id. Only the SharingManager call
 * and the element type differ.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.sharing.SharingManager;
import com.amazon.podcast.views.EmberTextView;

final class ShareItemViewHolder extends ContextMenuItemViewHolder {

    private final Resources resources;
    private final Context context;

    public ShareItemViewHolder(@NonNull final View itemView, final Resources resources,
            final Context context) {
        super(itemView);
        this.resources = resources;
        this.context = context;
    }

    public void bind(final EpisodeOptionsElement episodeOptionsElement,
              final MethodsDispatcher methodsDispatcher,
              final String ownerId,
              final EmberTextView dismiss,
              final boolean isPopUp) {

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The sharing flow starts before the dispatch, so the share is handed off before
                // the element's share methods run.
                SharingManager.handleEpisodeOptionsShareClick(context,
                        episodeOptionsElement.getShare());
                methodsDispatcher.dispatch(
                        ownerId,
                        episodeOptionsElement.getShare().getOnShare()
                );
                // A null dismiss leaves nothing to close, so the click ends after sharing and
                // dispatching.
                if (dismiss == null) {
                    return;
                }

                // Dismiss the context menu when a menu option is selected
                dismiss.performClick();
            }
        };

        this.bindImage(R.drawable.ic_action_share);
        final String shareText = resources.getString(R.string.podcast_share);
        this.bindText(shareText, isPopUp);
        this.bindClickerListener(clickListener);

        itemView.setContentDescription(shareText);
        itemView.setId(R.id.context_menu_share_element);
    }

    /**
     * Show variant: same order of steps as the episode overload, but with the show's share data
     * and methods.
     */
    public void bind(final ShowOptionsElement showOptionsElement,
              final MethodsDispatcher methodsDispatcher,
              final String ownerId,
              final EmberTextView dismiss,
              final boolean isPopUp) {

        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Uses the show-specific share handler rather than the episode one.
                SharingManager.handleShowOptionsShareClick(context, showOptionsElement.getShare());
                methodsDispatcher.dispatch(
                        ownerId,
                        showOptionsElement.getShare().getOnShare()
                );
                // A null dismiss leaves nothing to close, so the click ends after sharing and
                // dispatching.
                if (dismiss == null) {
                    return;
                }

                // Dismiss the context menu when a menu option is selected
                dismiss.performClick();
            }
        };

        this.bindImage(R.drawable.ic_action_share);
        final String shareText = resources.getString(R.string.podcast_share);
        this.bindText(shareText, isPopUp);
        this.bindClickerListener(clickListener);

        // Episode and show share rows use the same view id, so they can only be told apart by the
        // element they were bound with.
        itemView.setContentDescription(shareText);
        itemView.setId(R.id.context_menu_share_element);
    }
}
