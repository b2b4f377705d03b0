/*
 * Renders a gallery section's header row inside a RecyclerView item. The constructor applies the
 * runtime style sheet's headline-2 typography to the header text once. bind then shows or hides
 * the whole container, and each line on its own, depending on whether the given strings are blank.
 */
package com.amazon.podcast.views.galleryTemplate;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;
import com.amazon.podcast.views.EmberTextView;

import org.apache.commons.lang3.StringUtils;

final class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final ConstraintLayout headerView;
    private final EmberTextView headerText;
    private final EmberTextView subheaderText;

    public HeaderViewHolder(final View itemView) {
        super(itemView);
        headerView = itemView.findViewById(R.id.gallery_template_header);
        headerText = itemView.findViewById(R.id.gallery_template_header_text);
        // Styling is set at construction because it does not depend on bound data, so a recycled
        // holder keeps it.
        RuntimeStyleSheet runtimeStyleSheet = Podcast.getRuntimeStyleSheet();
        headerText.setTypeface(runtimeStyleSheet.getHeadline2TypeFace());
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, runtimeStyleSheet.getHeadline2TextSize());
        headerText.setAllCaps(runtimeStyleSheet.isHeadline2AllCaps());

        // TextView.setLineHeight exists only from API 28, so older devices keep the line height
        // defined in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            headerText.setLineHeight(runtimeStyleSheet.getHeadline2LineHeight());
        }

        subheaderText = itemView.findViewById(R.id.gallery_template_subheader_text);
    }

    public final void bind(final String header, final String subheader) {
        // isBlank treats null, empty and whitespace-only strings alike, so a header of only spaces
        // also counts as absent. When both are blank, the container collapses and the child views
        // keep whatever state they had.
        if (StringUtils.isBlank(header) && StringUtils.isBlank(subheader)) {
            headerView.setVisibility(View.GONE);
            return;
        }

        // Visibility must be restored here because a recycled holder may have been collapsed by a
        // previous bind.
        headerView.setVisibility(View.VISIBLE);
        setHeader(header);
        setSubheader(subheader);
    }

    private void setHeader(final String header) {
        if (StringUtils.isBlank(header)) {
            headerText.setVisibility(View.GONE);
            return;
        }

        headerText.setVisibility(View.VISIBLE);
        headerText.setContentDescription(header);
        headerText.setText(header);
    }

    private void setSubheader(final String subheader) {
        if (StringUtils.isBlank(subheader)) {
            subheaderText.setVisibility(View.GONE);
            return;
        }

        subheaderText.setVisibility(View.VISIBLE);
        subheaderText.setContentDescription(subheader);
        subheaderText.setText(subheader);
    }
}
