/*
 * Shows a group header as a single line of text: the header layout is inflated into this view once
 * at construction, and bind only replaces the title text, so one instance can be reused for
 * different groups.
 */
package com.amazon.podcast.views.episodeGroupItemsListView;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

public final class EpisodeGroupHeaderView extends RelativeLayout {

    private View view;

    private RelativeLayout relativeLayout;

    private EmberTextView headerTextView;

    public EpisodeGroupHeaderView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        view = inflate(getContext(), R.layout.podcast_group_header_view, this);

        headerTextView = view.findViewById(R.id.title);
        relativeLayout = view.findViewById(R.id.title_container);
    }

    public void bind(final String groupHeaderText) {
        headerTextView.setText(groupHeaderText);
    }
}
