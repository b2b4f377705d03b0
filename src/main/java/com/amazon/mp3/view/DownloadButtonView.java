/*
 * Image button that, once a track is set, starts an add-and-download task for it on each click. It
 * also reports a tap metric carrying the track's ASIN. Clicks before setTrack do nothing.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;

public class DownloadButtonView extends ImageView {

    /**
     * The construction context is kept for building the download task on click.
     */
    private Context mContext;
    private MusicTrack mTrack;

    public DownloadButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrack != null) {
                    // The track is converted to the prime form that the download task takes.
                    PrimeTrack primeTrack = PrimeTrack.fromTrack(mTrack);

                    AddAndDownloadTrackTask addAndDownloadTrackTask = new AddAndDownloadTrackTask(mContext, primeTrack, true, true, null);
                    addAndDownloadTrackTask.execute();

                    UiClickEvent event = UiClickEvent
                            .builder(ActionType.DOWNLOAD_TRACK_BUTTON)
                            .withInteractionType(InteractionType.TAP)
                            .withEntityId(mTrack.getAsin())
                            .withEntityIdType(EntityIdType.ASIN)
                            .withEventTime(System.currentTimeMillis())
                            .build();

                    // The click metric is sent after the task's execute call, and only when a
                    // track was set.
                    MetricsHolder.getManager().handleEvent(event);
                }

            }
        });
    }

    /**
     * The click uses whatever track is set when the click happens, so replacing the track changes
     * what a later tap downloads.
     */
    public void setTrack(MusicTrack track) {
        mTrack = track;
    }

}
