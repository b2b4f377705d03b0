/*
 * Turns a list of ScrubSegment captions into RecyclerView rows, highlighting the row at
 * currentPosition and drawing the row at adPosition with the untranscribed layout. getItemViewType
 * picks the layout from adPosition alone; onCreateViewHolder inflates that layout and wraps it in
 * the matching holder; onBindViewHolder fills the row and sets its vertical margins. Every setter
 * replaces a list or position and then redraws all rows. The holders share the adapter's state:
 * binding an untranscribed row marks its segment UNTRANSCRIBED_CONTENT and records its position,
 * and the transcribed holder reads that record once adPosition is -1.
 */
package com.amazon.podcast.views.transcription;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.scrublib.models.ContentType;
import com.amazon.scrublib.models.ScrubSegment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class FullScreenTranscriptViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference as passed in, so the content-type change made in
     * UntranscribedViewHolder.bind lands on the caller's segments.
     */
    private List<ScrubSegment> transcriptValue;
    private final OnItemClickListener onItemClickListener;
    /**
     * Each untranscribed bind appends its position, so a position can appear more than once; the
     * list is only read through isEmpty and contains.
     */
    private List<Integer> untranscribedPosition = new ArrayList<>();
    private int currentPosition;
    private Context context;
    /**
     * Starts at 0, so row 0 uses the untranscribed layout until setAdIndex or
     * setCurrentPositionAndAdPosition changes it; TranscribedViewHolder.bind treats -1 as no
     * current ad row.
     */
    private int adPosition;

    public interface OnItemClickListener {
        void onItemClick(ScrubSegment item);
    }

    public FullScreenTranscriptViewAdapter(final List<ScrubSegment> transcriptData,
                                           final OnItemClickListener listener, final Context context) {
        this.transcriptValue = transcriptData;
        this.onItemClickListener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup,
                                                      final int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        // viewType is an ordinal returned by getItemViewType, so indexing values() gives back the
        // enum constant.
        TranscriptContentType transcriptContentType = TranscriptContentType.values()[viewType];
        View view = getView(transcriptContentType, viewGroup);
        switch (transcriptContentType) {
            case TRANSCRIBED_CONTENT:
                // The casts require the root view of each inflated layout to be a
                // TranscriptCaptionContainer.
                itemHolder = new TranscribedViewHolder((TranscriptCaptionContainer) view);
                break;
            case UNTRANSCRIBED_CONTENT:
                itemHolder = new UntranscribedViewHolder((TranscriptCaptionContainer) view);
                break;
        }
        return itemHolder;
    }

    public View getView(TranscriptContentType type, ViewGroup viewGroup) {
        int layout = 0;
        switch (type) {
            case TRANSCRIBED_CONTENT:
                layout = R.layout.podcast_full_screen_transcript_row_item;
                break;
            case UNTRANSCRIBED_CONTENT:
                layout = R.layout.podcast_untranscribed_text;
                break;
        }

        // attachToRoot is false, so the RecyclerView adds the row itself while the parent still
        // supplies its layout params.
        return LayoutInflater.from(context).inflate(layout, viewGroup, false);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder,
                                 final int position) {
        // The type is computed again from the current adPosition; the instanceof checks skip
        // binding when the holder was built for the other type.
        final TranscriptContentType transcriptContentType = TranscriptContentType.values()
                [getItemViewType(position)];
        switch (transcriptContentType) {
            case TRANSCRIBED_CONTENT:
                if (viewHolder instanceof TranscribedViewHolder) {
                    ((TranscribedViewHolder) viewHolder).bind(
                            transcriptValue.get(position), onItemClickListener, position);
                }
                break;
            case UNTRANSCRIBED_CONTENT:
                if (viewHolder instanceof UntranscribedViewHolder) {
                    ((UntranscribedViewHolder) viewHolder).bind(position);
                }
                break;
        }
        // Margins are set again on every bind, whichever holder type this is.
        setVerticalMarginForItemView(viewHolder.itemView);
    }

    // Only the ad position is shown as untranscribed content; every other row is a caption.
    @Override
    public int getItemViewType(final int position) {
        final int itemViewType;
        // For example, with adPosition 3, row 3 gets the untranscribed layout and rows 0-2 and 4
        // onward get captions; with adPosition -1 every row is a caption.
        if (adPosition == position) {
            itemViewType = TranscriptContentType.UNTRANSCRIBED_CONTENT.ordinal();
        } else {
            itemViewType = TranscriptContentType.TRANSCRIBED_CONTENT.ordinal();
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        return transcriptValue.size();
    }

    public void setTranscriptValue(final List<ScrubSegment> transcriptValue) {
        this.transcriptValue = transcriptValue;
        // Every setter redraws all rows, because any row's highlight, layout or margin may depend
        // on the changed value.
        this.notifyDataSetChanged();
    }

    public void setCurrentPosition(final int currentPosition) {
        this.currentPosition = currentPosition;
        this.notifyDataSetChanged();
    }

    public void setCurrentPositionAndAdPosition(final int currentPosition) {
        this.currentPosition = currentPosition;
        // The playing row also becomes the ad row, so it switches to the untranscribed layout with
        // its equalizer running.
        this.adPosition = currentPosition;
        this.notifyDataSetChanged();
    }

    public void setAdIndex(final int adPosition) {
        this.adPosition = adPosition;
        this.notifyDataSetChanged();
    }

    private void setVerticalMarginForItemView(View view) {
        if (view == null) {
            return;
        }
        // Half the spacing goes on top and half on the bottom, so two neighbouring rows are a full
        // spacing apart. The float is truncated before the integer division, so 25.6 px becomes 25
        // / 2 = 12 px per side.
        float verticalMargin = context.getResources()
                .getDimension(R.dimen.transcript_caption_spacing);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        if (layoutParams != null) {
            layoutParams.topMargin = (int) (verticalMargin) / 2;
            layoutParams.bottomMargin = (int) (verticalMargin) / 2;
        }
    }

    private class TranscribedViewHolder extends RecyclerView.ViewHolder {

        public TextView transcript;
        public TranscriptCaptionContainer transcriptCaptionContainer;
        public ImageView equalizer;
        private final AnimationDrawable equalizerDrawable;


        public TranscribedViewHolder(@NonNull final TranscriptCaptionContainer itemView) {
            super(itemView);
            transcript = (TextView) itemView.findViewById(R.id.transcript_text);
            transcriptCaptionContainer = itemView;
            // The feature gate chooses which equalizer id to look up; the layout must contain that
            // id, because the lines after this one use the view directly.
            if(PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()){
                equalizer = itemView.findViewById(R.id.refresh_full_screen_transcript_equalizer);
            }else {
                equalizer = itemView.findViewById(R.id.full_screen_transcript_equalizer);
            }
            equalizer.setVisibility(View.VISIBLE);
            // The equalizer's drawable must be an AnimationDrawable, or the cast throws.
            equalizerDrawable = (AnimationDrawable) equalizer.getDrawable();
        }

        public void bind(final ScrubSegment transcriptItem,
                         final OnItemClickListener listener,
                         final int position) {
            String transcriptText = transcriptItem.getCaption();
            boolean isContentUntranscribed =
                    transcriptItem.getContentType().name().equals(ContentType.UNTRANSCRIBED_CONTENT.name());
            // True only for a row that an earlier untranscribed bind recorded, once adPosition has
            // been set to -1. For example, row 5 is bound as the ad row, which marks its segment
            // UNTRANSCRIBED and records 5; after setAdIndex(-1), row 5 is a caption row again and
            // shows its caption if that caption isn't blank.
            final boolean isPositionOfAdSegment =
                    !untranscribedPosition.isEmpty()
                            && adPosition == -1
                            && untranscribedPosition.contains(position);

            if (isPositionOfAdSegment && StringUtils.isNotBlank(transcriptText)) {
                bindTranscribedText(transcriptText, position);
            } else if (!isContentUntranscribed && !StringUtils.isBlank(transcriptText)) {
                bindTranscribedText(transcriptText, position);
            } else {
                bindUntranscribedText(position);
            }

            // A tap on the text reports this row's segment; a null listener makes the tap do
            // nothing.
            transcript.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (listener == null) {
                        return;
                    }
                    listener.onItemClick(transcriptItem);
                }
            });
        }

        /**
         * The playing row gets the accent colour, bold text and a running equalizer; every other
         * row gets grey, regular text and a hidden equalizer.
         */
        private void bindUntranscribedText(final int postion) {
            transcript.setText(context.getResources().getString(R.string.content_not_transcribed));
            if (currentPosition == postion) {
                transcript.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
                transcript.setTypeface(Typeface.DEFAULT_BOLD);
                startEqualizer();
            } else {
                transcript.setTypeface(Typeface.DEFAULT);
                transcript.setTextColor(context.getResources().getColor(R.color.dark_gray));
                hideEqualizer();
            }
        }

        private void bindTranscribedText(final String transcriptText, final int position) {
            // Caption rows never show the equalizer. Only the playing row is white and bold.
            hideEqualizer();
            transcript.setText(transcriptText);
            if (currentPosition == position) {
                transcript.setTextColor(context.getResources().getColor(R.color.white));
                transcript.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                transcript.setTextColor(context.getResources().getColor(R.color.dark_gray));
                transcript.setTypeface(Typeface.DEFAULT);
            }
        }

        private void startEqualizer() {
            // The null check lets a row whose image has no drawable still toggle visibility.
            if (equalizerDrawable != null) {
                equalizerDrawable.start();
            }
            equalizer.setVisibility(View.VISIBLE);
        }

        private void hideEqualizer() {
            if (equalizerDrawable != null) {
                equalizerDrawable.stop();
            }
            equalizer.setVisibility(View.GONE);
        }
    }

    private class UntranscribedViewHolder extends RecyclerView.ViewHolder {

        public TextView untranscribedText;
        public TranscriptCaptionContainer transcriptCaptionContainer;
        public ImageView equalizer;
        private final AnimationDrawable equalizerDrawable;

        public UntranscribedViewHolder(@NonNull final TranscriptCaptionContainer itemView) {
            super(itemView);
            untranscribedText = (TextView) itemView.findViewById(R.id.untranscribed_text);
            transcriptCaptionContainer = itemView;
            if(PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()){
                equalizer = itemView.findViewById(R.id.refresh_full_screen_untranscribe_equalizer);
            }else {
                equalizer = itemView.findViewById(R.id.full_screen_untranscribe_equalizer);
            }
            equalizer.setVisibility(View.VISIBLE);
            equalizerDrawable = (AnimationDrawable) equalizer.getDrawable();
        }

        /**
         * This bind changes more than the view: it writes UNTRANSCRIBED_CONTENT into the row's
         * segment and records the position. Both stay in effect after adPosition moves away.
         */
        public void bind(final int position) {
            untranscribedText.setText(context.getResources().getString(R.string.content_not_transcribed));
            if (currentPosition == position) {
                startEqualizer();
                untranscribedText.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
                untranscribedText.setTypeface(Typeface.DEFAULT_BOLD);

            } else {
                hideEqualizer();
                untranscribedText.setTextColor(context.getResources().getColor(R.color.dark_grey));
                untranscribedText.setTypeface(Typeface.DEFAULT);
            }
            transcriptValue.get(position).setContentType(ContentType.UNTRANSCRIBED_CONTENT);
            untranscribedPosition.add(position);
        }

        private void startEqualizer() {
            if (equalizerDrawable != null) {
                equalizerDrawable.start();
            }
            equalizer.setVisibility(View.VISIBLE);
        }

        private void hideEqualizer() {
            if (equalizerDrawable != null) {
                equalizerDrawable.stop();
            }
            equalizer.setVisibility(View.GONE);
        }
    }
}
