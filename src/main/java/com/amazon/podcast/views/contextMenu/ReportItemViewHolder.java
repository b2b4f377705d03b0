/*
 * Binds the report row for an episode. It shows a report icon and label, and installs a listener
 * that dispatches the element's report methods for the owner. The listener then closes the menu by
 * clicking the dismiss view, if one was passed.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

final class ReportItemViewHolder extends ContextMenuItemViewHolder {

    private final Resources resources;
    private final Context context;

    public ReportItemViewHolder(@NonNull final View itemView, final Resources resources,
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
                // The report methods are read from the bound element at tap time.
                methodsDispatcher.dispatch(
                        ownerId,
                        episodeOptionsElement.getReport().getOnReport()
                );

                // A null dismiss leaves nothing to close, so the click ends after the dispatch.
                if (dismiss == null) {
                    return;
                }

                // Dismiss the context menu when a menu option is selected
                dismiss.performClick();
            }
        };

        this.bindImage(R.drawable.ic_action_report);
        final String reportContentText = resources.getString(R.string.podcast_report);
        this.bindText(reportContentText, isPopUp);
        this.bindClickerListener(clickListener);

        // The visible label also serves as the content description, and the fixed id identifies
        // this row within the menu.
        itemView.setContentDescription(reportContentText);
        itemView.setId(R.id.context_menu_report_element);
    }
}
