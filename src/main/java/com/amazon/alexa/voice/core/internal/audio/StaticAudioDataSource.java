/*
 * Lets ExoPlayer read from an AudioSource. open records the URI and reports an unknown length,
 * reads pass straight through with -1 mapped to ExoPlayer's end-of-input result, and close clears
 * the URI and closes the source. Every data source made by one Factory shares a single
 * BufferedAudioSource, so once any of them closes, the others read from that buffer instead of the
 * original source.
 */
package com.amazon.alexa.voice.core.internal.audio;

import android.net.Uri;

import com.amazon.alexa.voice.core.AudioSource;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * Defines static AudioSource that is wrapped into ExoPlayer-compatible instance.
 */
public final class StaticAudioDataSource extends BaseDataSource {
    private AudioSource audioSource;
    private Uri uri;

    /**
     * Default constructor of {@link StaticAudioDataSource}.
     * @param audioSource to be wrapped by ExoPlayer-compatible instance.
     */
    public StaticAudioDataSource(final AudioSource audioSource) {
        super(/* isNetwork= */ false);
        this.audioSource = audioSource;
    }

    @Override
    public synchronized long open(final DataSpec dataSpec) throws IOException {
        // Position and length in the spec are ignored; reads continue from wherever the shared
        // source stands.
        this.uri = dataSpec.uri;
        // Length is unknown
        return C.LENGTH_UNSET;
    }

    @Override
    public int read(final byte[] bytes, final int offset, final int length) throws IOException {
        final int ret = this.audioSource.read(bytes, offset, length);
        return ret == -1 ? C.RESULT_END_OF_INPUT : ret;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public void close() throws IOException {
        this.uri = null;
        this.audioSource.close();
    }

    /**
     * Defines factory of {@link StaticAudioDataSource}.
     */
    public static final class Factory implements DataSource.Factory {
        private final AudioSource audioSource;
        public Factory(final AudioSource audioSource) {
            // Wrapped once here rather than on each createDataSource call.
            this.audioSource = new BufferedAudioSource(audioSource);
        }

        @Override
        public DataSource createDataSource() {
            return new StaticAudioDataSource(this.audioSource);
        }
    }

}
