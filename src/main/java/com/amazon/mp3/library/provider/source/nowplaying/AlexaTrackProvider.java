package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.voice.GetTrackFromMpqsResponseTask;
import com.amazon.mp3.voice.StreamInfo;
import com.amazon.musicplayqueueservice.client.common.GetTrackAndQueueMetadataResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one track that Alexa asked to play: it is read from the play queue service's answer for
 * the stream. Its state is saved like a {@link LibraryTrackProvider}'s (the track's Uri), which is
 * how it is restored.
 */
public class AlexaTrackProvider extends BaseTrackProvider {

    private final Context mContext;
    private final StreamInfo mStreamInfo;
    private final GetTrackAndQueueMetadataResponse mResponse;
    private GetTrackFromMpqsResponseTask mLoadTask;
    private volatile MusicTrack mTrack;

    public AlexaTrackProvider(final Context context,
                              final Pair<StreamInfo, GetTrackAndQueueMetadataResponse> requestUrlAndResponse) {
        mContext = context;
        mStreamInfo = requestUrlAndResponse.first;
        mResponse = requestUrlAndResponse.second;
    }

    public StreamInfo getStreamInfo() {
        return mStreamInfo;
    }

    @Override
    public Uri getUri() {
        final MusicTrack track = mTrack;
        return track == null ? null : track.getContentUri();
    }

    @Override
    public void loadCollection(final LoadCookie cookie) {
        cancel();
        setLoading(true);
        loadCollectionInternal(cookie);
    }

    @Override
    public void refresh(final LoadCookie cookie) {
        cancel();
        refreshInternal(cookie);
    }

    @Override
    protected void loadCollectionInternal(final LoadCookie cookie) {
        load(cookie, false);
    }

    @Override
    protected void refreshInternal(final LoadCookie cookie) {
        load(cookie, true);
    }

    private void load(final LoadCookie cookie, final boolean refresh) {
        mLoadTask = new GetTrackFromMpqsResponseTask(mContext, mStreamInfo, mResponse, musicTrack -> {
            final boolean changed = mTrack != musicTrack;
            mTrack = musicTrack;
            setLoading(false);
            for (TrackProviderListener listener : getListeners()) {
                if (refresh) {
                    listener.onCollectionRefreshed(changed);
                } else {
                    listener.onCollectionLoaded(cookie);
                }
                listener.onCountChanged(getCount());
            }
        });
        mLoadTask.execute();
    }

    @Override
    public void loadCollectionName() {
        final MusicTrack track = mTrack;
        if (track != null) {
            setCollectionName(track.getAlbumName());
        }
    }

    @Override
    public boolean supportsShuffle() {
        return false;
    }

    @Override
    public int getCount() {
        return mTrack == null ? 0 : 1;
    }

    @Override
    public MusicTrack getTrack(final int position) {
        return position == 0 ? mTrack : null;
    }

    @Override
    public void cancel() {
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
        setLoading(false);
    }

    @Override
    public void close() {
        cancel();
        mTrack = null;
    }

    @Override
    public void populateState(final JSONObject data) throws JSONException {
        data.put("uri", getUri());
    }

    /**
     * The provider is built from Alexa's answer, not from saved state: its state is restored as a
     * {@link LibraryTrackProvider}, so this one keeps what it was built with.
     */
    @Override
    public void restore(final Context context, final JSONObject state) throws JSONException {
    }
}
