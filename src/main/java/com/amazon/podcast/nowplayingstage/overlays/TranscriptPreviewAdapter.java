/*
 * Feeds a RecyclerView with one row per transcript segment, highlighting the row at
 * currentPosition and showing placeholder text instead of a caption where a segment has no text,
 * is marked untranscribed or sits at adPosition. getItemViewType picks one of two holder types per
 * row, and each holder binds its text and colors from the shared currentPosition and adPosition
 * fields; every setter triggers a full rebind through notifyDataSetChanged. The highlighted
 * placeholder row shows an equalizer icon that follows playback: a holder registers itself as a
 * playback state callback while its equalizer is shown and unregisters when it is hidden or
 * detached. Placeholder rows record their positions in untranscribedPosition and mark their
 * segments untranscribed, and later caption binds consult both.
 */
package com.amazon.podcast.nowplayingstage.overlays;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.session.PlaybackState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.views.transcription.TranscriptCaptionContainer;
import com.amazon.podcast.views.transcription.TranscriptContentType;
import com.amazon.scrublib.models.ContentType;
import com.amazon.scrublib.models.ScrubSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public final class TranscriptPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row index drawn highlighted: primary color for caption rows, accent color plus the equalizer
     * for placeholder rows.
     */
    private int currentPosition;
    /**
     * Backing segments, held by reference; getItemCount is its size, and
     * UntranscribedViewHolder.bind writes content types back into these objects.
     */
    private List<ScrubSegment> transcriptValue;
    /**
     * Positions bound by UntranscribedViewHolder; one entry is appended per bind, so a position
     * can appear more than once, and nothing here removes entries.
     */
    private List<Integer> untranscribedPosition = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;
    /**
     * Row forced onto the placeholder layout. Defaults to 0, so row 0 uses that layout until a
     * setter changes it; TranscribedViewHolder.bind honours recorded positions only while this is
     * -1.
     */
    private int adPosition;
    /**
     * Used to inflate rows and to look up strings, colors, dimensions and drawables.
     */
    private Context context;

    /**
     * Receives the segment whose caption text was tapped; a null listener is tolerated by the
     * click handler.
     */
    public interface OnItemClickListener {
        void onItemClick(ScrubSegment value);
    }

    /**
     * The list is kept as given, not copied, so changes the caller makes to it show up on the next
     * rebind.
     */
    public TranscriptPreviewAdapter(final List<ScrubSegment> transcriptValue, final OnItemClickListener onItemClickListener, final Context context) {
        this.transcriptValue = transcriptValue;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }


    /**
     * viewType is an enum ordinal from getItemViewType, turned back into the constant through
     * values(). Both layouts are cast to TranscriptCaptionContainer, so each layout's root must be
     * that view; for any other constant the holder stays null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        final TranscriptContentType contentType = TranscriptContentType.values()[viewType];
        final View itemView = getView(contentType, parent);
        switch (contentType) {
            case TRANSCRIBED_CONTENT:
                holder = new TranscribedViewHolder((TranscriptCaptionContainer) itemView);
                break;
            case UNTRANSCRIBED_CONTENT:
                holder = new UntranscribedViewHolder((TranscriptCaptionContainer) itemView);
                break;
        }
        return holder;
    }

    /**
     * Maps the content type to its row layout and inflates it with attachToRoot false, because
     * RecyclerView attaches the view itself. layout stays 0 for any other constant.
     */
    public View getView(final TranscriptContentType contentType, final ViewGroup parent) {
        int layout = 0;
        switch (contentType) {
            case TRANSCRIBED_CONTENT:
                layout = R.layout.transcript_overlay_row_item;
                break;
            case UNTRANSCRIBED_CONTENT:
                layout = R.layout.transcript_overlay_untranscribed;
                break;
        }
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /**
     * Recomputes the type with getItemViewType, which reads the live seek bar state, so it can
     * differ from the type this holder was created for; the instanceof checks then skip the bind
     * rather than cast the wrong holder. The margin is applied on every bind either way.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final TranscriptContentType contentType = TranscriptContentType.values()[getItemViewType(position)];
        switch (contentType) {
            case TRANSCRIBED_CONTENT:
                if (holder instanceof TranscribedViewHolder) {
                    ((TranscribedViewHolder) holder).bind(transcriptValue.get(position), onItemClickListener, position);
                }
                break;
            case UNTRANSCRIBED_CONTENT:
                if (holder instanceof UntranscribedViewHolder) {
                    ((UntranscribedViewHolder) holder).bind(position);
                }
                break;
            default:
                break;
        }
        setVerticalMarginForItemView(holder.itemView);
    }

    /**
     * Only the row at adPosition gets the placeholder layout, and only while the seek bar is not
     * being tracked; during a seek that row falls back to the caption layout. Example: adPosition
     * 4, not seeking: row 4 is UNTRANSCRIBED, rows 3 and 5 are TRANSCRIBED.
     */
    @Override
    public int getItemViewType(final int position) {
        if (adPosition == position && !Podcast.getPlayback().isSeekBarTracking()) {
            return TranscriptContentType.UNTRANSCRIBED_CONTENT.ordinal();
        } else {
            return TranscriptContentType.TRANSCRIBED_CONTENT.ordinal();
        }
    }


    @Override
    public int getItemCount() {
        return transcriptValue.size();
    }

    /**
     * Moves the highlight; notifyDataSetChanged rebinds every row, so the old row loses its colors
     * and equalizer and the new one gains them.
     */
    public void setCurrentPosition(final int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Highlights a row and also makes it the placeholder-layout row, with a single rebind.
     */
    public void setCurrentPositionAndAdPosition(final int position) {
        currentPosition = position;
        adPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Passing -1 matches no row, so no row is forced onto the placeholder layout, and
     * TranscribedViewHolder.bind may then show caption text for positions recorded in
     * untranscribedPosition.
     */
    public void setAdIndex(final int adPosition) {
        this.adPosition = adPosition;
        notifyDataSetChanged();
    }

    /**
     * Swaps the backing list by reference. untranscribedPosition is left as it was, so positions
     * recorded for the old list still apply to the new one.
     */
    public void setTranscript(final List<ScrubSegment> transcriptValue) {
        this.transcriptValue = transcriptValue;
        notifyDataSetChanged();
    }

    /**
     * Caption row: text, start time and an equalizer that is shown only when the row shows
     * placeholder text at the current position.
     */
    public class TranscribedViewHolder extends RecyclerView.ViewHolder implements
            Playback.StateCallback {
        public TranscriptCaptionContainer transcriptCaptionContainer;
        public TextView transcript;
        public TextView timestamp;
        public ImageView equalizer;
        /**
         * Cast from the drawable resource, so the playing resource must be an animation-list; the
         * cast fails otherwise.
         */
        private final AnimationDrawable playingDrawable;
        private final Drawable pausedDrawable;

        public TranscribedViewHolder(@NonNull final TranscriptCaptionContainer transcriptCaptionContainer) {
            super(transcriptCaptionContainer);
            this.transcriptCaptionContainer = transcriptCaptionContainer;
            transcript = itemView.findViewById(R.id.transcript_text);
            timestamp = itemView.findViewById(R.id.transcript_timestamp);
            equalizer = itemView.findViewById(R.id.transcript_equalizer);
            // The feature gate chooses which pair of equalizer drawables to use; both branches
            // assign both final fields.
            if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
                pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_transcript_refresh_equalizeroff);
                playingDrawable = (AnimationDrawable) AppCompatResources.getDrawable(context, R.drawable.refresh_podcast_transcript_equalizer_primary);
            } else {
                pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_transcript_equalizeroff);
                playingDrawable = (AnimationDrawable) AppCompatResources.getDrawable(context, R.drawable.podcast_transcript_equalizer_primary);
            }
            // Starts visible with the paused frame; the first bind then shows or hides it.
            equalizer.setVisibility(View.VISIBLE);
            equalizer.setImageDrawable(pausedDrawable);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(final View view) {
                    // Only a visible equalizer is revived: any earlier registration is dropped
                    // first, then startEqualizer adds it back and syncs the frame to the current
                    // playback state.
                    if (equalizer.getVisibility() == View.VISIBLE) {
                        Podcast.getPlayback().removeStateCallback(TranscribedViewHolder.this);
                        startEqualizer();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(final View view) {
                    // A detached row stops listening, so playback changes no longer reach views
                    // that are off screen.
                    Podcast.getPlayback().removeStateCallback(TranscribedViewHolder.this);
                }
            });
        }

        /**
         * Chooses caption or placeholder text. A recorded position keeps its caption when
         * adPosition is -1 and the caption is not blank; otherwise the placeholder shows when the
         * segment is marked untranscribed or the caption is blank. Example: row 4 was bound as a
         * placeholder, so it is marked and recorded; after setAdIndex(-1) a caption "Hi" takes the
         * first branch and shows "Hi", but with adPosition still 4 during a seek the mark sends it
         * to the placeholder.
         */
        public void bind(final ScrubSegment scrubSegment, final OnItemClickListener onItemClickListener,
                         final int position) {
            final String value = scrubSegment.getCaption();
            // Compares constant names, so the segment's content type and ContentType only need to
            // share the constant name.
            final boolean isUntranscribed =
                    scrubSegment.getContentType().name().equals(ContentType.UNTRANSCRIBED_CONTENT.name());
            final boolean isAlreadyUntranscribed = !untranscribedPosition.isEmpty()
                    && adPosition == -1
                    && untranscribedPosition.contains(position);

            if (isAlreadyUntranscribed && StringUtils.isNotBlank(value)) {
                bindTranscribedText(value, position);
            } else {
                if (isUntranscribed || StringUtils.isBlank(value)) {
                    bindUntranscribedText(position);
                } else {
                    bindTranscribedText(value, position);
                }
            }

            // The start time is cast to long and formatted as minutes:seconds, or
            // hours:minutes:seconds from one hour on.
            timestamp.setText(String.valueOf(formatTime((long) scrubSegment.getStartTime())));

            // The listener is replaced on each bind, so a recycled row reports the segment it now
            // shows.
            transcript.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (onItemClickListener == null) {
                        return;
                    }
                    onItemClickListener.onItemClick(scrubSegment);
                }
            });
        }

        /**
         * Placeholder text in a caption row: at the current position it takes the accent color and
         * starts the equalizer; elsewhere it is dimmed and the equalizer is hidden and
         * unregistered.
         */
        private void bindUntranscribedText(final int position) {
            transcript.setText(context.getResources().getString(R.string.content_not_transcribed));
            transcript.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
            if (currentPosition == position) {
                transcript.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
                timestamp.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
                startEqualizer();
            } else {
                transcript.setTextColor(context.getResources().getColor(R.color.primary_glass_4));
                timestamp.setTextColor(context.getResources().getColor(R.color.primary_glass_4));
                hideEqualizer();
            }
        }

        /**
         * hideEqualizer runs first, so a recycled row that showed the placeholder stops listening
         * to playback; the current row is drawn in the primary color and the others are dimmed.
         */
        private void bindTranscribedText(final String value, final int position) {

            hideEqualizer();
            transcript.setText(value);
            transcript.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
            if (currentPosition == position) {
                transcript.setTextColor(context.getResources().getColor(R.color.primary));
                timestamp.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                transcript.setTextColor(context.getResources().getColor(R.color.primary_glass_4));
                timestamp.setTextColor(context.getResources().getColor(R.color.primary_glass_4));
            }
        }

        /**
         * Registers for playback changes, then shows the animated drawable if already playing or
         * the paused frame otherwise, so the icon is right before the first callback arrives.
         */
        private void startEqualizer() {
            Podcast.getPlayback().addStateCallback(this);
            if (Podcast.getPlayback().getPlaybackState() == PlaybackState.STATE_PLAYING) {
                equalizer.setImageDrawable(playingDrawable);
                playingDrawable.start();
            } else {
                equalizer.setImageDrawable(pausedDrawable);
            }
            equalizer.setVisibility(View.VISIBLE);
        }

        /**
         * Unregisters as well as hiding, so a hidden equalizer is not updated by callbacks.
         */
        private void hideEqualizer() {
            Podcast.getPlayback().removeStateCallback(this);
            equalizer.setVisibility(View.GONE);
        }

        /**
         * Called for each playback change while registered; any state other than playing shows the
         * paused frame.
         */
        @Override
        public void onPlaybackStateChange(final int state) {
            if (state == PlaybackState.STATE_PLAYING) {
                equalizer.setImageDrawable(playingDrawable);
                playingDrawable.start();
            } else {
                equalizer.setImageDrawable(pausedDrawable);
            }
        }
    }

    /**
     * Placeholder row used for adPosition. It mirrors TranscribedViewHolder's equalizer handling
     * but always shows the placeholder text.
     */
    private class UntranscribedViewHolder extends RecyclerView.ViewHolder implements Playback.StateCallback {
        public ImageView equalizer;
        public TranscriptCaptionContainer transcriptCaptionContainer;
        public TextView untranscribedText;
        private final AnimationDrawable playingDrawable;
        private final Drawable pausedDrawable;
        public UntranscribedViewHolder(@NonNull final TranscriptCaptionContainer itemView) {
            super(itemView);
            transcriptCaptionContainer = itemView;
            this.untranscribedText = itemView.findViewById(R.id.untranscribed_text);
            this.equalizer = itemView.findViewById(R.id.transcript_untranscribed_equalizer);
            if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
                pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_transcript_refresh_equalizeroff);
                playingDrawable = (AnimationDrawable) AppCompatResources.getDrawable(context, R.drawable.refresh_podcast_transcript_equalizer_primary);
            } else {
                pausedDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_transcript_equalizeroff);
                playingDrawable = (AnimationDrawable) AppCompatResources.getDrawable(context, R.drawable.podcast_transcript_equalizer_primary);
            }
            equalizer.setVisibility(View.VISIBLE);
            equalizer.setImageDrawable(pausedDrawable);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(final View view) {
                    if (equalizer.getVisibility() == View.VISIBLE) {
                        Podcast.getPlayback().removeStateCallback(UntranscribedViewHolder.this);
                        startEqualizer();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(final View view) {
                    Podcast.getPlayback().removeStateCallback(UntranscribedViewHolder.this);
                }
            });
        }

        /**
         * Highlights and animates only at currentPosition. It also marks the segment untranscribed
         * and records the position, so once this row returns to the caption layout it keeps the
         * placeholder unless adPosition is -1 and the caption has text.
         */
        public void bind(final int position) {
            untranscribedText.setText(context.getResources().getString(R.string.content_not_transcribed));
            untranscribedText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
            if (currentPosition == position) {
                startEqualizer();
                untranscribedText.setTextColor(Podcast.getRuntimeStyleSheet().getAccentColor());
            } else {
                hideEqualizer();
                untranscribedText.setTextColor(context.getResources().getColor(R.color.primary_glass_4));
            }
            // Writes into the shared segment object, so the mark outlives this holder and survives
            // rebinds.
            transcriptValue.get(position).setContentType(ContentType.UNTRANSCRIBED_CONTENT);
            untranscribedPosition.add(position);
        }

        /**
         * Same order as the caption row: register first, then sync the frame to the current
         * playback state.
         */
        private void startEqualizer() {
            Podcast.getPlayback().addStateCallback(this);
            if (Podcast.getPlayback().getPlaybackState() == PlaybackState.STATE_PLAYING) {
                equalizer.setImageDrawable(playingDrawable);
                playingDrawable.start();
            } else {
                equalizer.setImageDrawable(pausedDrawable);
            }
            equalizer.setVisibility(View.VISIBLE);
        }

        /**
         * Unregisters so a hidden placeholder equalizer stops receiving playback changes.
         */
        private void hideEqualizer() {
            Podcast.getPlayback().removeStateCallback(this);
            equalizer.setVisibility(View.GONE);
        }

        @Override
        public void onPlaybackStateChange(final int state) {
            if (state == PlaybackState.STATE_PLAYING) {
                equalizer.setImageDrawable(playingDrawable);
                playingDrawable.start();
            } else {
                equalizer.setImageDrawable(pausedDrawable);
            }
        }
    }

    /**
     * Gives every row the same bottom margin from a dimension resource; getDimension returns
     * pixels as a float, which the int cast truncates. A null view or null layout params is
     * skipped.
     */
    private void setVerticalMarginForItemView(final View itemView) {
        if (null == itemView) {
            return;
        }
        float marginBottom = context.getResources().getDimension(R.dimen.podcast_spacer_giant);
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (null != layoutParams) {
            layoutParams.bottomMargin = (int) marginBottom;
        }
    }

    /**
     * Splits the milliseconds into hours, remaining minutes and remaining seconds, each truncated.
     * Example: 3,725,000 ms gives 1, 2 and 5, so "1:02:05"; 65,000 ms gives 0, 1 and 5, so "1:05".
     * Negative input under a minute, such as -5,000 ms, gives seconds -5 and "-0:05".
     */
    private String formatTime(final Long millis) {
        final long hours = TimeUnit.MILLISECONDS.toHours(millis);
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours));
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        if (seconds < 0) {
            return String.format("-%d:%02d", minutes, Math.abs(seconds));
        }
        return String.format("%d:%02d", minutes, seconds);
    }
}
